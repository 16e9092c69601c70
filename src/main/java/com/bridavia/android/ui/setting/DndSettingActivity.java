/*
 * Edits the do-not-disturb reminder settings held by ReminderInfo. The checkbox writes the enabled
 * flag straight to ReminderInfo and enables or disables the start and end labels. Each label opens
 * a 24-hour TimePicker dialog seeded from the stored value, and readStartTime records which of the
 * two times that dialog is for. Times are kept as whole minutes, split into hour and minute by
 * dividing by 60, and shown after each label's heading in a colored span.
 */
package com.bridavia.android.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridavia.android.R;
import com.bridavia.android.sdk.util.ReminderInfo;
import com.bridavia.android.ui.ShowActivity;

public class DndSettingActivity extends ShowActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private CheckBox cbDnd;
    private TextView tvStart, tvEnd;
    /**
     * The shared settings instance from ReminderInfo.getInstance; changes made here go to it
     * directly.
     */
    ReminderInfo dndSettings;

    /**
     * Set by onClickStart and onClickEnd before readTime runs, and left set while the dialog is
     * open.
     */
    boolean readStartTime = true;
    TimePicker mDatePicker;
    /**
     * The last hour and minute that readTime loaded into the picker.
     */
    int hour, minute;
    /**
     * One listener serves both buttons of every time dialog.
     */
    private DialogInterface.OnClickListener mLis =
            new DndTimeConfirmListener(this);

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.dnd_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dnd);

        cbDnd = (CheckBox) findViewById(R.id.cb_dnd);
        tvStart = (TextView) findViewById(R.id.tv_dnd_start);
        tvEnd = (TextView) findViewById(R.id.tv_dnd_end);

        // Attached before setChecked, so a stored value that differs from the box's default fires
        // onCheckedChanged, which writes the same value back.
        cbDnd.setOnCheckedChangeListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);

        dndSettings = ReminderInfo.getInstance();
        this.cbDnd.setChecked(dndSettings.getDnd());
        // Called explicitly because setChecked notifies only when the state changes, and the
        // labels must be set up either way.
        onDndEnableChanged(dndSettings.getDnd());

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.cb_dnd:
            setDndEnabled(isChecked);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_dnd_start:
            onClickStart();
            break;
        case R.id.tv_dnd_end:
            onClickEnd();
            break;
        default:
            break;
        }
    }

    public void setDndEnabled(boolean enable) {
        this.dndSettings.setDnd(enable);
        onDndEnableChanged(enable);
    }

    private void onDndEnableChanged(boolean enable) {
        // When dnd is off, the labels are disabled rather than hidden, and the update methods then
        // show only the bare heading.
        tvStart.setEnabled(enable);
        tvEnd.setEnabled(enable);

        this.updateStartTime();
        this.updateEndTime();
    }

    final void updateStartTime() {
        // Needs both the label to be enabled and dnd to be on; otherwise only the heading is
        // shown.
        if (tvStart.isEnabled() && dndSettings.getDnd()) {
            // The stored minutes are split into hour and minute: 1350 gives 22 and 30, shown as
            // 22:30 with the afternoon prefix because the hour is at least 12.
            int hour = dndSettings.getStart() / 60;
            int minute = dndSettings.getStart() % 60;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String head = getResources().getString(R.string.dnd_tv_start);
            String text = String.format((hour >= 12 ? "下午" : "上午") + "%02d:%02d", hour, minute);
            builder.append(head);
            builder.append("  ");
            builder.append(text);

            // Only the time text is colored. With a 4-character heading, the span starts at index
            // 6, after the two spaces, and runs to the end.
            builder.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.setting_sub_title)), head.length() + "  ".length(),
                    head.length() + "  ".length() + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvStart.setText(builder);
        } else {
            tvStart.setText(getResources()
                    .getString(R.string.dnd_tv_start));
        }
    }

    final void updateEndTime() {
        // Same format and coloring as updateStartTime, using the stored end value instead.
        if (tvEnd.isEnabled() && dndSettings.getDnd()) {
            int hour = dndSettings.getEnd() / 60;
            int minute = dndSettings.getEnd() % 60;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String head = getResources().getString(R.string.dnd_tv_end);
            String text = String.format((hour >= 12 ? "下午" : "上午") + "%02d:%02d", hour, minute);
            builder.append(head);
            builder.append("  ");
            builder.append(text);

            builder.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.setting_sub_title)), head.length() + "  ".length(),
                    head.length() + "  ".length() + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvEnd.setText(builder);
        } else {
            tvEnd.setText(getResources().getString(R.string.dnd_tv_end));
        }
    }

    public void onClickStart() {
        readStartTime = true;
        readTime();
    }

    public void onClickEnd() {
        readStartTime = false;
        readTime();
    }

    private void readTime() {
        // Loads the chosen stored value into hour and minute; for example, 450 minutes gives 7 and
        // 30.
        hour = (readStartTime ? dndSettings.getStart() : dndSettings.getEnd()) / 60;
        minute = (readStartTime ? dndSettings.getStart() : dndSettings.getEnd()) % 60;

        // A new picker is built for each dialog and kept in mDatePicker, replacing the previous
        // one.
        mDatePicker = new TimePicker(this);
        mDatePicker.setIs24HourView(true);
        mDatePicker.setCurrentHour(hour);
        mDatePicker.setCurrentMinute(minute);
        // The dialog is cancelable, so back or an outside tap closes it without either button.
        new AlertDialog.Builder(this).setTitle(
                readStartTime ? "设置开始时间" : "设置结束时间")
                .setCancelable(true).setView(mDatePicker)
                .setPositiveButton("确认", mLis).setNegativeButton("取消", mLis)
                .show();
    }
}
