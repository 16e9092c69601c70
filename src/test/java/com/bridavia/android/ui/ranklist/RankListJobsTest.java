/*
 * Opens the rank list through IntentNavigator.openRankList from a bare host activity, then checks
 * the star ranking: each non-empty row opens the room if the star is online and the profile
 * otherwise. The test then switches period and type. The helpers find the type fragment currently
 * in the container, the list on its pager's current page, and whether that list has data rows.
 */
package com.bridavia.android.ui.ranklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.utils.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: the rank lists by type and period; a row opens the room or the profile. */
public class RankListJobsTest extends AppTestCase {

    /**
     * Switching rank type replaces the fragment in fl_rank_sub_container, so this is called again
     * after each switch.
     */
    private static RankSubFragment shownType(RankListActivity a) {
        Fragment main = a.getSupportFragmentManager().findFragmentById(R.id.frag_rank_main);
        return (RankSubFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_rank_sub_container);
    }

    private static ListView shownList(RankSubFragment sub) {
        // Takes the pager page at the current index and returns the list inside its view.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) sub.vpRank.getAdapter()).getItem(sub.vpRank.getCurrentItem());
        return (ListView) page.getView().findViewById(android.R.id.list);
    }

    private static boolean loaded(RankSubFragment sub) {
        ListView l = shownList(sub);
        // The list counts as loaded only when it has rows beyond its headers and footers; before
        // data arrives the adapter may still be null.
        return l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount();
    }

    @Test
    public void rankListsLoadPerTypeAndPeriodAndRowsOpenRoomOrProfile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openRankList(host);
        RankListActivity a = Robolectric.buildActivity(RankListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RankSubFragment stars = shownType(a);
        // The star ranking is the one shown first.
        assertEquals(RankListFragment.TYPE_STAR, stars.mCurRankType);
        waitFor("star rank", () -> loaded(stars));

        ListView list = shownList(stars);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Star star = (Star) list.getItemAtPosition(i);
            // Positions with no Star, such as headers and footers, are skipped.
            if (star == null) {
                continue;
            }
            list.performItemClick(null, i, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            // An onlineflag of 1 opens the room; null or any other value opens the profile, and
            // either way user_id is the star's id.
            boolean online = star.onlineflag != null && star.onlineflag == 1;
            assertEquals((online ? LiveShowActivity.class : ICenterActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(star.userid.intValue(), next.getIntExtra("user_id", 0));
        }

        // The month tab moves the pager to page 2.
        stars.getView().findViewById(R.id.htv_rank_month).performClick();
        assertEquals(2, stars.vpRank.getCurrentItem());

        a.findViewById(R.id.rank_liwu).performClick();
        settle();
        RankSubFragment gifts = shownType(a);
        assertEquals(RankListFragment.TYPE_GIFT, gifts.mCurRankType);
        // The gift ranking has only two periods, and its week tab is hidden.
        assertEquals(2, gifts.vpRank.getAdapter().getCount());
        assertEquals(View.GONE, gifts.getView().findViewById(R.id.htv_rank_week).getVisibility());
        waitFor("gift rank", () -> loaded(gifts));
        // Confirms that the gift rows came from the server's rank list request.
        assertTrue(server.received().contains("stat/ranklist/get"));
    }
}
