/*
 * Notification preferences screen backed by the ReminderInfo singleton. Its three checkboxes write
 * through to it as soon as they change. The receive checkbox enables or disables the sound, shack
 * and quiet-time rows. The quiet-time row opens DndSettingActivity, and when that screen returns,
 * the do-not-disturb range is shown beside the row's label.
 */
package com.bridavia.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.util.ReminderInfo;
import com.bridavia.android.ui.ShowActivity;

public class ReminderSettingActivity extends ShowActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Request code matched in onActivityResult to refresh the quiet-time text.
     */
    private static final int REQUEST_CODE_DND_SETTING = 100;

    private CheckBox cbReceiveEnabled;

    private CheckBox cbSoundEnabled;

    private CheckBox cbShackEnabled;

    private TextView tvQuiet;

    private TextView tvSound;

    private TextView tvShack;

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.reminder_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_reminder);

        cbReceiveEnabled = (CheckBox) findViewById(R.id.cb_receive);
        cbSoundEnabled = (CheckBox) findViewById(R.id.cb_sound);
        cbShackEnabled = (CheckBox) findViewById(R.id.cb_shack);
        tvQuiet = (TextView) findViewById(R.id.tv_quiet);
        tvSound = (TextView) findViewById(R.id.tv_sound);
        tvShack = (TextView) findViewById(R.id.tv_shack);

        // The checkboxes are filled from settings before their listeners are attached, so loading
        // the values does not write them back.
        settings = ReminderInfo.getInstance();

        cbReceiveEnabled.setChecked(settings.getXxtx());
        cbSoundEnabled.setChecked(settings.getSy());
        cbShackEnabled.setChecked(settings.getZd());

        // Called directly because no listener is registered yet to set the enabled state of the
        // dependent rows.
        onReceiveChanged(cbReceiveEnabled.isChecked());

        cbReceiveEnabled.setOnCheckedChangeListener(this);
        cbSoundEnabled.setOnCheckedChangeListener(this);
        cbShackEnabled.setOnCheckedChangeListener(this);

        tvQuiet.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
        case R.id.cb_receive:
            setReceiveEnabled(isChecked);
            break;
        case R.id.cb_sound:
            setSoundEnabled(isChecked);
            break;
        case R.id.cb_shack:
            setShackEnabled(isChecked);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_quiet:
            onClickMdr();
            break;
        }
    }

    /**
     * Shared ReminderInfo instance assigned in onCreate and read by every setter and by
     * updateQuietTime.
     */
    private ReminderInfo settings;

    private void updateQuietTime() {
        // The range is appended only while receiving is on and DND is set; otherwise the label is
        // shown alone.
        if (tvQuiet.isEnabled() && settings.getDnd()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String quiet = getResources().getString(R.string.reminder_tv_quiet);
            // Each bound is split into hours and minutes, so a start of 1350 and an end of 420
            // give 22:30-07:00.
            String time = String.format("%02d:%02d-%02d:%02d", settings.getStart() / 60, settings.getStart() % 60,
                    settings.getEnd() / 60, settings.getEnd() % 60);
            ssb.append(quiet);
            ssb.append("  ");
            ssb.append(time);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.setting_sub_title));
            // The colour span covers only the time text, starting after the label and the
            // two-space gap. With a label of length 4 and an 11-character time, it runs from 6 to
            // 17.
            ssb.setSpan(fcs, quiet.length() + "  ".length(), quiet.length() + "  ".length() + time.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvQuiet.setText(ssb);
        } else {
            tvQuiet.setText(getResources().getString(R.string.reminder_tv_quiet));
        }
    }

    public void onClickMdr() {
        this.startActivityForResult(new Intent(this, DndSettingActivity.class), REQUEST_CODE_DND_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the text refreshes whatever result DndSettingActivity
        // returns.
        if (requestCode == REQUEST_CODE_DND_SETTING) {
            updateQuietTime();
        }
    }

    private void setReceiveEnabled(boolean enabled) {
        settings.setXxtx(enabled);
        onReceiveChanged(enabled);
    }

    private void onReceiveChanged(boolean receiveEnabled) {
        cbSoundEnabled.setEnabled(receiveEnabled);
        cbShackEnabled.setEnabled(receiveEnabled);
        // A disabled tvQuiet also stops responding to clicks, so DndSettingActivity can only be
        // opened while receiving is on.
        tvQuiet.setEnabled(receiveEnabled);

        tvSound.setEnabled(receiveEnabled);
        tvShack.setEnabled(receiveEnabled);
        // updateQuietTime runs last because it reads the enabled state of tvQuiet set just above.
        updateQuietTime();
    }

    private void setSoundEnabled(boolean enabled) {
        settings.setSy(enabled);
    }

    private void setShackEnabled(boolean enabled) {
        settings.setZd(enabled);
    }

}
