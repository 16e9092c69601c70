/*
 * Builds a title-less dialog that fills the screen width, has a transparent background and wraps
 * its height. Its content shows the current user's nick and login name, the gift car's name and
 * image, a coin count, and an underlined login text. Six views send their clicks through onClick
 * to one listener, passing the view id. The dialog takes no action of its own on a click,
 * including dismissing itself, so the listener decides what happens.
 */
package com.bridavia.android.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.UserProfile;

/**
 * 自动注册后，送座驾和热币的对话框。
 *
 */
public class AutoRegisterGiftDialog extends Dialog implements View.OnClickListener {
	/**
	 * Receives clicks from the six wired views, told apart by view id.
	 */
	public interface AutoRegisterGiftDialogListener {
		
		public void onViewClick(AutoRegisterGiftDialog dialog, int viewId);
	}
	/**
	 * Stays null until setListener is called; clicks made before then are dropped.
	 */
	private AutoRegisterGiftDialogListener listener;

	public void setListener(AutoRegisterGiftDialogListener listener) {
		this.listener = listener;
	}

	public AutoRegisterGiftDialog(Context context, String carName, String carImage, int carId, int coin) {
		super(context);
		Window window = getWindow();
		// Android requires window features to be requested before setContentView, which is why
		// this comes before the content is built and set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		View contentView = buildContentView(context, carName, carImage, carId, coin);
		setContentView(contentView);
		// The attributes are changed after the content is set, so MATCH_PARENT width and
		// WRAP_CONTENT height replace the dialog's default size.
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// A transparent window background removes the default dialog frame, leaving only the
		// layout's own background visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private View buildContentView(Context context, String carName, String carImage, int carId, int coin) {
		// Because the view is inflated with a null parent, the root's XML layout params are not
		// applied, and the window sizing set in the constructor decides the size.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_auto_reg_gift, null);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.close).setOnClickListener(this);
		view.findViewById(R.id.login).setOnClickListener(this);
		view.findViewById(R.id.qq).setOnClickListener(this);
		view.findViewById(R.id.sina).setOnClickListener(this);
		view.findViewById(R.id.weixin).setOnClickListener(this);
		// 用户昵称等。
		UserProfile userProfile = ShowApplication.getSdkClient().getUserManager().getProfile();
		((TextView) view.findViewById(R.id.nick)).setText(userProfile.nick + "(" + userProfile.loginname + ")");
		((TextView) view.findViewById(R.id.textCar)).setText(carName);
		// The car image URL is built by ImageUrls.getImageUrl and loaded asynchronously, with
		// in-memory caching only.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(carImage), ((ImageView) view.findViewById(R.id.imageCar)), new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).build());
		((TextView) view.findViewById(R.id.textCoin)).setText("热币 × " + coin);
		// Spannable
		TextView loginView = ((TextView) view.findViewById(R.id.login));
		CharSequence sText = loginView.getText();
		// The underline is added only when the login text is non-empty. It covers the whole text,
		// so a 4-character label gets a span from 0 to 4.
		if (sText != null && sText.length() > 0) {
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sText);
			spanBuilder.setSpan(new UnderlineSpan(), 0, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			loginView.setText(spanBuilder);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The listener receives the clicked view's id, such as R.id.qq or R.id.close, and must
			// dismiss the dialog itself if it needs to.
			listener.onViewClick(this, v.getId());
		}
	}
}
