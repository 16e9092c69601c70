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
import com.bridavia.android.ui.home.OnStarClickListener;
import com.bridavia.android.ui.home.StarAttentionAdapter;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.login2.ThirdLoginActivity;
import com.bridavia.android.ui.main.AutoRegisterGiftDialog;
import com.bridavia.android.ui.main2.LoginRewardFragment;
import com.bridavia.android.ui.main2.RewardDialog;
import com.bridavia.android.update.UmengUpdateManager;
import com.bridavia.android.utils.DialogHelper;
import com.bridavia.android.utils.ServerClock;
import com.selvoza.easyapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseMainActivity extends ThirdLoginActivity implements AutoRegisterGiftDialog.AutoRegisterGiftDialogListener, UmengUpdateManager.OnUpdateCompleteListener {

    private static final int DIALOG_AUTO_REGISTER_SUCCESS = 100;
    private static final int DIALOG_INVITE_REWARD = 101;
    private static final int POPUP_TYPE_ADD_ATTENTION = 200;


    protected boolean autoRegisterGiftVisible;
    protected AutoRegisterGiftDialog mAutoRegisterGiftDialog;
    boolean inviteRewardDialogVisible;

    boolean isSureExit = false;

    protected void onMainCreated() {
        ServerClock.getInstance().sync();
        if (!ShowApplication.getSettings().needsAutoRegister()) {
            ShowApplication.getLoginManager().autoLogin();
        }
        UmengUpdateManager.checkUpdate(this, UmengUpdateManager.Source.MAIN);
        UmengUpdateManager.setOnUpdateCompleteListener(this);

        NetworkInfo networkInfo = ShowApplication.getNetworkMonitor().getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(this, R.string.toast_network_mobile, Toast.LENGTH_LONG).show();
        }
        processIntent();
    }


    @Override
    public void onUpdateComplete() {
        if (ShowApplication.getSettings().needsAutoRegister()) {
            autoRegister();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        boolean logined = ShowApplication.getUserSession().isLoggedIn();
        boolean rewardExpired = logined? ShowApplication.getSettings().isLoginRewardDue((long) ShowApplication.getUserSession().getUserId().intValue()): false;
        if (!autoRegisterGiftVisible && logined && rewardExpired) {
            DialogHelper.log(this, "onResume -> getLoginReward");
            getLoginReward();
        } else {
            DialogHelper.log(this, "skip getLoginReward: " + (!autoRegisterGiftVisible) + "," + logined + "," + rewardExpired);
        }
    }

    @Override
    protected void onThirdLoginSuccess() {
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
                dialog.dismiss();
                autoRegisterGiftVisible = false;
                EventBus.a().e(new LoginSucceedEvent());
                break;

            case R.id.login:// 登录/注册
                dialog.dismiss();
                autoRegisterGiftVisible = false;
                ShowApplication.getLoginManager().prepareLogin(this, false);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.qq:// QQ登录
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
        if (intent.hasExtra("invite_reward")) {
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
                forward.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                ComponentName target = resolveForwardTarget(forward);
                if (target != null) {
                    forward.setComponent(target);
                    startActivity(forward);
                }
            }
        }
    }

    private ComponentName resolveForwardTarget(Intent forward) {
        PackageManager pm = getPackageManager();
        ComponentName component = forward.resolveActivity(pm);
        if (component == null) {
            return null;
        }
        if (getPackageName().equals(component.getPackageName())) {
            return component;
        }
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            return info.exported && info.permission == null ? component : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onEventMainThread(LoginSucceedEvent event) {
        if (!isActivityPaused()) {
            long userId = ShowApplication.getUserSession().getUserId().intValue();
            boolean rewardExpired = ShowApplication.getSettings().isLoginRewardDue(userId);
            if (rewardExpired) {
                DialogHelper.log(this, "LoginSucceedEvent -> getLoginReward");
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
                handler.removeMessages(1126);
                if (autoRegisterGiftVisible || inviteRewardDialogVisible || this.isActivityPaused()) {
                    Message newMsg = handler.obtainMessage(1126);
                    newMsg.obj = msg.obj;
                    handler.sendMessageDelayed(newMsg, 500);
                } else {
                    Response response = (Response) msg.obj;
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
        if (!isSureExit) {
            isSureExit = true;
            //按第一次
            ToastUtils.show(getActivity(), String.format("再按一次离开%s", getString(R.string.app_name)));
            // 利用handler延迟发送更改状态信息
            handler.postDelayed(new ExitResetRunnable(this), 3000);
            return true;
        } else {
            //按第二次
            UmengUpdateManager.updateChecked = false;
            return false;
        }
    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog dialog;
        switch (id) {
            case DIALOG_AUTO_REGISTER_SUCCESS:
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
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.setOnShowListener(new DialogShowListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id, bundle);
                break;
        }
        return dialog;
    }

    private View.OnClickListener onClickListener = new AttentionPopupClickListener(this);

    public void showAddAttentionDialog() {
        popupBottomDialog(POPUP_TYPE_ADD_ATTENTION);
    }

    @Override
    protected View onPrepareBottomDialog(int id) {
        View dialog;
        if (id == POPUP_TYPE_ADD_ATTENTION) {
            new Handler().post(new AttentionPopupShowRunnable(this));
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

    StarAttentionAdapter addAttentionListAdapter;
    int totalPage;
    int currentPage = 1;
    View btnChange, btnAll;
    View indicator;
    private View createAddAttentionPopup() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.frag_add_random_attention2, null);
        dialog.findViewById(R.id.btn_close_attention).setOnClickListener(onClickListener);
        btnChange = dialog.findViewById(R.id.btn_change);
        btnAll = dialog.findViewById(R.id.btn_all);
        indicator = dialog.findViewById(R.id.indicator);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        list.setDividerHeight(0);
        btnChange.setOnClickListener(onClickListener);

        btnAll.setOnClickListener(onClickListener);
        addAttentionListAdapter = new StarAttentionAdapter(this);
        addAttentionListAdapter.setOnStarClickListener(onStarClickListener);
        ((ListView) dialog.findViewById(R.id.list)).setAdapter(addAttentionListAdapter);
        return dialog;
    }

    /** 加载随机可添加关注的列表 */
    final void loadAttentionList() {
        new LoadAttentionListTask(this).execute(this);
    }

    final void addAttention(Star star) {
        new AddAttentionTask(this, star).execute(this);
    }

    final void addManyAttention(ArrayList<Star> starList) {
        new AddManyAttentionTask(this, starList).execute(this);
    }

    private OnStarClickListener onStarClickListener = new StarClickListener(this);


    public abstract void testShow();
}
