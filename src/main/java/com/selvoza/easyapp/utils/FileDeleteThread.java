/*
 * Walks a file tree on its own thread and submits one delete task per file to a cached thread
 * pool; directories are traversed but not deleted. Each task adds its file's size to totalLength
 * through lengthListener. Once every task is submitted, the pool is shut down and the progress
 * handler starts polling for termination to report the total. For a folder holding a 10-byte file
 * and a subfolder with a 5-byte file, two tasks run and 15 is reported, while both folders remain.
 */
package com.selvoza.easyapp.utils;

import android.os.Handler;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

final class FileDeleteThread extends Thread {
    final File target;
    final FileUtil.FileDeleteListener listener;
    ThreadPoolExecutor executor = null;
    long startTime = 0;
    AtomicLong totalLength = new AtomicLong();
    FileUtil.FileLengthListener lengthListener;
    private Handler progressHandler = new DeleteProgressHandler(this);

    FileDeleteThread(FileUtil.FileDeleteListener listener, File target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            this.lengthListener = new DeleteLengthListener(this);

            // Created before the walk, which submits to it. Shutting down only after the walk lets
            // isTerminated turn true once the queued tasks finish.
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
            // 被拒绝的任务直接丢弃
            executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

            startTime = System.currentTimeMillis();
            deleteRecursively(target);
            executor.shutdown();

            long usedTime = System.currentTimeMillis() - startTime;
            long totalSize = totalLength.get();
            if (progressHandler != null)
                progressHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (executor != null) {
                if (!executor.isShutdown()) {
                    executor.shutdown();
                }
            }
        }
    }


    private void deleteRecursively(File node) {
        if (node.isDirectory()) {
            File[] childNodes = node.listFiles();
            // listFiles gives null when the directory can't be read, and such a directory is
            // skipped like an empty one.
            if (childNodes == null || childNodes.length == 0) {
                //空目录，无需处理
            } else {
                for (File child : childNodes) {
                    //如果是文件夹，就递归下去，否则执行删除操作
                    if (child.isDirectory())
                        deleteRecursively(child);
                    else
                        executor.execute(new ChildFileDeleteTask(this, child));
                }
            }
        } else {
            executor.execute(new FileDeleteTask(this, node));
        }
    }
}
