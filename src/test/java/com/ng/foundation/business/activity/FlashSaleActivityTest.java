/*
 * Robolectric tests of the flash sale screen. The tests check the goods list with its
 * struck-through market prices and paging, the countdown text before the start and before the end,
 * the empty view when there are no goods, and that a screen destroyed before the server answers
 * does not fail. Each test changes the seed's flashSale object before building the activity where
 * it needs a different state.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.NgLoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ng.foundation.business.activity.FlagsShipListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlashSaleActivityTest extends WithServer {

    private static TextView time(FlashSaleActivity sale) {
        return (TextView) sale.findViewById(R.id.business_activity_flash_sale_time);
    }

    @Test
    public void listsTodaysGoodsWithTheCountdownToTheEndMoreOnScrollingAndOpensOne() throws Exception {
        FlashSaleActivity sale = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        NgLoadMoreListView list = (NgLoadMoreListView) sale.findViewById(R.id.business_activity_flash_sale_listview);
        // The first request returns a page of 10 goods.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("PPR冷热水管 20mm", text(first, R.id.business_adapter_flash_sale_goods_name));
        assertEquals("19.90", text(first, R.id.business_adapter_flash_sale_flash_price));
        TextView market = (TextView) first.findViewById(R.id.business_adapter_flash_sale_market_price);
        assertEquals("25.50", market.getText().toString());
        // The market price is struck through by the strike-thru paint flag.
        assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // While the sale runs, the countdown is to its end, and with the seeded times it shows
        // fewer than one day.
        waitUntil(() -> time(sale).getText().toString().startsWith("距离活动结束剩余:00天"));

        list.onScroll(list, 0, 10, 10);
        // Faking a scroll to the last row loads the one remaining goods, for 11 in all.
        waitUntil(() -> list.getAdapter().getCount() == 11);

        list.getAdapter().getView(10, null, list).performClick();
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the goods detail screen with that goods' id as a string extra.
        assertEquals("303", detail.getStringExtra("goodsId"));
    }

    @Test
    public void aScreenClosedBeforeItsGoodsComeStartsNoCountdown() throws Exception {
        synchronized (server) { // the server answers once the screen has closed
            // The activity is built and destroyed while this block holds the server, so the reply
            // arrives only after the screen is gone.
            Robolectric.buildActivity(FlashSaleActivity.class).setup().pause().stop().destroy();
        }
        Thread.sleep(1000);
        // After the sleep the reply has had time to arrive. Idling runs its callbacks, and the
        // test passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSaleThatHasNotBegunCountsDownToItsStart() throws Exception {
        // A begin time of 24:00 puts the start at the end of today, so the sale has not begun and
        // the text counts down to its start.
        server.seed.getJSONObject("flashSale").put("beginTime", "24:00");
        FlashSaleActivity sale = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        waitUntil(() -> time(sale).getText().toString().startsWith("距离活动开始剩余:00天"));
    }

    @Test
    public void noGoodsTodayShowsTheNothingView() throws Exception {
        // With the goods list emptied, the screen shows its empty view instead of rows.
        server.seed.getJSONObject("flashSale").getJSONArray("goods").clear();
        FlashSaleActivity sale = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        waitUntil(() -> sale.findViewById(R.id.business_activity_flash_sale_nothing).getVisibility() == View.VISIBLE);
    }
}
