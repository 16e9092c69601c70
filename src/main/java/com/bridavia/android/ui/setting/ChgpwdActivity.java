/*
 * Lets the user change a password, or set one when started with MODE_SET true; in that mode the
 * old password box is hidden and its checks are skipped. Both new password boxes report their
 * edits to this activity, which shows a match or mismatch marker. The submit button runs
 * onClickChgpwd, which checks the trimmed input in a fixed order and only then starts ChgpwdTask
 * with this activity.
 */
package com.bridavia.android.ui.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

public class ChgpwdActivity extends ShowActivity implements TextWatcher, View.OnClickListener {
    EditText mEtOldp;
    EditText mEtNew1;
    EditText mEtNew2;
    /**
     * Intent extra key; when the extra is absent, the screen is in change mode.
     */
    public static final String MODE_SET = "mode_set";

    boolean mModeSet;
    /**
     * mOldp and mNew1 are filled by onClickChgpwd just before ChgpwdTask is created.
     */
    String mOldp;
    String mNew1;
    private View matchIndicatorRight;
    private View matchIndicatorWrong;
    private View submit;

    /**
     * When true, the confirm box is not read at submit and the first new password is used in its
     * place.
     */
    boolean mPlaintext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the mode is known before any header setup; onHeadUpdate
        // picks its title from it.
        mModeSet = getIntent().getBooleanExtra(MODE_SET, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chgpwd);

        mEtOldp = (EditText) findViewById(R.id.et_chgpwd_old);
        mEtNew1 = (EditText) findViewById(R.id.et_chgpwd_new1);
        mEtNew2 = (EditText) findViewById(R.id.et_chgpwd_new2);
        matchIndicatorRight = findViewById(R.id.match_indicator_right);
        matchIndicatorWrong = findViewById(R.id.match_indicator_wrong);
        submit = findViewById(R.id.tv_submit);
        mEtOldp.setVisibility(mModeSet ? View.GONE : View.VISIBLE);
        mEtNew1.addTextChangedListener(this);
        mEtNew2.addTextChangedListener(this);
        submit.setOnClickListener(this);

        CheckBox checkbox = (CheckBox) findViewById(R.id.cb_plaintext);
        checkbox.setOnCheckedChangeListener(new InputTypeToggleListener(this));
    }

    @Override
    public void onHeadUpdate() {
        setLeftBack(mModeSet ? R.string.chgpwd_title_set : R.string.chgpwd_title);
    }

    private String mNew2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_submit:
            onClickChgpwd();
            break;
        default:
            break;
        }
    }

    public void onClickChgpwd() {
        // The values are trimmed, so leading or trailing spaces never count, while the live match
        // marker works on untrimmed text and can show a different result.
        mOldp = mEtOldp.getText().toString().trim();
        mNew1 = mEtNew1.getText().toString().trim();

        // With plaintext on, the confirm box is ignored and the match check below always passes.
        if (mPlaintext) {
            mNew2 = mNew1;
        } else {
            mNew2 = mEtNew2.getText().toString().trim();
        }

        // Checks run in order and stop at the first failure: the old password's format (change
        // mode only), the format of both new passwords, whether the new pair is equal, and then
        // whether the new password differs from the old one. For example, old abc123 with new
        // abc123, if isPwdValid accepts that value, passes the first three checks and is rejected
        // by the fourth.
        if (!mModeSet && !UserProfile.isPwdValid(mOldp)) {
            Toast.makeText(this, R.string.chgpwd_oldp_invalid, Toast.LENGTH_SHORT).show();
        } else if (!UserProfile.isPwdValid(mNew1) || !UserProfile.isPwdValid(mNew2)) {
            Toast.makeText(this, R.string.chgpwd_newp_invalid, Toast.LENGTH_SHORT).show();
        } else if (!mNew1.equals(mNew2)) {
            Toast.makeText(this, R.string.chgpwd_newp_not_match, Toast.LENGTH_SHORT).show();
        } else if (!mModeSet && StringUtils.isEqual(mOldp, mNew1)) {
            ToastUtils.show(getActivity(), "新密码不能与原密码相同");
        } else {
            // Reached only when every check has passed.
            new ChgpwdTask(this).attachContext(this.getActivity());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both boxes are read no matter which one changed, since this one watcher serves both.
        Editable pwdEditable = mEtNew1.getText();
        Editable repwdEditable = mEtNew2.getText();
        String pwd = pwdEditable == null ? "" : pwdEditable.toString();
        String repwd = repwdEditable == null ? "" : repwdEditable.toString();
        updateMatchIndicator(pwd, repwd);
    }

    private void updateMatchIndicator(String pwd, String repwd) {
        // If either box is empty, both markers are hidden. Otherwise exactly one marker is
        // visible: the right marker for an exact match such as abc and abc, the wrong marker for
        // abc and abd.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
            matchIndicatorRight.setVisibility(View.GONE);
            matchIndicatorWrong.setVisibility(View.GONE);
        } else {
            if (pwd.equals(repwd)) {
                matchIndicatorRight.setVisibility(View.VISIBLE);
                matchIndicatorWrong.setVisibility(View.GONE);
            } else {
                matchIndicatorRight.setVisibility(View.GONE);
                matchIndicatorWrong.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
