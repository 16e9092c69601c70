/*
 * Pool task for a target that is itself a file: it records the file's size, read before deletion
 * because length() gives 0 afterwards, then deletes the file.
 */
package com.selvoza.easyapp.utils;

import java.io.File;

class FileDeleteTask implements Runnable {
    final FileDeleteThread thread;
    final File file;

    FileDeleteTask(FileDeleteThread thread, File file) {
        this.thread = thread;
        this.file = file;
    }

    @Override
    public void run() {
        thread.lengthListener.onFileLength(file.length());
        file.delete();
    }
}
