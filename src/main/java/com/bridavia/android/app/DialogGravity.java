/*
 * Runtime class annotation that GravityDialogFragment reads to set its dialog window's placement,
 * animation, size and outside-touch dismissal.
 */
package com.bridavia.android.app;

import android.view.Gravity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DialogGravity {
	int gravity() default Gravity.CENTER;

	int windowAnimations() default 0;

	boolean cancelable() default true;

	/**
	 * Integer.MIN_VALUE means keep the window's own width.
	 */
	int width() default Integer.MIN_VALUE;

	int height() default Integer.MIN_VALUE;
}
