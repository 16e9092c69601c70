/*
 * Compile-time debug switch; as a constant, javac inlines it into callers.
 */
package com.bridavia.android;

public final class BuildFlags {
  public static final boolean DEBUG = false;
}
