/*
 * Walks the wallet flows. One exchanges beans for coins from the withdrawal centre; the other
 * withdraws beans to WeChat through binding, the subscribe prompt and a confirm screen, then
 * checks the record list. Each screen is started from the intent the one before queued, and every
 * result is checked both on screen and in the test server's store.
 */
package com.bridavia.android.ui.icenter;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShopTestCase;
import com.selvoza.easyapp.ResourceIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Exchanging beans for coins, and the WeChat withdrawal of beans with its records. */
public class MoneyJobsTest extends ShopTestCase {

    /**
     * Reads a TextView's text by id. It is used for the balances and amounts below.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void beansAreExchangedOnlyUpToTheBalance() throws Exception {
        login("star4", "123456");
        WithdrawalCenterActivity centre = start(WithdrawalCenterActivity.class, null);
        centre.findViewById(R.id.btn_exchange).performClick();
        ExchangeActivity a = start(ExchangeActivity.class, next(centre));
        // both draw their own head: no action bar above it
        assertTrue(centre.getSupportActionBar() == null && a.getSupportActionBar() == null);
        // star4 (user 20004) starts with 3000 beans, so the 5000 button is refused with the
        // not-enough-beans toast.
        assertEquals("3000", text(a, R.id.tv_am_balance));
        a.findViewById(R.id.exchange_5000).performClick();
        assertEquals("热豆数量不足，不能兑换", toast());
        // 1000 is within the balance. After confirming, the beans drop from 3000 to 2000 and the
        // store holds 1000 coins for 20004.
        a.findViewById(R.id.exchange_1000).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.button1).performClick();
        waitFor("exchanged", () -> "兑换成功".equals(toast()));
        assertEquals("2000", text(a, R.id.tv_am_balance));
        assertEquals(2000, server.store().beans(20004));
        assertEquals(1000, server.store().coins(20004));
    }

    @Test
    public void withdrawalBindsWeChatConfirmsAndIsRecorded() throws Exception {
        login("star1", "123456");
        WithdrawalCenterActivity centre = start(WithdrawalCenterActivity.class, null);
        assertEquals("5000", text(centre, R.id.tv_my_bean));
        // 5000 beans show as 50.00 withdrawable, so here 100 beans make one unit of money.
        assertTrue(text(centre, R.id.tv_money_can_withdraw).endsWith("50.00"));
        centre.findViewById(R.id.btn_withdraw).performClick();
        WXBindActivity bind = start(WXBindActivity.class, next(centre));
        bind.findViewById(R.id.btn_bind).performClick();
        settle();
        // Binding stores the test WeChat openid on user 20001 before the subscribe prompt opens.
        assertEquals("wx-test-openid", server.store().user(20001).path("wxOpenid").asText());
        PromptSubscribeActivity prompt = start(PromptSubscribeActivity.class, next(bind));
        Intent ensureIntent = next(prompt);
        // The prompt hands the confirm screen the withdrawable amount as a double extra: 50.0 for
        // 5000 beans.
        assertEquals(50.0, ensureIntent.getDoubleExtra("money can withdraw", 0), 0);
        WithdrawEnsureActivity ensure = start(WithdrawEnsureActivity.class, ensureIntent);
        assertEquals("微信测试", text(ensure, R.id.tv_weixin));
        ensure.findViewById(R.id.btn_next).performClick();
        // The withdrawal ends on FinishActivity and leaves 20001 with no beans.
        waitFor("withdrawn", () -> FinishActivity.class.getName().equals(screen(next(ensure))));
        assertEquals(0, server.store().beans(20001));

        centre = start(WithdrawalCenterActivity.class, null);
        centre.findViewById(R.id.btn_withdraw).performClick();
        // With 0 beans, pressing withdraw gives the not-enough tip, formatted with 1.0.
        assertEquals(centre.getString(R.string.tip_money_not_enough_2_withdraw, 1.0), toast());
        centre.findViewById(R.id.header_record).performClick();
        WithdrawRecordActivity records = start(WithdrawRecordActivity.class, next(centre));
        // The records screen totals the single 50.00 withdrawal.
        assertEquals("¥ 50.00", text(records, R.id.tv_withdraw_total));
    }

    @Test
    public void anUnboundSubscriberConfirmsTheAmountRightAfterBinding() throws Exception {
        login("star1", "123456");
        WithdrawalCenterActivity centre = start(WithdrawalCenterActivity.class, null);
        // With subscribe set on the loaded info, binding skips the prompt: the bind screen queues
        // the confirm screen directly.
        centre.info.subscribe = 1; // already follows the official account
        centre.findViewById(R.id.btn_withdraw).performClick();
        WXBindActivity bind = start(WXBindActivity.class, next(centre));
        bind.findViewById(R.id.btn_bind).performClick();
        settle();
        WithdrawEnsureActivity ensure = start(WithdrawEnsureActivity.class, next(bind));
        assertEquals("50.00", text(ensure, R.id.tv_money));
        assertEquals("微信测试", text(ensure, R.id.tv_weixin));
    }
}
