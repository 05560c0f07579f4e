/*
 * Tests the mine tab in both login states. Logged out, opening the tab starts the login screen for
 * a result, and that result decides what follows: a cancel sends the frame back to the home tab,
 * while an OK after logging in fills in the account's name, coins and points. Logged in, each
 * entry is tapped and its started intent checked. Order entries make plain starts, read by the tap
 * helper, while the coin, demand and settings entries start for a result and are read from that
 * queue.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.LoginActivity;
import com.ng.foundation.business.activity.LoginActivityTest;
import com.ng.foundation.business.activity.MyDemandActivity;
import com.ng.foundation.business.activity.MyOrderActivity;
import com.ng.foundation.business.activity.MyOrderActivityTest;
import com.ng.foundation.business.activity.MyYgActivity;
import com.ng.foundation.business.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends WithServer {

    /** opens the app's main frame and taps its 我的 tab */
    private static MainFrameActivity mineTab() throws InterruptedException {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        activity.findViewById(R.id.index_menu_container).findViewWithTag("MENU_3").performClick();
        // The username view exists only once the mine page is inflated, so it marks the tab switch
        // as done without needing any account data.
        waitUntil(() -> activity.findViewById(R.id.fragment_mine_username) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** taps the view and returns the activity it starts */
    private static Intent tap(MainFrameActivity activity, View view) {
        view.performClick();
        // getNextStartedActivity removes what it returns, so consecutive taps each read their own
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutItAsksForLoginAndCancellingReturnsToTheHomeTab() throws Exception {
        MainFrameActivity activity = mineTab();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // A cancel with no data must move the frame off the mine page; the wait ends once the
        // username view is hidden.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> !activity.findViewById(R.id.fragment_mine_username).isShown());
        assertTrue(activity.findViewById(R.id.fragment_index_1_container).isShown());
    }

    @Test
    public void loggingInFromItsPromptShowsTheAccount() throws Exception {
        MainFrameActivity activity = mineTab();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        LoginActivityTest.login("13800000001", "123456");
        // The login happens between the prompt and its OK result, so the fragment must load the
        // account when the result arrives, not only on first display.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(activity, R.id.fragment_mine_ygb).equals("云购币:10个"));
        assertEquals("13800000001", text(activity, R.id.fragment_mine_username));
        assertEquals("积分：100", text(activity, R.id.fragment_mine_yf));
    }

    @Test
    public void loggedInItShowsTheAccountAndOpensItsEntries() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        MainFrameActivity activity = mineTab();
        // The wait is on the coin text; the name and points are read once afterwards, so they must
        // be set no later than it.
        waitUntil(() -> text(activity, R.id.fragment_mine_ygb).equals("云购币:10个"));
        assertEquals("13800000001", text(activity, R.id.fragment_mine_username));
        assertEquals("积分：100", text(activity, R.id.fragment_mine_yf));

        Intent all = tap(activity, activity.findViewById(R.id.fragment_mine_item_my_order));
        assertEquals(MyOrderActivity.class.getName(), all.getComponent().getClassName());
        // The all-orders entry passes no extras at all, unlike the four state entries below.
        assertNull(all.getExtras());
        ViewGroup states = (ViewGroup) activity.findViewById(R.id.view_mine_item_menu_container);
        for (int i = 0; i < 4; i++) {
            // The i-th state entry sends type i+1, so the four entries give 1 to 4; the default of
            // -1 fails the check when the extra is missing.
            assertEquals(i + 1, tap(activity, states.getChildAt(i)).getIntExtra("my_order_type", -1));
        }
        ViewGroup table = (ViewGroup) activity.findViewById(R.id.fragment_mine_item_table);
        ((ViewGroup) table.findViewWithTag("MineItemTable_0")).getChildAt(0).performClick();
        assertEquals(MyYgActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ((ViewGroup) table.findViewWithTag("MineItemTable_1")).getChildAt(0).performClick();
        assertEquals(MyDemandActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.fragment_mine_setting_layout).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the 待收货 entry opens my orders on that tab
        states.getChildAt(2).performClick();
        // Entry 2 sends type 3, and the orders screen built from that intent must list only order
        // 5004.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> MyOrderActivityTest.shownOrders(orders).equals("5004"));
    }
}
