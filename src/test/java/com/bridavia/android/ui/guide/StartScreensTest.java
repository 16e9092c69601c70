/*
 * Tests the launch screens: WelcomeActivity goes to the guide on a first launch and to the main
 * screen otherwise, and a start poster fetched at one launch is shown at the next. Time is moved
 * with the main looper's idleFor rather than by sleeping, and the guide and startPoster
 * preferences carry state from one launch to the next.
 */
package com.bridavia.android.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.main3.MainActivityV3;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs: the splash with its start poster, and the first-run guide leading to the main screen. */
public class StartScreensTest extends AppTestCase {

    @Test
    public void firstLaunchShowsGuideWhichLeadsToMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the paused looper clock 3.1 s so the welcome screen's delayed start runs.
        shadowOf(welcome.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The guide pager holds three pages.
        assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
        guide.findViewById(R.id.proceed).performClick();
        assertEquals(MainActivityV3.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // the guide is shown once per version
        assertTrue(!newWelcome().isNewVersion());
    }

    @Test
    public void posterFetchedAtOneLaunchShowsAtTheNext() throws Exception {
        final SharedPreferences posterPref = context().getSharedPreferences("startPoster", Context.MODE_PRIVATE);
        // A stored lastVersion keeps these launches out of the first-run case the other test
        // covers.
        context().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("lastVersion", 1).commit();

        newWelcome();
        // The first launch fetches the poster in the background and records its id and file path,
        // and the file must exist on disk.
        waitFor("poster saved", () -> posterPref.getInt("id", 0) == 1);
        assertTrue(new File(posterPref.getString("path", "")).exists());

        // The second launch finds the saved poster: after one 3.1 s step it is visible, after
        // another the main screen has been started.
        WelcomeActivity second = newWelcome();
        shadowOf(second.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.VISIBLE, second.findViewById(R.id.poster).getVisibility());
        shadowOf(second.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivityV3.class.getName(), main.getComponent().getClassName());
    }

    /**
     * setup() runs the create, start and resume steps, where the welcome screen begins its work.
     */
    private WelcomeActivity newWelcome() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return c.get();
    }

    private Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
