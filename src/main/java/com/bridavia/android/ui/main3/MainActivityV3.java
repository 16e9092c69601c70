/*
 * Runs the main screen, which has two tabs: a home page and an activities page. Each tab shows a
 * fragment that is created once, tagged with its index, and afterwards only shown or hidden. The
 * first selection in onCreate, clicks on the tab views and calls to openTab all go through
 * clickTab, which updates the title area, the selected tab view and the visible fragment in that
 * order. The onEventMainThread handlers for login, profile and portrait events refresh the
 * portrait from the session. A battery-change receiver lives from creation to destruction, and
 * starting a broadcast checks login and camera before handing off to a task.
 */
package com.bridavia.android.ui.main3;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.BuildFlags;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.event.LoginSucceedEvent;
import com.bridavia.android.sdk.event.PortraitChangedEvent;
import com.bridavia.android.sdk.event.ShowLoginEvent;
import com.bridavia.android.sdk.event.UserInfoChangedEvent;
import com.bridavia.android.ui.dev.DevelopActivity;
import com.bridavia.android.ui.home.FirstPageFragmentV3;
import com.bridavia.android.ui.search.SearchActivity;
import com.bridavia.android.utils.IntentNavigator;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

public class MainActivityV3 extends BaseMainActivity implements
        View.OnClickListener {

    /**
     * Sizes mainTabs and bounds the hide loop in replaceFragment, so it must match the number of
     * TAB_ constants and the entries in titles.
     */
    private static final int TAB_SIZE = 2;

    private static final int TAB_LIVE = 0;
    private static final int TAB_ACTIVITIES = 1;

    /**
     * Indexed by tab index, so the order must follow TAB_LIVE (0) and TAB_ACTIVITIES (1).
     */
    private String[] titles = new String[] { "首页", "活动" };

    private PagerSlidingTabStrip titleTabs;
    private View[] mainTabs;
    private SimpleDraweeView sdvPortraint;
    private TextView tvTitle;

    private BroadcastReceiver batterryReceiver;

    /**
     * The tab index is appended to this prefix, giving "main_frag_0" and "main_frag_1", which
     * replaceFragment uses to find fragments it added earlier.
     */
    private static final String FRAG_TAG = "main_frag_";

    /**
     * -1 means no tab is chosen yet, so the first clickTab(TAB_LIVE) in onCreate always gets past
     * the equality check in clickTab.
     */
    private int curIdx = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_v3);
        initViews();
        // Must run after initViews, because switchTitle and selectTab use tvTitle, titleTabs and
        // mainTabs.
        clickTab(TAB_LIVE);
        super.onMainCreated();
        // Paired with unregisterBatteryReceiver in onDestroy.
        registerBatteryReceiver();
    }

    /**
     *
     * 初始化一下基本信息.
     *
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        sdvPortraint = (SimpleDraweeView) findViewById(R.id.portrait);
        sdvPortraint.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_beginShow).setOnClickListener(this);
        titleTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);


        // Each view is stored at its tab constant's index, so selectTab can compare an array
        // position directly with the chosen index.
        mainTabs = new View[TAB_SIZE];
        mainTabs[TAB_LIVE] = findViewById(R.id.tv_live);

        mainTabs[TAB_ACTIVITIES] = findViewById(R.id.tv_activities);

        for (View view : mainTabs) {
            view.setOnClickListener(this);
        }
        // Sets the portrait from the current session once, before any login or profile event
        // arrives.
        updateUserPortrait();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null check inside unregisterBatteryReceiver makes a repeated call do nothing.
        unregisterBatteryReceiver();
    }

    @Override
    public void onEventMainThread(LoginSucceedEvent event)
    {
        super.onEventMainThread(event);
        updateUserPortrait();
        onThirdLoginSuccess();
    }

    public void onEventMainThread(ShowLoginEvent event)
    {
        // The session is logged out before the login screen opens, so the login screen starts
        // without a profile.
        ShowApplication.getInstance().logout(this);
        IntentNavigator.openLogin(this);
    }

    public void onEventMainThread(UserInfoChangedEvent event)
    {
        updateUserPortrait();
    }

    public void onEventMainThread(PortraitChangedEvent event)
    {
        updateUserPortrait();
    }

    private void updateUserPortrait()
    {
        // With a profile, the photo field is turned into a full URL by ImageUrls and loaded.
        // Without one, the image is cleared by passing a null Uri, which is cast to select the Uri
        // overload.
        if (ShowApplication.getSessionManager().hasProfile())
        {
            sdvPortraint.setImageURI(Uri.parse(ImageUrls.getImageUrl(ShowApplication.getSessionManager().getProfile().photo)));
        }
        else
        {
            sdvPortraint.setImageURI((Uri) null);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // With no profile, tapping the portrait shows the login dialog. Otherwise it opens the
            // personal archive for the session's own id.
            case R.id.portrait: // 头像
                if (!ShowApplication.getSessionManager().hasProfile())
                {
                    showLoginDialog2();
                }
                else
                {
                    IntentNavigator.openPersonalArchive(getActivity(), ShowApplication.getSessionManager().getId());
                }
                break;

            case R.id.tv_title:
                // The title opens the developer screen only in debug builds; in other builds this
                // click does nothing.
                if (BuildFlags.DEBUG)
                {
                    startActivity(new Intent(getActivity(), DevelopActivity.class));
                }
                break;

            case R.id.iv_search: // 搜索.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
                break;

            case R.id.tv_live:
            case R.id.tv_activities:
                // Both tab views share one case, and any id other than tv_activities maps to
                // TAB_LIVE.
                clickTab(v.getId() == R.id.tv_activities ? TAB_ACTIVITIES : TAB_LIVE);
                break;

            case R.id.iv_beginShow: // 开始直播.
                testShow();
                break;
        }
    }

    private void clickTab(int idx)
    {
        // Clicking the tab that is already current does nothing, so no repeated fragment
        // transaction runs.
        if (idx != curIdx)
        {
            curIdx = idx;

            switchTitle(curIdx);
            selectTab(curIdx);
            replaceFragment(curIdx);

        }
    }

    private void selectTab(int idx)
    {
        int size = mainTabs.length;
        for (int i = 0; i < size; i++)
        {
            mainTabs[i].setSelected(i == idx);
        }
    }

    // 切换视图
    private void switchTitle(int idx)
    {
        // Reads curIdx, which clickTab has already set equal to idx. The text is set for TAB_LIVE
        // as well, but there tvTitle is then hidden and the tab strip is shown instead.
        tvTitle.setText(titles[curIdx]);
        switch (idx)
        {
            case TAB_LIVE: // 选中直播
                tvTitle.setVisibility(View.GONE);
                titleTabs.setVisibility(View.VISIBLE);
                break;
            case TAB_ACTIVITIES: // 选中活动
                tvTitle.setVisibility(View.VISIBLE);
                titleTabs.setVisibility(View.GONE);
                break;
        }
    }

    private void replaceFragment(int idx)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looks up the fragment by tag, so each tab's fragment is added only once. For example,
        // the first selection of activities adds "main_frag_1"; selecting it again after home
        // shows the same fragment and calls updateIndexPosters on it.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(FRAG_TAG + idx);
        if (null == frag)
        {
            frag = createFragment(idx);
            ft.add(R.id.fl_main3_container, frag, FRAG_TAG + idx);
        }
        else {
            ft.show(frag);

            if (frag instanceof ActivitiesHomeFragment) {
                ((ActivitiesHomeFragment) frag).updateIndexPosters();
            }
        }
        // Hides the fragment of every other tab that has been added, so only the selected one is
        // visible; tabs never opened have no fragment and are skipped.
        for (int i = 0; i < TAB_SIZE; i++) {
            if (i != idx) {
                frag = getSupportFragmentManager().findFragmentByTag(FRAG_TAG + i);
                if (frag != null) {
                    ft.hide(frag);
                }
            }
        }

        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved; the change is then lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private Fragment createFragment(int idx)
    {
        Fragment frag = null;
        switch (idx)
        {
            case TAB_LIVE: // 直播
                frag = new FirstPageFragmentV3();
                break;

            case TAB_ACTIVITIES: // 活动
                frag = new ActivitiesHomeFragment();
                break;

            default:
                // Only the two tab constants are valid; any other index throws here instead of
                // adding a null fragment.
                throw new IllegalArgumentException("invalid tab index: " + idx);
        }
        return frag;
    }

    @Override
    protected void openTab(int tab)
    {
        // openTab numbers differ from the tab indices. 0 and 2 select the home and activities
        // tabs, 1, 3 and 4 open other screens, and any other value is ignored.
        switch (tab)
        {
            case 0:
                clickTab(TAB_LIVE);
                break;
            case 1:
                IntentNavigator.openRankList(this);
                break;
            case 2:
                clickTab(TAB_ACTIVITIES);
                break;
            case 3:
                IntentNavigator.openMall(this, 0);
                break;
            case 4:
                IntentNavigator.openDepositIfLoggedIn(this);
                break;
        }
    }

    public PagerSlidingTabStrip getTitleTabs()
    {
        return titleTabs;
    }

    private void registerBatteryReceiver()
    {
        batterryReceiver = new BatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        IntentFilter batterryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batterryReceiver, batterryFilter);
    }

    private void unregisterBatteryReceiver()
    {
        if (null != batterryReceiver)
        {
            unregisterReceiver(batterryReceiver);
            batterryReceiver = null;
        }
    }


    @Override
    public void testShow()
    {
        // Starting a broadcast needs a profile, or the login dialog shows. If the camera check
        // fails, a toast shows and nothing else happens; otherwise checkCanShow continues.
        if (ShowApplication.getSessionManager().hasProfile())
        {

            boolean cameraReady = ScreenUtil.isCameraAvailable();
            if (!cameraReady)
            {
                ToastUtils.show(getActivity(), getString(R.string.notice_camera_forbidden));
                return;
            }
            checkCanShow();

        }
        else
        {
            showLoginDialog2();
        }
    }

    private void checkCanShow()
    {
        RLog.error(TAG, "click start show");
        // The start task is created with this activity and attached to it as its context.
        new StartShowTask(this).attachContext(this);
    }

    final void dogetStreaminfo()
    {
        new StreamInfoTask(this).attachContext(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 同意主播协议后接着开播
        if (requestCode == 508 && resultCode == RESULT_OK) {
            dogetStreaminfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed when requestExit returns true; otherwise it gets the
            // default handling.
            if (requestExit()) {

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {

        super.finish();
        // Called after super.finish so the closing transition is a fade in place of the default
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
