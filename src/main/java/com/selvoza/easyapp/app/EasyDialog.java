/*
 * Builds a themed dialog from a layout id or a ready view, then fills in an optional title,
 * message, two buttons and a custom content view, each found by a fixed id. Builder collects
 * values through chained setters, and build() creates the dialog, sets its content first, then
 * looks up each part. Button clicks go through PositiveClickListener and NegativeClickListener,
 * which read the builder's listeners at click time and then dismiss the dialog.
 */
package com.selvoza.easyapp.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvoza.easyapp.ResourceIds;
import com.selvoza.easyapp.utils.StringUtils;

public class EasyDialog extends Dialog {

	public EasyDialog(Context context, int theme) {
		super(context, theme);
	}

	public EasyDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		/**
		 * Package-private so the click listener classes can read them. Because they are read on
		 * each click, setting them on the builder after build() still changes what a click calls.
		 */
		DialogInterface.OnClickListener positiveListener,
				negativeListener;
		private View contentView;
		private View customView;
		/**
		 * Zero means no layout was chosen; build() then needs a content view or it throws.
		 */
		private int layoutId = 0;

		/**
		 * Construct builder
		 * @param layoutId main layout
		 */
		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder(Context context) {
			this(context, 0);
		}

		/**
		 * Only an id whose resource type name is "layout" is kept. Any other id, such as a
		 * drawable id, throws and leaves layoutId unchanged.
		 */
		public Builder setLayout2(int id) {
			String type = context.getResources().getResourceTypeName(id);
			System.out.println("type: " + type);
			if ("layout".equalsIgnoreCase(type)) {
				this.layoutId = id;
			} else {
				throw new RuntimeException("setLayout need a layout id!");
			}
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int id) {
			setMessage((String) context.getText(id));
			return this;
		}

		public Builder setTitle(int id) {
			setTitle((String) context.getText(id));
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		public Builder setPositiveButton(int strId, DialogInterface.OnClickListener listener) {
			setPositiveButton((String) context.getText(strId), listener);
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int strId, DialogInterface.OnClickListener listener) {
			this.setNegativeButton((String) context.getText(strId), listener);
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public EasyDialog build() {
			final EasyDialog dialog = new EasyDialog(context,
					ResourceIds.Style.CustomDialog);//R.style.CustomDialog
			// A content view takes precedence over layoutId when both are set.
			if (contentView != null) {
				dialog.setContentView(contentView);
			} else if (layoutId != 0) {
				dialog.setContentView(layoutId);
			} else {
				throw new IllegalArgumentException(
						"should set layout or content view for custom dialog,"
								+ " call setLayout() or setDialogView()"
								+ ", or use constructor with layoutId");
			}

			// A null lookup skips that part, so layouts may leave out the title or either button.
			// The title is hidden when StringUtils.isEmpty reports it empty.
			TextView titleView = (TextView) dialog
					.findViewById(ResourceIds.Id.title);
			if (titleView != null) {
				if (StringUtils.isEmpty(title)) {
					titleView.setVisibility(View.GONE);
				} else {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
				}
			}

			Button btn1 = (Button) dialog.findViewById(ResourceIds.Id.button1);
			if (btn1 != null) {
				// The button is shown only when text was set; a listener given with null text
				// still hides it, while "" shows an empty button.
				if (positiveText != null) {
					btn1.setText(positiveText);
					btn1.setOnClickListener(new PositiveClickListener(this, dialog));
				} else {
					btn1.setVisibility(View.GONE);
				}
			}

			Button btn2 = (Button) dialog.findViewById(ResourceIds.Id.button2);
			if (btn2 != null) {
				if (negativeText != null) {
					btn2.setText(negativeText);
					btn2.setOnClickListener(new NegativeClickListener(this, dialog));
				} else {
					btn2.setVisibility(View.GONE);
				}
			}

			// The lookup result is used directly, so when a message is set the layout must contain
			// a view with the message id.
			if (message != null) {
				TextView msgView = (TextView) dialog
						.findViewById(ResourceIds.Id.message);
				msgView.setText(message);
			}
			
			// Clearing the container first means the custom view replaces whatever the layout
			// placed there. The container must be a ViewGroup.
			if (customView != null) {
				ViewGroup container = (ViewGroup) dialog
						.findViewById(ResourceIds.Id.content);
				container.removeAllViews();
				container.addView(customView);
			}

			return dialog;
		}

	}// end: Builder

}
