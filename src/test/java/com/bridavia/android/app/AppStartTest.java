/*
 * Checks app start-up against the test server. It waits until the application holds emoticon
 * groups and ImageUrls.serverUrl equals the server's base URL. Then it asserts that the groups are
 * non-empty, that the system-time endpoint was requested, and that image paths resolve against
 * that base URL.
 */
package com.bridavia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.testing.AppTestCase;

import org.junit.Test;

/** Job: the app's start-up loads reach the server and their results are kept. */
public class AppStartTest extends AppTestCase {

    @Test
    public void startupLoadsConfigTimeAndEmotions() throws Exception {
        final ShowApplication app = ShowApplication.getInstance();
        waitFor("emotion groups", () -> app.emoGroups != null);
        waitFor("config", () -> server.baseUrl().equals(ImageUrls.serverUrl));

        assertFalse(app.emoGroups.isEmpty());
        assertTrue(server.received().contains("system/getSystemTime"));
        // "images/a.png" must come back as the server's base URL with that relative path appended
        // unchanged.
        assertEquals(server.baseUrl() + "images/a.png", ImageUrls.getImageUrl("images/a.png"));
    }
}
