/*
 * Checks the Yg result screens in two states. For a drawn period, the tests open the winner, the
 * calculation of the winning code, the winner's codes and all entries. For a sold-out period still
 * waiting for its draw, they watch a countdown. The waiting-state tests first sell out sale 3's
 * period 2 by calling the server over HTTP with the logged-in token, then open the result screen.
 * One of them checks that destroying the screen stops the countdown, including when the server
 * answers only after destruction. The other moves the last entry's insert time so the draw comes
 * after the countdown ends, and expects the screen to keep asking until a code appears.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.ng.foundation.business.activity.DemandCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YgResultActivityTest extends WithServer {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the activity that tapping the view starts, opened */
    private static Activity open(Activity activity, int id, Class<? extends Activity> type) {
        activity.findViewById(id).performClick();
        // Only the latest started intent is used to build the opened activity.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void drawnPeriodShowsWinnerCalculationCodesAndEntries() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("param_yg_sale_id", "1");
        extras.putString("param_yg_period", "3");
        YgPeriodsActivity periods = Robolectric.buildActivity(YgPeriodsActivity.class, new Intent().putExtras(extras)).setup().get();
        // Periods are listed newest first, and the running one is marked.
        assertEquals("第3云(正在进行)|第2云|第1云", rows(periods, R.id.business_activity_periods_gridview, R.id.business_adapter_periods_label));
        AbsListView grid = (AbsListView) periods.findViewById(R.id.business_activity_periods_gridview);
        // Position 2 is period 1, which has been drawn.
        grid.getAdapter().getView(2, null, grid).performClick();
        Activity result = Robolectric.buildActivity(YgResultActivity.class, shadowOf(periods).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(result, R.id.business_activity_yg_result_username).equals("138****0001"));
        assertEquals("幸运云购码：10000003", text(result, R.id.business_activity_yg_result_result_code));
        assertEquals("揭晓时间：2026-12-01 10:50:00.111", text(result, R.id.business_activity_yg_result_result_time));
        // The ten entries match the two buyers listed below, with 4 and 6 entries.
        assertEquals("本云总共参与 10 人次", text(result, R.id.business_activity_yg_result_total_man));

        Activity calculate = open(result, R.id.business_activity_yg_result_calculate_layout, YgCalculateActivity.class);
        waitUntil(() -> text(calculate, R.id.business_adapter_yg_calculate_2_time).length() > 0);
        assertEquals("2026-12-01 10:47:00.111", text(calculate, R.id.business_adapter_yg_calculate_2_time));
        // 410500222 mod 10 is 2, and 2 plus 10000001 gives the winning code 10000003.
        assertTrue(text(calculate, R.id.business_activity_yg_calculate_method).contains("求和得：410500222；\n3、以上数值除以该商品总需人次10所得的余数，加上原始数10000001，得到幸运云购码：10000003"));
        // The four values sum to 410500222: 104700111 + 103300074 + 102000037 + 100500000.
        assertEquals("104700111|103300074|102000037|100500000", rows(calculate, R.id.business_activity_yg_all_record_listView, R.id.business_adapter_yg_calculate_data));

        Activity codes = open(result, R.id.business_activity_yg_result_total_code_layout, YgCodeActivity.class);
        waitUntil(() -> text(codes, R.id.business_activity_yg_code_nums).length() > 0);
        assertEquals("获得者本云总共参与6人次", text(codes, R.id.business_activity_yg_code_nums));
        // The winner's 6 codes run from 10000001 to 10000006 and include the winning 10000003.
        assertEquals("10000001,10000002,10000003,10000004,10000005,10000006", rows(codes, R.id.business_activity_yg_code_listview, R.id.business_adapter_win_codes_numbers));

        Activity entries = open(result, R.id.business_activity_yg_result_all_buy_layout, AllYgRecordActivity.class);
        waitUntil(() -> ((AbsListView) entries.findViewById(R.id.business_activity_yg_all_record_listView)).getAdapter().getCount() == 2);
        assertEquals("赵**(湖北武汉)|138****0001(浙江杭州)", rows(entries, R.id.business_activity_yg_all_record_listView, R.id.business_activity_yg_all_yg_record_account));
        // 4 plus 6 entries gives the total of 10 on the result screen.
        assertEquals("本云参与4次|本云参与6次", rows(entries, R.id.business_activity_yg_all_record_listView, R.id.business_activity_yg_all_yg_record_desc));
    }

    /** the server's answer to the logged-in account's call */
    private String ask(String call) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + call).openConnection();
        connection.setRequestProperty("Token", UserInfoUtil.getToken());
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one string.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** buys the last entry of sale 3's period 2 with coins, which sells the period out, and returns its buy record */
    private JSONObject sellOutTheLastEntry() throws IOException, InterruptedException {
        LoginActivityTest.login("13800000001", "123456");
        // Creates a Yg order for sale 3, then pays it with payType 2 and requires the server's
        // success message.
        String payment = JSON.parseObject(ask("after/yungou/createyungouorder/3/1")).getJSONObject("data").getString("id");
        assertEquals("支付成功", JSON.parseObject(ask("after/order/subpay?payType=2&paymentId=" + payment)).getString("msg"));
        JSONArray records = server.seed.getJSONArray("ygBuyRecords");
        // The newest buy record is the one just created.
        return records.getJSONObject(records.size() - 1);
    }

    /** the result screen of sale 3's period 2 */
    private static ActivityController<YgResultActivity> period2OfSale3() {
        Bundle extras = new Bundle();
        extras.putString("param_yg_sale_id", "3");
        extras.putString("param_yg_period", "2");
        // The running period, 3, is shown on the go-buying label.
        extras.putString("param_yg_max_period", "3");
        return Robolectric.buildActivity(YgResultActivity.class, new Intent().putExtras(extras)).setup();
    }

    @Test
    public void soldOutPeriodWaitsForTheDrawWithACountdown() throws Exception {
        sellOutTheLastEntry();
        ActivityController<YgResultActivity> screen = period2OfSale3();
        Activity result = screen.get();
        // Right after selling out, the countdown reads under three minutes, and no code or
        // calculation is shown yet.
        waitUntil(() -> text(result, R.id.business_activity_yg_result_result_time).matches("揭晓时间：0[0-2]分\\d\\d秒"));
        assertEquals("幸运云购码：等待开奖", text(result, R.id.business_activity_yg_result_result_code));
        assertEquals(View.GONE, result.findViewById(R.id.business_activity_yg_result_calculate_layout).getVisibility());
        assertEquals("第3云(正在进行中...)", text(result, R.id.business_activity_yg_result_go_buying));

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The label after destruction, compared with the one read 1.5 seconds of real time later.
        String shown = text(result, R.id.business_activity_yg_result_result_time);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a closed screen's countdown stops", shown, text(result, R.id.business_activity_yg_result_result_time));

        synchronized (server) { // the server answers once the screen has closed
            period2OfSale3().pause().stop().destroy();
        }
        // The wait gives the delayed answer time to arrive, and the idle then runs it on the main
        // looper after the screen is gone.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle(); // where the answer starts no countdown
    }

    @Test
    public void aDrawLaterThanItsCountdownIsAskedForAgainUntilItComes() throws Exception {
        JSONObject entry = sellOutTheLastEntry();
        entry.put("insertTime", System.currentTimeMillis() - 3 * 60 * 1000 + 1500); // the draw is due in 1.5 s
        Activity result = period2OfSale3().get();
        waitUntil(() -> text(result, R.id.business_activity_yg_result_result_code).equals("幸运云购码：等待开奖"));
        // The countdown still ends when first set, so the screen finds no code at that moment. The
        // wait passes only if the screen asks again until the code comes.
        entry.put("insertTime", entry.getLongValue("insertTime") + 2000); // and comes 2 s late
        waitUntil(() -> text(result, R.id.business_activity_yg_result_result_code).matches("幸运云购码：\\d+"));
    }
}
