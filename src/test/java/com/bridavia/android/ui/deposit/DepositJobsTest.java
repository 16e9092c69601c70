/*
 * Covers the deposit flow: the chooser routes to the amount, record and mobile-card screens, the
 * amount screen tries three payment channels and follows each answer, the card screen validates
 * before ordering, and the record screen pages and filters by date. Tests steer outcomes through
 * OnlineConfigAgent.PARAMS and WXAPIFactory's pay answer, both static and shared across tests, so
 * the @After method restores them after each test. Results are checked in the stub server's orders
 * table, summarised by orders() as paytype:costmoney pairs.
 */
package com.bridavia.android.ui.deposit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShopTestCase;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The deposit channel chooser, buying coins, the phone recharge card and the deposit history. */
public class DepositJobsTest extends ShopTestCase {

    /**
     * PARAMS and the pay answer are static, so without this a test that sets them would change
     * what later tests in the same JVM see.
     */
    @After
    public void resetStandIns() {
        OnlineConfigAgent.PARAMS.clear();
        WXAPIFactory.setPayAnswer(-2);
    }

    @Test
    public void chooserOpensChannelsTheCardByOnlineParamAndTheHistory() throws Exception {
        login("viewer1", "123456");
        // opened builds the intent through IntentNavigator from a plain host screen, so the
        // chooser starts as the app opens it for a logged-in user.
        DepositActivity a = start(DepositActivity.class, opened(h -> IntentNavigator.openDepositIfLoggedIn(h)));
        // The card item stays hidden until show_mobile_card_pay is set, as the second half of this
        // test shows.
        assertEquals(View.GONE, a.findViewById(R.id.item_cardpay).getVisibility());
        a.findViewById(R.id.item_unipay).performClick();
        Intent amount = next(a);
        assertEquals(DepositAmountActivity.class.getName(), screen(amount));
        // The UnionPay item sends type 2 as a byte extra; getByteExtra returns the default 0 if
        // the extra is absent, which fails the check.
        assertEquals(2, amount.getByteExtra("type", (byte) 0));
        a.findViewById(R.id.header_record).performClick();
        assertEquals(DepositRecordActivity.class.getName(), screen(next(a)));

        OnlineConfigAgent.PARAMS.put("show_mobile_card_pay", "1");
        // A fresh chooser is started after setting the param so it is read during this screen's
        // setup.
        a = start(DepositActivity.class, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_cardpay).getVisibility());
        a.findViewById(R.id.item_cardpay).performClick();
        assertEquals(DepositMobileCardActivity.class.getName(), screen(next(a)));
    }

    @Test
    public void buyingCoinsMakesServerOrdersAndFollowsTheBillingAnswer() throws Exception {
        login("viewer1", "123456");
        // Built through a controller rather than start() so newIntent can later deliver the WeChat
        // answer to this same instance; type 1 makes the Alipay button the selected one.
        ActivityController<DepositAmountActivity> c = Robolectric.buildActivity(DepositAmountActivity.class,
                new Intent().putExtra("type", (byte) 1)).setup();
        DepositAmountActivity a = c.get();
        assertTrue(a.findViewById(R.id.btn_alipay).isSelected());
        a.findViewById(R.id.bt_deposit).performClick();
        // No amount is chosen yet, so the click is rejected without a request.
        assertEquals(a.getString(R.string.deposit_money_invalid), toast());
        ((ViewGroup) a.findViewById(R.id.gv_am_money)).getChildAt(1).performClick();
        // The second cell of the amount grid fills in 50.
        assertEquals("50", ((EditText) a.findViewById(R.id.et_am_money)).getText().toString());
        a.findViewById(R.id.bt_deposit).performClick();
        // The Alipay attempt ends with the cancelled toast, yet it still leaves an order on the
        // server, the first 1:50 in the final check.
        waitFor("Alipay unpaid", () -> "用户中途取消".equals(toast()));

        a.findViewById(R.id.btn_unipay).performClick();
        a.findViewById(R.id.bt_deposit).performClick();
        // The UnionPay plugin is started for a result, so the wait polls the for-result queue
        // rather than the plain started-activity one.
        waitFor("UnionPay called", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pay = next(a);
        // Answering with pay_result cancel leaves the screen open.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.btn_wxpay).performClick();
        a.findViewById(R.id.bt_deposit).performClick();
        // The first WeChat answer follows the pay answer the tests start from and does not finish
        // the screen; after setPayAnswer(0) the second one finishes it with RESULT_OK.
        c.newIntent(weChatAnswer(a));
        assertFalse(a.isFinishing());
        WXAPIFactory.setPayAnswer(0);
        a.findViewById(R.id.bt_deposit).performClick();
        c.newIntent(weChatAnswer(a));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Four orders in order of placement: Alipay as paytype 1, UnionPay as 30, and WeChat twice
        // as 50, each for 50.
        assertEquals("[1:50, 30:50, 50:50, 50:50]", orders());
    }

    /**
     * Waits until the amount screen has started the WeChat app, runs that intent through
     * WXPayEntryActivity, which finishes at once, and returns the intent it started so the caller
     * can hand it to newIntent.
     */
    private Intent weChatAnswer(Activity a) throws Exception {
        waitFor("WeChat called", () -> shadowOf(a).peekNextStartedActivity() != null);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, next(a)).setup().get();
        assertTrue(entry.isFinishing());
        return next(entry);
    }

    /**
     * Reads the orders table in its stored order, so the string also checks the order in which
     * orders were placed.
     */
    private String orders() {
        List<String> l = new ArrayList<>();
        for (JsonNode o : server.store().table("orders")) l.add(o.path("paytype").asInt() + ":" + o.path("costmoney").asInt());
        return l.toString();
    }

    @Test
    public void phoneCardNeedsAmountAndCardThenIsProcessedAndBalanceRefreshed() throws Exception {
        login("viewer1", "123456");
        DepositMobileCardActivity a = start(DepositMobileCardActivity.class, null);
        // With nothing chosen the amount toast comes first; with an amount but no card, the card
        // toast; both are asserted without waiting.
        a.findViewById(R.id.btn_recharge).performClick();
        assertEquals(a.getString(R.string.deposit_tip_please_select_amount), toast());
        a.findViewById(R.id.btn_money_100).performClick();
        a.findViewById(R.id.btn_recharge).performClick();
        assertEquals(a.getString(R.string.deposit_tip_please_enter_card_pwd), toast());
        ((EditText) a.findViewById(R.id.et_card_serial)).setText("13061200000001");
        ((EditText) a.findViewById(R.id.et_card_pwd)).setText("882631004215");
        // Clearing the request log makes the later contains check see only requests from this
        // recharge on.
        server.received().clear();
        a.findViewById(R.id.btn_recharge).performClick();
        waitFor("processing", () -> toast().startsWith("充值处理中"));
        // One order, paytype 6, for the 100 picked with the 100 button.
        assertEquals("[6:100]", orders());
        // The balance refresh shows up as a request to selectDetailInfo after the order.
        waitFor("balance refreshed", () -> server.received().contains("admin/user/selectDetailInfo"));
    }

    @Test
    public void historyListsPurchasesOfTheDateRangePageByPage() throws Exception {
        login("viewer1", "123456");
        // Twelve orders are placed straight through the client for viewer1, with amounts 1 to 12.
        for (int i = 1; i <= 12; i++) ShowApplication.getSdkClient().rechargeMobileCard(i, "s" + i, "p" + i);
        ((ObjectNode) server.store().table("orders").get(0)).put("time", System.currentTimeMillis() - 40L * 86400000);
        // The first order was just moved 40 days back (40 × 86,400,000 ms), so the default range
        // holds 11 orders: a first page of ten and a second page of one.
        DepositRecordActivity a = start(DepositRecordActivity.class, null);
        DepositRecordFragment list = (DepositRecordFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_record);
        a.findViewById(R.id.btn_query).performClick();
        settle();
        assertEquals(10, list.adapter.getCount());
        // load(false) fetches the following page, which adds the eleventh row.
        list.load(false);
        waitFor("second page", () -> list.adapter.getCount() == 11);

        a.findViewById(R.id.btn_start).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of next year as the start lies after the end date, so the query is refused
        // locally with the range toast.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        a.findViewById(R.id.btn_query).performClick();
        assertEquals("起始时间不能晚于结束时间", toast());

        // a start on the end's own day is a valid range
        a.findViewById(R.id.btn_start).performClick();
        settle();
        Calendar today = Calendar.getInstance();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        a.findViewById(R.id.btn_query).performClick();
        // The query now runs and its first page fills to ten rows again, the page size.
        waitFor("today's purchases", () -> list.adapter.getCount() == 10);
    }
}
