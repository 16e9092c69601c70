/*
 * Pool task for a file found inside a directory: it adds the file's size to the delete total,
 * reading it first because length() gives 0 once the file is gone, then deletes the file.
 */
package com.selvoza.easyapp.utils;

import java.io.File;

class ChildFileDeleteTask implements Runnable {
    final FileDeleteThread thread;
    final File file;

    ChildFileDeleteTask(FileDeleteThread thread, File file) {
        this.thread = thread;
        this.file = file;
    }

    @Override
    public void run() {
        thread.lengthListener.onFileLength(file.length());
        file.delete();
    }
}
