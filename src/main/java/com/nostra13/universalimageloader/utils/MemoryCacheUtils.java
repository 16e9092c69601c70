/*
 * Builds memory cache keys of the form uri_AxB from an image URI and a target size, and finds or
 * removes keys in a MemoryCache by plain string prefix. A null URI or prefix throws
 * NullPointerException.
 */
package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MemoryCacheUtils {

    private static final String KEY_SIZE_SEPARATOR = "_";
    private static final String DIMENSION_SEPARATOR = "x";

    private MemoryCacheUtils() {
    }

    // 缓存key:图片+尺寸
    public static String buildCacheKey(String imageUri, ImageSize targetSize) {
        // Example: "img.png" with target values 100 and 200 gives "img.png_100x200".
        return new StringBuilder(imageUri).append(KEY_SIZE_SEPARATOR).append(targetSize.a()).append(DIMENSION_SEPARATOR)
                .append(targetSize.b()).toString();
    }

    public static Comparator<String> createKeyComparator() {
        return new e();
    }

    public static List<Bitmap> getBitmapsWithPrefix(String keyPrefex, MemoryCache cache) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (String key : cache.a()) {
            // startsWith matches every key beginning with the prefix, so passing a bare URI
            // matches its entries for any size.
            if (key.startsWith(keyPrefex)) {
                bitmaps.add(cache.b(key));
            }
        }
        return bitmaps;
    }

    public static List<String> getKeysWithPrefix(String keyPrefex, MemoryCache cache) {
        List<String> keys = new ArrayList<String>();
        for (String key : cache.a()) {
            if (key.startsWith(keyPrefex)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static void removeKeysWithPrefix(String keyPrefex, MemoryCache cache) {
        List<String> keys = new ArrayList<String>();
        for (String key : cache.a()) {
            if (key.startsWith(keyPrefex)) {
                keys.add(key);
            }
        }
        // Matches are gathered first, so the loop over cache.a() ends before any cache.a(key) call
        // runs.
        for (String key : keys) {
            cache.a(key);
        }
    }
}
