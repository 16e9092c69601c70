/*
 * Checks the invite screen for viewer1 (10001): its reward tiers against the invites the server
 * counts, sharing the invite link, and the help dialog's open and close.
 */
package com.bridavia.android.ui.invite;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShopTestCase;
import com.bridavia.android.utils.IntentNavigator;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The invite screen's reward tiers, sharing the invite and its help. */
public class InviteJobsTest extends ShopTestCase {

    /**
     * ShareAction.LAST is static, so clearing it after each test stops one test's share from
     * satisfying another test's check.
     */
    @After
    public void resetShare() {
        ShareAction.LAST = null;
    }

    /**
     * Reads the obtained or not-obtained label of reward row row.
     */
    private static String got(ViewGroup rewards, int row) {
        return ((TextView) rewards.getChildAt(row).findViewById(R.id.reward_get)).getText().toString();
    }

    @Test
    public void rewardTiersShowWhatTheInvitesEarnedAndTheInviteIsShared() throws Exception {
        login("viewer1", "123456");
        InviteActivity a = start(InviteActivity.class, opened(h -> IntentNavigator.openInvite(h)));
        waitFor("rewards", () -> a.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) a.findViewById(R.id.invite_count)).getText().toString());
        ViewGroup rewards = (ViewGroup) a.findViewById(R.id.reward_container);
        // There are six tiers. With one invite, row 1 reads obtained and row 3 not obtained.
        assertEquals(6, rewards.getChildCount());
        assertEquals("已获得", got(rewards, 1));
        assertEquals("未获得", got(rewards, 3));

        a.findViewById(R.id.btn_invite).performClick();
        waitFor("shared", () -> "分享成功".equals(toast()));
        // The shared link ends with the inviter's id, 10001.
        assertTrue(ShareAction.LAST.targetUrl.endsWith("invite?userid=10001"));

        a.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.confirm).performClick();
        assertFalse(help.isShowing());
    }
}
