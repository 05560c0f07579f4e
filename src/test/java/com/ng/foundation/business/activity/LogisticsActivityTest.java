/*
 * Opens LogisticsActivity for one order id after a login and checks what it shows once the server
 * has answered. A shipped order lists its carrier and waybill line, and an order that has not
 * shipped lists no rows. The open helper waits for whichever outcome appears first: the
 * empty-state view becoming visible or the list gaining a child.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LogisticsActivityTest extends WithServer {

    /** logs in and opens the order's logistics page, as the home page's link does; returns it once the server has answered */
    private LogisticsActivity open(String orderId) throws InterruptedException {
        // The login stores the user and token, which the logistics request is made with.
        LoginActivityTest.login("13800000001", "123456");
        Intent intent = new Intent().putExtra("param_order_id", orderId);
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        final TextView nothing = (TextView) activity.findViewById(R.id.business_activity_logistics_nothing);
        final ListView list = (ListView) activity.findViewById(R.id.business_activity_logistics_listView);
        // Either condition means the answer has arrived: an empty result shows the nothing view,
        // and a non-empty one adds rows.
        waitUntil(() -> nothing.getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void showsTheOrdersShipment() throws Exception {
        LogisticsActivity activity = open("5001");

        ListView list = (ListView) activity.findViewById(R.id.business_activity_logistics_listView);
        assertEquals("物流公司：shunfeng  运单号：SF1000000001",
                ((TextView) list.getChildAt(0).findViewById(R.id.business_adapter_info)).getText().toString());
        // Once rows are shown, the empty-state view must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.business_activity_logistics_nothing).getVisibility());
    }

    @Test
    public void anOrderNotShippedShowsTheNothingView() throws Exception {
        LogisticsActivity activity = open("5002");

        // Order 5002 has no shipment on the server, so the list stays empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.business_activity_logistics_listView)).getCount());
    }
}
