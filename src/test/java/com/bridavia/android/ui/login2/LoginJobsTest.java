/*
 * Robolectric tests of the login flows against the stub server: the prompt on the main screen,
 * password login, registration by name and by phone, QQ, Weibo and WeChat login, and the pre-login
 * landing. Each test builds activities directly and follows started intents by hand. It rebuilds
 * the next screen from the intent the previous one started and hands results back with
 * receiveResult. Success is judged by the session manager holding a profile, by toasts, and by
 * what the stub store saved. Tencent.ANSWER and PushAgent.ALIASES are static, so tests change them
 * and the @After method restores them.
 */
package com.bridavia.android.ui.login2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.login.ProtocolActivity;
import com.bridavia.android.ui.main.AutoRegisterGiftDialog;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.utils.IntentUtil;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the login prompt, password login, register, third-party login and the pre-login landing. */
public class LoginJobsTest extends AppTestCase {

    @After
    public void resetStandIns() {
        // Later tests expect a successful QQ answer and no push aliases, whatever an earlier test
        // set.
        Tencent.ANSWER = Tencent.ANSWER_OK;
        PushAgent.ALIASES.clear();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private void waitLoggedIn() throws Exception {
        // A login counts as done once the session manager holds a profile; settle then runs before
        // the caller asserts.
        waitFor("login", () -> ShowApplication.getSessionManager().hasProfile());
        settle();
    }

    /** A returning user who logged out: the main screen makes no guest account at its start. */
    private static MainActivityV3 mainScreen() {
        // commit writes synchronously, so the name is saved before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putString("godname", "viewer1").commit();
        return Robolectric.buildActivity(MainActivityV3.class).setup().get();
    }

    private void tapPrompt(MainActivityV3 main, int button, Class<?> screen, int request) throws Exception {
        // Settles first so the bottomDialog fragment is attached before it is looked up.
        settle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog()
                .findViewById(button).performClick();
        // The tapped button must start its screen for a result: button1 starts LoginActivity with
        // request 505, button2 starts RegisterActivity with 506.
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        settle();
    }

    @Test
    public void loginPromptOnMainScreenOpensLoginOrRegister() throws Exception {
        MainActivityV3 main = mainScreen();
        // On a logged-out main screen the portrait brings up the login prompt.
        click(main, R.id.portrait);
        tapPrompt(main, R.id.button1, LoginActivity.class, 505);
        // The prompt closed after the first tap, so it is reopened directly before the register
        // button is tapped.
        main.showLoginDialog2();
        tapPrompt(main, R.id.button2, RegisterActivity.class, 506);
    }

    @Test
    public void passwordLoginChecksFieldsShowsServerErrorAndKeepsTheSession() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened from a plain host activity so the intent IntentUtil builds can be checked and
        // then used to build LoginActivity.
        IntentUtil.openLogin(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(0, open.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY); // it waits for register's result
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // With both fields empty, the login_empty toast is shown.
        click(a, R.id.bt_login);
        assertEquals(a.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_login_name, "viewer1");
        type(a, R.id.et_login_pwd, "bad");
        click(a, R.id.bt_login);
        // A wrong password shows the server's message and leaves no profile.
        waitFor("server message", () -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(ShowApplication.getSessionManager().hasProfile());

        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        waitLoggedIn();
        // viewer1 with the right password logs in as 10001. The screen then returns RESULT_OK, and
        // the push alias under userid becomes that id.
        assertEquals(10001, ShowApplication.getSessionManager().getId().intValue());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        waitFor("push alias", () -> "10001".equals(PushAgent.ALIASES.get("userid")));
        // A new login screen is prefilled with the last login name.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("viewer1", ((EditText) again.findViewById(R.id.et_login_name)).getText().toString());
    }

    @Test
    public void registerByNameThenCompleteProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.bt_register);
        IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        // A name whose first character is a digit is refused with a toast.
        type(a, R.id.et_register_name, "1abc");
        type(a, R.id.et_register_pwd, "123456");
        click(a, R.id.bt_register);
        assertEquals("用户名第一个字符只允许英文字母或下划线", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_register_name, "viewer1");
        click(a, R.id.bt_register);
        // A name already in the store makes the register_name_exists view visible.
        waitFor("taken name", () -> a.findViewById(R.id.register_name_exists).getVisibility() == View.VISIBLE);

        type(a, R.id.et_register_name, "newbie");
        click(a, R.id.bt_register);
        waitLoggedIn();
        // A new name logs in at once, and the screen then starts the profile screen for a result.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        CompleteProfileActivity c = Robolectric.buildActivity(CompleteProfileActivity.class, next.intent).setup().get();
        type(c, R.id.et_ro_nick, "新人呀");
        c.onClickFinish(null);
        waitFor("profile saved", c::isFinishing);
        // The nick typed on the profile screen reaches the stub store under the new login.
        assertEquals("新人呀", server.store().userByLogin("newbie").path("nick").asText());
        // the profile screen's return ends registration, and login passes the result on
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(a).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        click(a, R.id.tv_protocol);
        // The protocol link opens a ProtocolActivity that holds at least one fragment.
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertFalse(p.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void registerByPhoneNeedsTheSmsCode() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Switches the form to phone registration.
        click(a, R.id.cb_register_phone);
        type(a, R.id.et_register_phone, "13700000009");
        type(a, R.id.et_register_pwd, "123456");
        // Asks for a code; the stub store keeps the code it sent for each phone number.
        a.getCode(a.findViewById(R.id.btn_get_code));
        waitFor("sms code", () -> server.store().smsCode("13700000009") != null);
        // Any value other than the stored code must be refused.
        type(a, R.id.et_register_code, String.valueOf(server.store().smsCode("13700000009") + 1));
        click(a, R.id.bt_register);
        waitFor("wrong code", () -> ShadowToast.showedToast("验证码错误"));
        type(a, R.id.et_register_code, String.valueOf(server.store().smsCode("13700000009")));
        click(a, R.id.bt_register);
        waitLoggedIn();
        // The new account's login is its phone number, and the store records the number in its
        // phone field.
        assertEquals("13700000009", server.store().userByLogin("13700000009").path("phone").asText());
    }

    @Test
    public void thirdPartyLoginThroughQqWeiboAndWeChat() throws Exception {
        // With a cancelling answer, the QQ button shows the cancel toast.
        Tencent.ANSWER = Tencent.ANSWER_CANCEL;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.tv_login_from_qq);
        waitFor("cancel", () -> ShadowToast.showedToast("登录取消"));
        Tencent.ANSWER = Tencent.ANSWER_OK;
        click(a, R.id.tv_login_from_qq);
        // With the answer set back to OK, the same button logs in with the QQ nick and closes the
        // login screen.
        waitLoggedIn();
        assertEquals("QQ测试", ShowApplication.getSessionManager().getNick());
        assertTrue(server.received().contains("login/bThirdLogin4mobile")); // OPEN_LOGIN0 before OPEN_LOGIN
        assertTrue(a.isFinishing());

        // Logs out first so that the next wait reflects the Weibo login.
        ShowApplication.getInstance().logout(a);
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(b, R.id.tv_login_from_sina);
        waitLoggedIn();
        assertEquals("微博测试", ShowApplication.getSessionManager().getNick());

        // WeChat from the first start's gift dialog
        ShowApplication.getInstance().logout(b);
        // Without a saved godname, the main screen takes its first-start path.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().remove("godname").commit();
        Robolectric.buildActivity(MainActivityV3.class).setup();
        waitFor("gift dialog", () -> ShadowDialog.getLatestDialog() instanceof AutoRegisterGiftDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        gift.findViewById(R.id.weixin).performClick();
        // the nick is set on the login thread, the dialog closes after it on the main thread
        waitFor("微信测试", () -> "微信测试".equals(ShowApplication.getSessionManager().getNick()) && !gift.isShowing());
    }

    @Test
    public void preLoginLandingShowsPostersAndLeadsToLogin() throws Exception {
        PreLoginActivity a = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        // The landing pager fills once the posters arrive. Two are expected, and the indicator is
        // shown.
        waitFor("posters", () -> a.mPager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.indicator).getVisibility());
        // QQ on the landing logs in and finishes the landing.
        click(a, R.id.btn_qq);
        waitLoggedIn();
        assertTrue(a.isFinishing());
        PreLoginActivity b = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(b, R.id.bt_register);
        // On a second landing, the register button starts RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
