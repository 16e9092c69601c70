/*
 * Two-level bitmap cache: a lookup tries a soft-reference memory map first, then falls back to
 * JPEG files on external storage, and a disk hit is copied into memory. put writes to disk and
 * then to memory. Each key is URL-encoded and hashed by Md5FileNameGenerator, and the first four
 * characters of the hash pick two nested folders under the app's external cache/image directory.
 * Disk access quietly does nothing when storage is unavailable, and I/O errors are printed rather
 * than thrown.
 */
package com.selvoza.easyapp.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class BitmapFileCache implements FileCache<String, Bitmap> {
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String CACHE_DIR = STORAGE_ROOT + File.separator + "asccache";

    /**
     * Each instance has its own memory map, but all instances share the same disk files, because
     * the path depends only on the package name and the key.
     */
    private MemoryCache2 memoryCache = new MemoryCache2();
    private Context context;

    public BitmapFileCache(Context context) {
        // Only getPackageName is used from the context; the application context is kept so that no
        // Activity is held by the cache.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap get(String url) {
        Bitmap bm = memoryCache.get(url);
        // A memory miss, including an entry cleared by GC or recycled, falls through to disk; a
        // decoded file is put back into memory so the next get skips decoding.
        if (bm == null) {
            bm = readFromDisk(url);
            if (bm != null) {
                memoryCache.put(url, bm);
            }
        }

        return bm;
    }

    @Override
    public Bitmap put(String key, Bitmap bitmap) {
        Bitmap old = null;

        // A null key or bitmap is ignored; otherwise the bitmap is written to disk before memory.
        if (key != null && bitmap != null) {
            saveToDisk(key, bitmap);
            memoryCache.put(key, bitmap);
        }

        return old;
    }

    @Override
    public Bitmap remove(String key) {
        return null;
    }

    @Override
    public Bitmap load() {
        return null;
    }

    @Override
    public double size() {
        return 0;
    }

    private void saveToDisk(String key, Bitmap bitmap) {
        // Writing needs storage mounted read-write; in any other state nothing is saved and the
        // bitmap lives only in memory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }

        File file = getFile(key);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(file);
            try {
                // Always stored as JPEG at quality 75, matching the .jpg suffix from toFileName,
                // so any alpha channel is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap readFromDisk(String key) {
        Bitmap bm = null;
        String state = Environment.getExternalStorageState();
        // Reading also accepts a read-only mount; decodeFile returns null for an undecodable file,
        // and get treats that as a miss.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File file = getFile(key);
            if (file.exists()) {
                bm = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        return bm;
    }


    /**
     * Maps a key to its file path without touching the disk; for example, a hash starting ab12
     * gives the cache dir plus ab/12/ab12….jpg.
     */
    public File getFile(String url) {
        String key = encodeKey(url);

        String dir = buildDirPath(key);
        String filename = toFileName(key);

        return new File(dir, filename);
    }

    private String encodeKey(String url) {
        String encoded = URLEncoder.encode(url);
        return new Md5FileNameGenerator().generate(encoded);
    }

    private String toFileName(String key) {
        return key + ".jpg";
    }

    private String buildDirPath(String key) {
        StringBuffer name = new StringBuffer(getCacheDir());
        // Assumes the hash has at least four characters; a shorter string would throw from
        // substring.
        name.append(key.substring(0, 2)).append("/");
        name.append(key.substring(2, 4)).append("/");

        return name.toString();
    }


    private String getCacheDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +context.getPackageName()
                + "/cache/image/";
    }
}
