/*
 * Reads and writes one whole UTF-8 text file under the external storage root, named at
 * construction. write replaces the content and read returns all of it; I/O errors are printed, not
 * thrown.
 */
package com.selvoza.easyapp.cache;

import android.os.Environment;

import com.selvoza.easyapp.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextFileStore {
    private String fileName;
    private String filePath;

    public TextFileStore(String fileName) {
        this.fileName = fileName;
        // fileName is a path relative to the storage root, so it may contain subfolders; write
        // does not create them, and a missing folder makes createNewFile fail with a printed
        // IOException.
        this.filePath = Environment.getExternalStorageDirectory() + "/" + fileName;
    }

    /**
     * Returns null when the file is missing or unreadable, because the IOException is swallowed.
     */
    public String read() {
        String text = null;
        try {
            byte[] data = StreamUtils.readBytes(new FileInputStream(filePath));
            text = new String(data, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;
    }

    public void write(String text) {
        File file = new File(filePath);
        // The old file is deleted first so that no bytes of the previous content remain after the
        // new text is written.
        if (file.exists()) {
            file.delete();
        }

        OutputStream os = null;
        try {
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(text.getBytes("utf-8"));
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
