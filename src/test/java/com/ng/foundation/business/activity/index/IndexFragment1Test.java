/*
 * Checks how the home tab renders the blocks the test server returns: a carousel, an icon menu, an
 * image and tables of tiles, each mapped in order to its own view type. Clicks are followed
 * through the intents they start, which are popped from the application's shadow one by one, so
 * every check consumes the start it caused. Other tests edit the server's seed before the activity
 * is built to test dropped blocks and row breaking. Others edit it after the first load to test
 * pull-to-refresh and the saved copy shown once the server is stopped.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.FlagsShipListActivity;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.activity.LogisticsActivity;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.view.OpperateItemUnit;
import com.ng.foundation.business.view.OpperateTableView;
import com.ng.foundation.component.zbar.lib.CaptureActivity;
import com.ng.foundation.widget.WebActivity;
import com.ng.foundation.widget.cycleViewPager.CycleViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragment1Test extends WithServer {

    /** opens the app's main frame and waits until the home page shows blocks */
    private static LinearLayout home(MainFrameActivity activity, int blocks) throws InterruptedException {
        final LinearLayout container = (LinearLayout) activity.findViewById(R.id.fragment_index_1_container);
        // Polls because the blocks arrive after a server answer; reaching the exact count is the
        // sign that every block is in.
        waitUntil(() -> container.getChildCount() == blocks);
        return container;
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** the tile at this place of the block's first row (its tiles and their dividers) */
    private static View tile(LinearLayout home, int block, int place) {
        // Goes from the block to its table container, takes child 0 as the first row, then the
        // child at place; since dividers sit among the tiles, place counts both.
        return ((ViewGroup) ((ViewGroup) home.getChildAt(block).findViewById(R.id.view_opperate_table_container)).getChildAt(0)).getChildAt(place);
    }

    @Test
    public void showsTheServersBlocksWhoseLinksOpenPagesAndScreens() throws Exception {
        LinearLayout home = home(Robolectric.buildActivity(MainFrameActivity.class).setup().get(), 5);
        assertTrue(home.getChildAt(0) instanceof CycleViewPager);
        assertTrue(home.getChildAt(1) instanceof GridView);
        assertTrue(home.getChildAt(2) instanceof SimpleDraweeView);
        assertTrue(home.getChildAt(3) instanceof OpperateTableView);
        assertTrue(home.getChildAt(4) instanceof OpperateTableView);

        ViewPager carousel = (ViewPager) home.getChildAt(0).findViewById(R.id.layout_viewager_content);
        carousel.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("春季水暖节", web.getStringExtra("title"));
        assertEquals("http://www.mall.example/activity/spring.html", web.getStringExtra("link_url"));

        GridView menu = (GridView) home.getChildAt(1);
        assertNotNull("the menu's icons have a placeholder", menu.getChildAt(0).findViewById(R.id.view_app_item_img).getBackground());
        // Position 7 and id 7 pick the eighth menu entry, whose link parameter
        // "param_order_id=5004" both fills the order id extra and travels whole inside the
        // serialized category item.
        menu.performItemClick(menu.getChildAt(7), 7, 7);
        Intent logistics = nextStarted();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("5004", logistics.getStringExtra("param_order_id"));
        assertEquals("param_order_id=5004", ((IndexCategoryItem) logistics.getSerializableExtra("category_item")).getLinkParam());

        home.getChildAt(3).findViewById(R.id.view_opperate_item_more).performClick();
        Intent shops = nextStarted();
        assertEquals(FlagsShipListActivity.class.getName(), shops.getComponent().getClassName());
        assertTrue(shops.getSerializableExtra("category_item") instanceof IndexCategoryItem);
        tile(home, 3, 1).performClick();
        assertEquals("13", nextStarted().getStringExtra("id"));
        assertEquals("PPR热水管 25mm", ((TextView) tile(home, 4, 3).findViewById(R.id.view_opperate_item_unit_title)).getText().toString());
        tile(home, 4, 3).performClick();
        assertEquals("2", nextStarted().getStringExtra("goodsId"));
    }

    @Test
    public void aBlockOfNoKnownViewIsLeftOutAndTilesThatFillNoRowStartTheirOwn() throws Exception {
        // The seed is edited before the activity is built, so the first load already sees two
        // extra blocks: one of dataType 3 with no data, and a copy of the first table block
        // reshaped to three columns.
        JSONArray blocks = server.seed.getJSONObject("home").getJSONArray("blocks");
        blocks.add(JSONObject.parseObject("{\"dataType\": 3, \"data\": []}"));
        JSONObject wide = JSONObject.parseObject(blocks.getJSONObject(3).toJSONString());
        wide.put("column", 3);
        JSONObject tile = wide.getJSONArray("data").getJSONObject(0);
        // All three entries added below are this same object, so every tile spans two of the three
        // columns.
        tile.put("colSpan", 2);
        wide.getJSONArray("data").clear();
        for (int i = 0; i < 3; i++) {
            wide.getJSONArray("data").add(tile);
        }
        blocks.add(wide);

        // Seven seeded blocks give six views, because the dataType 3 block adds none; the reshaped
        // table therefore lands at index 5.
        LinearLayout home = home(Robolectric.buildActivity(MainFrameActivity.class).setup().get(), 6);
        ViewGroup table = (ViewGroup) home.getChildAt(5).findViewById(R.id.view_opperate_table_container);
        StringBuilder rows = new StringBuilder();
        // Only even-indexed children are read as rows, so the table is expected to interleave rows
        // with other views.
        for (int i = 0; i < table.getChildCount(); i += 2) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            int tiles = 0;
            for (int j = 0; j < row.getChildCount(); j++) {
                tiles += row.getChildAt(j) instanceof OpperateItemUnit ? 1 : 0;
            }
            rows.append(i == 0 ? "" : "|").append(tiles);
        }
        // With colSpan 2 in 3 columns, a second tile would need 4 columns, so each of the three
        // tiles starts a fresh row and every row holds one tile.
        assertEquals("1|1|1", rows.toString());
    }

    @Test
    public void pullToRefreshAsksAgainAndWithTheServerDownTheSavedCopyShows() throws Exception {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        home(activity, 5);
        // The seed changes after the first load, so only the refresh below can bring the count
        // from 5 down to 4.
        server.seed.getJSONObject("home").getJSONArray("blocks").remove(4);
        server.seed.getJSONObject("home").put("lastUpdateTime", "20261202080000");
        ((IndexFragment1) activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)).onRefresh();
        home(activity, 4);

        // With the server stopped, a fresh activity still reaching 4 blocks shows it drew the page
        // from the copy saved after the refresh, not from the first answer with 5.
        server.stop();
        home(Robolectric.buildActivity(MainFrameActivity.class).setup().get(), 4);
    }

    @Test
    public void theScanButtonsCodeOpensItsGoods() throws Exception {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        activity.findViewById(R.id.business_fragment_index_1_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://m.shop-mall.example/goods/detail-12-1-0.html"));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goodsId"));
    }
}
