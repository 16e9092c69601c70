/*
 * Robolectric tests of MainActivityV3 against the stub server. They cover how its start chooses
 * between automatic registration and a saved login, the screens its buttons and tiles start, and
 * the main_tab extra. They also cover the daily login reward and the invite reward extra. Tests
 * read server.received() to see which API messages a start sent, so saveCredentials clears that
 * log after its own login and before a screen is built. Started screens are checked by class name
 * through the shadow's next started intent, one per click.
 */
package com.bridavia.android.ui.main3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.invite.rewards.RewardItem;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.activities.EventsActivity;
import com.bridavia.android.ui.deposit.DepositActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.invite.InviteActivity;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main2.RewardDialog;
import com.bridavia.android.ui.mall.MallActivity;
import com.bridavia.android.ui.ranklist.RankListActivity;
import com.bridavia.android.ui.search.SearchActivity;
import com.bridavia.android.utils.IntentUtil;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the main screen's start (auto-register or saved login), its buttons, the activities tab, the daily and invite rewards. */
public class MainScreenTest extends AppTestCase {

    /** Logs in once, as an earlier run did, so only the saved credentials are left. */
    private void saveCredentials(String name) throws Exception {
        // Clearing the session removes the profile. Clearing the received list drops this login's
        // request, so only the screen's own requests are counted.
        ShowApplication.getSdkClient().login(name, "123456");
        ShowApplication.getSessionManager().clear();
        server.received().clear();
    }

