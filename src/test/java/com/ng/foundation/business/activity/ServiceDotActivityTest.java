/*
 * Exercises the service-point list and the shop screens it leads to, with the device location set
 * first through FlagsShipListActivityTest.locate. The first test checks the two nearest points. A
 * point without a number toasts when its phone row is tapped, while the other starts a call. A
 * point that joined the supermarket opens DistributorActivity and the other opens
 * DistributorNormalActivity, each showing its own details. The second test reaches a shop from a
 * goods page and from a point, checking the shop id each passes on.
 */
package com.ng.foundation.business.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ng.foundation.business.activity.FlagsShipListActivityTest.locate;
import static com.ng.foundation.business.activity.FlagsShipListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceDotActivityTest extends WithServer {

    @Test
    public void listsTheNearestPointsAndOpensThemByWhetherTheyJoinedTheSupermarket() throws Exception {
        // Set before the activity is built, so its first request already uses these coordinates.
        locate(23.13, 113.30);
        ServiceDotActivity points = Robolectric.buildActivity(ServiceDotActivity.class).setup().get();
        ListView list = (ListView) points.findViewById(R.id.activity_service_dot_listView);
        // Row 0 must be the joined point and row 1 the plain one; every later tap relies on that
        // order.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View joined = list.getAdapter().getView(0, null, list);
        View normal = list.getAdapter().getView(1, null, list);
        assertEquals("天河服务网点", text(joined, R.id.adapter_view_service_dot_list_name));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.adapter_view_service_dot_list_flag).getVisibility());

        normal.findViewById(R.id.adapter_view_service_dot_phone_layout).performClick();
        assertEquals("没有对外服务的电话", ShadowToast.getTextOfLatestToast());
        joined.findViewById(R.id.adapter_view_service_dot_phone_layout).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(points).getNextStartedActivity().getAction());
        // Starting ACTION_CALL needs CALL_PHONE, so the manifest check sits next to the call.
        assertTrue("the manifest asks for the call's permission", SettingActivityTest.asks(points, Manifest.permission.CALL_PHONE));

        joined.performClick();
        Intent distributor = shadowOf(points).getNextStartedActivity();
        assertEquals(DistributorActivity.class.getName(), distributor.getComponent().getClassName());
        // The plain point's page is reached here through the row's shop button.
        normal.findViewById(R.id.adapter_view_service_dot_list_shop).performClick();
        Intent plain = shadowOf(points).getNextStartedActivity();
        assertEquals(DistributorNormalActivity.class.getName(), plain.getComponent().getClassName());

        DistributorActivity market = Robolectric.buildActivity(DistributorActivity.class, distributor).setup().get();
        waitUntil(() -> "天河服务网点".equals(text(market, R.id.business_activity_distributor_name)));
        assertEquals("联系电话:020-5550105", text(market, R.id.business_activity_distributor_tel));
        // Only the joined point shows the supermarket section, whose goods grid must fill with
        // four items.
        assertEquals(View.VISIBLE, market.findViewById(R.id.business_view_distributor_shop_supr_market).getVisibility());
        GridView goods = (GridView) market.findViewById(R.id.business_activity_super_market_goods_gridview);
        waitUntil(() -> goods.getAdapter().getCount() == 4);

        DistributorNormalActivity point = Robolectric.buildActivity(DistributorNormalActivity.class, plain).setup().get();
        waitUntil(() -> "越秀服务网点".equals(text(point, R.id.business_activity_distributor_name)));
        // The plain point has no phone, so nothing follows the label's colon.
        assertEquals("联系电话:", text(point, R.id.business_activity_distributor_tel));
        point.findViewById(R.id.business_view_distributor_shop_btn).performClick();
        Intent shop = shadowOf(point).getNextStartedActivity();
        assertEquals(FlagsShipActivity.class.getName(), shop.getComponent().getClassName());
        // The shop button passes the shop id as a string extra named "id".
        assertEquals("14", shop.getStringExtra("id"));
    }

    @Test
    public void theShopOfAGoodsAndOfItsOwnServicePointOpensWithItsGoodsCategoriesAndIntroduction() throws Exception {
        GoodsDetailActivity goods = GoodsDetailActivityTest.open("2");
        goods.findViewById(R.id.activity_goods_detail_shop).performClick();
        FlagsShipActivity shop = Robolectric.buildActivity(FlagsShipActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        waitUntil(() -> "宏达水暖专营店".equals(text(shop, R.id.activity_flags_ship_shopName)));
        GridView shopGoods = (GridView) shop.findViewById(R.id.view_flags_ship_goods_gridview);
        waitUntil(() -> shopGoods.getAdapter().getCount() == 4);
        // Menu 2 is found by tag from the window's decor view; once tapped, the shop must list two
        // category views and show its phone.
        shop.getWindow().getDecorView().findViewWithTag("MENU_ID_2").performClick();
        assertEquals(2, ((ViewGroup) shop.findViewById(R.id.business_view_shop_category_container)).getChildCount());
        assertEquals("0571-88880010", text(shop, R.id.view_flags_ship_detail_tel));

        // Opened directly with id "111"; its shop button must then hand on "11".
        DistributorNormalActivity point = Robolectric.buildActivity(DistributorNormalActivity.class, new Intent().putExtra("id", "111")).setup().get();
        waitUntil(() -> "宏达水暖西湖服务点".equals(text(point, R.id.business_activity_distributor_name)));
        point.findViewById(R.id.business_view_distributor_shop_btn).performClick();
        assertEquals("11", shadowOf(point).getNextStartedActivity().getStringExtra("id"));
    }
}
