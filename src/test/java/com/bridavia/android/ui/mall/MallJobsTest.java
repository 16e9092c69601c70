/*
 * Drives the mall screens against the test server as viewer1 (user 10001), who starts each test
 * with 50000 coins. A VIP tier is bought from a price dialog, a car and a pretty number are bought
 * from their grids, and the order screen is started directly by Intent. Each purchase clicks
 * through the latest shown dialog and waits for a toast. Each test then checks the coins and the
 * user record kept in server.store(), so each expected balance is the one the previous step left.
 */
package com.bridavia.android.ui.mall;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShopTestCase;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.utils.IntentNavigator;
import com.selvoza.easyapp.ResourceIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mall's VIP, car and pretty-number pages, bought through ShowActivity's buy dialogs and BuyTask. */
public class MallJobsTest extends ShopTestCase {

    /**
     * Returns the most recently shown dialog, so a call right after a click sees the dialog that
     * click opened; earlier dialogs are no longer reachable through it.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends Fragment> T page(Fragment parent, Class<T> c) {
        // Scans the parent's child fragments in the child manager's order and returns the first
        // instance of the class, or null if the pager has not attached that page.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    @Test
    public void vipIsBoughtAtTheDialogsPriceAndALowBalanceOffersTheDeposit() throws Exception {
        login("viewer1", "123456");
        MallActivity a = start(MallActivity.class, opened(h -> IntentNavigator.openMall(h, MallActivity.TAB_VIP)));
        a.findViewById(R.id.bt_buy_yellow).performClick();
        // The three-month price shown in the yellow dialog is 5500, the amount the next asserts
        // expect taken: 50000 - 5500 = 44500.
        assertEquals(" × 5500", ((TextView) dialog().findViewById(R.id.tv_price_3)).getText().toString());
        dialog().findViewById(R.id.tv_buy_month_3).performClick();
        waitFor("bought", () -> "购买成功".equals(toast()));
        assertEquals(50000 - 5500, server.store().coins(10001));
        // The yellow tier is stored on the user record as vip level 4.
        assertEquals(4, server.store().user(10001).path("vip").asInt());
        // The session's own coin count is refreshed after the purchase rather than with it, so the
        // test waits instead of asserting at once.
        waitFor("balance refreshed", () -> ShowApplication.getSessionManager().getCoin() == 44500);

        // The purple tier costs more than the 44500 left, so this buy ends in the low-balance
        // dialog instead of a success toast.
        a.findViewById(R.id.bt_buy_purple).performClick();
        dialog().findViewById(R.id.tv_buy_month_3).performClick();
        // The low-balance dialog is recognised by its button1, whose click leads to the deposit
        // screen.
        waitFor("low balance", () -> dialog().findViewById(ResourceIds.Id.button1) != null);
        dialog().findViewById(ResourceIds.Id.button1).performClick();
        assertEquals(DepositAmountActivity.class.getName(), screen(next(a)));
        // Nothing is charged when the balance is short, so the balance is still 44500.
        assertEquals(44500, server.store().coins(10001));
    }

    @Test
    public void carsAndNumbersAreBoughtFromTheirGridsAndASoldNumberSaysSo() throws Exception {
        login("viewer1", "123456");
        MallActivity a = start(MallActivity.class, opened(h -> IntentNavigator.openMall(h, MallActivity.TAB_CAR)));
        // TAB_CAR opens the pager at index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_mall)).getCurrentItem());
        Fragment mall = a.getSupportFragmentManager().findFragmentById(R.id.frag);
        MallCarFragment cars = page(mall, MallCarFragment.class);
        // The grid fills from the server asynchronously; the server offers three cars.
        waitFor("cars", () -> cars.adapter.getCount() == 3);
        // Clicking position 0 opens the buy dialog for the first car.
        cars.pullToRefresh.getRefreshableView().performItemClick(null, 0, 0);
        assertEquals("拉轰座驾－宝马", ((TextView) dialog().findViewById(ResourceIds.Id.title)).getText().toString());
        // The month increment raises the count to two, so the charge is 2 × 20000 = 40000, leaving
        // 10000.
        dialog().findViewById(R.id.iv_monthon_inc).performClick();
        dialog().findViewById(R.id.btn_buy).performClick();
        waitFor("car bought", () -> "购买成功".equals(toast()));
        assertEquals(50000 - 2 * 20000, server.store().coins(10001));
        assertEquals(1, server.store().user(10001).path("cars").get(0).path("id").asInt());

        // The number page lives under the same mall fragment as the car page.
        MallNumberFragment numbers = page(mall, MallNumberFragment.class);
        ((EditText) numbers.getView().findViewById(R.id.et_search_content)).setText("9999");
        numbers.getView().findViewById(R.id.iv_search).performClick();
        // Lets the search child fragment be added before it is looked up in fl_search_container.
        settle();
        MallNumberListFragment found = (MallNumberListFragment) numbers.getChildFragmentManager().findFragmentById(R.id.fl_search_container);
        // The keyword 9999 matches exactly one number, 99999.
        waitFor("search", () -> found.adapter.getCount() == 1);
        found.pullToRefresh.getRefreshableView().performItemClick(null, 0, 0);
        assertEquals("99999", ((TextView) dialog().findViewById(R.id.tv_number)).getText().toString());
        dialog().findViewById(R.id.btn_buy).performClick();
        // The server already has this number sold, so the buy fails with a toast and the 10000
        // left by the car stays untouched.
        waitFor("sold", () -> "该靓号已被他人购买".equals(toast()));
        assertEquals(10000, server.store().coins(10001));
    }

    /** The order screen (MallOrderConfirmActivity): nothing in the app opens it; the host does, by Intent with its extras. */
    @Test
    public void orderScreenBuysTheCarForTheMonthsEnteredWhileTheBalanceLasts() throws Exception {
        login("viewer1", "123456");
        // 45000 covers the two-month car (40000) once and leaves 5000, which is too little for a
        // second buy.
        server.store().setCoins(10001, 45000);
        // goods_id carries the first car goods record fetched through the SDK client, and
        // goods_type says it is a car.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), MallOrderConfirmActivity.class)
                .putExtra("goods_type", MallOrderConfirmActivity.GOODS_CAR).putExtra("goods_id", ShowApplication.getSdkClient().getCarGoods(1).data.get(0));
        MallOrderConfirmActivity a = start(MallOrderConfirmActivity.class, order);
        assertEquals("45000热币", ((TextView) a.findViewById(R.id.tv_my_coin)).getText().toString());
        // monthAdd raises the months to two, so buy charges 2 × 20000.
        a.monthAdd(null);
        a.buy(null);
        // The order screen finishes itself once the purchase succeeds.
        waitFor("bought", a::isFinishing);
        assertEquals(45000 - 2 * 20000, server.store().coins(10001));
        assertEquals(1, server.store().user(10001).path("cars").get(0).path("id").asInt());
        // A fresh screen built from the same Intent buys again; the 5000 left cannot pay even one
        // 20000 month, so the low-balance dialog shows and the screen stays open.
        MallOrderConfirmActivity again = start(MallOrderConfirmActivity.class, order);
        again.buy(null);
        waitFor("low balance", () -> dialog().findViewById(ResourceIds.Id.button1) != null);
        assertTrue(!again.isFinishing() && server.store().coins(10001) == 5000);
    }
}
