/*
 * Shows a user profile screen in one of two modes: the signed-in user's own center, or another
 * user's profile with a follow button. onCreate reads the mode and user id from the intent and
 * switches to the own-center mode when the id matches the logged-in id. It then builds the views,
 * shows the cached session profile at once in that mode, and starts ProfileLoadTask. displayData
 * fills the labels, two level progress bars and the item grid. onClick sends taps to follow,
 * unfollow, bean exchange, deposit, edit or the mall, and the login-change listener added in
 * onCreate is removed in onDestroy under the same mode check.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Prop;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.model.Vehicle;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.deposit.DepositActivity;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.mall.MallActivity;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.widget.SimpleGridView;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.util.ArrayList;
import java.util.List;

@NoActionBar
public class ICenterActivity extends ShowActivity implements View.OnClickListener,
		ShowApplication.LoginUserChangeListener {

	private static final String TAG = "ICenterActivity";

	/**
	 * Load states passed to updateLoadStatus, which shows exactly one of the profile panel, the
	 * spinner or the error text for each.
	 */
	private static final int LOAD_STATUS_LOADING = 1;
	private static final int LOAD_STATUS_NETWORK_ERROR = 2;
	private static final int LOAD_STATUS_COMPLETE = 3;

	/**
	 * Dialog ids for showDialog, turned into dialogs by onCreateDialog.
	 */
	private static final int DIALOG_COMFIRM_EXCHANGE = 100;
	private static final int DIALOG_EXCAHNGE_SUCCESS = 101;
	private static final int DIALOG_EXCAHNGE_FAILED = 102;

	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on REQUEST_CODE_MODIFY.
	 */
	private static final int REQUEST_CODE_MODIFY = 0;
	private static final int REQUEST_CODE_LOGIN = 1;

	/**
	 * A Prop whose propid equals this value is the one grid item that gets a click listener in
	 * updateUserItems.
	 */
	private static final String TAG_BUY_PROP = "add";

	private ProgressBar mLoadingIndicator;
	private TextView mLoadErrorText;

	private View mProfileContainer;
	private SimpleDraweeView mMyPhoto;
	private SimpleGridView mDaojuGrid;
	private TextView mIcenterNickname;
	private TextView mIcenterArea;
	private TextView mIcenterIdxcode;
	private TextView mIcenterFansCount;
	private TextView mIcenterFollowCount;
	TextView mXiubi;
	TextView mFollowButton;
	private View mEditButton;
	private View mBuyButton;

	public TextView mTvUpgradeStar;
	public TextView mTvUpgradeMoney;
	private ProgressBar mPbStar;
	private ProgressBar mPbMoney;
	private ImageView mIvStarLv;
	private ImageView mIvStarNextLv;
	private ImageView mIvMoneyLv;
	private ImageView mIvMoneyNextLv;
	private TextView mStarDesc;

	/**
	 * These are non-final statics, so MODE_VIEW_PROFILE is 1 and MODE_USER_CENTER is 0 only as
	 * long as nothing reassigns them.
	 */
	public static int MODE_USER_CENTER = 0;
	public static int MODE_VIEW_PROFILE = MODE_USER_CENTER + 1;
	/**
	 * Starts as view-profile; onCreate may change it to user-center once it has compared ids.
	 */
	int mode = MODE_VIEW_PROFILE;
	int userId;
	/**
	 * The exchange click reads this field and treats null, or a bean count of null or zero or
	 * less, as not enough beans.
	 */
	UserProfile mUserProfile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mode = getIntent().getIntExtra("user_center_mode",
				MODE_VIEW_PROFILE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_icenter_v2);

		if (mode == MODE_VIEW_PROFILE) {
			// -1 is the default when the "user_id" extra is absent; the screen then finishes and
			// returns before any view lookup.
			userId = getIntent().getIntExtra("user_id", -1);
			if (userId == -1) {
				ToastUtils.show(this,"user id must not null");
				finish();
				return;
			}

			// check profile user id is the current user
			Integer loginUserId = ShowApplication.getSessionManager().getId();
			// The null check comes first because comparing the Integer with the int userId unboxes
			// it, which would throw on null.
			if (loginUserId != null) {
				if (loginUserId == userId) {
					mode = MODE_USER_CENTER;
					// update option menu
					supportInvalidateOptionsMenu();
				}
			}
		}

		// Must run before displayData, which writes to the fields looked up here.
		initViews();

		if (mode == MODE_USER_CENTER) {
			// Shows the locally cached session profile straight away with no vehicles;
			// loadUserInfo below then loads fresh data.
			displayData(ShowApplication.getSessionManager().getProfile(), null);
			ShowApplication.getInstance().addLoginUserChangeListener(this);
		}
		loadUserInfo();
	}

	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);
		// 加载相关
		mProfileContainer = findViewById(R.id.profile_panel);
		mLoadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);
		mLoadErrorText = (TextView) findViewById(R.id.load_error);
		// end|加载相关

		mIcenterNickname = (TextView) findViewById(R.id.nick);
		mIcenterArea = (TextView) findViewById(R.id.tv_icenter_area);
		mIcenterIdxcode = (TextView) findViewById(R.id.tv_icenter_id);
		mIcenterFansCount = (TextView) findViewById(R.id.tv_icenter_fans_count);
		mIcenterFollowCount = (TextView) findViewById(R.id.tv_icenter_follow_count);

		mMyPhoto = (SimpleDraweeView) findViewById(R.id.iv_my_photo);

		mTvUpgradeStar = (TextView) findViewById(R.id.tv_icenter_star_pb);
		mTvUpgradeMoney = (TextView) findViewById(R.id.tv_icenter_money_pb);
		mIvStarLv = (ImageView) findViewById(R.id.iv_icenter_star_lv);
		mIvStarNextLv = (ImageView) findViewById(R.id.iv_icenter_star_next_lv);
		mIvMoneyLv = (ImageView) findViewById(R.id.iv_icenter_money_lv);
		mIvMoneyNextLv = (ImageView) findViewById(R.id.iv_icenter_money_next_lv);
		mPbStar = (ProgressBar) findViewById(R.id.pb_icenter_star);
		mPbMoney = (ProgressBar) findViewById(R.id.pb_icenter_money);

		mStarDesc = (TextView) findViewById(R.id.star_desc);

		mFollowButton = (TextView) findViewById(R.id.header_follow);
		mEditButton = findViewById(R.id.header_edit);
		mBuyButton = findViewById(R.id.btn_buy);
		
		mDaojuGrid = ((SimpleGridView) findViewById(R.id.grid_daoju));

		mXiubi = (TextView) findViewById(R.id.coin);

		findViewById(R.id.btn_deposite).setOnClickListener(this);
		findViewById(R.id.exchange).setOnClickListener(this);

		// The coin balance section is shown only on the own center and the star profile only on
		// other users' pages.
		findViewById(R.id.balance).setVisibility(
				mode == MODE_USER_CENTER ? View.VISIBLE : View.GONE);
		findViewById(R.id.star_profile).setVisibility(
				mode != MODE_USER_CENTER ? View.VISIBLE : View.GONE);
	}

	private int idxcode = 0;

	/**
	 * Ignores a null profile, so the screen keeps whatever it showed before.
	 */
	final void displayData(UserProfile data, ArrayList<Vehicle> v) {
		if (data != null) {
			idxcode = data.idxcode;
			refreshModifiableParam(data);
			if (mode == MODE_USER_CENTER) {
				mFollowButton.setVisibility(View.GONE);
				mEditButton.setVisibility(View.VISIBLE);
				mEditButton.setOnClickListener(this);
				mBuyButton.setVisibility(View.VISIBLE);
				mBuyButton.setOnClickListener(this);
			} else if (mode == MODE_VIEW_PROFILE) {
				mEditButton.setVisibility(View.GONE);
				mBuyButton.setVisibility(View.GONE);
				mFollowButton.setVisibility(View.VISIBLE);
				mFollowButton.setOnClickListener(this);
				// A null attentionflag is shown as not followed.
				renderFollowState(data.attentionflag == null ? false
						: data.attentionflag);
				mStarDesc
						.setText(data.introduction == null ? "暂无介绍" : data.introduction);
			}

			mIcenterIdxcode.setText("" + data.idxcode);
			mIcenterFansCount
					.setText(data.fansnum == null ? "0" : data.fansnum + "");
			mIcenterFollowCount.setText(data.attentionnum == null ? "0"
					: data.attentionnum + "");

			mXiubi.setText(data.coin == null ? "0" : data.coin + "");

			LevelIconManager.getInstance();

			// Both bars use a 0..1000 scale. Example: starlevelcoin 200, starlevelnextcoin 700,
			// getcoin 450 gives (250 * 1000) / 500 = 500, a half-full bar. The 1000L keeps the
			// multiplication in long arithmetic. With no positive next threshold the bar is full
			// and the label blank.
			if (data.starlevelnextcoin != null && data.starlevelnextcoin > 0) {
				mPbStar.setMax(1000);
				int starProgress = (int) ((data.getcoin - data.starlevelcoin) * 1000L / (data.starlevelnextcoin - data.starlevelcoin));
				mPbStar.setProgress(starProgress);
				mTvUpgradeStar.setText(data.getcoin + "/"
						+ data.starlevelnextcoin);
			} else {
				mPbStar.setMax(1000);
				mPbStar.setProgress(1000);
				mTvUpgradeStar.setText(" ");
			}

			// Same scaling as the star bar, using costcoin against the current and next weight
			// thresholds.
			if (data.clevelnextweightcoin != null
					&& data.clevelnextweightcoin > 0L) {
				mPbMoney.setMax(1000);
				int moneyProgress = (int) ((data.costcoin - data.clevelweightcoin) * 1000L / (data.clevelnextweightcoin - data.clevelweightcoin));
				mPbMoney.setProgress(moneyProgress);
				mTvUpgradeMoney.setText(data.costcoin + "/"
						+ data.clevelnextweightcoin);
			} else {
				mPbMoney.setMax(1000);
				mPbMoney.setProgress(1000);
				mTvUpgradeMoney.setText(" ");
			}

			updateUserItems(data, v);
		}
	}

	/**
	 * Builds the grid in a fixed order: props, yellow VIP badge, purple VIP badge, then vehicles.
	 * The grid is emptied first, so repeated calls replace the items rather than append to them.
	 */
	final void updateUserItems(UserProfile data, ArrayList<Vehicle> vehicles) {
		List<Object> items = new ArrayList<Object>();
		if (data.props != null) {
			items.addAll(data.props);
		}
		if (data.isYellowVip) {
			items.add(VipBadge.ofType(10));
		}
		if (data.isPurpleVip) {
			items.add(VipBadge.ofType(14));
		}
		if (vehicles != null) {
			items.addAll(vehicles);
		}

		mDaojuGrid.removeAllViews();

		int count = items.size();
		if (count > 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			SimpleDraweeView itemView;
			for (int i = 0; i < count; i++) {
				// Each item gets its own inflated view; null means no parent is given when
				// inflating.
				itemView = (SimpleDraweeView) layoutInflater.inflate(
						R.layout.li_daoju, null);
				Object item = items.get(i);
				// Vehicles load a remote image from their carimg path, while props and badges use
				// local drawables.
				if (item instanceof Vehicle) {
					itemView.setImageURI(Uri.parse(ImageUrls
							.getImageUrl(((Vehicle) item).carimg)));

				} else if (item instanceof Prop) {
					Prop prop = (Prop) item;
					itemView.setImageResource(LevelIconManager.getInstance().daojuIconByName(
							prop.propid));

					// Only the "add" prop is clickable; other items have no listener.
					if (TAG_BUY_PROP.equals(prop.propid)) {

						itemView.setOnClickListener(new EmptyClickListener(this));

					}

				} else if (item instanceof VipBadge) {
					itemView.setImageResource(((VipBadge) item).vipIcon());
				}

				mDaojuGrid.addView(itemView);
			}
		}
	}

	@Override
	public void onLoginUserChanged(UserProfile data) {
	}

	@Override
	public void onLoginUserItemChanged() {
		// A change to the logged-in user's items reloads them through VehicleLoadTask.
		loadUserItems();
	}

	final void increaseFans() {
		// Reads the count back from the label, which displayData fills with a number or "0"; for
		// example "12" becomes "13".
		int fans = Integer.parseInt(mIcenterFansCount.getText().toString());
		mIcenterFansCount.setText("" + (fans + 1));
	}

	final void decreaseFans() {
		// Clamped so that unfollowing at zero fans still shows "0" instead of "-1".
		int fans = Integer.parseInt(mIcenterFansCount.getText().toString()) - 1;
		if (fans < 0) {
			fans = 0;
		}
		mIcenterFansCount.setText("" + fans);
	}

	private void refreshModifiableParam(UserProfile session) {
		RLog.debug(TAG, "refreshModifiableParam");

		// An empty photo path leaves the current image unchanged.
		if (!StringUtils.isEmpty(session.photo)) {
			mMyPhoto.setImageURI(Uri.parse(ImageUrls.getImageUrl(session.photo)));
		}
		mIcenterNickname.setText(session.nick);
		// Province and city are joined with no separator. INVISIBLE rather than GONE keeps the
		// label's space in the layout when both are empty.
		StringBuilder stringBuilder = new StringBuilder();
		if (!StringUtils.isEmpty(session.provincename)) {
			stringBuilder.append(session.provincename);
		}
		if (!StringUtils.isEmpty(session.cityname)) {
			stringBuilder.append(session.cityname);
		}
		if (StringUtils.isEmpty(stringBuilder.toString())) {
			mIcenterArea.setVisibility(View.INVISIBLE);
		} else {
			mIcenterArea.setVisibility(View.VISIBLE);
			mIcenterArea.setText(stringBuilder.toString());
		}

		// The sex icon is drawn to the right of the nickname; an unknown sex clears all compound
		// drawables.
		if (session.sex == UserProfile.MALE) {
			mIcenterNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.sex_boy, 0);
		} else if (session.sex == UserProfile.FEMALE) {
			mIcenterNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.sex_girl, 0);
		} else {
			mIcenterNickname.setCompoundDrawables(null, null, null, null);
		}
	}

	final void renderFollowState(boolean followed) {
		// The selected state also decides in onClick whether a tap unfollows or follows.
		mFollowButton.setSelected(followed);
		mFollowButton.setText(followed ? "已关注" : "关注");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.live_indicator:
			IntentNavigator.openLiveShow(getActivity(), userId);
			break;
		case R.id.exchange:
			// The confirm dialog opens only when the bean count is known and positive.
			if (mUserProfile == null || mUserProfile.bean == null
					|| !(mUserProfile.bean > 0L)) {
				Toast.makeText(this, "热豆不足", Toast.LENGTH_SHORT).show();
			} else {
				showDialog(DIALOG_COMFIRM_EXCHANGE);
			}
			break;
		case R.id.btn_deposite:
			// Depositing needs a login; otherwise the login screen opens with REQUEST_CODE_LOGIN.
			if (!ShowApplication.getSessionManager().hasProfile()) {
				// 当前状态未登录，无法充值
				ToastUtils.show(getActivity(), "还没有登录，需要先登录哦");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			} else {
				startActivity(new Intent(this, DepositActivity.class));
			}
			break;
		case R.id.star_link:
			String url = (String) v.getTag();
			if (url != null && url.trim().length() > 0) {
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url = "http://" + url;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.header_edit:
			startActivityForResult(new Intent(getActivity(),
					ICenterModifyActivity.class), REQUEST_CODE_MODIFY);
			break;
		case R.id.header_follow:
			// Follow taps act only when viewing someone else; logged-out users are sent to log in
			// first.
			if (mode == MODE_VIEW_PROFILE) {
				if (!ShowApplication.getSessionManager().hasProfile()) {
					// 当前状态未登录，无法关注
					ToastUtils.show(getActivity(), "还没有登录，需要先登录哦");
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);

				} else {
					if (mFollowButton.isSelected()) {
						// focused yet, operation is to cancel the focus
						delAttention();
					} else {
						addAttention();
					}
				}
			}

			break;
		case R.id.btn_buy:
			Intent i = new Intent(this, MallActivity.class);
			// Opens the mall on tab index 1.
			i.putExtra("tab", 1);
			startActivity(i);
			break;

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		// The confirm button runs ExchangeBeansClickListener and the cancel button just closes the
		// dialog; the success and failure dialogs below only have a close button.
		case DIALOG_COMFIRM_EXCHANGE: {
			EasyDialog.Builder dialogBuilder = new EasyDialog.Builder(
					getActivity(), R.layout.dialog);
			dialogBuilder.setTitle("兑换提示");
			dialogBuilder.setMessage("是否将全部热豆兑换为热币?");
			dialogBuilder.setPositiveButton("确认", new ExchangeBeansClickListener(this));
			dialogBuilder.setNegativeButton("取消", null);
			dialog = dialogBuilder.build();
		}
			break;
		case DIALOG_EXCAHNGE_SUCCESS: {
			EasyDialog.Builder dialogBuilder = new EasyDialog.Builder(
					getActivity(), R.layout.dialog);
			dialogBuilder.setTitle("兑换提示");
			dialogBuilder.setMessage("热币兑换成功");
			dialogBuilder.setPositiveButton("确认", null);
			dialog = dialogBuilder.build();
		}
			break;
		case DIALOG_EXCAHNGE_FAILED: {
			EasyDialog.Builder dialogBuilder = new EasyDialog.Builder(
					getActivity(), R.layout.dialog);
			dialogBuilder.setTitle("兑换提示");
			dialogBuilder.setMessage("热币兑换失败");
			dialogBuilder.setPositiveButton("确认", null);
			dialog = dialogBuilder.build();
		}
			break;

		default:
			// Ids not listed here fall back to the superclass.
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		RLog.debug(TAG, "onActivityResult");
		// Results other than RESULT_OK are ignored and do not reach super. After an edit, only the
		// fields a user can change are redrawn from the session profile.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_MODIFY:
				UserProfile profile = ShowApplication.getSessionManager()
						.getProfile();
				refreshModifiableParam(profile);
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}


	private void loadUserInfo() {
		RLog.debug(TAG, "loadUserInfo");
		// Each call starts a new task with this activity; nothing cancels an earlier one.
		new ProfileLoadTask(this).execute();
	}

	private void loadUserItems() {
		new VehicleLoadTask(this).execute();
	}

	// =========== update load status ===========
	final void updateLoadStatus(int loadStatus) {
		// The follow button stays disabled until loading completes, so it cannot be toggled while
		// data is missing or failed.
		switch (loadStatus) {
		case LOAD_STATUS_LOADING:
			mProfileContainer.setVisibility(View.GONE);
			mLoadingIndicator.setVisibility(View.VISIBLE);
			mLoadErrorText.setVisibility(View.GONE);
			mFollowButton.setEnabled(false);
			break;
		case LOAD_STATUS_NETWORK_ERROR:
			mProfileContainer.setVisibility(View.GONE);
			mLoadingIndicator.setVisibility(View.GONE);
			mLoadErrorText.setVisibility(View.VISIBLE);
			mFollowButton.setEnabled(false);
			break;
		case LOAD_STATUS_COMPLETE:
			mProfileContainer.setVisibility(View.VISIBLE);
			mLoadingIndicator.setVisibility(View.GONE);
			mLoadErrorText.setVisibility(View.GONE);
			mFollowButton.setEnabled(true);

			break;
		default:
			break;
		}
	}

	// =========== end | update load status ===========

	// ====== attention ======

	private void addAttention() {
		// Follow and unfollow each start a new task bound to this activity's context; the follow
		// state is not changed here.
		new FollowTask(this).attachContext(getActivity());
	}

	private void delAttention() {
		new UnfollowTask(this).attachContext(getActivity());
	}

	public void exchangeBeans() {
		// Starts the bean-to-coin exchange with the same task pattern as follow and unfollow.
		new CoinLoadTask(this).attachContext(getActivity());
	}

	@Override
	protected void onDestroy() {
		// Uses the same mode check as the registration in onCreate, so the listener is removed
		// only when it was added.
		if (mode == MODE_USER_CENTER) {
			ShowApplication.getInstance().removeLoginUserChangeListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the header back button, so the screen always slides out
		// to the right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
