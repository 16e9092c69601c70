package com.selvoza.easyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Toasts of the app (one at a time: a new one replaces the one showing), the soft keyboard, and
 * the page count of a divided list.
 */
public class ToastUtils {
	private static Toast toast;

	public static void show(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	private static void show(Context context, CharSequence text, int duration) {
		if (context == null) {
			return;
		}
		cancel(context);
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}

	/**
	 * The exception's message when it has one, the fallback text otherwise.
	 */
	public static void showError(Context context, Exception e, String fallback) {
		String message = e == null ? null : e.getMessage();
		show(context, StringUtils.isEmpty(message) ? fallback : message);
	}

	public static void showLoginTip(Context context) {
		show(context, "请先登录");
	}

	public static void cancel(Context context) {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void hideSoftInput(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static int ceilDivide(int dividend, int divisor) {
		return (dividend + divisor - 1) / divisor;
	}
}
