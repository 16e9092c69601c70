/*
 * Thread-safe map from string keys to bitmaps held through SoftReference, so the garbage collector
 * may clear entries when memory is low.
 */
package com.selvoza.easyapp.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache2 {
    private static final int INITIAL_CAPACITY = 20;
    private final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmaps =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>(INITIAL_CAPACITY);

    public void put(String key, Bitmap bitmap) {
        if(key != null && bitmap != null) {
            bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
        }
    }

    public Bitmap get(final String key) {
        Bitmap bmp = null;
        SoftReference<Bitmap> sr = bitmaps.get(key);
        if (sr != null) {
            bmp = sr.get();
            // Entries cleared by GC or recycled by their owner are removed from the map and
            // reported as misses, so get never returns a recycled bitmap.
            if(bmp == null || bmp.isRecycled()){
                bitmaps.remove(key);
                return null;
            }
        }

        return bmp;
    }
}
