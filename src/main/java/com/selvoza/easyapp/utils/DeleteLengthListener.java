/*
 * Adds each reported file size to the thread's AtomicLong total, which pool threads update
 * concurrently.
 */
package com.selvoza.easyapp.utils;

class DeleteLengthListener implements FileUtil.FileLengthListener {
    final FileDeleteThread thread;

    DeleteLengthListener(FileDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public void onFileLength(long length) {
        thread.totalLength.getAndAdd(length);
    }
}
