/*
 * Covers the settings screens, each built directly with Robolectric, against the test server. The
 * helpers type into a field, read a label, click a view and return the Intent it started, and wait
 * for a toast. The tests cover login-dependent rows and logout, password set and change, reminder
 * and do-not-disturb times, feedback, real-name verification with a cropped picture, and the
 * update check. After each test, the update response, debugMode and the push aliases are reset,
 * because these are static and would carry over.
 */
package com.bridavia.android.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.util.ReminderInfo;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.dev.DevelopActivity;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.update.UmengUpdateManager;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: settings, password, reminders, feedback, about, real-name verification and app update. */
public class SettingJobsTest extends AppTestCase {

    @After
    public void resetStandIns() {
        UmengUpdateAgent.setTestResponse(null);
        ShowApplication.debugMode = false;
        PushAgent.ALIASES.clear();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the screen it starts. */
    private static Intent open(Activity a, int id) {
        // Returns null if the click started no activity.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A null Intent starts the screen as if launched with no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void waitToast(String text) throws Exception {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsFollowTheLoginStateAndLogoutReturnsToMain() throws Exception {
        // Logged out, the password row is disabled and the logout row leads to login.
        SettingActivity out = start(SettingActivity.class, null);
        assertFalse(out.findViewById(R.id.tv_setting_password).isEnabled());
        assertEquals(LoginActivity.class.getName(), open(out, R.id.tv_login_out).getComponent().getClassName());

        login("viewer1", "123456");
        // debugMode makes the developer menu item available.
        ShowApplication.debugMode = true;
        SettingActivity s = start(SettingActivity.class, null);
        assertEquals("viewer1", text(s, R.id.tv_nick));
        // An account with a password opens the screen in change mode; the default of true makes
        // the assert fail if the extra is missing.
        assertFalse(open(s, R.id.tv_setting_password).getBooleanExtra(ChgpwdActivity.MODE_SET, true));
        assertEquals(ReminderSettingActivity.class.getName(), open(s, R.id.tv_message_tip).getComponent().getClassName());
        // Starting AboutActivity from the captured Intent checks that it launches.
        start(AboutActivity.class, open(s, R.id.tv_about));
        shadowOf(s).clickMenuItem(R.id.action_developer_setting);
        assertEquals(DevelopActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the profile, returns to main with CLEAR_TOP, resets the alias to -1 and
        // keeps godname as the last login name.
        Intent main = open(s, R.id.tv_login_out);
        assertFalse(ShowApplication.getSessionManager().hasProfile());
        assertEquals(MainActivityV3.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor("alias dropped", () -> "-1".equals(PushAgent.ALIASES.get("userid")));
        assertEquals("viewer1", s.getSharedPreferences("setting", 0).getString("godname", ""));
    }

    @Test
    public void accountWithoutPasswordSetsOneBeforeLogout() throws Exception {
        // Logs in through an open-login account, which has no password yet.
        ShowApplication.getInstance().onUserProfileChanged(
                ShowApplication.getSdkClient().openLogin(1, "qq-open-1", "token", "QQ用户"));
        SettingActivity s = start(SettingActivity.class, null);
        ChgpwdActivity set = start(ChgpwdActivity.class, open(s, R.id.tv_setting_password));
        // In set mode there is no old password, so its field is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.et_chgpwd_old).getVisibility());

        // Logout for such an account first asks in a dialog for a password.
        s.findViewById(R.id.tv_login_out).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ipt_pwd)).setText("ab");
        // Two characters are refused with the invalid toast and the user stays logged in; four
        // characters are accepted.
        d.findViewById(R.id.tv_submit).performClick();
        assertEquals(s.getString(R.string.chgpwd_newp_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(ShowApplication.getSessionManager().hasProfile());
        ((EditText) d.findViewById(R.id.ipt_pwd)).setText("abcd");
        d.findViewById(R.id.tv_submit).performClick();
        // The accepted password is set on the server, then the user is logged out and the dialog
        // closes.
        waitFor("logged out", () -> !ShowApplication.getSessionManager().hasProfile());
        assertFalse(d.isShowing());
        assertTrue(server.received().contains("admin/user/setPwd"));
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        login("viewer2", "123456");
        ChgpwdActivity c = start(ChgpwdActivity.class, null);
        type(c, R.id.et_chgpwd_old, "123456");
        type(c, R.id.et_chgpwd_new1, "654321");
        // Mismatched new passwords show the wrong-match indicator, and submit is refused locally.
        type(c, R.id.et_chgpwd_new2, "654320");
        assertEquals(View.VISIBLE, c.findViewById(R.id.match_indicator_wrong).getVisibility());
        c.findViewById(R.id.tv_submit).performClick();
        assertEquals(c.getString(R.string.chgpwd_newp_not_match), ShadowToast.getTextOfLatestToast());

        // A wrong old password reaches the server, which answers with the error toast.
        type(c, R.id.et_chgpwd_old, "111111");
        type(c, R.id.et_chgpwd_new2, "654321");
        c.findViewById(R.id.tv_submit).performClick();
        waitToast("原密码错误");
        type(c, R.id.et_chgpwd_old, "123456");
        c.findViewById(R.id.tv_submit).performClick();
        waitFor("changed", c::isFinishing);
        // The new password now logs in.
        assertNotNull(ShowApplication.getSdkClient().login("viewer2", "654321"));
    }

    @Test
    public void remindersAndDoNotDisturbAreKept() throws Exception {
        ReminderSettingActivity r = start(ReminderSettingActivity.class, null);
        // Each click turns its reminder on, as kept.getXxtx() and kept.getSy() confirm below.
        r.findViewById(R.id.cb_receive).performClick();
        r.findViewById(R.id.cb_sound).performClick();
        DndSettingActivity d = start(DndSettingActivity.class, open(r, R.id.tv_quiet));
        d.findViewById(R.id.cb_dnd).performClick();
        // The end is set to 07:00 first; a 22:30 start is then refused with dnd_invalid_time,
        // while 01:30 is accepted.
        pickTime(d, R.id.tv_dnd_end, 7, 0);
        pickTime(d, R.id.tv_dnd_start, 22, 30);
        assertEquals(d.getString(R.string.dnd_invalid_time), ShadowToast.getTextOfLatestToast());
        pickTime(d, R.id.tv_dnd_start, 1, 30);
        assertTrue(text(d, R.id.tv_dnd_start).endsWith("01:30"));

        ReminderInfo kept = ReminderInfo.init(r); // as the next start reads them
        assertTrue(kept.getXxtx() && kept.getSy() && kept.getDnd());
        // Times are kept as minutes since midnight: 01:30 is 90 and 07:00 is 420.
        assertEquals(90, kept.getStart());
        assertEquals(420, kept.getEnd());
    }

    private static void pickTime(DndSettingActivity d, int row, int hour, int minute) {
        // Opens the time dialog for the row, sets the picker, confirms, and idles the main looper
        // so the posted result is applied before the next assert.
        d.findViewById(row).performClick();
        d.mDatePicker.setCurrentHour(hour);
        d.mDatePicker.setCurrentMinute(minute);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsSentFromSettings() throws Exception {
        login("viewer1", "123456");
        FeedbackActivity f = start(FeedbackActivity.class, open(start(SettingActivity.class, null), R.id.tv_feedback));
        // An empty submit shows the failure toast and sends nothing.
        f.findViewById(R.id.tv_submit).performClick();
        waitToast(f.getString(R.string.feedback_fail));
        type(f, R.id.et_feedback, "很好用");
        f.findViewById(R.id.tv_submit).performClick();
        waitFor("sent", f::isFinishing);
        assertEquals("很好用", server.store().table("feedbacks").get(0).path("content").asText());
    }

    @Test
    public void realNameVerificationSendsThePickedAndCroppedPicture() throws Exception {
        login("viewer1", "123456");
        AuthenticationActivity a = start(AuthenticationActivity.class, null);
        // The photo row starts a picker; a content URI result makes the screen start a crop, whose
        // result returns the bitmap in data.
        Intent pick = open(a, R.id.auth_photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        type(a, R.id.ipt_real_name, "张三");
        // A ten-digit id is refused; the eighteen-character id ending in X is accepted.
        type(a, R.id.ipt_identity, "1101011990");
        type(a, R.id.ipt_phone, "13800000001");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ipt_identity, "11010119900101123X");
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor("submitted", a::isFinishing);
        // The stored application carries the picture and the name.
        assertFalse(server.store().table("auths").get(0).path("img").isNull());
        assertEquals("张三", server.store().table("auths").get(0).path("name").asText());
        // Afterwards the status screen shows the pending message.
        assertEquals("您的申请已经提交，请耐心等待审核", text(start(AuthenticationStatusActivity.class, null), R.id.status_text));
    }

    private static Dialog updateDialog() {
        // Returns the showing dialog that has a version-name view, or null if none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_versionName) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void updateFromSettingsDownloadsAndInstallsAndMainScreenOffersIt() throws Exception {
        SettingActivity s = start(SettingActivity.class, null);
        s.findViewById(R.id.tv_update).performClick();
        // With no update response set, the check reports that the app is up to date.
        waitToast("已经是最新版本了");

        UpdateResponse resp = new UpdateResponse();
        resp.version = "9.0";
        resp.target_size = "1024";
        resp.path = server.baseUrl() + "images/login.png";
        // The response offers version 9.0 and points its path at a file the test server serves.
        UmengUpdateAgent.setTestResponse(resp);
        s.findViewById(R.id.tv_update).performClick();
        waitFor("update dialog", () -> updateDialog() != null);
        Dialog d = updateDialog();
        assertEquals("最新版本：9.0", ((TextView) d.findViewById(R.id.tv_versionName)).getText().toString());
        TextView button = (TextView) d.findViewById(R.id.btn_versionUpdate);
        button.performClick();
        // The download is done when the button's label turns to the install label.
        waitFor("downloaded", () -> "安装".equals(button.getText().toString()));
        button.performClick();
        // Install starts an activity with the package-archive type.
        assertEquals("application/vnd.android.package-archive", shadowOf(s).getNextStartedActivity().getType());

        // Closing this dialog lets updateDialog find only the one main shows at start.
        d.dismiss();
        UmengUpdateManager.updateInProgress = false; // as in a new process
        start(MainActivityV3.class, null);
        waitFor("offered at start", () -> updateDialog() != null);
    }
}
