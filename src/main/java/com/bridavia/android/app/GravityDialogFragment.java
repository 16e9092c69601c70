/*
 * Abstract DialogFragment that builds its dialog around a view supplied by the subclass and styles
 * the window from the subclass's DialogGravity annotation. onCreateDialog reads the annotation
 * from the runtime class. When the annotation is absent, it uses centered, default-size,
 * cancel-on-outside-touch values instead. It passes these values to the inner GravityDialog, which
 * applies them to the window in its constructor.
 */
package com.bridavia.android.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class GravityDialogFragment extends DialogFragment {

	private class GravityDialog extends Dialog {

		public GravityDialog(Context context, View contentView, int gravity, int windowAnimations, int width, int height,
				boolean cancelable) {
			super(context);

			Window window = getWindow();
			// requestFeature must run before setContentView, or the window throws.
			window.requestFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

			setContentView(contentView);

			WindowManager.LayoutParams params = window.getAttributes();

			if (width != Integer.MIN_VALUE) {
				params.width = width;
			}

			if (height != Integer.MIN_VALUE) {
				params.height = height;
			}

			params.gravity = gravity;

			// Zero or negative ids leave the theme's window animation in place.
			if (windowAnimations > 0) {
				params.windowAnimations = windowAnimations;
			}

			window.setAttributes(params);
			window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明
			setCanceledOnTouchOutside(cancelable);// 是否点击外部消失
		}
	}

	/**
	 * The system calls this only when creating the layout in a dialog.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// DialogGravity is not @Inherited, so only an annotation placed directly on the concrete
		// subclass is found.
		DialogGravity annotation = this.getClass().getAnnotation(DialogGravity.class);

		if (annotation != null) {
			return new GravityDialog(getActivity(), createView(savedInstanceState), annotation.gravity(),
					annotation.windowAnimations(), annotation.width(), annotation.height(), annotation.cancelable());
		} else {
			return new GravityDialog(getActivity(), createView(savedInstanceState), Gravity.CENTER, 0, Integer.MIN_VALUE,
					Integer.MIN_VALUE, true);
		}
	}

	/**
	 * Called each time the dialog is created, before the window is styled; returns the dialog's
	 * content view.
	 */
	protected abstract View createView(Bundle savedInstanceState);
}
