/*
 * Tests MyYgActivity, whose tab view holds the tab buttons in its first child and one page per tab
 * in its second, each page with its own list. Helpers tap a tab and wait for its row count, then
 * build rows straight from the adapter to read their text or click them. One test walks the
 * records by state, the codes in MyCodeActivity, a logistics link and choosing a shipping address
 * through SureOrderShippingActivity. The other seeds eleven won periods to check that the won tab
 * loads a second page.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyYgActivityTest extends WithServer {

    private MyYgActivity activity;

    /** taps the tab and returns the list of its page once it has rows */
    private AbsListView tab(int index, int rows) throws InterruptedException {
        ViewGroup tabView = (ViewGroup) activity.findViewById(R.id.business_activity_my_yg);
        ((ViewGroup) tabView.getChildAt(0)).getChildAt(index).performClick();
        // The page at the same index as the tab button holds that tab's list.
        AbsListView list = (AbsListView) ((ViewGroup) tabView.getChildAt(1)).getChildAt(index).findViewById(R.id.business_view_my_yg_item_listview);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static String rows(AbsListView list, int viewId) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.append(i == 0 ? "" : "|").append(((TextView) row(list, i).findViewById(viewId)).getText());
        }
        return texts.toString();
    }

    private static View row(AbsListView list, int position) {
        // A null convertView gives a fresh row each call, so a check repeated inside waitUntil
        // always reads the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void recordsByStateCodesWonGoodsLogisticsAndAddress() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        activity = Robolectric.buildActivity(MyYgActivity.class).setup().get();

        AbsListView all = tab(0, 5);
        assertEquals("(第3云)智能马桶盖|(第1云)电动冲击钻|(第2云)智能马桶盖|(第1云)恒温花洒套装|(第1云)智能马桶盖",
                rows(all, R.id.business_adapter_my_yg_record_goods_desc));
        // Only the first row's text is checked, taken from the "|"-joined texts.
        assertEquals("您已参与：4人次", rows(all, R.id.business_adapter_my_yg_record_join_times).split("\\|")[0]);
        assertEquals("(第3云)智能马桶盖|(第1云)电动冲击钻", rows(tab(1, 2), R.id.business_adapter_my_yg_record_goods_desc));
        assertEquals("已揭晓|已揭晓|已揭晓", rows(tab(3, 3), R.id.business_adapter_my_yg_record_win_code));

        row(all, 0).findViewById(R.id.business_adapter_my_yg_record_lookup).performClick();
        // The lookup tap starts MyCodeActivity, and its intent is used to build that screen.
        Activity codes = Robolectric.buildActivity(MyCodeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AbsListView grid = (AbsListView) codes.findViewById(R.id.business_activity_my_code_gridview);
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("10000003|10000004|10000005|10000006", DemandCenterActivityTest.rows(codes, R.id.business_activity_my_code_gridview, R.id.business_adapter_periods_label));

        AbsListView won = tab(4, 2);
        assertEquals("待选择收货地址|已发货", rows(won, R.id.business_adapter_my_yg_record_win_code));
        // Row 1 has already shipped, so it offers no address choice.
        assertEquals(View.GONE, row(won, 1).findViewById(R.id.business_adapter_my_yg_win_record_shipping).getVisibility());
        row(won, 1).findViewById(R.id.business_adapter_my_yg_win_record_logistic).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF7001000001", logistics.getStringExtra("link_url"));
        assertEquals("物流详情", logistics.getStringExtra("title"));

        row(won, 0).findViewById(R.id.business_adapter_my_yg_win_record_shipping).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        SureOrderShippingActivity addresses = Robolectric.buildActivity(SureOrderShippingActivity.class, choose).setup().get();
        AbsListView addressList = (AbsListView) addresses.findViewById(R.id.activity_shipping_listview);
        waitUntil(() -> addressList.getAdapter().getCount() == 2);
        // Clicking the second address sets the result intent that the records screen then
        // receives.
        row(addressList, 1).performClick();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // The row is rebuilt on each check until the address button disappears after the choice is
        // saved.
        waitUntil(() -> row(won, 0).findViewById(R.id.business_adapter_my_yg_win_record_shipping).getVisibility() == View.GONE);

        // Switching away and back reloads the won tab from the server, which now reports the first
        // record as awaiting shipment.
        tab(0, 5);
        AbsListView reloaded = tab(4, 2);
        waitUntil(() -> rows(reloaded, R.id.business_adapter_my_yg_record_win_code).equals("待发货|已发货"));
    }

    @Test
    public void wonGoodsOfMoreThanAPageLoadTheNextWhenTheLastRowShows() throws Exception {
        JSONObject sale = new JSONObject();
        sale.put("yunGouSaleId", "5");
        sale.put("goodsName", "角阀");
        sale.put("totalCount", 1);
        sale.put("periods", 11);
        server.seed.getJSONArray("ygSales").add(sale);
        for (int period = 1; period <= 11; period++) { // the account takes the one entry of each period, and wins it
            JSONObject record = new JSONObject();
            record.put("yunGouSaleId", "5");
            record.put("periods", period);
            record.put("buyCount", 1);
            record.put("buyerId", 1);
            record.put("winNumbers", "10000001");
            // Each period is stored a minute after the previous one, so period 11 is the newest
            // record.
            record.put("insertTime", 1796108400407L + period * 60000L);
            server.seed.getJSONArray("ygBuyRecords").add(record);
        }
        LoginActivityTest.login("13800000001", "123456");
        // A type extra of 4 opens the activity directly on the won tab.
        activity = Robolectric.buildActivity(MyYgActivity.class, new Intent().putExtra("type", 4)).setup().get();
        AbsListView won = (AbsListView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.business_activity_my_yg)).getChildAt(1))
                .getChildAt(4).findViewById(R.id.business_view_my_yg_item_listview);
        // The first page holds 10 rows out of 13 won records: the 11 seeded here plus 2 from the
        // seed.
        waitUntil(() -> won.getAdapter().getCount() == 10);
        won.setSelection(9);
        waitUntil(() -> won.getAdapter().getCount() > 10);
        // This advances the main looper by 500 ms and runs the tasks due in that time, so the list
        // has settled before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("(第11云)角阀|(第10云)角阀|(第9云)角阀|(第8云)角阀|(第7云)角阀|(第6云)角阀|(第5云)角阀|(第4云)角阀|(第3云)角阀"
                + "|(第2云)角阀|(第1云)角阀|(第2云)智能马桶盖|(第1云)智能马桶盖", rows(won, R.id.business_adapter_my_yg_record_goods_desc));
    }
}
