package com.bridavia.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridavia.android.testing.AppTestCase;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the coins, mall, user-centre and money job tests. */
public abstract class ShopTestCase extends AppTestCase {

    /** Starts a screen with the intent the app built for it and lets its first loads finish. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }

    /** The intent an app navigator builds when called from a plain screen. */
    protected static Intent opened(Consumer<Activity> navigator) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.accept(host);
        return next(host);
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String screen(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
