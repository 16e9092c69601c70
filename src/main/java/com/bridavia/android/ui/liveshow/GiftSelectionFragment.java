/*
 * Gift selection panel: three category tabs each show a child gift fragment, popups pick the gift
 * count and the receiver, and a send button hands gift, count and receiver to the hosting
 * activity. The activity is reached through GiftSendSupport, captured in onActivityCreated; it
 * owns the selected gift and the receiver adapter, so the panel itself holds only view state. Tab
 * clicks, popup triggers and buttons all go through one shared click listener. refresh rereads the
 * coin balance and receiver name when the panel is first attached and each time it is shown again.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.ui.BlankFragment;
import com.selvoza.easyapp.utils.log.RLog;

/**
 * 礼物选择面板
 */
public class GiftSelectionFragment extends Fragment {

    private static final String TAG = "GiftSelectionFragment";

    /**
     * Tab indexes double as slots in the tabs array and as child fragment tags "0" to "2"; TAB_NUM
     * bounds every loop over them.
     */
    private static final int TAB_PRIMARY = 0, TAB_ADVANCED = 1, TAB_LUXURY = 2, TAB_NUM = 3;

    private View.OnClickListener onClickListener = new GiftTabClickListener(this);
    private TextView[] tabs;
    /**
     * Index of the tab whose fragment is showing; -1 means none, so the first clickTab call always
     * builds a fragment.
     */
    private int curIdx = -1;
    TextView tvGiftNum, tvGiftReceiver;
    private TextView tvCoin;
    private Button btnSendGift;
    private GiftSendSupport support;
    PopupWindow popGiftNum, popGiftReceiver;
    private ListView lvGiftReceiver;
    private TextView tvChongZhi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.frag_gift_selection, null);
        tabs = new TextView[TAB_NUM];
        if (view != null) {
            tabs[TAB_PRIMARY] = (TextView) view.findViewById(R.id.gstv_primary);
            tabs[TAB_PRIMARY].setOnClickListener(onClickListener);
            tabs[TAB_ADVANCED] = (TextView) view.findViewById(R.id.gstv_advanced);
            tabs[TAB_ADVANCED].setOnClickListener(onClickListener);
            tabs[TAB_LUXURY] = (TextView) view.findViewById(R.id.gstv_luxury);
            tabs[TAB_LUXURY].setOnClickListener(onClickListener);
            // Runs while curIdx is still -1, so the primary tab is selected and its gift fragment
            // added before the rest of the view is wired.
            clickTab(TAB_PRIMARY);

            tvCoin=(TextView)view.findViewById(R.id.tv_coin);
            tvGiftNum = (TextView) view.findViewById(R.id.tv_gift_num);
            // The count starts at 1; sendGift parses this text to get the number of gifts sent.
            tvGiftNum.setText("1");
            tvGiftNum.setOnClickListener(onClickListener);
            tvGiftReceiver = (TextView) view.findViewById(R.id.tv_gift_receiver);
            tvGiftReceiver.setOnClickListener(onClickListener);
            btnSendGift = (Button) view.findViewById(R.id.btn_send_gift);
            btnSendGift.setOnClickListener(onClickListener);
            tvChongZhi=(TextView)view.findViewById(R.id.tv_chongzhi);
            tvChongZhi.setOnClickListener(onClickListener);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        RLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // support stays null if the activity does not implement GiftSendSupport; refresh,
        // showGiftReceiverPop and sendGift then skip every step that needs it.
        if(getActivity()!=null&&getActivity() instanceof GiftSendSupport){
            support=(GiftSendSupport)getActivity();
        }
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        RLog.info(TAG, "onHiddenChanged "+hidden);
        super.onHiddenChanged(hidden);
        // Hiding does not recreate the fragment, so the balance and receiver are reread whenever
        // the panel becomes visible again.
        if(!hidden){
            refresh();
        }
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        RLog.info(TAG, "refresh");
        // The balance text is the session's coin value directly followed by the currency name
        // string.
        tvCoin.setText(ShowApplication.getSessionManager().getCoin()+getResources().getString(R.string.currency_name));
        if(support!=null){
            User user=support.getGiftReiceiverAdapter().getSelectedUser();
            // With no selected receiver, or one without a nick, the previous receiver text is left
            // as it is.
            if(user!=null&&user.nick!=null){
                tvGiftReceiver.setText(user.nick);
            }
        }
    }
    final void clickTab(int idx) {
        // Clicking the tab already shown does nothing, so no transaction is committed.
        if (idx != curIdx) {
            selectTab(idx);
            replaceFragment(idx);
        }
    }

    /**
     * select tab
     * @param idx
     */
    private void selectTab(int idx) {
        for (int i = 0; i < TAB_NUM; i++) {
            if (i == idx) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }
        }
    }

    /**
     * replace gift fragment
     * @param idx
     */
    private void replaceFragment(int idx) {
        // curIdx is set first so that a repeated click on the same index is ignored by clickTab.
        curIdx = idx;

        Fragment fragment = getChildFragmentManager().findFragmentByTag("" + idx);

        FragmentTransaction ft=getChildFragmentManager().beginTransaction();
        // Every other tab's fragment that exists is hidden rather than removed, keeping its loaded
        // gifts; e.g. switching from tab 0 to tab 2 hides "0" and "1" if they were created.
        for (int i = 0; i < TAB_NUM; i++) {
            Fragment lastFragment=getChildFragmentManager().findFragmentByTag("" + i);
            if(i != idx && lastFragment!=null){
                ft.hide(lastFragment);
            }
        }
        // A fragment is created only the first time its tab is shown; later visits show the
        // existing one found by its tag.
        if (fragment == null) {
            //create fragment
            fragment = createFragmentForTab(idx);
            ft.add(R.id.fl_gift_container, fragment,"" + idx).show(fragment);
        } else {
            //show fragment
            ft.show(fragment);
        }
        // Commits even after the activity's state has been saved, accepting that this change may
        // be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * create gift fragment for tab
     * @param idx
     * @return
     */
    private Fragment createFragmentForTab(int idx) {
        Fragment fragment=null;
        // Indexes 0 to 2 map to the primary, advanced and luxury categories, each created with a
        // user id of 0; any other index gets a BlankFragment.
        switch (idx) {
            case 0:
                fragment = GiftsFragment.createInstance(GiftsFragment.CATEGORY_PRIMARY,0);
                break;
            case 1:
                    fragment = GiftsFragment.createInstance(GiftsFragment.CATEGORY_ADVANCED,0);
                break;
            case 2:
                fragment = GiftsFragment.createInstance(GiftsFragment.CATEGORY_LUXURY,0);
                break;
            default:
                fragment=new BlankFragment();
                break;
        }
        return fragment;
    }

    /**
     *
     * 显示礼物个数选择弹窗
     */
    final void showGiftNumPop() {
        // The popup and its list are built on first use and reused afterwards; it is 120 px wide
        // and its height wraps the list.
        if (popGiftNum == null) {
            ListView lv = (ListView) View.inflate(getActivity(), R.layout.pop_list, null);
            lv.setAdapter(new PresetNumberAdapter(getActivity()));
            lv.setOnItemClickListener(new GiftNumItemClickListener(this));
            popGiftNum = new PopupWindow(lv, 120,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popGiftNum.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // The background together with outside-touchable and focusable settings lets a touch
            // outside the popup dismiss it.
            popGiftNum.setOutsideTouchable(true);
            popGiftNum.setFocusable(true);
        }
        showPopupWindow(popGiftNum, tvGiftNum);
    }

    /**
     * pop window for show view popwindow
     * @param popup
     * @param anchor
     */
    private void showPopupWindow(PopupWindow popup, View anchor) {
        // x centers the popup over the anchor: its left edge is the anchor's center minus half the
        // popup width, e.g. right 300, anchor width 100 and popup width 120 give 300 - 110 = 190;
        // y is the anchor's bottom edge, applied with bottom gravity.
        popup.showAtLocation(anchor, Gravity.BOTTOM|Gravity.LEFT,
                anchor.getRight() - (anchor.getWidth() + popup.getWidth()) / 2,
                anchor.getTop() + anchor.getHeight());
    }

    /**
     * show select gift receiver dialog
     */
    final void showGiftReceiverPop() {
        // Like the count popup, this one is built once, but at 200 px wide.
        if(popGiftReceiver==null){
            lvGiftReceiver = (ListView) View.inflate(getActivity(), R.layout.pop_list, null);
            popGiftReceiver=new PopupWindow(lvGiftReceiver, 200,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popGiftReceiver.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            popGiftReceiver.setOutsideTouchable(true);
            popGiftReceiver.setFocusable(true);
        }
        // Unlike the popup itself, the adapter and item listener are reassigned on every show, so
        // the list always uses the support's current receiver adapter.
        if (support!=null) {
            GiftReceiverAdapter adapter=support.getGiftReiceiverAdapter();
            lvGiftReceiver.setAdapter(adapter);
            lvGiftReceiver.setOnItemClickListener(new GiftReceiverItemClickListener(this,adapter));
        }
        showPopupWindow(popGiftReceiver,tvGiftReceiver);
    }

    final void sendGift() {
        if(support!=null){
            Gift gift=support.getSelectedGift();
            // The count comes from the text shown in tvGiftNum, which starts at "1".
            int num=Integer.parseInt(tvGiftNum.getText().toString());
            User receiver=support.getGiftReiceiverAdapter().getSelectedUser();
            // Gift and receiver are passed on exactly as the support returns them, null included.
            support.sendGift(gift,num,receiver);
        }
    }

    /**
     * Contract the hosting activity implements: on top of gift selection it sends gifts, supplies
     * the receiver adapter whose selected user is read when sending, and returns the star user.
     */
    public interface GiftSendSupport extends GiftsFragment.GiftSelectSupport {

        /**
         * send gift
         *
         * @param gift
         * @param num
         * @param receiver
         */
        public void sendGift(Gift gift, int num, User receiver);

        /**
         * get adapter
         *
         * @return
         */
        GiftReceiverAdapter getGiftReiceiverAdapter();

        public User getStar();

    }

}
