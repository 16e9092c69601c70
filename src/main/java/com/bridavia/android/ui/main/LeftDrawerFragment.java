/*
 * Left drawer menu with five navigation entries, a login area and a setting entry, all sharing one
 * click listener. refresh highlights the entry for the selected position and shows a greeting. A
 * signed-in user's greeting comes with a coin count and photo, while a guest greeting comes with
 * the default head and no coins. refresh is called by the base class on each selection and toggle,
 * by initViews and by onResume. It must tolerate running before any views exist, because the base
 * onCreate calls it before onCreateView.
 */
package com.bridavia.android.ui.main;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.selvoza.easyapp.utils.log.RLog;

/**
 * 抽屉左侧菜单的内容。
 *
 */
public class LeftDrawerFragment extends DrawerFragment {
	private static final String TAG = "LeftDrawerFragment";
	private TextView tvFirstPage;
	private TextView tvRankList;
	private TextView tvActivities;
	private TextView tvMall;
	private TextView tvDeposit;
	
	private TextView tvWelcome;
	private TextView tvCoin;
	private View llLogin;
	private ImageView ivLogin;
	private View vSetting;

	private View.OnClickListener onClickListener = new LeftDrawerClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RLog.debug(TAG, "onCreateView");
		// The layout is inflated with a null parent, so the root's XML layout params are not
		// applied.
		View view = inflater.inflate(R.layout.frag_left_nav,null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	protected void initViews(View view) {
		if (view != null) {
			tvFirstPage = (TextView) view.findViewById(R.id.tv_firstPage);
			tvFirstPage.setOnClickListener(onClickListener);
			tvRankList = (TextView) view.findViewById(R.id.tv_rankList);
			tvRankList.setOnClickListener(onClickListener);
			tvActivities = (TextView) view.findViewById(R.id.tv_activities);
			tvActivities.setOnClickListener(onClickListener);
			tvMall = (TextView) view.findViewById(R.id.tv_mall);
			tvMall.setOnClickListener(onClickListener);
			tvDeposit = (TextView) view.findViewById(R.id.tv_deposit);
			tvDeposit.setOnClickListener(onClickListener);
			llLogin = view.findViewById(R.id.ll_login);
			llLogin.setOnClickListener(onClickListener);
			ivLogin = (ImageView) view.findViewById(R.id.iv_login);
			tvWelcome = (TextView) view.findViewById(R.id.tv_welcome);
			tvCoin = (TextView) view.findViewById(R.id.tv_my_coin);
			vSetting = view.findViewById(R.id.tv_setting);
			vSetting.setOnClickListener(onClickListener);
			
			// This render shows the position restored in onCreate, which ran before these views
			// existed.
			refresh();
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		RLog.debug(TAG,"refresh");
		renderSelectedItem(mCurrentSelectedPosition);
		updateUserProfile();
	}
	
	protected void renderSelectedItem(int position) {
		// tvFirstPage stands in for all five entries, because initViews assigns them together;
		// before initViews, none of them exist.
		if (tvFirstPage != null) {
			tvFirstPage.setSelected(false);
			tvRankList.setSelected(false);
			tvActivities.setSelected(false);
			tvMall.setSelected(false);
			tvDeposit.setSelected(false);
			
			// Positions 0 to 4 map to the five entries in order. Any other value, such as 5,
			// leaves every entry unselected.
			switch (position) {
			case 0: tvFirstPage.setSelected(true); break;
			case 1: tvRankList.setSelected(true); break;
			case 2: tvActivities.setSelected(true); break;
			case 3: tvMall.setSelected(true); break;
			case 4: tvDeposit.setSelected(true); break;
			default:break;
			}
		}
	}
	private void updateUserProfile() {
		RLog.debug(TAG, "updateUserProfile");
		// Before onCreateView, for example during the base onCreate refresh, tvWelcome is null and
		// nothing is rendered.
		if (tvWelcome == null) {
			RLog.debug(TAG,"view null updateUserProfile return");
			return;
		}
		LocalUser session = ShowApplication.getSessionManager();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("你好, ");
		if (session.hasProfile()) {
			String nick = session.getNick();
			ssb.append(nick);
			// "你好, " has 4 characters, so the name starts at index 4. For example, the nick "abc"
			// is coloured from 4 to 7.
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.left_nav_nickname)), 4, 4 + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvWelcome.setText(ssb);
			tvCoin.setVisibility(View.VISIBLE);
			tvCoin.setText(""+session.getCoin());
			// When there is no photo, ivLogin keeps whatever image it already shows, such as the
			// default head set earlier for a guest.
			if (session.getPhoto() != null) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(session.getPhoto()), ivLogin, ShowApplication.getInstance().getDefaultImageOptions());
			}
		}else {
			String nick = getResources().getString(R.string.guest);
			ssb.append(nick);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.left_nav_nickname)), 4, 4 + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvWelcome.setText(ssb);
			// The guest branch resets the avatar and hides the coin count that a previous
			// signed-in render may have shown.
			ivLogin.setImageResource(R.drawable.default_head_photo);
			tvCoin.setVisibility(View.GONE);
		}
	}
	
}
