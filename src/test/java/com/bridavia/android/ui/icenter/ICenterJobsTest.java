/*
 * Drives the user centre and profile editor against the test server behind ShopTestCase, logging
 * in first and then checking both the widgets on screen and the server store. Each screen is
 * started from the intent the previous one queued (next), and results from child screens such as
 * area selection, album pick and crop are handed back by hand with receiveResult, so the steps
 * must run in order. The checks treat star1 as user 20001 and viewer1 as 10001.
 */
package com.bridavia.android.ui.icenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShopTestCase;
import com.bridavia.android.ui.deposit.DepositActivity;
import com.bridavia.android.ui.mall.MallActivity;
import com.bridavia.android.utils.IntentNavigator;
import com.selvoza.easyapp.ResourceIds;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The user centre, own or another's, and editing the profile. */
public class ICenterJobsTest extends ShopTestCase {

    /**
     * Builds the intent with IntentNavigator.openPersonalArchive, so the test covers the extras
     * that navigator call writes rather than a hand-made intent.
     */
    private ICenterActivity centre(int userId) throws Exception {
        return start(ICenterActivity.class, opened(h -> IntentNavigator.openPersonalArchive(h, userId)));
    }

    /**
     * Counts the item tiles in the grid: star1's own centre starts at 0, and one bought car makes
     * it 1.
     */
    private static int items(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.grid_daoju)).getChildCount();
    }

    @Test
    public void ownCentreShowsProfileAndItemsLeadsToDepositAndMallAndExchangesBeans() throws Exception {
        login("star1", "123456");
        ICenterActivity a = centre(20001);
        // Star1 viewing user 20001 sees the balance block, the nick 美美 and a 1000 coin balance.
        assertEquals(View.VISIBLE, a.findViewById(R.id.balance).getVisibility());
        assertEquals("美美", ((TextView) a.findViewById(R.id.nick)).getText().toString());
        assertEquals("1000", ((TextView) a.findViewById(R.id.coin)).getText().toString());
        assertEquals(0, items(a));
        a.findViewById(R.id.btn_deposite).performClick();
        assertEquals(DepositActivity.class.getName(), screen(next(a)));
        // The buy button asks the mall for tab 1. The test then buys the car at index 2 of
        // getCarGoods(1) and waits for the still-open centre to list it.
        a.findViewById(R.id.btn_buy).performClick();
        Intent mall = next(a);
        assertEquals(1, mall.getIntExtra(MallActivity.EXTRA_TAB, 0));
        start(MallActivity.class, mall).buy(ShowApplication.getSdkClient().getCarGoods(1).data.get(2), 1);
        waitFor("bought car shown", () -> items(a) == 1);

        // Confirming the dialog's positive button exchanges star1's beans. The shown coins reach
        // 5500 and the store keeps 0 beans for 20001.
        a.findViewById(R.id.exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.button1).performClick();
        waitFor("exchanged", () -> "5500".equals(((TextView) a.findViewById(R.id.coin)).getText().toString()));
        assertEquals(0, server.store().beans(20001));
    }

    @Test
    public void anotherUsersCentreFollowsAndUnfollows() throws Exception {
        // With no intent the centre has no user to show and finishes at once.
        assertTrue(start(ICenterActivity.class, null).isFinishing());
        login("viewer1", "123456");
        ICenterActivity a = centre(20002);
        TextView follow = (TextView) a.findViewById(R.id.header_follow);
        assertEquals(View.VISIBLE, a.findViewById(R.id.star_profile).getVisibility());
        assertFalse(follow.isSelected());
        // The fan count is read before following, so the +1 is checked against whatever number the
        // server had.
        String fans = ((TextView) a.findViewById(R.id.tv_icenter_fans_count)).getText().toString();
        follow.performClick();
        waitFor("followed", () -> follow.isSelected());
        assertEquals("已关注", follow.getText().toString());
        assertEquals(Integer.parseInt(fans) + 1, Integer.parseInt(((TextView) a.findViewById(R.id.tv_icenter_fans_count)).getText().toString()));
        assertTrue(server.store().follows(10001).contains(20002));
        follow.performClick();
        // Waiting for isEnabled as well means the store check runs only once the button is usable
        // again.
        waitFor("unfollowed", () -> !follow.isSelected() && follow.isEnabled());
        assertEquals("关注", follow.getText().toString());
        assertFalse(server.store().follows(10001).contains(20002));
    }

    @Test
    public void profileEditSavesNickSexAreaAndPickedPhoto() throws Exception {
        login("viewer1", "123456");
        // Editing is reached from viewer1's own centre, user 10001, through the header's edit
        // button.
        ICenterActivity centre = centre(10001);
        centre.findViewById(R.id.header_edit).performClick();
        ICenterModifyActivity a = start(ICenterModifyActivity.class, next(centre));
        ((EditText) a.findViewById(R.id.et_icenter_nickname)).setText("ab");
        // The two-letter nick "ab" is refused with the 3 to 6 length tip, and the editor stays
        // open for the later steps.
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals(a.getString(R.string.register_invalid_nick, 3, 6), toast());

        a.findViewById(R.id.ll_area).performClick();
        Intent areaIntent = next(a);
        AreaSelectActivity area = start(AreaSelectActivity.class, areaIntent);
        ExpandableListView list = (ExpandableListView) area.findViewById(R.id.citylist);
        // Group 1, child 1 of the city list must come back as 徐汇区. The area screen's result intent
        // is passed to the editor by hand because the test drives both activities.
        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        shadowOf(a).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("徐汇区", ((TextView) a.findViewById(R.id.tv_icenter_city)).getText().toString());

        // settle lets the sex dialog appear before its male option is tapped. The photo dialog's
        // album choice is handled the same way.
        a.findViewById(R.id.ll_sex).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.male).performClick();
        a.findViewById(R.id.ll_photo).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        // The album pick returns a content URI, and the editor then asks for a crop. The 150 by
        // 150 bitmap returned in the crop's data extra is what the save uploads.
        Intent pick = next(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = next(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

        ((EditText) a.findViewById(R.id.et_icenter_nickname)).setText("新昵称");
        // A three-character nick passes the length check, so saving finishes the editor.
        a.findViewById(R.id.bt_confirm).performClick();
        waitFor("saved", () -> a.isFinishing());
        JsonNode u = server.store().user(10001);
        assertEquals("新昵称", u.path("nick").asText());
        // The area is stored as a code plus province and district names (310104, 上海, 徐汇区), joined
        // here for one comparison.
        assertEquals("310104上海徐汇区", u.path("city").asText() + u.path("provincename").asText() + u.path("cityname").asText());
        // Male is stored as sex 1, and the uploaded photo's path starts with upload/.
        assertEquals(1, u.path("sex").asInt());
        assertTrue(u.path("photo").asText().startsWith("upload/"));
        // The session manager's nick and city name change as well as the server record.
        assertEquals("新昵称徐汇区", ShowApplication.getSessionManager().getNick() + ShowApplication.getSessionManager().getCityName());
    }
}
