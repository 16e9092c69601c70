/*
 * Gift-sending panel of a live room. Category tabs are each backed by a child GiftsFragment, which
 * the child fragment manager keeps under the tab index as its tag. The panel also has a receiver
 * chooser (a spinner and a popup list), a gift-count chooser and a send button. The host activity
 * provides room type, star, receivers and selected gift through GiftSendSupport, and does the
 * sending. refresh runs when the activity is created and whenever the fragment is shown again.
 * Listener objects built with this fragment call back into its package-private methods.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.ui.BlankFragment;
import com.bridavia.android.ui.liveshow.GiftReceiverAdapter;
import com.bridavia.android.ui.liveshow.GiftsFragment;
import com.bridavia.android.ui.liveshow.PresetNumberAdapter;
import com.selvoza.easyapp.utils.log.RLog;

public class GiftSelectionFragment2 extends Fragment {

	private static final String TAG = "GiftSelectionFragment";

	private static final int TAB_PRIMARY = 0;
	private static final int TAB_ADVANCED = 1;
	private static final int TAB_LUXURY = 2;
	/**
	 * Has no tab view and no slot in tabs, which is sized TAB_NUM; in a hot-star room refresh
	 * shows it through replaceFragment directly.
	 */
	private static final int TAB_SPECIAL = 3;
	private static final int TAB_NUM = 3;

	private GiftSendSupport support;

	private TextView[] tabs;
	private TextView tvCoin;
	private TextView tvChongZhi;
	private Spinner spGiftReceiver;
	PopupWindow popGiftReceiver;
	TextView tvGiftReceiver;
	TextView tvGiftNum;

	View giftNumContainer;
	PopupWindow popGiftNum;
	/**
	 * Static fields are initialised before instance fields, so giftNums.length is already 6 here,
	 * giving one view slot per preset count.
	 */
	private View[] vGiftNums = new View[giftNums.length];
	/**
	 * Preset counts in the same order as vGiftNums, whose click listeners are given the slot
	 * index.
	 */
	final static int[] giftNums = new int[] { 1, 50, 99, 520, 1314, 3344 };

	private View giftReceiverContainer;

	private View giftTabContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RLog.info(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.frag_gift_selection2, null);
		tabs = new TextView[TAB_NUM];

		if (v != null) {
			tabs[TAB_PRIMARY] = (TextView) v.findViewById(R.id.gstv_primary);
			tabs[TAB_PRIMARY].setOnClickListener(onClickListener);

			tabs[TAB_ADVANCED] = (TextView) v.findViewById(R.id.gstv_advanced);
			tabs[TAB_ADVANCED].setOnClickListener(onClickListener);

			tabs[TAB_LUXURY] = (TextView) v.findViewById(R.id.gstv_luxury);
			tabs[TAB_LUXURY].setOnClickListener(onClickListener);

			tvCoin = (TextView) v.findViewById(R.id.tv_coin);

			tvChongZhi = (TextView) v.findViewById(R.id.tv_chongzhi);
			tvChongZhi.setOnClickListener(onClickListener);

			// 选择礼物接收者的Spinner
			spGiftReceiver = (Spinner) v.findViewById(R.id.sp_gift_receiver);

			tvGiftReceiver = (TextView) v.findViewById(R.id.tv_gift_receiver);
			tvGiftReceiver.setOnClickListener(onClickListener);
			tvGiftNum = (TextView) v.findViewById(R.id.tv_gift_num);
			tvGiftNum.setText("1");
			tvGiftNum.setOnClickListener(onClickListener);
			v.findViewById(R.id.btn_send_gift).setOnClickListener(onClickListener);

			giftNumContainer = v.findViewById(R.id.v_gift_num_container);

			giftReceiverContainer = v.findViewById(R.id.ll_gift_receiver);

			giftTabContainer = v.findViewById(R.id.ll_gift_tabs);

			vGiftNums[0] = v.findViewById(R.id.tv_gift_num_0);
			vGiftNums[1] = v.findViewById(R.id.tv_gift_num_1);
			vGiftNums[2] = v.findViewById(R.id.tv_gift_num_2);
			vGiftNums[3] = v.findViewById(R.id.tv_gift_num_3);
			vGiftNums[4] = v.findViewById(R.id.tv_gift_num_4);
			vGiftNums[5] = v.findViewById(R.id.tv_gift_num_5);
			// The bound 6 equals vGiftNums.length; each listener receives the slot index, not the
			// count itself.
			for (int i = 0; i < 6; i++) {
				vGiftNums[i].setOnClickListener(new GiftNumClickListener(this, i));
			}

		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		RLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// support stays null if the host does not implement GiftSendSupport; refresh then updates
		// only the coin label and the count panel.
		if (getActivity() != null && getActivity() instanceof GiftSendSupport) {
			this.support = (GiftSendSupport) getActivity();
		}
		this.refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		RLog.info(TAG, "onHiddenChanged " + hidden);
		super.onHiddenChanged(hidden);
		// A hidden fragment keeps its old view, so showing it again re-reads the coin balance and
		// the receivers.
		if (!hidden) {
			refresh();
		}
	}

	// ========点击事件===============

	private View.OnClickListener onClickListener = new GiftSelectionClickListener(this);

	// =========数据相关================

	/** 当前选中的tab */
	private int curIdx = -1;

	/**
	 * False without a host, so such a panel is handled as a normal room.
	 */
	private boolean isHotStarRoom() {
		return support != null && support.getRoomType() == RoomInfo.ROOM_TYPE_HOT_STAR;
	}

	private User targetUser;

	/**
	 * 设为送礼对象，显示礼物界面时加入接收者列表并选中
	 */
	public void setTargetUser(User user) {
		this.targetUser = user;
	}

	private void refresh() {
		// The balance followed by the currency name, for example 200 and the name string.
		this.tvCoin.setText(ShowApplication.getSessionManager().getCoin() + getResources().getString(R.string.currency_name));
		if (support != null) {

			if (isHotStarRoom()) {
				// 热播房间隐藏接收者选择框和Tabs，直接展示礼物列表
				this.giftReceiverContainer.setVisibility(View.GONE);
				this.giftTabContainer.setVisibility(View.GONE);
				// selectTab is skipped because the special category has no tab; curIdx becomes
				// TAB_SPECIAL.
				replaceFragment(TAB_SPECIAL);
			} else {
				GiftReceiverAdapter adapter = support.getGiftReiceiverAdapter();
				// A receiver chosen before showing, e.g. from a user's card, is added and selected.
				if (targetUser != null) {
					adapter.addUser(targetUser);
					// Cleared so that the same user is added once and not again on the next
					// refresh.
					targetUser = null;
				}
				spGiftReceiver.setAdapter(adapter);
				// The selection is restored from the adapter before the listener is attached.
				spGiftReceiver.setSelection(adapter.getSelectedIndex());
				spGiftReceiver.setOnItemSelectedListener(new GiftReceiverSelectedListener(this, adapter));
				// The label keeps its old text when no user is selected or the nickname is null.
				User user = adapter.getSelectedUser();
				if (user != null && user.nick != null) {
					tvGiftReceiver.setText(user.nick);
				}
				this.giftReceiverContainer.setVisibility(View.VISIBLE);
				this.giftTabContainer.setVisibility(View.VISIBLE);
				// If curIdx is already TAB_PRIMARY, clickTab returns early, so the current child
				// fragment is kept.
				clickTab(TAB_PRIMARY);
			}

		}
		// On every refresh the count panel is collapsed without animation and the current tab's
		// selected gift is cleared.
		this.hideGiftNum(false);
	}

	/**
	 * @param tab 点击的tab序号
	 */
	final void clickTab(int tab) {
		// curIdx starts at -1, so the first call always goes through. A repeat tap on the tab
		// already shown does nothing, not even hide the count panel.
		if (tab == curIdx) {
			return;
		}
		selectTab(tab);
		replaceFragment(tab);
		this.hideGiftNum(true);
	}

	private void selectTab(int pos) {
		for (int i = 0; i < TAB_NUM; i++) {
			if (i == pos) {
				this.tabs[i].setSelected(true);
			} else {
				this.tabs[i].setSelected(false);
			}
		}
	}

	private void replaceFragment(int tab) {
		// curIdx is updated before the transaction is built. hideGiftNum and later clicks
		// therefore use the new tab even though the commit runs later.
		curIdx = tab;
		Fragment f = getChildFragmentManager().findFragmentByTag("" + tab);
		// Every other tab's fragment is hidden, also one that a recreation restored as shown.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		for (int i = 0; i <= TAB_SPECIAL; i++) {
			Fragment old = getChildFragmentManager().findFragmentByTag("" + i);
			if (i != tab && old != null) {
				ft.hide(old);
			}
		}
		// A tab's fragment is created once and afterwards only shown or hidden, so switching back
		// reuses the same instance.
		if (f == null) {
			f = createFragmentForTab(tab);
			ft.add(R.id.fl_gift_container, f, "" + tab).show(f);
		} else {
			ft.show(f);
		}
		// commitAllowingStateLoss does not throw once state has been saved, but such a transaction
		// can be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	private Fragment createFragmentForTab(int tab) {
		Fragment f;
		User user = support == null ? null : support.getStar();
		// The id is 0 when there is no host, no star or no star id.
		int userId = (user != null && user.id != null) ? user.id : 0;
		// Tabs 0 to 3 pass category arguments 1, 3, 4 and 5 to GiftsFragment; any other index gets
		// a BlankFragment.
		switch (tab) {
			case TAB_PRIMARY:
				f = GiftsFragment.createInstance(1, userId);
				break;
			case TAB_ADVANCED:
				f = GiftsFragment.createInstance(3, userId);
				break;
			case TAB_LUXURY:
				f = GiftsFragment.createInstance(4, userId);
				break;
			case TAB_SPECIAL:
				f = GiftsFragment.createInstance(5, userId);
				break;
			default:
				f = new BlankFragment();
				break;
		}
		return f;
	}

	// =============Gift Num Selectiong =====================

	final void showGiftNumPop() {
		// The popup is built on first use and reused afterwards, with a fixed width of 120 pixels
		// and a height that wraps the list.
		if (popGiftNum == null) {
			View view = View.inflate(getActivity(), R.layout.pop_list, null);
			ListView lv = (ListView) view;
			lv.setAdapter(new PresetNumberAdapter(getActivity()));
			lv.setOnItemClickListener(new GiftNumItemClickListener(this));
			popGiftNum = new PopupWindow(lv, 120, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The transparent background, outside touch and focus together let a touch outside the
			// popup dismiss it.
			popGiftNum.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			popGiftNum.setOutsideTouchable(true);
			popGiftNum.setFocusable(true);
		}
		showPopupWindow(popGiftNum, tvGiftNum);
	}

	private void showPopupWindow(PopupWindow pop, View atView) {
		// x is the anchor's centre minus half the popup width. For example, an anchor from 100 to
		// 180 with a 120 popup gives 180 - (80 + 120) / 2 = 80. y is the anchor's bottom edge,
		// measured from the bottom because of Gravity.BOTTOM.
		pop.showAtLocation(atView, Gravity.BOTTOM | Gravity.LEFT, atView.getRight() - (atView.getWidth() + pop.getWidth()) / 2, atView.getTop() + atView.getHeight());
	}

	private ListView lvGiftReceiver;

	final void showGiftReceiverPop() {
		if (popGiftReceiver == null) {
			// Built once, 200 pixels wide. The adapter and item listener below are reattached from
			// the host on every show; without a host the list has no adapter.
			this.lvGiftReceiver = (ListView) View.inflate(getActivity(), R.layout.pop_list, null);
			popGiftReceiver = new PopupWindow(lvGiftReceiver, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
			popGiftReceiver.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			popGiftReceiver.setOutsideTouchable(true);
			popGiftReceiver.setFocusable(true);
		}
		if (support != null) {
			GiftReceiverAdapter adapter = support.getGiftReiceiverAdapter();
			lvGiftReceiver.setAdapter(adapter);
			lvGiftReceiver.setOnItemClickListener(new GiftReceiverItemClickListener(this, adapter));
		}
		showPopupWindow(popGiftReceiver, tvGiftReceiver);
	}

	// ==================提交送礼物相关========================

	public void showGiftNum() {
		// Does nothing if the panel is already visible; a null container counts as not visible.
		// The container's visibility is not changed here; the animation's callbacks go to
		// GiftNumShowAnimationListener.
		boolean current = giftNumContainer != null && giftNumContainer.getVisibility() == View.VISIBLE;
		if (current) {
			return;
		}
		AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_num_show);
		animSet.setAnimationListener(new GiftNumShowAnimationListener(this));
		giftNumContainer.startAnimation(animSet);
	}

	public void hideGiftNum(boolean anim) {
		// When asked to animate, the hide animation's callbacks go to
		// GiftNumHideAnimationListener; otherwise the panel becomes GONE at once.
		boolean current = giftNumContainer != null && giftNumContainer.getVisibility() == View.VISIBLE;
		if (current) {
			if (anim) {
				AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_num_hide);
				animSet.setAnimationListener(new GiftNumHideAnimationListener(this));
				giftNumContainer.startAnimation(animSet);
			} else {
				giftNumContainer.setVisibility(View.GONE);
			}
		}

		// Runs even if the panel was already hidden. With curIdx at -1, no fragment carries that
		// tag, so nothing is reset.
		Fragment f = getChildFragmentManager().findFragmentByTag("" + curIdx);
		if (f != null) {
			((GiftsFragment) f).resetSelectedGift();
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException if the label ever holds anything but an
	 * integer.
	 */
	final void sendGift() {
		// The count comes from the count label, which starts as "1".
		sendGift(Integer.parseInt(tvGiftNum.getText().toString()));
	}

	final void sendGift(int giftCount) {
		// Nothing is sent without a host. In a hot-star room the receiver is the star, whatever
		// the spinner shows; otherwise it is the adapter's selected user.
		if (support != null) {
			Gift gift = support.getSelectedGift();
			// 热播房间，送礼对象为星主
			User user = isHotStarRoom() ? support.getStar() : support.getGiftReiceiverAdapter().getSelectedUser();
			this.support.sendGift(gift, giftCount, user);
		}
	}

	// =====================================================================

	public interface GiftSendSupport extends GiftsFragment.GiftSelectSupport {

		/**
		 * Supplies the receiver list and its selection; refresh, the receiver popup and sendGift
		 * all use it.
		 */
		GiftReceiverAdapter getGiftReiceiverAdapter();

		/**
		 * 发送礼物
		 * @param gift gift
		 * @param giftCount 礼物数量
		 * @param receiver 礼物接受者
		 */
		void sendGift(Gift gift, int giftCount, User receiver);

		/**
		 * Compared with RoomInfo.ROOM_TYPE_HOT_STAR to choose between the tabbed layout and the
		 * single special list.
		 */
		int getRoomType();

		/**
		 * The star whose id goes to every GiftsFragment and who receives the gifts in a hot-star
		 * room.
		 */
		User getStar();

	}

}
