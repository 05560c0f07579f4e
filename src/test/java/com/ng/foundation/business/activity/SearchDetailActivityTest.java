/*
 * Checks the search results screen against the test server. search drives SearchActivity's keyword
 * box to start SearchDetailActivity, and names reads the result rows back as one pipe-joined
 * string that each wait compares with an expected order. Sorting goes through filter-header menu
 * 1, while brand, spec and price filtering go through menu 2, whose panel filter confirms. The
 * tests also cover paging past twenty results, a new keyword dropping a category search's filters,
 * refused price ranges and the empty-result view.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.NgLoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ng.foundation.business.activity.DemandCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchDetailActivityTest extends WithServer {

    /** types the keyword into SearchActivity (the home page's search bar opens it) and opens the results it starts */
    static SearchDetailActivity search(String keyword) {
        // The intent is taken from getNextStartedActivityForResult, so SearchActivity must start
        // the results for a result; a plain start would leave nothing there and fail here.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.activity_search_keyword);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchDetailActivity.class, results).setup().get();
    }

    public static String names(Activity activity) {
        // Joins each result row's description text with "|", so an empty list gives the empty
        // string checked at the end.
        return rows(activity, R.id.activity_detail_search_listView, R.id.business_adapter_view_search_detail_desc);
    }

    private static void menu(Activity activity, int id) {
        // Header menus are found by the tag "MENU_ID_" plus their number; in these tests 1 holds
        // the sort options and 2 the brand, spec and price panel.
        activity.findViewById(R.id.view_filter_header).findViewWithTag("MENU_ID_" + id).performClick();
    }

    /** taps the cell of the filter grid that shows the text */
    private static void tapCell(AbsListView grid, String text) {
        // Each cell is built fresh from the adapter and clicked when its text matches, so a
        // repeated label is tapped once per match and a missing one not at all.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.business_adapter_screen_view_filter_unit_txt)).getText().toString().equals(text)) {
                cell.performClick();
            }
        }
    }

    private static void filter(Activity activity, String start, String end) {
        ((EditText) activity.findViewById(R.id.business_view_screen_price_start)).setText(start);
        ((EditText) activity.findViewById(R.id.business_view_screen_price_end)).setText(end);
        activity.findViewById(R.id.business_view_screen_sure).performClick();
        // Runs the main looper's tasks due within half a second, so work the confirm button posts
        // with a delay has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void searchSortAndFilter() throws Exception {
        final SearchDetailActivity activity = search("PPR");
        waitUntil(() -> names(activity).equals("PPR冷热水管 20mm|PPR热水管 25mm|PPR弯头 20mm|PPR直接 20mm"));
        assertEquals("￥2.50", rows(activity, R.id.activity_detail_search_listView, R.id.business_adapter_view_search_detail_price).split("\\|")[2]);

        menu(activity, 1);
        activity.findViewById(R.id.business_view_comprehensive_price_asc).performClick();
        // Price ascending gives a different order from the first, sales order differs again, and
        // the menu label must then show the chosen sort.
        waitUntil(() -> names(activity).equals("PPR弯头 20mm|PPR直接 20mm|PPR热水管 25mm|PPR冷热水管 20mm"));
        menu(activity, 1);
        activity.findViewById(R.id.business_view_comprehensive_sale).performClick();
        waitUntil(() -> names(activity).equals("PPR弯头 20mm|PPR热水管 25mm|PPR直接 20mm|PPR冷热水管 20mm"));
        assertEquals("销量优先", ((TextView) activity.findViewById(R.id.view_filter_header).findViewWithTag("MENU_ID_1")).getText().toString());

        menu(activity, 2);
        tapCell((AbsListView) activity.findViewById(R.id.view_screen_brand), "宏达");
        filter(activity, "0", "10");
        waitUntil(() -> names(activity).equals("PPR弯头 20mm"));

        menu(activity, 2);
        ViewGroup specs = (ViewGroup) activity.findViewById(R.id.view_screen_spec_container);
        assertEquals("长度", ((TextView) specs.getChildAt(0).findViewById(R.id.business_view_screen_filter_unit_title)).getText().toString());
        // The first spec row must be the length group; picking its 4m cell with empty price bounds
        // leaves one match.
        tapCell((AbsListView) specs.getChildAt(0).findViewById(R.id.view_screen_gridview), "4m");
        filter(activity, "", "");
        waitUntil(() -> names(activity).equals("PPR热水管 25mm"));
    }

    @Test
    public void theLastPageOfResultsComesOnScrolling() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Copies goods entry 11 through a JSON round trip so each clone is a separate object,
            // and gives it a new id from 900 up; twenty clones plus the four PPR goods make 24
            // results, a full page of 20 and a second of 4.
            JSONObject goods = JSONObject.parseObject(server.seed.getJSONArray("goods").getJSONObject(11).toJSONString());
            goods.put("goodsId", 900 + i);
            server.seed.getJSONArray("goods").add(goods);
        }
        final SearchDetailActivity activity = search("PPR");
        NgLoadMoreListView list = (NgLoadMoreListView) activity.findViewById(R.id.activity_detail_search_listView);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        // Rows 0 to 19 of 20 are reported visible; the list must then grow by the remaining four.
        list.onScroll(list, 0, 20, 20);
        waitUntil(() -> list.getAdapter().getCount() == 24);
    }

    @Test
    public void aNewKeywordInACategoryDropsTheLastKeywordsFilters() throws Exception {
        // Opens results by category, with search type "1" and category "11", rather than by
        // keyword.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra("param_search_type", "1").putExtra("param_category_id", "11");
        final SearchDetailActivity activity = Robolectric.buildActivity(SearchDetailActivity.class, category).setup().get();
        waitUntil(() -> names(activity).equals("PPR热水管 25mm|PPR弯头 20mm|PPR直接 20mm"));
        menu(activity, 2);
        tapCell((AbsListView) activity.findViewById(R.id.view_screen_brand), "安心");
        filter(activity, "", "");
        waitUntil(() -> names(activity).equals("PPR直接 20mm"));

        Intent keyword = clickForStartedActivity(activity, R.id.activity_search_detail_input);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, keyword).setup().get();
        EditText input = (EditText) search.findViewById(R.id.activity_search_keyword);
        input.setText("弯头");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // SearchActivity's result intent, carrying the new keyword, is fed back by hand; a single
        // match shows the brand picked in the category search no longer applies.
        shadowOf(activity).receiveResult(keyword, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitUntil(() -> names(activity).equals("PPR弯头 20mm"));
    }

    @Test
    public void aReversedOrNoNumberPriceRangeIsRefusedAndNoMatchShowsTheNothingView() throws Exception {
        final SearchDetailActivity activity = search("PPR");
        waitUntil(() -> names(activity).split("\\|").length == 4);
        menu(activity, 2);
        // A start above the end and a lone "." both draw the same toast and leave all four results
        // in place.
        filter(activity, "20", "10");
        assertEquals("金额范围输入有误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        filter(activity, ".", "10");
        assertEquals("金额范围输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(4, names(activity).split("\\|").length);

        // the menu tapped again while its panel closes: the filter bar stays
        menu(activity, 2);
        menu(activity, 2);
        // Advancing the looper lets the pending close settle before isShown is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.findViewById(R.id.view_filter_header).isShown());

        final SearchDetailActivity none = search("不存在的商品");
        waitUntil(() -> none.findViewById(R.id.activity_search_detail_nothing).getVisibility() == View.VISIBLE);
        assertEquals("", names(none));
    }
}
