/*
 * Main settings screen: it shows the account state, links to the password, phone-binding,
 * reminder, feedback, update and about screens, and handles login and logout. updateView refreshes
 * labels and enabled states from the session profile on every resume, so changes made on other
 * screens appear on return. Logout is gated: a profile whose passwordnotset is 1 must first set a
 * password through SetPwdDialog. Its submit runs PasswordChangeTask, which clears the flag and
 * calls logout again.
 */
package com.bridavia.android.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.cellphone.MobileBindActivity;
import com.bridavia.android.ui.dev.DevelopActivity;
import com.bridavia.android.ui.login2.AliasHolder;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.update.UmengUpdateManager;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.StringUtils;

public class SettingActivity extends ShowActivity implements View.OnClickListener, SetPwdDialog.OnChangePwdListener {

    /**
     * Dialog id shared by showDialog, onCreateDialog and PasswordChangeTask's dismissDialog call.
     */
    public static final int DIALOG_SET_PWD = 100;
    private TextView tvLoginOut;
    private TextView tvNick;
    private TextView tvPhone;

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_setting);

        tvNick = (TextView) findViewById(R.id.tv_nick);

        findViewById(R.id.tv_setting_password).setOnClickListener(this);
        findViewById(R.id.tv_setting_mobile_bind).setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_setting_phone);
        findViewById(R.id.tv_message_tip).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_setting_version)).setText(String.format(
                getString(R.string.checkupdate_current), AppInfo.getInstance().getVersionName()));

        findViewById(R.id.tv_about).setOnClickListener(this);

        tvLoginOut = (TextView) findViewById(R.id.tv_login_out);
        tvLoginOut.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up login, logout and password changes made
        // on screens started from this one.
        updateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The developer menu is inflated only in debug mode; otherwise the default menu handling
        // applies.
        if (ShowApplication.debugMode) {
            getMenuInflater().inflate(R.menu.menu_developer_setting, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_developer_setting) {
            startActivity(new Intent(getActivity(), DevelopActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    final void updateView() {
        // Without a profile, the password, feedback and phone-binding rows are disabled, fixed
        // placeholder labels are shown, and the logout button becomes a login button.
        if (ShowApplication.getSessionManager().hasProfile() == false) {
            findViewById(R.id.tv_user_name).setEnabled(false);
            tvNick.setText("未登录");

            findViewById(R.id.tv_setting_password).setEnabled(false);

            findViewById(R.id.tv_feedback).setEnabled(false);

            findViewById(R.id.tv_setting_mobile_bind).setEnabled(false);

            tvPhone.setText("未认证");

            tvLoginOut.setText(R.string.setting_login);
        } else {
            UserProfile profile = ShowApplication.getSessionManager().getProfile();
            // A null type counts as a regular account. Type 3 marks a third-party login, which
            // hides the login name behind a fixed label and disables the password row.
            boolean isThirdPartUser = (profile.type == null) ? false : (profile.type.intValue() == 3);

            findViewById(R.id.tv_user_name).setEnabled(true);
            tvNick.setText(isThirdPartUser ? "第三方帐号" : profile.loginname);

            findViewById(R.id.tv_setting_password).setEnabled(!isThirdPartUser);
            // A passwordnotset of 1 shows set-password wording; null or any other value shows
            // change-password wording.
            if ((profile.passwordnotset != null) && (profile.passwordnotset.intValue() == 1)) {
                ((TextView) findViewById(R.id.tv_setting_password)).setText("设置密码");
            } else {
                ((TextView) findViewById(R.id.tv_setting_password)).setText("修改密码");
            }

            findViewById(R.id.tv_feedback).setEnabled(true);

            findViewById(R.id.tv_setting_mobile_bind).setEnabled(true);
            // When the session has no phone, the phone text falls back to the unverified label.
            if (StringUtils.isEmpty(ShowApplication.getSessionManager().getPhone())) {
                tvPhone.setText("未认证");
            } else {
                tvPhone.setText(ShowApplication.getSessionManager().getPhone());
            }

            tvLoginOut.setText(R.string.setting_logout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_setting_password:
            // The row is enabled only when a profile exists, so the profile read here comes from a
            // logged-in session.
            UserProfile profile = ShowApplication.getSessionManager().getProfile();
            Intent intent = new Intent(this, ChgpwdActivity.class);
            // mode_set carries the same passwordnotset test that updateView uses, so the password
            // screen can choose between setting and changing.
            intent.putExtra("mode_set", (profile.passwordnotset != null) && (profile.passwordnotset.intValue() == 1));

            startActivity(intent);
            break;
        case R.id.tv_setting_mobile_bind:
            // When a phone is already bound, the row does nothing.
            if (StringUtils.isEmpty(ShowApplication.getSessionManager().getPhone())) {
                startNewActivity(MobileBindActivity.class);
            }
            break;
        case R.id.tv_message_tip:
            startNewActivity(ReminderSettingActivity.class);
            break;
        case R.id.tv_feedback:
            startNewActivity(FeedbackActivity.class);
            break;
        case R.id.tv_update:
            UmengUpdateManager.checkUpdate(this, UmengUpdateManager.UpdateMode.SETTING);
            break;
        case R.id.tv_about:
            startNewActivity(AboutActivity.class);
            break;
        case R.id.tv_login_out:
            // The same button logs out or logs in depending on whether a profile exists, matching
            // the label that updateView set.
            if (ShowApplication.getSessionManager().hasProfile()) {
                logout();
            } else {
                login();
            }
            break;
        }
    }

    private void startNewActivity(Class<? extends Activity> clazz) {
        // Launches the given screen with no extras.
        startActivity(new Intent(SettingActivity.this, clazz));
    }

    public void logout() {
        UserProfile profile = ShowApplication.getSessionManager().getProfile();
        // Logout is deferred while passwordnotset is 1: the set-password dialog opens instead, and
        // PasswordChangeTask calls this method again after clearing the flag.
        if ((profile.passwordnotset != null) && (profile.passwordnotset.intValue() == 1)) {
            showDialog(DIALOG_SET_PWD);
        } else {
            ShowApplication.getInstance().logout(SettingActivity.this);
            AliasHolder.getInstance().bind(-1, SettingActivity.this);
            Intent intent = new Intent(SettingActivity.this, MainActivityV3.class);
            // CLEAR_TOP together with SINGLE_TOP returns to the existing MainActivityV3 and drops
            // the screens above it, instead of stacking a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            // Uses the same exit animation as finish, so leaving through logout looks like going
            // back.
            SettingActivity.this.overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
        }
    }

    public void login() {
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen plays this slide-out animation.
        SettingActivity.this.overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
        // showDialog caches the instance, so later calls reuse this
        // one dialog.
        case DIALOG_SET_PWD:
            return new SetPwdDialog(this, this);
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    public void onChangePwd(String pwd) {
        // Invalid input only toasts, which leaves SetPwdDialog open for another entry. A valid
        // password is passed to a new PasswordChangeTask attached to this activity.
        if (UserProfile.isPwdValid(pwd)) {
            new PasswordChangeTask(this, pwd).attachContext(this);
        } else {
            Toast.makeText(this, R.string.chgpwd_newp_invalid, Toast.LENGTH_SHORT).show();
        }
    }

}