    private static String started(MainActivityV3 main) {
        // Throws if nothing was started, since there is then no intent to read.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static void pressBack(MainActivityV3 main) {
        // Dispatches a full press: down, then up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartRegistersAutomaticallyAndOffersTheGift() throws Exception {
        ActivityController<MainActivityV3> controller = Robolectric.buildActivity(MainActivityV3.class).setup();
        final MainActivityV3 main = controller.get();
        // With no saved credentials, the start registers a guest and shows the gift dialog.
        waitFor("gift dialog", () -> main.mAutoRegisterGiftDialog != null && main.mAutoRegisterGiftDialog.isShowing());
        // Auto-register was requested and login never was; a mobile-network toast was also shown.
        assertTrue(server.received().contains(Api.AUTO_REGISTER.getMsgName()));
        assertFalse(server.received().contains(Api.LOGIN.getMsgName()));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.toast_network_mobile)));
        View gift = main.mAutoRegisterGiftDialog.getWindow().getDecorView();
        assertEquals("自行车", text(gift, R.id.textCar));
        assertEquals("热币 × 1000", text(gift, R.id.textCoin));
        // The new guest's balance in the store equals the coin gift shown.
        assertEquals(1000, server.store().coins(ShowApplication.getSessionManager().getId()));

        // its login button drops the guest account and leads to the login screen
        gift.findViewById(R.id.login).performClick();
        // Both the dialog and the guest profile must be gone.
        assertFalse(main.mAutoRegisterGiftDialog.isShowing() || ShowApplication.getSessionManager().hasProfile());
        assertEquals(LoginActivity.class.getName(), started(main));

        // back without logging in: the follows page and the portrait ask for a login; search opens
        controller.pause().resume();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_firstPage);
        // Page 0 of the pager is the follows list; its empty view carries the login link once the
        // logged-out state is drawn.
        final ListView follows = (ListView) ((ShowListFragment<?>) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0))
                .getView().findViewById(android.R.id.list);
        waitFor("login view", () -> follows.getEmptyView() != null && follows.getEmptyView().findViewById(R.id.tv_myattention_login) != null);
        follows.getEmptyView().findViewById(R.id.tv_myattention_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.portrait).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The portrait shows the bottomDialog prompt rather than starting a screen. Pending
        // transactions are run so the fragment can be found.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    @Test
    public void savedLoginThenPortraitActivitiesTilesAndBackTwice() throws Exception {
        saveCredentials("viewer2");
        final MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        // With saved credentials, the start logs in instead, sends no auto-register and shows no
        // gift dialog.
        waitFor("login", () -> ShowApplication.getSessionManager().hasProfile());
        settle();
        assertTrue(server.received().contains(Api.LOGIN.getMsgName()));
        assertFalse(server.received().contains(Api.AUTO_REGISTER.getMsgName()));
        assertNull(main.mAutoRegisterGiftDialog);
        main.findViewById(R.id.portrait).performClick();
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(ICenterActivity.class.getName(), centre.getComponent().getClassName());
        // The portrait opens the user centre for the logged-in id, 10002 for viewer2.
        assertEquals(10002, centre.getIntExtra("user_id", 0));

        // the activities tab: index posters and the tiles
        main.findViewById(R.id.tv_activities).performClick();
        // Idling runs the tab switch posted to the main looper.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("活动", text(main.getWindow().getDecorView(), R.id.tv_title));
        final View tab = main.getSupportFragmentManager().findFragmentByTag("main_frag_1").getView();
        // Waits until one index poster has been added.
        waitFor("index posters", () -> ((ViewGroup) tab.findViewById(R.id.container_index_poster)).getChildCount() == 1);
        int[] tiles = {R.id.rank, R.id.event, R.id.invite, R.id.mall, R.id.deposit};
        Class<?>[] screens = {RankListActivity.class, EventsActivity.class, InviteActivity.class, MallActivity.class, DepositActivity.class};
        // Tiles and screens pair by index: the first tile starts RankListActivity and the last
        // starts DepositActivity.
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }

        pressBack(main);
        // The first back only shows the leave prompt; the second press finishes the screen.
        assertEquals("再按一次离开" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainTabExtraOpensItsPageOnCreateAndOnNewIntent() throws Exception {
        Intent poster = new Intent(RuntimeEnvironment.getApplication(), MainActivityV3.class).putExtra("main_tab", 3);
        ActivityController<MainActivityV3> controller = Robolectric.buildActivity(MainActivityV3.class, poster).setup();
        MainActivityV3 main = controller.get();
        // main_tab 3 starts MallActivity while the screen is created.
        assertEquals(MallActivity.class.getName(), started(main));
        IntentUtil.openMainTab(main, 2);
        // openMainTab starts an intent for the main screen. Handing it to newIntent switches to
        // tab 2, the activities page, with its title visible.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_title).getVisibility());
        assertEquals("活动", text(main.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void dailyRewardShowsOncePerUserAndDay() throws Exception {
        saveCredentials("viewer1");
        final MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        // The saved login leads to the login reward, shown as a loginReward fragment.
        waitFor("reward dialog", () -> main.getSupportFragmentManager().findFragmentByTag("loginReward") != null);
        DialogFragment reward = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginReward");
        View dialog = reward.getDialog().getWindow().getDecorView();
        assertEquals("当前连续登录: 1 天", text(dialog, R.id.login_day));
        // Once the reward shows, the store balance of 10001 is checked at 50100.
        assertEquals(50100, server.store().coins(10001));
        assertEquals("领取", text(dialog.findViewById(R.id.reward_1), R.id.status));
        // Tapping the first day's claim shows a success toast naming day 1.
        dialog.findViewById(R.id.reward_1).findViewById(R.id.status).performClick();
        assertEquals("领取成功：第1天", ShadowToast.getTextOfLatestToast());

        // the same user is not asked again on the same day
        Robolectric.buildActivity(MainActivityV3.class).setup();
        settle();
        // A second main screen for the same user on the same day sends no further LOGIN_REWARDS,
        // so the count stays at one.
        assertEquals(1, Collections.frequency(server.received(), Api.LOGIN_REWARDS.getMsgName()));
        // another user is, that day
        login("viewer2", "123456");
        // A count of two shows that the new user's start requested it.
        waitFor("viewer2's reward", () -> Collections.frequency(server.received(), Api.LOGIN_REWARDS.getMsgName()) >= 2);
    }

    @Test
    public void inviteRewardExtraShowsTheRewardDialog() throws Exception {
        RewardItem coins = new RewardItem();
        coins.name = "热币";
        coins.count = 500;
        coins.type = "coin";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityV3.class)
                .putExtra("invite_reward", new RewardItem[] {coins});
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class, intent).setup().get();
        RewardDialog dialog = null;
        // Keeps the last RewardDialog among the shown dialogs; dialog stays null if none was
        // shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof RewardDialog ? (RewardDialog) d : dialog;
        }
        assertTrue(dialog.isShowing() && main.inviteRewardDialogVisible);
        // The message includes the item's reward text.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.message).contains(coins.getRewardText()));
        dialog.findViewById(R.id.button1).performClick();
        // Closing completes once the main looper idles; after that the dialog and the visibility
        // flag are both cleared.
        shadowOf(main.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || main.inviteRewardDialogVisible);
    }
}
