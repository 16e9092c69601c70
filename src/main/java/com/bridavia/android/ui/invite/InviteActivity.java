/*
 * Shows the invite-rewards screen. onCreate wires the back, invite, help and error views to one
 * click handler and starts an InviteRewardLoader. renderInviteReward later rebuilds the reward
 * list from the loaded Response: each reward tier becomes a coloured title row followed by one row
 * per item, marked as earned when the invite count reaches the tier's threshold. Inviting needs a
 * signed-in profile, otherwise the login dialog opens. The help dialog is kept in mConfirmDialog
 * so that its close and confirm buttons, routed to the same onClick, can dismiss it.
 */
package com.bridavia.android.ui.invite;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.invite.rewards.Response;
import com.bridavia.android.sdk.api.invite.rewards.Reward;
import com.bridavia.android.sdk.api.invite.rewards.RewardItem;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.share.ShareHelper;
import com.selvoza.easyapp.app.EasyDialog;

@NoActionBar
public class InviteActivity extends ShowActivity implements View.OnClickListener {
    /**
     * Not private, so other classes in this package can reach these three views; nothing in this
     * class changes their visibility.
     */
    View mLoadingIndicator;
    View mLoadError;
    View mContent;
    private ViewGroup mContainer;
    /**
     * Colour for the number in each tier title, read once in onCreate from R.color.price.
     */
    private int mNumberColor;
    private TextView mInviteCount;
    /**
     * The open help dialog, or null; set by showHelpDialog and cleared when its close or confirm
     * button is clicked.
     */
    private Dialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite);

        mLoadingIndicator = findViewById(R.id.loading_indicator);
        mLoadError = findViewById(R.id.load_error);
        mContent = findViewById(R.id.content);
        mContainer = (ViewGroup) findViewById(R.id.reward_container);
        mInviteCount = (TextView) findViewById(R.id.invite_count);

        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        // The error view doubles as a retry button: clicking it calls loadInviteReward again.
        findViewById(R.id.load_error).setOnClickListener(this);
        mNumberColor = getResources().getColor(R.color.price);

        loadInviteReward();
    }

    /**
     * Each call creates and executes a new InviteRewardLoader, handing it this activity.
     */
    private void loadInviteReward() {
        new InviteRewardLoader(InviteActivity.this).execute();
    }

    /**
     * Clears the container first, so a second call replaces the rows rather than appending to
     * them. A null inviterRewards list leaves the container empty, and a tier with null rewards
     * gets only its title row.
     */
    final void renderInviteReward(Response rsp) {
        mInviteCount.setText(rsp.successCount + "");
        mContainer.removeAllViews();
        if (rsp.inviterRewards != null) {
            for (Reward reward : rsp.inviterRewards) {
                View titleView = getRewardTitle(reward.count);
                mContainer.addView(titleView);
                if (reward.rewards != null) {
                    for (RewardItem item : reward.rewards) {
                        // A tier counts as earned once successCount reaches its count: with 3
                        // successful invites, a tier of 3 is shown as obtained and a tier of 5 is
                        // not.
                        View itemView = getRewardItem(item, rsp.successCount >= reward.count);
                        mContainer.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * Inflates against mContainer without attaching, so the container's layout params apply, then
     * builds the text from the fixed prefix, the count and the fixed suffix.
     */
    private View getRewardTitle(int count) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.view_reward_title, mContainer, false);
        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append("邀请好友 ");
        title.append(count + "");
        // The span starts at index 4, the space after the four-character prefix, and runs to the
        // current end; for count 12 the text has 7 characters and indices 4 to 7 are coloured.
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended at the span's end does not extend it, so
        // the suffix added next keeps the default colour.
        title.setSpan(new ForegroundColorSpan(mNumberColor), 4, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(" 位");
        view.setText(title);
        return view;
    }

    /**
     * Inflates one reward row and picks its icon from the item's reward type; selected sets the
     * status label text, its selected state and the visibility of the check icon.
     */
    private View getRewardItem(RewardItem item, boolean selected) {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.view_reward_item, mContainer, false);
        // Reward types other than 1 to 4 leave resId at 0.
        int resId = 0;
        switch (item.getRewardType()) {
            case 1:
                resId = R.drawable.v2_vip_gift_yellow;
                break;
            case 2:
                resId = R.drawable.v2_vip_gift_purple;
                break;
            case 3:
                resId = R.drawable.v2_reward_car;
                break;
            case 4:
                resId = R.drawable.gold;
                break;
        }

        ((ImageView) view.findViewById(R.id.reward_icon)).setImageResource(resId);
        ((TextView) view.findViewById(R.id.reward_text)).setText(item.getRewardText());
        TextView get = (TextView) view.findViewById(R.id.reward_get);
        ImageView getIcon = (ImageView) view.findViewById(R.id.reward_get_ic);
        if (selected) {
            get.setText("已获得");
            get.setSelected(true);
            getIcon.setVisibility(View.VISIBLE);
        } else {
            get.setText("未获得");
            get.setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's space in the row's layout.
            getIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Shares an invite carrying the current session id; without a profile the login dialog opens
     * instead.
     */
    private void invite() {
        if (!ShowApplication.getSessionManager().hasProfile()) {
            showLoginDialog2();
        } else {
            ShareHelper.shareInvite(this, ShowApplication.getSessionManager().getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.load_error:
                loadInviteReward();
                break;
            case R.id.help:
                showHelpDialog();
                break;
            case R.id.btn_invite:
                invite();
                break;
            // Close and confirm come from the help dialog's layout; both dismiss it and drop the
            // reference, so the next showHelpDialog starts from null.
            case R.id.close:
            case R.id.confirm:
                if (mConfirmDialog != null) {
                    mConfirmDialog.dismiss();
                    mConfirmDialog = null;
                }
                break;
        }
    }

    /**
     * Builds the dialog from its layout, then hooks its confirm and close buttons to this activity
     * before showing it; the buttons can only be found after build, because they live in the
     * dialog's own view.
     */
    private void showHelpDialog() {
        mConfirmDialog = new EasyDialog.Builder(this, R.layout.dialog_invite_help)
                .build();

        mConfirmDialog.findViewById(R.id.confirm).setOnClickListener(this);
        mConfirmDialog.findViewById(R.id.close).setOnClickListener(this);
        mConfirmDialog.show();
    }
}
