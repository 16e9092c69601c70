/*
 * Static file helpers for creating a parent directory or a file, checking for a regular file and
 * formatting sizes in readable units. They also offer asynchronous deletion, which hands a path to
 * FileDeleteThread and reports through FileDeleteListener.
 */
package com.selvoza.easyapp.utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Creates the parent of path, not path itself: "/data/app/log.txt" gives "/data/app". Returns
     * false when the path has no separator and true when the directory already exists.
     */
    public static boolean createDirectory(String path) {
        //根据路径创建父目录
        String parentPath = FileUtil.getParentPath(path);
        if (StringUtils.isEmpty(parentPath)) {
            return false;
        }
        File desDir = new File(parentPath);
        // if path exists
        if (desDir.exists() && desDir.isDirectory()) {
            return true;
        }
        return desDir.mkdirs();
    }

    /**
     * Cuts at the last separator: "a/b/c" gives "a/b", while "c" and "/c" both give an empty
     * string.
     */
    public static String getParentPath(String path) {
        int pos;
        if (!StringUtils.isEmpty(path)) {
            pos = path.lastIndexOf(File.separator);
            if (pos != -1)
                path = path.substring(0, pos);
            else
                path = "";
        }
        return path;
    }

    public static boolean isFile(String filePath) {
        boolean result = false;
        //输入格式判断
        if (!StringUtils.isBlank(filePath)) {
            File file = new File(filePath);
            //文件存在判断
            if (file.exists() && file.isFile()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false without changing anything when the file exists. With mkdir set, a failed
     * create makes the parent directories and retries once, and a second failure propagates.
     */
    public static boolean createFile(String filepath, boolean mkdir) throws IOException {
        boolean result = false;
        File file = new File(filepath);
        if (!file.exists()) {
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                if (mkdir) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    try {
                        result = file.createNewFile();
                    } catch (IOException e2) {
                        throw e2;
                    }
                } else {
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * A missing path calls onDeleted(0) at once on the caller's thread. Otherwise the result comes
     * later through a handler built on this thread, which therefore needs a Looper.
     */
    public static void deleteAsync(FileDeleteListener listener, String sPath) {
        File file = new File(sPath);
        //路径存在判断
        if (file.exists()) {
            Thread deleteThread = new FileDeleteThread(listener, file);
            deleteThread.setPriority(Thread.NORM_PRIORITY + 3);
            deleteThread.start();
        } else {
            listener.onDeleted(0);
        }
    }


    /**
     * Divides by powers of 1024 and keeps two decimals: 1536 gives "1.50K" and 500 gives
     * "500.00B".
     */
    public static String formatSize(long size) {
        if (size == 0) {
            return "0B";
        }
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return format.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return format.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format((double) size / (1024 * 1024)) + "M";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            return format.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return format.format((double) size / (1024L * 1024 * 1024 * 1024)) + "T";
    }

    interface FileLengthListener {
        void onFileLength(long length);
    }

    /**
     * onDeleted receives the total bytes of the deleted files, or 0 for a missing path.
     */
    public interface FileDeleteListener {
        void onDeleted(long usedTime);
    }
}
