/*
 * Base activity for the app's screens. It configures the action bar (optional up arrow, a subtitle
 * naming the server environment, no title bar for @NoActionBar classes), adds slide transitions
 * and pairs analytics pause and resume calls. It also builds the shared dialogs: progress, login,
 * new-version, low-balance and purchase dialogs. The VIP, car and number purchase dialogs each
 * store themselves in the single buyDialog field, which the listener classes dismiss after calling
 * buy. The bottom popup is a DialogFragment that asks the activity for its content through
 * onPrepareBottomDialog and reports back through onBottomDialogDismissed, while popupType and
 * bottomDialog track which popup is current.
 */
package com.bridavia.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvoza.easyapp.app.EasyDialog.Builder;
import com.selvoza.easyapp.utils.StringUtils;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.api.checkupdate.CheckUpdateResponse;
import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.utils.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class ShowActivity extends ActionBarActivity implements Handler.Callback{
	/**
	 * Set only by setLeftBack; until then, pressing home does not close the screen.
	 */
	protected boolean isNavBack = false;
	public String TAG;
	protected ProgressDialog mDialog;
	protected DialogFragment bottomDialog;
	private int popupType;
	/**
	 * Origins passed to showLoginDiaLog; FROM_ROOM is also the handler message code removed once
	 * that dialog shows.
	 */
	public static final int FROM_MAIN = 0x6D,FROM_ROOM = 0x6E;
	public static final int DIALOG_NEW_VERSION = 0x269;
	public static final int POPUP_TYPE_LOGIN = 0x2710;
	public static final int REQUEST_CODE_LOGIN = 0x1f9;
	public static final int REQUEST_CODE_REGISTER = 0x1fa;
	protected void setLeftBack(int titleRes){
		setLeftBack(getString(titleRes));
	}
	/**
	 * Sets the title and turns on the up arrow, then marks isNavBack so that onOptionsItemSelected
	 * finishes the activity on home.
	 */
	protected void setLeftBack(String title){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		isNavBack = true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The event is passed to super whether or not the screen was finished here.
		if(isNavBack&&item.getItemId()==android.R.id.home){
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screens marked @NoActionBar draw their own head
		if (getClass().isAnnotationPresent(NoActionBar.class)) {
			// Window features have to be requested before any content is added, so this must stay
			// ahead of any setContentView call.
			supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Hook run at the end of the base onCreate; the default body is empty.
		onHeadUpdate();
	}
	public void onHeadUpdate() {
	}
	protected void onResume() {
		super.onResume();
		// shows the selected server environment as the action bar subtitle
		String title = "";
		switch(ImageUrls.getEnvironment()){
		case MODEL:
			title = "model.showsite.example";
			break;
		case TEST:
			title = "showsite.example";
			break;
		case CUSTOM:
			title = "自定义-"+ImageUrls.getCustomHost();
			break;
		default:
			break;
		}
		// Environments other than the three listed leave the title empty, so no subtitle is set;
		// any exception thrown while setting the subtitle is swallowed.
		if(!StringUtils.isEmpty(title)){
			try {
				getSupportActionBar().setSubtitle(title);
			} catch (Exception e) {
				
			}
		}
		// Paired with MobclickAgent.onPause in onPause, so each visible period of this screen is
		// reported to analytics.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * A launch slides in from the right unless its explicit component is LiveShowActivity; an
	 * intent with no component also gets the slide.
	 */
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if(intent.getComponent()==null||!LiveShowActivity.class.getName().equals(intent.getComponent().getClassName())){
			overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
		}
	};
	/**
	 * Unlike startActivity, this always slides in, even for LiveShowActivity.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
	};
	/**
	 * The transition is reversed here, so the closing screen leaves toward the right.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}
	/**
	 * Gives listener classes the activity typed as ShowActivity, for use as a context or for
	 * calling its methods.
	 */
	public ShowActivity getActivity(){
		return this;
	}
	/**
	 * Hook for a notice dialog; subclasses that have one override it.
	 */
	protected void showNoticeDialog(Activity activity) {
	}
	/**
	 * The positive button opens the deposit screen through RechargeClickListener; the negative
	 * button has no listener and only closes. An outside touch also closes the dialog.
	 */
	public void promptDeposite(){
		Builder builder = new Builder(this, R.layout.dialog);
		builder.setTitle("余额不足").setMessage("账户余额不足, 请充值!");
		builder.setPositiveButton("立即充值",new RechargeClickListener(this));
		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.build();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	/**
	 * If a dialog is already showing, only its text and cancelability change. Otherwise any stale
	 * instance is dismissed and a fresh spinner is built, so mDialog tracks at most one progress
	 * dialog.
	 */
	public void showProgressDialog(String message, boolean cancelable) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.setMessage(message);
			mDialog.setCancelable(cancelable);
		} else {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			mDialog = new ProgressDialog(this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.setCancelable(cancelable);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setIndeterminate(false);
			mDialog.setMessage(message);
			mDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	public void dismissProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	/**
	 * Two minutes in milliseconds: 1000 × 60 × 2 = 120000.
	 */
	public static final int INTERVAL_LOGIN_NOTICE = 1000 * 60 * 2;
	/**
	 * The negative button hands the origin to ResetTimerListener. Only prompts from a room close
	 * on an outside touch. After the dialog shows, pending FROM_ROOM messages are removed from
	 * handler.
	 */
	public void showLoginDiaLog(int from){
		final Builder builder = DialogFactory.createDialog(this);
		builder.setTitle(R.string.dialog_need_login);
		builder.setMessage(R.string.dialog_not_logined_yet);
		builder.setPositiveButton(R.string.login_right_now, new OpenLoginListener(this));
		builder.setNegativeButton(R.string.login_later, new ResetTimerListener(this, from));
		Dialog dialog = builder.build();
		if(from== FROM_ROOM){
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.show();
		handler.removeMessages(FROM_ROOM);
	}
	/**
	 * Goes through popupBottomDialog, so nothing happens if the login popup is already the current
	 * bottom dialog.
	 */
	public void showLoginDialog2(){
		popupBottomDialog(POPUP_TYPE_LOGIN);
	}
	/**
	 * Plain Dialog version of the login tip: -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so it
	 * spans the full width at content height, pinned to the bottom at 70% opacity. Each button
	 * listener receives the dialog so that it can close it.
	 */
	public void showBottomLogin(){
		final Dialog dialog = new Dialog(this, R.style.Dialog_BottonFloat);
		dialog.setContentView(R.layout.view_login_tip);
		dialog.findViewById(R.id.iv_close_login_tip).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.findViewById(R.id.button1).setOnClickListener(new LoginDismissListener(this, dialog));
		dialog.findViewById(R.id.button2).setOnClickListener(new RegisterDismissListener(this, dialog));
		Window window = dialog.getWindow();
		window.setLayout(-1, -2);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		params.alpha = 0.7f;// 设置本身透明度
		
		window.setAttributes(params);
		
		dialog.setCancelable(true);
		dialog.show();
	}
	/**
	 * Content for the POPUP_TYPE_LOGIN bottom fragment; unlike showBottomLogin, its listeners
	 * receive only the activity and no dialog.
	 */
	private View createLoginPopup() {
		View view = View.inflate(getActivity(), R.layout.view_login_tip, null);
		view.findViewById(R.id.button1).setOnClickListener(new BottomLoginListener(this));
		view.findViewById(R.id.button2).setOnClickListener(new BottomRegisterListener(this));
		view.findViewById(R.id.iv_close_login_tip).setOnClickListener(new DismissBottomListener(this));
		return view;
	}
	/**
	 * Created with this activity as its callback, on the thread constructing the activity. Because
	 * handleMessage returns false, messages fall through to the Handler's own handling unless a
	 * subclass overrides it.
	 */
	public Handler handler = new Handler(this);
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog ;
		switch (id) {
		case DIALOG_NEW_VERSION:
			CheckUpdateResponse resp = (CheckUpdateResponse) args.getSerializable("extra");
			final Builder builder = new Builder(getActivity());
			builder.setLayout2(R.layout.dialog_new_version);
			builder.setMessage(resp.remark);
			builder.setPositiveButton("马上更新", new UpdateClickListener(this, resp));
			builder.setNegativeButton("取消",  null);
			dialog = builder.build();
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}
	/**
	 * Clears focus and hides the keyboard, then shows a bottom fragment of the given type. If a
	 * popup of the same type is already current, it returns early; a popup of another type is
	 * dismissed first. popupType and bottomDialog stay set until onBottomDialogDismissed clears
	 * them.
	 */
	protected final void popupBottomDialog(final int type){
		View currentFocus = getCurrentFocus();
		if(currentFocus!=null){
			currentFocus.clearFocus();
		}
		if(bottomDialog!=null){
			if(this.popupType==type){
				return;
			}
			bottomDialog.dismiss();
		}
		hideKeyBoard();
		bottomDialog=BottomDialogFragment.create(type);
		bottomDialog.show(this.getSupportFragmentManager(),"bottomDialog");
		this.popupType=type;
	}
	/**
	 * Closes the popup only when it is of the requested type, so one flow cannot close another
	 * flow's popup.
	 */
	public final void dismissBottomDialog(int type){
		if(popupType==type&& bottomDialog!=null){
			bottomDialog.dismiss();
		}
	}
	/**
	 * Maps a popup type to its content view; subclasses can add types, and any type not handled
	 * yields null content.
	 */
	protected View onPrepareBottomDialog(int type){
		switch(type){
		case POPUP_TYPE_LOGIN:
			return createLoginPopup();
		}
		return null;
	};
	@SuppressLint("ValidFragment")
	public static class BottomDialogFragment extends DialogFragment{
		private static final String ARG_TYPE = "t";
		/**
		 * Weak, so the fragment does not keep the activity reachable; it is set in onCreateDialog.
		 */
		private WeakReference<ShowActivity> parentActivity;
		public static BottomDialogFragment create(int type){
			BottomDialogFragment fragment = new BottomDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(ARG_TYPE, type);
			fragment.setArguments(bundle);
			
			
			return fragment; 
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The type is read from the arguments bundle, which survives fragment re-creation. The
			// host must be a ShowActivity, or the cast fails.
			int type = getArguments().getInt(ARG_TYPE);
			ShowActivity actvitiy = (ShowActivity)getActivity();
			parentActivity = new WeakReference<ShowActivity>(actvitiy);
			View root = actvitiy.onPrepareBottomDialog(type);
			return new BottomPopupDialog(getActivity(), root);
		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if(parentActivity!=null){
				ShowActivity show = parentActivity.get();
				if(show!=null){
					show.onBottomDialogDismissed(getArguments().getInt(ARG_TYPE));
				}
			}
		}
	}
	
	/**
	 * If the old popup's dismissal arrives after popupBottomDialog has moved popupType to a new
	 * type, this returns and leaves the newer popup's state untouched.
	 */
	protected void onBottomDialogDismissed(int type) {
		if (popupType != type) {
			return;
		}
		bottomDialog = null;
		popupType = 0;
	}
	/**
	 * Dialog with no title bar and a transparent background, anchored at the bottom at full width
	 * and content height. It uses the bottom-popup animation, and an outside touch closes it.
	 */
	private static class BottomPopupDialog extends Dialog{

		public BottomPopupDialog(Context context, View contentView) {
			super(context);
			Window window = getWindow();
			// requestFeature must come before setContentView, or the window rejects it.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			setContentView(contentView);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			params.windowAnimations = R.style.ShowStyle_BottomPopup;
			window.setAttributes(params);
			window.setBackgroundDrawable(new ColorDrawable(0));
			setCanceledOnTouchOutside(true);
		}
		
	}
	/**
	 * Hides the soft keyboard using the decor view's window token; does nothing if there is no
	 * window or decor view.
	 */
	public final void hideKeyBoard(){
		Window window = getWindow();
		View decorView=null;
		if(window!=null){
			decorView=window.getDecorView();
		}
		if(decorView!=null){
			((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(decorView.
				getWindowToken(),0);
		}
	}
	/**
	 * Shared by the VIP, car and number dialogs. Each show call overwrites it, and the buy and
	 * close listeners dismiss whatever it holds at click time.
	 */
	Dialog buyDialog;
	/**
	 * Item 3 shows the higher amounts, from 30000 for one month to 270000 for twelve; any other
	 * item shows 2000 to 18000. Each month button buys the item for its own count: 1, 3, 6 or 12.
	 */
	public void showBuyVipDialog(final int item) {
		buyDialog = new Builder(this, R.layout.dialog_buy_vip).build();
		ImageView iv_close = (ImageView) buyDialog.findViewById(R.id.iv_close);
		TextView tv_price_1 = (TextView) buyDialog.findViewById(R.id.tv_price_1);
		TextView tv_price_3 = (TextView) buyDialog.findViewById(R.id.tv_price_3);
		TextView tv_price_6 = (TextView) buyDialog.findViewById(R.id.tv_price_6);
		TextView tv_price_12 = (TextView) buyDialog.findViewById(R.id.tv_price_12);
		TextView tv_buy_month_1 = (TextView) buyDialog.findViewById(R.id.tv_buy_month_1);
		TextView tv_buy_month_3 = (TextView) buyDialog.findViewById(R.id.tv_buy_month_3);
		TextView tv_buy_month_6 = (TextView) buyDialog.findViewById(R.id.tv_buy_month_6);
		TextView tv_buy_month_12 = (TextView) buyDialog.findViewById(R.id.tv_buy_month_12);
		
		if(item==3) {
			tv_price_1.setText(String.format(" × %s", 30000));
			tv_price_3.setText(String.format(" × %s", 82500));
			tv_price_6.setText(String.format(" × %s", 150000));
			tv_price_12.setText(String.format(" × %s", 270000));
		}else {
			tv_price_1.setText(String.format(" × %s", 2000));
			tv_price_3.setText(String.format(" × %s", 5500));
			tv_price_6.setText(String.format(" × %s", 10000));
			tv_price_12.setText(String.format(" × %s", 18000));
		}
		
		iv_close.setOnClickListener(new CloseVipDialogListener(this));
		tv_buy_month_1.setOnClickListener(new BuyOneMonthListener(this, item));
		tv_buy_month_3.setOnClickListener(new BuyThreeMonthsListener(this, item));
		tv_buy_month_6.setOnClickListener(new BuySixMonthsListener(this, item));
		tv_buy_month_12.setOnClickListener(new BuyTwelveMonthsListener(this, item));
		buyDialog.show();
	}
	/**
	 * The title carries the car name, and the brand and large images load through ImageLoader. The
	 * month field is changed by the decrease and increase listeners and is passed to
	 * BuyCarListener together with the car.
	 */
	public void showBuyCarDialog(Car car) {
		Builder builder = new Builder(this, R.layout.dialog_buy_car);
		builder.setTitle("拉轰座驾－"+car.carname);
		buyDialog = builder.build();
		ImageView iv_car_brand = (ImageView) buyDialog.findViewById(R.id.iv_car_brand);
		ImageView iv_car_img = (ImageView) buyDialog.findViewById(R.id.iv_car_img);
		ImageView iv_close = (ImageView) buyDialog.findViewById(R.id.iv_close);
		TextView tv_car_price = (TextView) buyDialog.findViewById(R.id.tv_car_price);
		TextView tv_month = (TextView) buyDialog.findViewById(R.id.tv_month);
		ImageView iv_monthon_dec = (ImageView) buyDialog.findViewById(R.id.iv_monthon_dec);
		ImageView iv_monthon_inc = (ImageView) buyDialog.findViewById(R.id.iv_monthon_inc);
		Button btn_buy = (Button) buyDialog.findViewById(R.id.btn_buy);
		String url = ImageUrls.getImageUrl(car.brandimg);
		ImageLoader.getInstance().displayImage(url, iv_car_brand);
		String carImgUrl = ImageUrls.getImageUrl(car.carimgbig);
		ImageLoader.getInstance().displayImage(carImgUrl, iv_car_img);
		tv_car_price.setText(formatBuyPrice(car.coin));
		iv_close.setOnClickListener(new CloseCarDialogListener(this));
		iv_monthon_dec.setOnClickListener(new DecreaseQuantityListener(this, tv_month));
		iv_monthon_inc.setOnClickListener(new IncreaseQuantityListener(this, tv_month));
		btn_buy.setOnClickListener(new BuyCarListener(this, tv_month, car));
		buyDialog.show();
	}
	/**
	 * Shows the number's idxcode and its price per month. The month field is driven by the count
	 * listeners and is handed to BuyNumberListener with the number.
	 */
	public void showBuyNumberDialog(PrettyNumber number) {
		buyDialog = new Builder(this, R.layout.dialog_buy_number).build();
		ImageView iv_close = (ImageView) buyDialog.findViewById(R.id.iv_close);
		TextView tv_number = (TextView) buyDialog.findViewById(R.id.tv_number);
		TextView tv_number_price = (TextView) buyDialog.findViewById(R.id.tv_number_price);
		TextView tv_month = (TextView) buyDialog.findViewById(R.id.tv_month);
		ImageView iv_monthon_dec = (ImageView) buyDialog.findViewById(R.id.iv_monthon_dec);
		ImageView iv_monthon_inc = (ImageView) buyDialog.findViewById(R.id.iv_monthon_inc);
		Button btn_buy = (Button) buyDialog.findViewById(R.id.btn_buy);
		tv_number.setText(number.idxcode);
		tv_number_price.setText(formatBuyPrice(number.coin));
		iv_close.setOnClickListener(new DismissBuyDialogListener(this));
		iv_monthon_dec.setOnClickListener(new DecreaseCountListener(this, tv_month));
		iv_monthon_inc.setOnClickListener(new IncreaseCountListener(this, tv_month));
		btn_buy.setOnClickListener(new BuyNumberListener(this, tv_month, number));
		buyDialog.show();
	}
	/**
	 * Colours the price, sets it to 16dp and makes it bold. The spans are INCLUSIVE_EXCLUSIVE over
	 * the digits only, so the appended unit suffix stays plain; 2000 becomes a styled "2000"
	 * followed by " 热币/月".
	 */
	private CharSequence formatBuyPrice(int price) {
		SpannableStringBuilder formatter = new SpannableStringBuilder(price+"");
		formatter.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price)),0,formatter.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		formatter.setSpan(new AbsoluteSizeSpan(16,true),0,formatter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		formatter.setSpan(new StyleSpan(Typeface.BOLD),0,formatter.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		formatter.append(" 热币/月");
		return formatter;
	}
	/**
	 * object is the VIP item id, Car or PrettyNumber passed by the dialogs, and month_count is the
	 * chosen number of months. The purchase itself runs in BuyTask, attached to this activity.
	 */
	public void buy(Object object, int month_count) {
		new BuyTask(this, object, month_count).attachContext(getActivity());
	}
	
}
