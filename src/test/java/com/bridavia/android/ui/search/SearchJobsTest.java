/*
 * Starts at MainActivityV3 with a saved login name, so no guest account is made, then opens
 * SearchActivity from the search icon. A search is run with the keyboard's search action, and the
 * buttons on the first result row are clicked. Following needs a login: after viewer2 (10002) logs
 * in, the same row follows star 20001 and then unfollows.
 */
package com.bridavia.android.ui.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bridavia.android.R;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: search stars from the main screen, open the room or profile, follow and unfollow. */
public class SearchJobsTest extends AppTestCase {

    @Test
    public void searchFindsStarsAndTheirRowsOpenRoomProfileAndToggleFollow() throws Exception {
        // a returning user who logged out: no guest account is made at the start
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putString("godname", "viewer1").commit();
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = (EditText) a.findViewById(R.id.search_input);
        // An empty keyword is refused with a toast before any request.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("美");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the results fragment be attached before it is looked up.
        settle();
        SearchListFragment f = (SearchListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
        // The keyword matches exactly one star, 20001.
        waitFor("results", () -> f.adapter.getCount() == 1);

        // The row is built straight from the adapter; clicks on its children run the listeners the
        // adapter bound.
        View row = f.adapter.getView(0, null, new FrameLayout(a));
        row.findViewById(R.id.star_item).performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20001, room.getIntExtra("user_id", 0));
        row.findViewById(R.id.profile).performClick();
        assertEquals(ICenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Before login, follow only shows the login toast.
        row.findViewById(R.id.follow).performClick();
        assertEquals("需要先登录哦", ShadowToast.getTextOfLatestToast());
        login("viewer2", "123456");
        row.findViewById(R.id.follow).performClick();
        waitFor("followed", () -> server.store().follows(10002).contains(20001));
        // Rebinding the same row view to position 0 refreshes its follow state; a selected follow
        // button means followed.
        waitFor("follow shown", () -> f.adapter.getView(0, row, new FrameLayout(a)).findViewById(R.id.follow).isSelected());
        // A second click on a followed row unfollows.
        row.findViewById(R.id.follow).performClick();
        waitFor("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().follows(10002).contains(20001));
    }
}
