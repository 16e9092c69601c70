/*
 * Builds a one-button dialog listing invite rewards in the shared dialog layout, with the second
 * button hidden.
 */
package com.bridavia.android.ui.main2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.api.invite.rewards.RewardItem;

/**
 * 邀请奖励对话框，逐行列出获得的奖品
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

    public RewardDialog(Context context, RewardItem[] rewardItems) {
        super(context);
        Window window = getWindow();
        // requestFeature must come before setContentView, or the platform throws once content is
        // set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        // The window background is made transparent, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.title)).setText("邀请奖励");
        StringBuilder text = new StringBuilder("恭喜您获得：");
        // rewardItems must not be null. Two items give the header line followed by two more lines,
        // and an empty array leaves only the header.
        for (RewardItem item : rewardItems) {
            text.append('\n').append(item.getRewardText());
        }
        ((TextView) findViewById(R.id.message)).setText(text);
        Button ok = (Button) findViewById(R.id.button1);
        ok.setText("知道了");
        ok.setOnClickListener(this);
        // Hiding the second button leaves a single OK button, which dismisses through onClick.
        findViewById(R.id.button2).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
