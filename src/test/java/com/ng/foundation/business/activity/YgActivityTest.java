/*
 * Checks the YgActivity grid in three ways: its default order, a re-sort chosen from filter menu
 * 1, and filtering by the category in menu 2. One category is added by the test and has no goods.
 * The choose helper taps a filter menu by its tag and waits for the option rows. It clicks each
 * row whose title matches, then advances the main looper half a second before the test reads the
 * grid again.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.ng.foundation.business.activity.DemandCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YgActivityTest extends WithServer {

    /** opens the filter bar's menu and taps the named option */
    private static void choose(Activity activity, int menuId, String option) throws InterruptedException {
        // Menus in the filter header are found by the tag MENU_ID_ plus their number. Here 1 is
        // the sort menu and 2 the category menu.
        activity.findViewById(R.id.view_filter_header).findViewWithTag("MENU_ID_" + menuId).performClick();
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.business_view_demand_center_filter_container);
        // More than one row must be present before the titles are searched.
        waitUntil(() -> options.getChildCount() > 1);
        // Every row with a matching title is clicked. If none matches, nothing is clicked and the
        // test's later waits fail.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = (TextView) options.getChildAt(i).findViewById(R.id.business_view_filter_select_title);
            if (title.getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void browseSortAndFilterByCategory() throws Exception {
        // Category 3 has no goods in the seed, so choosing it must leave the grid empty.
        JSONObject empty = new JSONObject();
        empty.put("id", "3");
        empty.put("name", "水暖配件");
        server.seed.getJSONArray("ygCategories").add(empty);
        Activity activity = Robolectric.buildActivity(YgActivity.class).setup().get();
        AbsListView grid = (AbsListView) activity.findViewById(R.id.business_activity_yg_gridview);
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        // 即将揭晓：剩余人次少的在前
        assertEquals("1|4|8|15", rows(activity, R.id.business_activity_yg_gridview, R.id.business_adapter_yg_remain));
        // The first row shows a value of 5 with 4 joined and 1 remaining. 4 of 5 gives a progress
        // of 80.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("价值：￥5", ((TextView) first.findViewById(R.id.business_adapter_yg_price)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.business_adapter_yg_join)).getText().toString());
        assertEquals(80, ((ProgressBar) first.findViewById(R.id.business_adapter_yg_progress)).getProgress());

        choose(activity, 1, "人气");
        // Sorting by popularity orders the joined counts from highest down.
        waitUntil(() -> rows(activity, R.id.business_activity_yg_gridview, R.id.business_adapter_yg_join).equals("6|5|4|0"));

        choose(activity, 2, "五金工具");
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // This category holds two items, with totals 20 and 8. The menu header then shows the
        // chosen name.
        assertEquals("20|8", rows(activity, R.id.business_activity_yg_gridview, R.id.business_adapter_yg_total));
        assertEquals("五金工具", ((TextView) activity.findViewById(R.id.view_filter_header).findViewWithTag("MENU_ID_2")).getText().toString());

        choose(activity, 2, "水暖配件");
        waitUntil(() -> grid.getAdapter().getCount() == 0);
    }
}
