/*
 * Walks through joining a Yg period. The detail screen opens logged out and its join button sends
 * the user to LoginActivity. Returning logged in opens a count dialog, and saving it starts
 * SelectPayTypeActivity for a result. The join helper keeps the detail activity in a field, so
 * tests can hand the pay screen's result back to it. The dialog's number is checked to stay
 * between 1 and the remaining entries. Payment outcomes are checked through toasts, the counts
 * shown on the detail screen and the server's buy records.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.YgCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YgDetailActivityTest extends WithServer {

    /**
     * Set when the detail screen is opened, and used later to receive the login and pay results.
     */
    private YgDetailActivity detail;

    /** opens the running period of the drill logged out, logs in as joining asks, and confirms count entries */
    private Intent join(String count) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("param_yg_sale_id", "2");
        extras.putString("param_yg_period", "1");
        // Sale 2, period 1, loads with 15 entries remaining, which bounds the dialog's number.
        detail = Robolectric.buildActivity(YgDetailActivity.class, new Intent().putExtras(extras)).setup().get();
        TextView remain = (TextView) detail.findViewById(R.id.business_activity_yg_detail_remain);
        waitUntil(() -> remain.getText().toString().equals("15"));
        assertEquals("(第1云)电动冲击钻", ((TextView) detail.findViewById(R.id.business_activity_yg_detail_goodsName)).getText().toString());

        // Tapping join while logged out starts LoginActivity. The test logs in directly and
        // returns RESULT_OK, and the detail screen then shows the count dialog.
        Intent login = clickForStartedActivity(detail, R.id.business_activity_yg_detail_btn);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivityTest.login("13800000001", "123456");
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("剩余15人次", ((TextView) dialog.findViewById(R.id.business_dialog_yb_remain_tip)).getText().toString());
        EditText number = (EditText) dialog.findViewById(R.id.business_dialog_yb_et);
        // Two increments and one decrement end at 2, so the field starts at 1.
        dialog.findViewById(R.id.business_dialog_yb_add).performClick();
        dialog.findViewById(R.id.business_dialog_yb_add).performClick();
        dialog.findViewById(R.id.business_dialog_yb_plus).performClick();
        assertEquals("2", number.getText().toString());
        // Typing 99, above the 15 remaining, is turned into 15.
        number.setText("99");
        assertEquals("15", number.getText().toString());
        // Clearing the field, then one decrement and one increment, ends at 1.
        number.setText("");
        dialog.findViewById(R.id.business_dialog_yb_plus).performClick();
        dialog.findViewById(R.id.business_dialog_yb_add).performClick();
        assertEquals("1", number.getText().toString());
        number.setText(count);
        dialog.findViewById(R.id.business_dialog_yb_save).performClick();
        // The pay screen is started only after saving gets the server's answer, so the wait polls
        // for a started-for-result intent.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        return shadowOf(detail).getNextStartedActivityForResult().intent;
    }

    /** the pay screen as the dialog starts it, once it shows the account's coins */
    private static SelectPayTypeActivity payScreen(Intent intent) throws InterruptedException {
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
        TextView coins = (TextView) pay.findViewById(R.id.business_activity_select_pay_type_yg_num);
        // The coin balance loads asynchronously. The seeded account has 10 coins.
        waitUntil(() -> coins.getText().length() > 0);
        assertEquals("剩余云购币10个", coins.getText().toString());
        return pay;
    }

    @Test
    public void joinAfterLoginAndPayWithCoins() throws Exception {
        // Two entries cost less than the 10 coins, so paying with coins succeeds.
        Intent intent = join("2");
        assertEquals(SelectPayTypeActivity.class.getName(), intent.getComponent().getClassName());
        SelectPayTypeActivity pay = payScreen(intent);

        pay.findViewById(R.id.business_activity_select_pay_type_yg).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Returning RESULT_OK shows the success toast and reloads the period. Remaining falls from
        // 15 to 13, and joined rises by 2 to 7.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("支付成功！请到个人中心查看购买记录！", ShadowToast.getTextOfLatestToast());
        TextView remain = (TextView) detail.findViewById(R.id.business_activity_yg_detail_remain);
        waitUntil(() -> remain.getText().toString().equals("13"));
        assertEquals("7", ((TextView) detail.findViewById(R.id.business_activity_yg_detail_join)).getText().toString());
    }

    @Test
    public void aPeriodThatDoesNotLoadOffersNoEntriesBeforeOrAfterTheLogin() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("param_yg_sale_id", "2");
        // Period 5 of sale 2 does not load. Tapping join opens no dialog, either before the login
        // or after it.
        extras.putString("param_yg_period", "5");
        detail = Robolectric.buildActivity(YgDetailActivity.class, new Intent().putExtras(extras)).setup().get();
        Intent login = clickForStartedActivity(detail, R.id.business_activity_yg_detail_btn);
        LoginActivityTest.login("13800000001", "123456");
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        detail.findViewById(R.id.business_activity_yg_detail_btn).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tooFewCoinsAndAnUnpaidUnionPayTakeNoEntriesAPaidOneDoes() throws Exception {
        // Twelve entries cost more than the 10 coins, so paying with coins only raises a toast.
        SelectPayTypeActivity pay = payScreen(join("12"));

        pay.findViewById(R.id.business_activity_select_pay_type_yg).performClick();
        assertEquals("当前云购币不足!", ShadowToast.getTextOfLatestToast());

        Intent[] started = new Intent[1];
        waitUntil(() -> { // once the payment's UnionPay number has come
            // Each poll clicks UnionPay again and takes the latest started intent. The loop ends
            // only once that intent carries a tn extra.
            pay.findViewById(R.id.business_activity_select_pay_type_union_pay).performClick();
            started[0] = shadowOf(pay).getNextStartedActivityForResult().intent;
            return started[0].getStringExtra("tn") != null;
        });
        Intent plugin = started[0];
        // The plugin activity is opened but never paid, and its result is handed back. The pay
        // screen reports the cancellation, stays open and adds no record.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        shadowOf(pay).receiveResult(plugin, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
        assertEquals("你已取消了本次订单的支付!", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        JSONArray records = server.seed.getJSONArray("ygBuyRecords");
        assertEquals(12, records.size());

        // Telling the server the tn was paid adds the 13th record, for 12 entries. With 5 entries
        // already sold, its first winning number is 10000006.
        YgCalls.unionPayPaid(server, plugin.getStringExtra("tn"));
        assertEquals(13, records.size());
        assertEquals("12 10000006", records.getJSONObject(12).get("buyCount") + " " + records.getJSONObject(12).getString("winNumbers").split(",")[0]);
    }
}
