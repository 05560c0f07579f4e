/*
 * Drives MyOrderActivity's tabbed order lists against the test server. The tab view's first child
 * holds the tab buttons and its second the pages. Helpers find the visible page's list, read order
 * ids from adapter items, build rows from the adapter to tap their buttons, and wait until a tab
 * lists exact ids. The tests cover tabs by state, cancel, UnionPay payment, the logistics link,
 * confirming receipt, evaluation, paging, and a state changed on the server meanwhile.
 * OrderCalls.order reads and writes one order in the server's data, both to check what the app
 * sent and to change an order behind the app's back.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiGenerateOrderContent;
import com.ng.foundation.business.model.ApiOrderContentModel;
import com.ng.foundation.widget.WebActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.OrderCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends WithServer {

    /**
     * This field is set by open() or directly by the paging test, and every helper reads it.
     */
    private MyOrderActivity activity;

    /** the list of the tab that is shown */
    private static ListView shownList(MyOrderActivity activity) {
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_myorder_tabview)).getChildAt(1);
        // The loop has no bound: it ends only by returning, so it relies on exactly one visible
        // page being present.
        for (int i = 0; ; i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) pages.getChildAt(i).findViewById(R.id.view_my_order_item_listview);
            }
        }
    }

    /** the ids of the orders that the shown tab lists, top to bottom */
    public static String shownOrders(MyOrderActivity activity) {
        ListView list = shownList(activity);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The ids are joined with "|" in list order, for example "7001|5006" for the first two
            // rows of the full list.
            ids.append(i == 0 ? "" : "|").append(((ApiOrderContentModel) list.getAdapter().getItem(i)).getOrderId());
        }
        return ids.toString();
    }

    /** logs in and opens my orders as the mine tab's 全部 entry does */
    private void open() throws InterruptedException {
        LoginActivityTest.login("13800000001", "123456");
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The full tab lists all six seeded orders; waiting on the exact string also proves their
        // order.
        waitUntil(() -> shownOrders(activity).equals("7001|5006|5004|5003|5002|5001"));
    }

    /** taps the tab and waits until it lists these orders */
    private void tab(int index, String orders) throws InterruptedException {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_myorder_tabview)).getChildAt(0)).getChildAt(index).performClick();
        // Each tab click starts a load of its own, so the helper waits on that tab's contents
        // rather than on any change.
        waitUntil(() -> shownOrders(activity).equals(orders));
    }

    /** taps the button of the shown tab's row of this order */
    private void tap(String orderId, int buttonId) {
        ListView list = shownList(activity);
        // Every row with a matching id is tapped; order ids are unique in the seed, so this clicks
        // once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ApiOrderContentModel) list.getAdapter().getItem(i)).getOrderId().equals(orderId)) {
                View row = list.getAdapter().getView(i, null, list);
                // Asserting visibility first makes sure the button is really offered for the
                // order's state before it is clicked.
                assertEquals(View.VISIBLE, row.findViewById(buttonId).getVisibility());
                row.findViewById(buttonId).performClick();
            }
        }
    }

    private String rowText(int position, int viewId) {
        ListView list = shownList(activity);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsListTheOrdersByStateCancelAndPayTakeThemFromUnpaid() throws Exception {
        open();
        // Row 5 is order 5001, the last in the full list.
        assertEquals("宏达水暖专营店", rowText(5, R.id.adapter_view_my_order_item_shopName));
        assertEquals("共2件商品 合计:￥79.00(含运费:￥10.00)", rowText(5, R.id.adapter_view_my_order_item_desc));
        tab(2, "5002");
        tab(3, "5004");
        tab(4, "7001|5001");
        // Tab 1 lists the unpaid orders 5006 and 5003.
        tab(1, "5006|5003");

        tap("5006", R.id.adapter_view_my_order_item_cancle_order);
        // Choosing dialog item 2 sends reason id 2, which the server records along with status 6
        // as the check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitForToast("取消成功");
        assertEquals("5003", shownOrders(activity));
        assertEquals("6 2", OrderCalls.order(server, 5006).get("orderStatus") + " " + OrderCalls.order(server, 5006).get("cancelReasonId"));

        tap("5003", R.id.adapter_view_my_order_item_pay);
        // Paying first asks the server for payment data and only then starts the pay screen, so
        // the test waits for the start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // 46 is the payment amount the server returns for order 5003.
        assertEquals(46, ((ApiGenerateOrderContent) pay.getSerializableExtra("PARAM_OBJ")).getPaymentAmount());
        SelectPayTypeActivity payScreen = Robolectric.buildActivity(SelectPayTypeActivity.class, pay).setup().get();
        // This sets the answer the next UnionPay payment gives, so the plugin screen built below
        // returns success.
        UPPayAssistEx.answerNextPayment("success");
        // The button is pressed on each check until the pay screen starts the plugin.
        waitUntil(() -> {
            payScreen.findViewById(R.id.business_activity_select_pay_type_union_pay).performClick();
            return shadowOf(payScreen).peekNextStartedActivityForResult() != null;
        });
        Intent union = shadowOf(payScreen).getNextStartedActivityForResult().intent;
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, union).setup().get();
        // Results are passed back step by step: plugin to pay screen, then pay screen to the order
        // list, each with the intent that started it.
        shadowOf(payScreen).receiveResult(union, Activity.RESULT_OK, shadowOf(plugin).getResultIntent());
        shadowOf(activity).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // With 5006 cancelled and 5003 paid, the unpaid tab is empty and its nothing view is
        // shown.
        assertEquals("", shownOrders(activity));
        assertEquals(View.VISIBLE, ((View) shownList(activity).getParent()).findViewById(R.id.view_my_order_item_nothing).getVisibility());
    }

    @Test
    public void logisticsConfirmReceiptAndEvaluateMoveOrdersOn() throws Exception {
        open();
        tab(3, "5004");
        tap("5004", R.id.adapter_view_my_order_logistics);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), logistics.getComponent().getClassName());
        // The link is built from the order's carrier code and waybill number.
        assertEquals("http://m.kuaidi100.com/index_all.html?type=yuantong&postid=YT5004000001", logistics.getStringExtra("link_url"));

        tap("5004", R.id.adapter_view_my_order_item_sure_receive);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认收货?", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("确认收货成功");
        // A received order leaves this tab and shows up in tab 4 between 7001 and 5001.
        assertEquals("", shownOrders(activity));
        tab(4, "7001|5004|5001");

        tap("5001", R.id.adapter_view_my_order_item_evulation);
        Intent evaluateIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, evaluateIntent).setup().get();
        evaluate.findViewById(R.id.business_activity_evaluate_btn).performClick();
        waitUntil(evaluate::isFinishing);
        // The evaluate screen's result reaches the list, which drops 5001 from tab 4; the server
        // now holds status 4 for it.
        shadowOf(activity).receiveResult(evaluateIntent, shadowOf(evaluate).getResultCode(), shadowOf(evaluate).getResultIntent());
        assertEquals("7001|5004", shownOrders(activity));
        assertEquals(4, OrderCalls.order(server, 5001).getIntValue("orderStatus"));
    }

    @Test
    public void aTabOfMoreThanAPageLoadsTheNextWhenItsLastRowShows() throws Exception {
        StringBuilder firstPage = new StringBuilder();
        // Ten copies of order 5002 with ids 6009 down to 6000 fill a whole first page. Together
        // with 5002 itself the tab holds eleven orders, so 5002 comes only with page 2.
        for (int id = 6009; id >= 6000; id--) {
            JSONObject order = (JSONObject) OrderCalls.order(server, 5002).clone();
            order.put("orderId", id);
            server.seed.getJSONArray("orders").add(order);
            firstPage.append(id == 6009 ? "" : "|").append(id);
        }
        LoginActivityTest.login("13800000001", "123456");
        // A my_order_type extra of 2 opens the activity directly on tab 2.
        activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("my_order_type", 2)).setup().get();
        waitUntil(() -> shownOrders(activity).equals(firstPage.toString()));
        // Selecting row 9 brings the last row into view, which makes the tab request the next
        // page.
        shownList(activity).setSelection(9);
        waitUntil(() -> shownOrders(activity).equals(firstPage + "|5002"));

        shownList(activity).setSelection(0); // back at the top, so showing the tab again asks for page 1 alone
        tab(1, "5006|5003");
        tab(2, firstPage.toString()); // shown again, the tab starts again at page 1
        shownList(activity).setSelection(9);
        waitUntil(() -> shownOrders(activity).equals(firstPage + "|5002"));
    }

    @Test
    public void anOrderWhoseStateChangedMeanwhileStaysAndIsNotMoved() throws Exception {
        open();
        tab(3, "5004");
        // The server marks 5004 as status 3 while the app still shows it as awaiting receipt, so
        // the confirmation is rejected.
        OrderCalls.order(server, 5004).put("orderStatus", 3);
        tap("5004", R.id.adapter_view_my_order_item_sure_receive);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("订单状态已改变，请刷新");
        // The rejected order stays in the tab, and the server keeps the status the test set.
        assertEquals("5004", shownOrders(activity));
        assertEquals(3, OrderCalls.order(server, 5004).getIntValue("orderStatus"));
    }
}
