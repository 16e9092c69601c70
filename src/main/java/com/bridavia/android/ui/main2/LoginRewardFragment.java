/*
 * Non-cancelable dialog that shows the current consecutive-login day count and up to seven daily
 * reward slots. getInstance packs the day and reward list into arguments, and onCreateDialog
 * copies them into fields. createView then builds the slots: days before today read as claimed,
 * today's slot gets a clickable claim label wired to RewardClickListener, and later days show the
 * streak length they need.
 */
package com.bridavia.android.ui.main2;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.DialogGravity;
import com.bridavia.android.app.GravityDialogFragment;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.LoginReward;

import java.util.ArrayList;

@DialogGravity(cancelable = false)
public class LoginRewardFragment extends GravityDialogFragment {

    private int currentDay;
    private ArrayList<LoginReward> rewards;

    /**
     * The day is 1-based and the list is ordered by day, so rewards.get(0) is the day-1 reward;
     * the list travels as a Serializable argument.
     */
    public static LoginRewardFragment getInstance(int currentDay, ArrayList<LoginReward> rewards) {
        LoginRewardFragment fragment = new LoginRewardFragment();
        Bundle args = new Bundle();
        args.putInt("day", currentDay);
        args.putSerializable("rewards", rewards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // This requires the fragment to have been built through getInstance, because a fragment
        // without arguments has a null Bundle here and would throw.
        currentDay = bundle.getInt("day");
        rewards = (ArrayList<LoginReward>) bundle.getSerializable("rewards");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        ViewGroup vDialog = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.frag_login_reward, null);
        TextView vLoginDay = (TextView) vDialog.findViewById(R.id.login_day);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("" + currentDay);
        // The styles cover only the digits, 20 dip in a light yellow; EXCLUSIVE_EXCLUSIVE keeps
        // them from spreading onto the prefix inserted at 0 and the suffix appended after, which
        // shift around the number instead.
        span.setSpan(new AbsoluteSizeSpan(20, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFFFFEA77), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.replace(0, 0, "当前连续登录: ");
        span.append(" 天");
        vLoginDay.setText(span);
        View[] rewardViews = {
                vDialog.findViewById(R.id.reward_1),
                vDialog.findViewById(R.id.reward_2),
                vDialog.findViewById(R.id.reward_3),
                vDialog.findViewById(R.id.reward_4),
                vDialog.findViewById(R.id.reward_5),
                vDialog.findViewById(R.id.reward_6),
                vDialog.findViewById(R.id.reward_7)
        };
        // Both bounds apply: extra rewards beyond seven are not shown, and with fewer rewards the
        // loop stops early.
        int i;
        for (i = 0; i < rewardViews.length && i < rewards.size(); i++) {
            LoginReward info = rewards.get(i);
            rewardViews[i].setVisibility(View.VISIBLE);
            SimpleDraweeView imageView = (SimpleDraweeView) rewardViews[i].findViewById(R.id.img);
            imageView.setImageURI(Uri.parse(ImageUrls.getImageUrl(info.img)));
            ((TextView) rewardViews[i].findViewById(R.id.name)).setText(formatRewardName(info));
            TextView vStatus = (TextView) rewardViews[i].findViewById(R.id.status);
            // Only today's slot is enabled and orange. For currentDay 3, indexes 0 and 1 show
            // claimed, index 2 shows the claim label with a listener, and index 3 shows the
            // four-day streak label.
            vStatus.setEnabled(i == currentDay - 1);
            vStatus.setTextColor(i == currentDay - 1? 0xFFFF9C34: 0xFFFFEA77);
            if (i < currentDay - 1) {
                vStatus.setText("已领取");
            } else if (i > currentDay - 1) {
                vStatus.setText("连登" + (i + 1) + "天");
            } else {

                final String giftName = info.name;
                vStatus.setText("领取");
                vStatus.setOnClickListener(new RewardClickListener(this, giftName));
            }
        }
        // Unused slots become INVISIBLE rather than GONE, so the layout keeps its spacing; with
        // seven or more rewards this loop does not run.
        for (int j = rewards.size(); j < rewardViews.length; j++) {
            rewardViews[j].setVisibility(View.INVISIBLE);
        }
        return vDialog;
    }

    /**
     * Returns a Spannable holding only the plain name, with no spans applied.
     */
    private Spannable formatRewardName(LoginReward info) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(info.name);
        return  span;
    }

}
