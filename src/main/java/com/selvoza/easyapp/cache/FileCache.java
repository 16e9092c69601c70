/*
 * Cache contract extended with load and size, implemented by BitmapFileCache for bitmaps stored on
 * disk.
 */
package com.selvoza.easyapp.cache;

public interface FileCache<K, V> extends Cache<K, V> {

    V load();

    double size();
}
