/*
 * Developer screen for switching the server environment, toggling debug flags, running a DNS
 * lookup, showing the push registration id and opening test screens. Radio buttons carry their
 * Environment as a tag, and switchServer reads that tag back. Every button is routed through one
 * onClick, which tells server, DNS and test-screen buttons apart by view id. The custom host is
 * written to SharedPrefsUtil before setEnvironment, so ImageUrls reads the new value.
 */
package com.bridavia.android.ui.dev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.ToastUtils;
import com.umeng.message.UmengRegistrar;

/**
 * 开发者选项：切换服务器、调试开关、DNS查询、推送注册ID、各个调试页面
 */
public class DevelopActivity extends ShowActivity implements View.OnClickListener {

    /**
     * 调试页面
     */
    private static final Class<?>[] TEST_SCREENS = {CardRechargeActivity.class, DanmakActivity.class,
            DialogActivity.class, GifActivity.class, HorizontalVideoActivity.class, InputTestActivity.class,
            RoomLoadingActivity.class, RoomTimeActivity.class, TestPreBeginShowActivity.class,
            UmengMessageTestActivity.class};

    /**
     * Holds one generated radio button per Environment; switchServer reads its checked id.
     */
    private RadioGroup rgServer;
    /**
     * Edited "host:port" text, saved only when CUSTOM is chosen.
     */
    private EditText etCustomServer;
    /**
     * Passed to DnsLookupTask as the view for its output.
     */
    private TextView tvDns;

    @Override
    public void onHeadUpdate() {
        setLeftBack("开发者选项");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_develop);

        rgServer = (RadioGroup) findViewById(R.id.rg_server);
        // A generated id is needed because RadioGroup.check and getCheckedRadioButtonId work by
        // id.
        for (ImageUrls.Environment env : ImageUrls.Environment.values()) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            // CUSTOM shows a fixed label instead of getHost, which would parse whatever host is
            // stored.
            rb.setText(env == ImageUrls.Environment.CUSTOM ? "自定义" : env.getHost());
            rb.setTag(env);
            rgServer.addView(rb);
            // Pre-selects the current environment, so the group starts with exactly one checked
            // button.
            if (env == ImageUrls.getEnvironment()) {
                rgServer.check(rb.getId());
            }
        }
        etCustomServer = (EditText) findViewById(R.id.et_custom_server);
        etCustomServer.setText(SharedPrefsUtil.getLastCusServer());
        findViewById(R.id.btn_switch_server).setOnClickListener(this);

        CheckBox cbDebug = (CheckBox) findViewById(R.id.cb_debug);
        cbDebug.setChecked(ShowApplication.debugMode);
        // Separate listener objects handle the two switches; each is given this activity.
        cbDebug.setOnCheckedChangeListener(new DebugSwitchListener(this));
        CheckBox cbAppFlag = (CheckBox) findViewById(R.id.cb_app_flag);
        cbAppFlag.setChecked(ShowApplication.appFlag);
        // The box starts from the current ShowApplication.appFlag value.
        cbAppFlag.setOnCheckedChangeListener(new DevelopCheckedListener(this));

        tvDns = (TextView) findViewById(R.id.tv_dns);
        findViewById(R.id.btn_dns).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_push_id)).setText("推送注册ID: " + UmengRegistrar.getRegistrationId(this));

        LinearLayout screens = (LinearLayout) findViewById(R.id.ll_dev_screens);
        // These buttons get no id, so in onClick they fall through to the default branch, which
        // opens the class in their tag.
        for (Class<?> screen : TEST_SCREENS) {
            Button button = new Button(this);
            button.setText(screen.getSimpleName());
            button.setTag(screen);
            button.setOnClickListener(this);
            screens.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        // The two fixed buttons are matched by layout id; any other clicked view must carry a
        // Class tag.
        switch (v.getId()) {
        case R.id.btn_switch_server:
            switchServer();
            break;
        case R.id.btn_dns:
            // A new task is created for each click, so repeated taps start separate lookups.
            new DnsLookupTask(this, tvDns).execute();
            break;
        default:
            // Opens whichever test screen class is stored as the clicked button's tag.
            startActivity(new Intent(this, (Class<?>) v.getTag()));
            break;
        }
    }

    /**
     * 自定义服务器的"host:port"保存在SharedPrefsUtil中，切换后重新加载服务器配置
     */
    private void switchServer() {
        // With nothing checked the id is -1, findViewById finds nothing, and the method returns
        // without changing anything.
        View checked = findViewById(rgServer.getCheckedRadioButtonId());
        if (checked == null) {
            return;
        }
        ImageUrls.Environment env = (ImageUrls.Environment) checked.getTag();
        // The custom server is saved only for CUSTOM and before setEnvironment, so getHost and
        // getPort read the new text.
        if (env == ImageUrls.Environment.CUSTOM) {
            SharedPrefsUtil.setLastCusServer(etCustomServer.getText().toString().trim());
        }
        ImageUrls.setEnvironment(env);
        // The app state is reset after the environment changes, so the reset sees the new server.
        ShowApplication.getInstance().resetAppState();
        ToastUtils.show(this, "已切换到 " + ImageUrls.getDefaultServerUrl());
    }
}
