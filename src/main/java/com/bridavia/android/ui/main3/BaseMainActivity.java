/*
 * Shared base for the main screens: onMainCreated registers with EventBus, syncs time, refreshes
 * the profile when credentials exist, checks for updates, warns on mobile data and handles launch
 * extras. After the update check completes, a user with no saved credentials is auto-registered
 * and shown a gift dialog. The login reward is requested from onResume or a LoginSucceedEvent when
 * SharedPrefsUtil says it is due, and the reply is shown through handleMessage, which keeps
 * deferring while another dialog is up or the activity is paused. The class also builds the
 * add-attention bottom popup and keeps its list, paging and button state in public fields for the
 * attention tasks and listeners. Subclasses supply openTab and testShow.
 */
package com.bridavia.android.ui.main3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.invite.rewards.RewardItem;
import com.bridavia.android.sdk.api.login.reward.Response;
import com.bridavia.android.sdk.event.LoginSucceedEvent;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.ui.home.AddAttentionListAdapter;
import com.bridavia.android.ui.home.OnStarClickListener;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.login2.ThirdLoginActivity;
import com.bridavia.android.ui.main.AutoRegisterGiftDialog;
import com.bridavia.android.ui.main2.AddAllAttentionTask;
import com.bridavia.android.ui.main2.AddAttentionTask;
import com.bridavia.android.ui.main2.AttentionButtonListener;
import com.bridavia.android.ui.main2.AttentionListRefresher;
import com.bridavia.android.ui.main2.AttentionPageLoadTask;
import com.bridavia.android.ui.main2.AttentionStarClickListener;
import com.bridavia.android.ui.main2.LoginRewardFragment;
import com.bridavia.android.ui.main2.RewardDialog;
import com.bridavia.android.update.UmengUpdateManager;
import com.bridavia.android.utils.TimeSynchronizer;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseMainActivity extends ThirdLoginActivity implements AutoRegisterGiftDialog.AutoRegisterGiftDialogListener, UmengUpdateManager.OnUpdateCompleteListener {

    private static final int DIALOG_AUTO_REGISTER_SUCCESS = 100;
    private static final int DIALOG_INVITE_REWARD = 101;
    private static final int POPUP_TYPE_ADD_ATTENTION = 200;


    /**
     * True while the auto-register gift dialog is up; it blocks the login reward in onResume and
     * defers it in handleMessage.
     */
    protected boolean autoRegisterGiftVisible;
    protected AutoRegisterGiftDialog mAutoRegisterGiftDialog;
    /**
     * Also defers the login-reward dialog in handleMessage while set.
     */
    boolean inviteRewardDialogVisible;

    boolean isSureExit = false;

    /**
     * Subclasses must call this themselves; its EventBus registration is matched by the unregister
     * in onDestroy.
     */
    protected void onMainCreated() {
        EventBus.getDefault().register(this);
        TimeSynchronizer.getInstance().syncIfDue();
        if (!ShowApplication.getSdkClient().hasNoSavedCredentials()) {
            ShowApplication.getInstance().refreshUserProfile();
        }
        UmengUpdateManager.checkUpdate(this, UmengUpdateManager.UpdateMode.MAIN);
        UmengUpdateManager.setOnUpdateCompleteListener(this);

        NetworkInfo networkInfo = ShowApplication.getNetworkTracker().getActiveNetworkInfo();
        // A null NetworkInfo, meaning no active network, shows no toast.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(this, R.string.toast_network_mobile, Toast.LENGTH_LONG).show();
        }
        processIntent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUpdateComplete() {
        if (ShowApplication.getSdkClient().hasNoSavedCredentials()) {
            autoRegister();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because processIntent reads getIntent, which otherwise would still
        // return the old launch intent.
        setIntent(intent);
        processIntent();
    }


    private boolean activityPaused;

    final boolean isActivityPaused() {
        return activityPaused;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPaused = false;
        boolean logined = ShowApplication.getSessionManager().hasProfile();
        // The user id is read only when a profile exists and is widened from int to long for the
        // due check.
        boolean rewardExpired = logined? SharedPrefsUtil.isLoginRewardDue((long) ShowApplication.getSessionManager().getId().intValue()): false;
        if (!autoRegisterGiftVisible && logined && rewardExpired) {
            RLog.debug(TAG, "onResume -> getLoginReward");
            getLoginReward();
        } else {
            RLog.debug(TAG, "skip getLoginReward: " + (!autoRegisterGiftVisible) + "," + logined + "," + rewardExpired);
        }
    }

    @Override
    protected void onThirdLoginSuccess() {
        // A successful QQ, WeChat or Sina login started from the gift dialog closes it here.
        if (mAutoRegisterGiftDialog != null && mAutoRegisterGiftDialog.isShowing()) {
            mAutoRegisterGiftDialog.dismiss();
            autoRegisterGiftVisible = false;
        }
    }

    private void autoRegister() {
        new AutoRegisterTask(this).execute();
    }

    /**
     * 注册奖励弹窗回调事件
     */
    @Override
    public void onViewClick(AutoRegisterGiftDialog dialog, int viewId) {
        switch (viewId) {
            case R.id.btn_ok:
            case R.id.close:
                // Posting LoginSucceedEvent leads to onEventMainThread, which may then request the
                // login reward now that the gift dialog is gone.
                dialog.dismiss();
                autoRegisterGiftVisible = false;
                EventBus.getDefault().post(new LoginSucceedEvent());
                break;

            case R.id.login:// 登录/注册
                dialog.dismiss();
                autoRegisterGiftVisible = false;
                // The auto-registered session is logged out before LoginActivity opens.
                ShowApplication.getInstance().logout(this, false);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.qq:// QQ登录
                // These third-party options leave the dialog open; onThirdLoginSuccess dismisses
                // it if login succeeds.
                authAndLogin("qq");
                break;

            case R.id.weixin:// 微信登录
                authAndLogin("weixin");
                break;

            case R.id.sina:
                authAndLogin("sina");
                break;
        }
    }

    private void processIntent() {
        Intent intent = getIntent();
        // Extras are checked in order, and only the first present key among invite_reward, forward
        // and main_tab is handled.
        if (intent.hasExtra("invite_reward")) {
            // Each element is cast to RewardItem, so a foreign element throws ClassCastException;
            // a null or empty array shows no dialog.
            Object[] receiveRewardItems = (Object[]) intent.getSerializableExtra("invite_reward");
            if (receiveRewardItems != null && receiveRewardItems.length > 0) {
                RewardItem[] rewardItems = new RewardItem[receiveRewardItems.length];
                for (int i = 0; i < receiveRewardItems.length; i++) {
                    rewardItems[i] = (RewardItem) receiveRewardItems[i];
                }
                Bundle args = new Bundle();
                args.putSerializable("rewardItems", rewardItems);
                showDialog(DIALOG_INVITE_REWARD, args);
            }
        } else if (intent.hasExtra("forward")) {
            Log.e(TAG, "has forward extra");
            Intent forward = intent.getParcelableExtra("forward");
            if (forward != null) {
                Log.e(TAG, "has forward intent");
                // Grant flags are removed so that starting the forwarded intent does not pass this
                // app's URI permissions to the target.
                forward.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                ComponentName target = resolveForwardTarget(forward);
                if (target != null) {
                    // Pinning the resolved component means the activity that was checked is the
                    // one that starts; with no acceptable target, nothing starts.
                    forward.setComponent(target);
                    startActivity(forward);
                }
            }
        } else if (intent.hasExtra("main_tab")) {
            openTab(intent.getIntExtra("main_tab", 0));
        }
    }

    private ComponentName resolveForwardTarget(Intent forward) {
        PackageManager pm = getPackageManager();
        // This returns the component that would handle the intent, or null when none does.
        ComponentName component = forward.resolveActivity(pm);
        if (component == null) {
            return null;
        }
        if (getPackageName().equals(component.getPackageName())) {
            return component;
        }
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            // An activity in another package is accepted only when it is exported and needs no
            // permission; a missing package or activity yields null.
            return info.exported && info.permission == null ? component : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * EventBus calls this on the main thread. While paused it does nothing, and onResume then
     * performs the same due check.
     */
    public void onEventMainThread(LoginSucceedEvent event) {
        if (!isActivityPaused()) {
            long userId = ShowApplication.getSessionManager().getId().intValue();
            boolean rewardExpired = SharedPrefsUtil.isLoginRewardDue(userId);
            if (rewardExpired) {
                RLog.debug(TAG, "LoginSucceedEvent -> getLoginReward");
                getLoginReward();
            }
        }
    }

    private void getLoginReward() {
        new LoginRewardTask(this).execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1126:
                // Removing pending copies first keeps at most one deferred message queued.
                handler.removeMessages(1126);
                // While the gift dialog, the invite dialog or a pause is in effect, the same
                // Response is reposted 500 ms later, repeating until all three are clear.
                if (autoRegisterGiftVisible || inviteRewardDialogVisible || this.isActivityPaused()) {
                    Message newMsg = handler.obtainMessage(1126);
                    newMsg.obj = msg.obj;
                    handler.sendMessageDelayed(newMsg, 500);
                } else {
                    Response response = (Response) msg.obj;
                    // The Response supplies the consecutive-day count and the reward list.
                    LoginRewardFragment.getInstance(response.days, response.rewards)
                            .show(getSupportFragmentManager(), "loginReward");
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 判断是否退出
     */
    protected boolean requestExit() {
        // The first press sets the flag, shows a toast and schedules ExitResetRunnable 3000 ms
        // later, returning true; a press while the flag is still set returns false and clears
        // updateInProgress.
        if (!isSureExit) {
            isSureExit = true;
            //按第一次
            ToastUtils.show(getActivity(), String.format("再按一次离开%s", getString(R.string.app_name)));
            // 利用handler延迟发送更改状态信息
            handler.postDelayed(new ExitResetRunnable(this), 3000);
            return true;
        } else {
            //按第二次
            UmengUpdateManager.updateInProgress = false;
            return false;
        }
    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog dialog;
        switch (id) {
            case DIALOG_AUTO_REGISTER_SUCCESS:
                // The visibility flag is set when the dialog is built from the Bundle fields
                // giftName, giftImage, giftTime and coin.
                autoRegisterGiftVisible = true;
                mAutoRegisterGiftDialog = new AutoRegisterGiftDialog(this,
                        bundle.getString("giftName"), bundle.getString("giftImage"),
                        bundle.getInt("giftTime"), bundle.getInt("coin"));
                mAutoRegisterGiftDialog.setListener(this);
                dialog = mAutoRegisterGiftDialog;
                break;
            case DIALOG_INVITE_REWARD:
                RewardItem[] rewardItems = (RewardItem[]) bundle.getSerializable("rewardItems");
                dialog = new RewardDialog(this, rewardItems);
                // The invite-reward dialog's show and dismiss listeners each hold this activity.
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.setOnShowListener(new DialogShowListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id, bundle);
                break;
        }
        return dialog;
    }

    /**
     * Shared by the close, change and all buttons of the add-attention popup.
     */
    private View.OnClickListener onClickListener = new AttentionButtonListener(this);

    public void showAddAttentionDialog() {
        popupBottomDialog(POPUP_TYPE_ADD_ATTENTION);
    }

    @Override
    protected View onPrepareBottomDialog(int id) {
        View dialog;
        if (id == POPUP_TYPE_ADD_ATTENTION) {
            // The posted refresher runs after this method returns, so the adapter and views that
            // createAddAttentionPopup assigns already exist when it runs.
            new Handler().post(new AttentionListRefresher(this));
            dialog = createAddAttentionPopup();
        } else {
            dialog = super.onPrepareBottomDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onBottomDialogDismissed(int id) {
        super.onBottomDialogDismissed(id);
    }

    /**
     * These fields are null until the add-attention popup is first prepared, and each new popup
     * replaces them; currentPage starts at 1.
     */
    public AddAttentionListAdapter addAttentionListAdapter;
    public int totalPage;
    public int currentPage = 1;
    public View btnChange, btnAll;
    public View indicator;

    public OnAttentionListChangeListener onAttentionListChangeListener;

    /** 关注列表改变时通知关注页刷新 */
    public interface OnAttentionListChangeListener {
        void onAttentionListChanged();
    }

    public void setOnAttentionListChangeListener(OnAttentionListChangeListener listener) {
        onAttentionListChangeListener = listener;
    }

    /**
     * Clearing only on a match keeps a listener registered later from being dropped by an older
     * one's removal.
     */
    public void removeOnAttentionListChangeListener(OnAttentionListChangeListener listener) {
        if (onAttentionListChangeListener == listener) {
            onAttentionListChangeListener = null;
        }
    }
    private View createAddAttentionPopup() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.frag_add_random_attention2, null);
        dialog.findViewById(R.id.btn_close_attention).setOnClickListener(onClickListener);
        btnChange = dialog.findViewById(R.id.btn_change);
        btnAll = dialog.findViewById(R.id.btn_all);
        indicator = dialog.findViewById(R.id.indicator);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // Zero divider height removes the gaps between rows.
        list.setDividerHeight(0);
        btnChange.setOnClickListener(onClickListener);

        btnAll.setOnClickListener(onClickListener);
        addAttentionListAdapter = new AddAttentionListAdapter(this);
        addAttentionListAdapter.setStarClickListener(onStarClickListener);
        ((ListView) dialog.findViewById(R.id.list)).setAdapter(addAttentionListAdapter);
        return dialog;
    }

    /** 加载随机可添加关注的列表 */
    public final void loadAttentionList() {
        // Each of these methods builds a new task with this activity and attaches it to the
        // activity.
        new AttentionPageLoadTask(this).attachContext(this);
    }

    public final void addAttention(Star star) {
        new AddAttentionTask(this, star).attachContext(this);
    }

    public final void addManyAttention(ArrayList<Star> starList) {
        new AddAllAttentionTask(this, starList).attachContext(this);
    }

    private OnStarClickListener onStarClickListener = new AttentionStarClickListener(this);


    public abstract void testShow();

    /** main_tab: 0 live, 1 rank list, 2 activities, 3 mall, 4 deposit */
    protected abstract void openTab(int tab);
}
