/*
 * Generic key-value cache contract; BitmapFileCache implements it through FileCache.
 */
package com.selvoza.easyapp.cache;

public interface Cache<K, V> {

    V get(K key);

    V put(K key, V value);

    V remove(K key);

}
