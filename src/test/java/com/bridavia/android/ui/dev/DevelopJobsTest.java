/*
 * Exercises the developer screen reached from the settings menu with debugMode on: the push id
 * display, a DNS lookup, switching between server environments, the debug switch, and that each
 * listed test screen can be started; a second test places a card recharge order from
 * CardRechargeActivity. debugMode is a static flag on ShowApplication, so the @After clears it for
 * later tests.
 */
package com.bridavia.android.ui.dev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job: the developer screen (server switch, debug switches, push id, test screens, card recharge). */
public class DevelopJobsTest extends AppTestCase {

    /**
     * The first test sets debugMode and the debug checkbox flips it, so it is cleared here for the
     * next test.
     */
    @After
    public void resetDebug() {
        ShowApplication.debugMode = false;
    }

    /**
     * Radio buttons carry their Environment as a tag; == finds the matching one because each enum
     * constant is a single instance.
     */
    private static void checkServer(DevelopActivity a, ImageUrls.Environment env) {
        RadioGroup group = (RadioGroup) a.findViewById(R.id.rg_server);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getTag() == env) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }

    @Test
    public void developerScreenSwitchesServerAndDebugFlagsAndOpensTestScreens() throws Exception {
        // Set before the settings screen is built, whose menu item leads to the developer screen.
        ShowApplication.debugMode = true;
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(s).clickMenuItem(R.id.action_developer_setting);
        DevelopActivity a = Robolectric.buildActivity(DevelopActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        String host = "127.0.0.1:" + server.httpPort();
        // The push id field ends with the device token held by PushAgent.
        assertTrue(((TextView) a.findViewById(R.id.tv_push_id)).getText().toString().endsWith(
                com.umeng.message.PushAgent.DEVICE_TOKEN));

        a.findViewById(R.id.btn_dns).performClick();
        TextView dns = (TextView) a.findViewById(R.id.tv_dns);
        // The lookup runs in the background, so the wait drives the looper until the result text
        // shows the loopback address.
        waitFor("dns", () -> "dns look up succeed : 127.0.0.1".equals(dns.getText().toString()));

        checkServer(a, ImageUrls.Environment.ONLINE);
        a.findViewById(R.id.btn_switch_server).performClick();
        // Switching to ONLINE changes the environment at once.
        assertEquals(ImageUrls.Environment.ONLINE, ImageUrls.getEnvironment());
        checkServer(a, ImageUrls.Environment.CUSTOM);
        ((EditText) a.findViewById(R.id.et_custom_server)).setText(" " + host + " ");
        // The custom host was typed with spaces around it and the saved value has none, so the
        // switch trims it; clearing the log lets the wait below see only requests to the new
        // server.
        server.received().clear();
        a.findViewById(R.id.btn_switch_server).performClick();
        assertEquals(ImageUrls.Environment.CUSTOM, ImageUrls.getEnvironment());
        assertEquals(host, SharedPrefsUtil.getLastCusServer());
        // After the switch the app fetches its config again from the chosen server.
        waitFor("config from the new server", () -> server.received().contains("common/getConfig"));

        // cb_debug toggles debugMode, so one click from true leaves it false.
        a.findViewById(R.id.cb_debug).performClick();
        assertFalse(ShowApplication.debugMode);

        ViewGroup screens = (ViewGroup) a.findViewById(R.id.ll_dev_screens);
        // Each child of the screen list starts one screen; each intent is built into a live
        // activity so a failure during its setup fails the test.
        for (int i = 0; i < screens.getChildCount(); i++) {
            screens.getChildAt(i).performClick();
            Intent in = shadowOf(a).getNextStartedActivity();
            Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup();
        }
    }

    @Test
    public void cardRechargeTestPlacesAnOrderOfTheChosenAmount() throws Exception {
        login("viewer1", "123456");
        CardRechargeActivity c = Robolectric.buildActivity(CardRechargeActivity.class).setup().get();
        ((RadioButton) c.findViewById(R.id.rb_card_unicom)).setChecked(true);
        ((RadioButton) c.findViewById(R.id.rb_card_30)).setChecked(true);
        ((EditText) c.findViewById(R.id.et_card_number)).setText("1234567890");
        ((EditText) c.findViewById(R.id.et_card_pwd)).setText("0987654321");
        // recharge is the button's click handler, called here with no view after the fields are
        // set directly.
        c.recharge(null);
        waitFor("recharged", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last row of the orders table is the one just placed: viewer1, user 10001, for the 30
        // chosen.
        org.codehaus.jackson.JsonNode order = server.store().table("orders").get(server.store().table("orders").size() - 1);
        assertEquals(10001, order.path("userid").asInt());
        assertEquals(30, order.path("costmoney").asInt());
    }
}
