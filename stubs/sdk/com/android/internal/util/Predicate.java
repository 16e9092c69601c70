package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface that Fresco 0.12 links against; SDK 35's android-all
 * no longer has it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
