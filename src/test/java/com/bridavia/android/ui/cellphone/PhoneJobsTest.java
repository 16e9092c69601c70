/*
 * Drives the phone-binding and password-reset screens against the stub server: fields are filled
 * by id, the submit button is found by its place in the layout, and SMS codes are read back from
 * the server's store. The binding test also sends an SMS_RECEIVED broadcast built by smsPdu, so
 * the screen's receiver fills the code field, and then advances the main looper's clock to see the
 * code button's countdown end. The reset test finishes by logging in with the new password, which
 * shows the server kept it.
 */
package com.bridavia.android.ui.cellphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShopTestCase;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.setting.SettingActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Binding a phone with an SMS code, and resetting the password by SMS code. */
public class PhoneJobsTest extends ShopTestCase {

    /**
     * setText replaces the text at once without key events; text watchers on the field still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen's last button (bind / reset), wired by android:onClick. */
    private static void submit(Activity a) {
        // The content view's first child is the layout root and its last child is taken as the
        // submit button, so adding a view after the button in either screen's layout would change
        // what gets clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    /** A GSM SMS-DELIVER pdu from 106900 with a UCS-2 body, as the SMS_RECEIVED broadcast carries it. */
    private static byte[] smsPdu(String body) {
        // UCS-2 stores each character as two big-endian bytes, so UTF_16BE gives the user data
        // directly: a 12-character body becomes 24 bytes.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        // The header's final entry is the byte count of the body, taken from ud.length.
        byte[] head = { 0x00, 0x04, 0x06, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x08, 0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x00, (byte) ud.length };
        // The pdu is the header followed by the body, in one array sized for both.
        byte[] pdu = new byte[head.length + ud.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(ud, 0, pdu, head.length, ud.length);
        return pdu;
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeTheReceiverFillsIn() throws Exception {
        // viewer2 is user 10002 in the stub store, the record the final assertions read.
        login("viewer2", "123456");
        SettingActivity setting = start(SettingActivity.class, null);
        // The setting screen starts the bind screen by intent; next(setting) hands that intent on,
        // so the bind screen starts as the app would start it.
        setting.findViewById(R.id.tv_setting_mobile_bind).performClick();
        MobileBindActivity a = start(MobileBindActivity.class, next(setting));
        TextView getCode = (TextView) a.findViewById(R.id.btn_get_code);
        // Seven digits are rejected before any request, so the toast can be asserted at once
        // without waiting.
        type(a, R.id.et_bind_phone, "1381234");
        getCode.performClick();
        assertEquals(a.getString(R.string.register_invalid_phone), toast());
        type(a, R.id.et_bind_phone, "13812345678");
        getCode.performClick();
        // The send request runs in the background, so the toast appears only after waitFor has run
        // the main looper past the answer.
        waitFor("code sent", () -> "验证码已发送到你的手机".equals(toast()));
        // The button stays disabled while its countdown runs.
        assertFalse(getCode.isEnabled());

        // Reads back the code the stub server issued for this number.
        String code = String.valueOf(server.store().smsCode("13812345678"));
        // The broadcast carries raw pdus, and the body wraps the code in other text, so the
        // receiver must pick the code out of it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { smsPdu("您的验证码是" + code + "，请勿泄露") }));
        // Receivers run on the main looper, so it is idled before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) a.findViewById(R.id.et_bind_code)).getText().toString());

        // Advancing the looper's clock 61 seconds ends the countdown without sleeping; the button
        // then re-enables and shows its first label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        // The code the receiver filled in is still in the field, so this submit uses it.
        submit(a);
        waitFor("bound", () -> a.isFinishing());
        assertEquals(MobileBindSuccessActivity.class.getName(), screen(next(a)));
        // The number is checked both in the server's user record and in the local session.
        assertEquals("13812345678", server.store().user(10002).path("phone").asText());
        assertEquals("13812345678", ShowApplication.getSessionManager().getPhone());
    }

    @Test
    public void passwordIsResetWithTheSmsCodeAndTwiceTypedPassword() throws Exception {
        // No login here: the reset flow starts from the login screen's retrieve-password link.
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_retrieve_pwd).performClick();
        RetrievePwdActivity a = start(RetrievePwdActivity.class, next(login));
        type(a, R.id.et_retrieve_phone, "13800000001");
        a.findViewById(R.id.btn_get_code).performClick();
        waitFor("code sent", () -> "验证码已发送到你的手机".equals(toast()));
        type(a, R.id.et_retrieve_code, String.valueOf(server.store().smsCode("13800000001")));
        type(a, R.id.et_retrieve_pwd_new, "abcd12");
        // The repeat differs by one character; the check is local, since the toast is asserted
        // right after submit with no wait.
        type(a, R.id.et_retrieve_pwd_new_repeat, "abcd13");
        submit(a);
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        type(a, R.id.et_retrieve_pwd_new_repeat, "abcd12");
        submit(a);
        waitFor("reset", () -> a.isFinishing());
        // Logging in with the new password returning user 10001 shows the server stored it.
        assertEquals(10001, (int) login("viewer1", "abcd12").id);
    }
}
