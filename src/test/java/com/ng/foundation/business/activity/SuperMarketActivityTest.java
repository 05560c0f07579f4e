/*
 * Opens the supermarket screen against the test server and waits for its goods grid to hold four
 * items. It then checks that the brands grid holds two and that a goods row shows its price. Rows
 * are built with getView(position, null, parent) and clicked directly, which runs the click
 * listeners the adapters attach. A brand row is expected to open FlagsShipActivity with the
 * brand's id, and a goods row to open GoodsDetailActivity with its goods id.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.widget.GridView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ng.foundation.business.activity.FlagsShipListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SuperMarketActivityTest extends WithServer {

    @Test
    public void showsTheBrandsAndGoodsAndOpensABrandsShopAndAGoods() throws Exception {
        SuperMarketActivity market = Robolectric.buildActivity(SuperMarketActivity.class).setup().get();
        GridView brands = (GridView) market.findViewById(R.id.business_activity_super_market_brands_gridview);
        GridView goods = (GridView) market.findViewById(R.id.business_activity_super_market_goods_gridview);
        // Only the goods grid is waited on. The brands count is asserted right after without its
        // own wait.
        waitUntil(() -> goods.getAdapter().getCount() == 4);
        assertEquals(2, brands.getAdapter().getCount());
        // The shared text helper from FlagsShipListActivityTest reads the price view inside the
        // second row built here.
        assertEquals("15.00", text(goods.getAdapter().getView(1, null, goods), R.id.adapter_view_flags_ship_goods_price));

        brands.getAdapter().getView(0, null, brands).performClick();
        Intent shop = shadowOf(market).getNextStartedActivity();
        assertEquals(FlagsShipActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("13", shop.getStringExtra("id"));

        goods.getAdapter().getView(1, null, goods).performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("goodsId"));
    }
}
