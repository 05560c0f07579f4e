/*
 * Robolectric tests of the review list screen for goods 101. The tab helper taps a tab, takes the
 * page at the same index and waits until that page has rows or shows its empty view. The first
 * test checks which seeded reviews each rating tab lists. The second test seeds ten more reviews
 * so that they span two pages, then fakes a scroll to the last row and checks that the second page
 * is appended.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiEvaluationContentModel;
import com.ng.foundation.widget.NgLoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class EvulationActivityTest extends WithServer {

    /** taps the tab and returns its page once the server has answered */
    private static ViewGroup tab(EvulationActivity activity, int index) throws InterruptedException {
        // The tab view's child 0 holds the tab buttons and child 1 holds the pages. Tab i and page
        // i share the same index.
        ViewGroup tabView = (ViewGroup) activity.findViewById(R.id.business_activity_evaluation_tabview);
        ((ViewGroup) tabView.getChildAt(0)).getChildAt(index).performClick();
        final ViewGroup page = (ViewGroup) ((ViewGroup) tabView.getChildAt(1)).getChildAt(index);
        final ListView list = (ListView) page.findViewById(R.id.activity_evaluation_listview);
        // Either outcome ends the wait, because a rating with no reviews shows the empty view
        // instead of rows.
        waitUntil(() -> page.findViewById(R.id.business_view_evaluate_list_nothing).getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        return page;
    }

    private static String review(ViewGroup page, int row) {
        // getChildAt counts laid-out rows, so this reads only rows that are on screen.
        View item = ((ListView) page.findViewById(R.id.activity_evaluation_listview)).getChildAt(row);
        return ((TextView) item.findViewById(R.id.adapter_view_evalutaion_content)).getText().toString();
    }

    @Test
    public void theTabsShowTheReviewsOfTheirRating() throws Exception {
        Intent intent = new Intent().putExtra("goodsId", "101");
        EvulationActivity activity = Robolectric.buildActivity(EvulationActivity.class, intent).setup().get();

        ViewGroup all = tab(activity, 0);
        // getCount counts the adapter's items, not just the rows laid out.
        assertEquals(2, ((ListView) all.findViewById(R.id.activity_evaluation_listview)).getCount());
        assertEquals("发货太慢", review(all, 0));
        assertEquals("管子很结实，接口严密", review(tab(activity, 1), 0));
        // The seed has no review for goods 101 in the third tab's rating, so that page shows the
        // empty view.
        assertEquals(View.VISIBLE, tab(activity, 2).findViewById(R.id.business_view_evaluate_list_nothing).getVisibility());
        ViewGroup bad = tab(activity, 3);
        assertEquals(1, ((ListView) bad.findViewById(R.id.activity_evaluation_listview)).getCount());
        // The same review appears both under the all tab and under the fourth tab.
        assertEquals("发货太慢", review(bad, 0));
    }

    @Test
    public void theNextPageOfReviewsComesWhenTheLastRowShows() throws Exception {
        for (int i = 0; i < 10; i++) {
            // The JSON round trip makes a separate copy, so changing it leaves the seed's first
            // review as it was.
            JSONObject review = JSONObject.parseObject(server.seed.getJSONArray("reviews").getJSONObject(0).toJSONString());
            // Each copy gets its own id, so the server treats the copies as distinct reviews.
            review.put("id", String.valueOf(100 + i));
            review.put("reviewContent", "第" + i + "条");
            server.seed.getJSONArray("reviews").add(review);
        }
        Intent intent = new Intent().putExtra("goodsId", "101");
        EvulationActivity activity = Robolectric.buildActivity(EvulationActivity.class, intent).setup().get();
        // the first tab's page, as the screen opens on it (a second tap would ask for page 1 again)
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.business_activity_evaluation_tabview)).getChildAt(1);
        // The first page is taken directly, without tapping its tab.
        NgLoadMoreListView list = (NgLoadMoreListView) pages.getChildAt(0).findViewById(R.id.activity_evaluation_listview);
        // The first request returns one page of 10 of the 12 reviews.
        waitUntil(() -> list.getCount() == 10);
        // The arguments are first visible 0, visible count 10 and total 10. This tells the list
        // its last row is showing, which asks for the next page.
        list.onScroll(list, 0, 10, 10);
        waitUntil(() -> list.getCount() == 12);
        // The next page adds the remaining 2, so the adapter ends at 12 items, and positions 9 and
        // 11 are checked.
        assertEquals("第0条", ((ApiEvaluationContentModel) list.getAdapter().getItem(9)).getReviewContent());
        assertEquals("管子很结实，接口严密", ((ApiEvaluationContentModel) list.getAdapter().getItem(11)).getReviewContent());
    }
}
