/*
 * Tests the demand list's paging and category filter against the stub server. Two shared helpers
 * do the work: rows reads one text view from every row and is reused by the reply test, and filter
 * drives the category panel of the filter bar and checks the menu label afterwards.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemandCenterActivityTest extends WithServer {

    /** the texts of view id in the list's rows, joined by "|" */
    static String rows(Activity activity, int listId, int viewId) {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Building each row with getView and no convertView reads every item, not only the
            // rows on screen.
            View row = list.getAdapter().getView(i, null, list);
            // Example: three rows titled A, B and C give "A|B|C".
            texts.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(viewId)).getText());
        }
        return texts.toString();
    }

    /** opens the filter bar's category panel and taps the named category */
    static void filter(Activity activity, String category) throws InterruptedException {
        // The category menu is found by its tag inside the filter header; the same view shows the
        // chosen category afterwards.
        View menu = activity.findViewById(R.id.view_filter_header).findViewWithTag("MENU_ID_1");
        menu.performClick();
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.business_view_demand_center_filter_container);
        // Options load from the server, and more than one child means the list has arrived.
        waitUntil(() -> options.getChildCount() > 1);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = (TextView) options.getChildAt(i).findViewById(R.id.business_view_filter_select_title);
            if (title.getText().toString().equals(category)) {
                options.getChildAt(i).performClick();
            }
        }
        // Half a second of looper time lets the panel close and the label update before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(category, ((TextView) menu).getText().toString());
    }

    @Test
    public void browsePagesAndFilterByCategory() throws Exception {
        Activity activity = Robolectric.buildActivity(DemandCenterActivity.class).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(R.id.business_activity_demand_center_listView);
        // The first page holds 10 demands.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertTrue(rows(activity, R.id.business_activity_demand_center_listView,
                R.id.business_adapter_demand_center_title).startsWith("[卫浴洁具]|[管材管件]|"));
        assertEquals("求购PE燃气管(DN32)", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.business_adapter_demand_center_content)).getText().toString());
        // Row 1 is demand 11, which has 2 replies before any reply is sent.
        assertEquals("点击（5）回复（2）", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.business_adapter_demand_center_click_num)).getText().toString());

        // Selecting the last row scrolls to the end, which loads the next page: 2 more demands
        // make 12.
        list.setSelection(9);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("求购PPR给水管(DN25 五百米)", ((TextView) list.getAdapter().getView(11, null, list)
                .findViewById(R.id.business_adapter_demand_center_content)).getText().toString());

        filter(activity, "卫浴洁具");
        // Filtering replaces the list rather than appending to it, leaving the 4 demands of that
        // category.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("[卫浴洁具]|[卫浴洁具]|[卫浴洁具]|[卫浴洁具]", rows(activity,
                R.id.business_activity_demand_center_listView, R.id.business_adapter_demand_center_title));

        filter(activity, "阀门仪表");
        // A category with no demands empties the list and shows the nothing view.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.business_activity_demand_center_nothing).getVisibility());

        // The all option resets the filter to a first page of 10 and hides the nothing view again.
        filter(activity, "全部");
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.business_activity_demand_center_nothing).getVisibility());
    }
}
