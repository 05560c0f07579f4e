/*
 * Drives the category tab of the main frame against the test server. The helper reads the
 * sub-category names off whichever content page is visible, and the test waits on that string to
 * know each category's data has loaded. It then switches to the second top category, taps one of
 * its sub-categories and builds the goods list from the intent that tap started. Each wait must
 * pass before the next view is read.
 */
package com.ng.foundation.business.activity.index;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.SearchDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ng.foundation.business.activity.SearchDetailActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryFragmentTest extends WithServer {

    /** the sub-category names of the shown category */
    private static String cells(MainFrameActivity activity) {
        // Each top category owns one child of this container, and only the shown one is visible;
        // the first visible child wins, and with none visible the result is empty.
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.fragment_category_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                AbsListView grid = (AbsListView) content.getChildAt(i).findViewById(R.id.fragment_category_content_gridView);
                StringBuilder names = new StringBuilder();
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    // Asks the adapter for a fresh view per position instead of reading the grid's
                    // children, so it does not depend on the grid having been laid out; two names
                    // join as "PPR管件|阀门".
                    View cell = grid.getAdapter().getView(j, null, grid);
                    names.append(j == 0 ? "" : "|").append(((TextView) cell.findViewById(R.id.business_adapter_view_category_content_title)).getText());
                }
                return names.toString();
            }
        }
        return "";
    }

    @Test
    public void topCategoriesAsTabsAndASubCategoryListsItsGoods() throws Exception {
        final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.index_menu_container)).getChildAt(1).performClick();
        waitUntil(() -> cells(activity).equals("PPR管件|阀门"));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragment_category_tabContainer);
        assertEquals(2, tabs.getChildCount());
        assertEquals("卫浴洁具", ((TextView) tabs.getChildAt(1).findViewById(R.id.fragment_category_name)).getText().toString());

        tabs.getChildAt(1).performClick();
        waitUntil(() -> cells(activity).equals("水槽|淋浴龙头"));
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.fragment_category_content);
        AbsListView grid = (AbsListView) content.getChildAt(1).findViewById(R.id.fragment_category_content_gridView);
        // The cell's click starts the goods search for a result, which is why the next line reads
        // the for-result queue.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SearchDetailActivity goods = Robolectric.buildActivity(SearchDetailActivity.class, list).setup().get();
        waitUntil(() -> names(goods).equals("全铜淋浴龙头"));
    }
}
