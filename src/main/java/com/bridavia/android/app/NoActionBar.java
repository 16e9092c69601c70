/*
 * Declares a member-less marker annotation for classes, kept at runtime for reflection.
 */
package com.bridavia.android.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoActionBar {

}
