/*
 * Robolectric tests of the flagship shop list and of a single shop's page. The locate helper feeds
 * a location to the platform location service, so the list can order the shops by distance. The
 * first test checks the nearest-first order, narrows the list by a region handed back from the
 * area picker, then by a keyword within that region, and opens a shop. It then walks the shop's
 * goods grid, category filter, details tab and cart button. The other tests seed copies of shops
 * and goods to check paging, including paging after a search.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlagsShipListActivityTest extends WithServer {

    /** sets the platform's last known location, which the location client hands on */
    static void locate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        // simulateLocation makes the location service report this location to whatever the list
        // screen reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String shopName(ListView list, int i) {
        // getView with a null convert view builds a fresh row, so this works for rows that are not
        // laid out.
        return text(list.getAdapter().getView(i, null, list), R.id.business_adapter_view_flags_ship_name);
    }

    @Test
    public void listsTheFlagshipsNearestFirstNarrowsThemByRegionAndNameAndOpensOne() throws Exception {
        // This location puts the two seeded flagships in the order asserted below.
        locate(30.27, 120.13);
        FlagsShipListActivity shops = Robolectric.buildActivity(FlagsShipListActivity.class).setup().get();
        ListView list = (ListView) shops.findViewById(R.id.business_activity_flags_ship_listView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("恒通管业旗舰店", shopName(list, 0));
        assertEquals("易匠水暖旗舰店", shopName(list, 1));

        // The area button starts the area picker. Its intent is kept so the result can be
        // delivered against it.
        Intent pick = clickForStartedActivity(shops, R.id.activity_service_dot_area_select);
        assertEquals(AreaSelectAcitity.class.getName(), pick.getComponent().getClassName());
        // The area picker's answer is delivered by hand: region 4 and its full name path.
        shadowOf(shops).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("param_region_id", "4").putExtra("param_region_name_path", "中国>广东省>广州市"));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Only the last segment of the path is shown: from "中国>广东省>广州市" the label reads "广州市".
        assertEquals("广州市", text(shops, R.id.business_activity_flags_ship_name_path));
        assertEquals("易匠水暖旗舰店", shopName(list, 0));

        // Tapping the row starts FlagsShipActivity. That intent is used later to build the shop
        // page.
        tapRow(list, 0);
        Intent open = shadowOf(shops).getNextStartedActivity();
        assertEquals(FlagsShipActivity.class.getName(), open.getComponent().getClassName());

        EditText keyword = (EditText) shops.findViewById(R.id.business_activity_flags_ship_keyword);
        keyword.setText("恒通");
        // The keyword names the shop outside region 4. Because the region filter stays in force,
        // the search finds nothing and the empty view shows.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, shops.findViewById(R.id.activity_service_dot_nothing).getVisibility());

        FlagsShipActivity shop = Robolectric.buildActivity(FlagsShipActivity.class, open).setup().get();
        waitUntil(() -> "易匠水暖旗舰店".equals(text(shop, R.id.activity_flags_ship_shopName)));
        GridView goods = (GridView) shop.findViewById(R.id.view_flags_ship_goods_gridview);
        // The shop page fetches its own data, so this waits for the four seeded goods.
        waitUntil(() -> goods.getAdapter().getCount() == 4);
        assertEquals("铝塑热水管 25mm", text(goods.getAdapter().getView(0, null, goods), R.id.adapter_view_flags_ship_goods_desc));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.activity_flags_ship_is_market).getVisibility());
        // The view tagged MENU_ID_2 opens the category panel.
        shop.getWindow().getDecorView().findViewWithTag("MENU_ID_2").performClick();
        LinearLayout categories = (LinearLayout) shop.findViewById(R.id.business_view_shop_category_container);
        // The panel has one row per category group, two here. Picking the first value of the
        // second group narrows the grid to one item.
        assertEquals(2, categories.getChildCount());
        GridView valves = (GridView) categories.getChildAt(1).findViewById(R.id.business_view_category_filter_unit_gridView);
        valves.getAdapter().getView(0, null, valves).performClick();
        shop.findViewById(R.id.business_view_shop_category_sureBtn).performClick();
        // Moving the main looper on by 500 ms runs work the panel posted with a delay, before the
        // grid is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> goods.getAdapter().getCount() == 1);
        assertEquals("全铜角阀", text(goods.getAdapter().getView(0, null, goods), R.id.adapter_view_flags_ship_goods_desc));
        assertTrue(goods.isShown());
        ViewGroup tab = (ViewGroup) shop.findViewById(R.id.activity_flags_ship_tab);
        ((ViewGroup) tab.getChildAt(0)).getChildAt(1).performClick();
        // The second tab switches the page to the shop details, which hold the phone and domain
        // fields.
        assertTrue(shop.findViewById(R.id.view_flags_ship_detail_tel).isShown());
        assertEquals("020-5550101", text(shop, R.id.view_flags_ship_detail_tel));
        assertEquals("yijiang.shop.example", text(shop, R.id.view_flags_ship_detail_domain));

        shop.findViewById(R.id.business_activity_flags_ship_shopping_cart).performClick();
        // The cart button starts ShoppingCartActivity.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastPageOfShopsComesOnScrollingAlsoAfterASearch() throws Exception {
        // Eleven copies of the fourth seeded shop, with their own ids and names, bring the list to
        // 13: a first page of 10, then 3.
        for (int i = 0; i < 11; i++) {
            JSONObject shop = JSONObject.parseObject(server.seed.getJSONArray("shops").getJSONObject(3).toJSONString());
            shop.put("shopId", 100 + i);
            shop.put("shopName", "分店" + i);
            server.seed.getJSONArray("shops").add(shop);
        }
        locate(30.27, 120.13);
        FlagsShipListActivity shops = Robolectric.buildActivity(FlagsShipListActivity.class).setup().get();
        ListView list = (ListView) shops.findViewById(R.id.business_activity_flags_ship_listView);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        ((com.ng.foundation.widget.NgLoadMoreListView) list).onScroll(list, 0, 10, 10);
        // The faked scroll to the last row loads the last 3.
        waitUntil(() -> list.getAdapter().getCount() == 13);

        EditText keyword = (EditText) shops.findViewById(R.id.business_activity_flags_ship_keyword);
        keyword.setText("分店");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search restarts paging. Only the 11 copies match, so the first page holds 10 of
        // them.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        ((com.ng.foundation.widget.NgLoadMoreListView) list).onScroll(list, 0, 10, 10);
        // The next page after the search holds the single remaining copy, which shows that paging
        // follows the search, not the earlier list.
        waitUntil(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void theLastPageOfAShopsGoodsComesOnScrolling() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the eighth seeded goods, with their own ids, give shop 14 a total
            // of 22: a first page of 20, then 2.
            JSONObject goods = JSONObject.parseObject(server.seed.getJSONArray("goods").getJSONObject(7).toJSONString());
            goods.put("goodsId", 900 + i);
            server.seed.getJSONArray("goods").add(goods);
        }
        FlagsShipActivity shop = Robolectric.buildActivity(FlagsShipActivity.class, new Intent().putExtra("id", "14")).setup().get();
        GridView goods = (GridView) shop.findViewById(R.id.view_flags_ship_goods_gridview);
        waitUntil(() -> goods.getAdapter().getCount() == 20);
        // Selecting the last row shows it in the grid, which makes the grid fetch the next page.
        goods.setSelection(19);
        waitUntil(() -> goods.getAdapter().getCount() == 22);
    }
}
