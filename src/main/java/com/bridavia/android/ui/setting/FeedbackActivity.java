/*
 * Feedback screen. A tap on the submit view stores the trimmed text in the package-visible
 * feedback field, hides the keyboard, and starts a new FeedbackTask attached to this activity.
 */
package com.bridavia.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

/**
 * 意见反馈：输入内容后提交，FeedbackTask发送成功后关闭本页
 */
public class FeedbackActivity extends ShowActivity implements View.OnClickListener {

    /**
     * Holds the text as trimmed at the last tap; it is set before the task is created.
     */
    String feedback;
    private EditText etFeedback;

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.feedback_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Empty text is not filtered here, and each tap starts another task.
        feedback = etFeedback.getText().toString().trim();
        hideKeyBoard();
        new FeedbackTask(this).attachContext(this);
    }
}
