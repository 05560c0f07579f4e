/*
 * Exercises the cart tab against the server's seeded carts. Items are grouped by shop, selection
 * updates the total and the settle count, and edit mode changes quantities and deletes rows.
 * Settling hands the chosen items, grouped by shop again, to the order confirmation screen. The
 * seed is checked only after the delete and update toasts, since those mark the server calls as
 * done. A second test covers the logged-out path, where the tab starts the login screen and an OK
 * result loads the cart.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.LoginActivity;
import com.ng.foundation.business.activity.LoginActivityTest;
import com.ng.foundation.business.activity.SureOrderActivity;
import com.ng.foundation.business.event.ShopCartEditEvent;
import com.ng.foundation.business.model.ApiBuyCartShopModel;
import com.ng.foundation.business.model.ApiBuyNowContentModel;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartFragmentTest extends WithServer {

    private static String text(View owner, int id) {
        return ((TextView) owner.findViewById(id)).getText().toString();
    }

    /** row i of the shop's goods */
    private static View row(View shop, int i) {
        // List rows exist as children only after layout, so 100 ms of posted main-looper work runs
        // before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ListView) shop.findViewById(R.id.view_shop_cart_item_listView)).getChildAt(i);
    }

    /** the subscribers that the bus holds for this event */
    @SuppressWarnings("unchecked")
    private static int subscribers(Class<?> event) throws Exception {
        // Reads the bus's private map from event class to subscription list by reflection; a class
        // with no entry counts as 0.
        Field subscriptions = EventBus.class.getDeclaredField("subscriptionsByEventType");
        subscriptions.setAccessible(true);
        List<?> list = ((Map<Class<?>, List<?>>) subscriptions.get(EventBus.getDefault())).get(event);
        return list == null ? 0 : list.size();
    }

    @Test
    public void cartByShopSelectEditDeleteAndSettle() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.index_menu_container)).getChildAt(2).performClick();
        waitUntil(() -> activity.findViewById(R.id.fragment_shopping_cart_container) != null
                && ((ViewGroup) activity.findViewById(R.id.fragment_shopping_cart_container)).getChildCount() == 2);
        ViewGroup shops = (ViewGroup) activity.findViewById(R.id.fragment_shopping_cart_container);
        View first = shops.getChildAt(0);
        View second = shops.getChildAt(1);
        assertEquals("宏达水暖专营店", text(first, R.id.view_shop_cart_item_shopName));
        assertEquals("PPR冷热水管 20mm", text(row(first, 0), R.id.adapter_view_shop_good_item_goods_name));
        assertEquals("x10", text(row(first, 1), R.id.adapter_view_shop_good_item_num));
        // By now row() has laid the lists out twice; the count staying at 3, one per goods row
        // across both shops, shows rebinding adds no subscriber.
        assertEquals("one listener a goods row, however often the rows are laid out", 3, subscribers(ShopCartEditEvent.class));

        activity.findViewById(R.id.fragment_shopping_cart_settlement).performClick();
        // With nothing selected, settling stops at this toast and starts nothing.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        row(first, 0).findViewById(R.id.adapter_view_shop_good_item_cb_layout).performClick();
        // Row 0 alone holds 2 at 25.50, which gives 51.00; selecting the whole second shop adds
        // its 399.00 for 450.00, and the settle label then counts 2 items.
        assertEquals("￥51.00", text(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_price));
        second.findViewById(R.id.view_shop_cart_item_cb_layout).performClick();
        assertEquals("￥450.00", text(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_price));
        assertEquals("结算(2)", text(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_settlement));

        first.findViewById(R.id.view_shop_cart_item_editBtn).performClick();
        row(first, 0).findViewById(R.id.adapter_view_shop_good_item_addBtn).performClick();
        // One add takes row 0 from 2 to 3: 3 × 25.50 = 76.50, so 450.00 − 51.00 + 76.50 = 475.50.
        assertEquals("￥475.50", text(activity.getWindow().getDecorView(), R.id.fragment_shopping_cart_price));
        row(first, 1).findViewById(R.id.adapter_view_shop_good_item_delBtn).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving edit mode is what produces the update toast; after it the seed holds quantity 3
        // for the first cart and no cart with id 803.
        first.findViewById(R.id.view_shop_cart_item_editBtn).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject pipe = server.seed.getJSONArray("carts").getJSONObject(0);
        assertEquals(3, pipe.getIntValue("quantity"));
        assertNull(server.seed.getJSONArray("carts").stream().filter(c -> "803".equals(((JSONObject) c).getString("cartId"))).findAny().orElse(null));

        activity.findViewById(R.id.fragment_shopping_cart_settlement).performClick();
        // The start happens asynchronously here, so the queue is peeked until it fills before
        // being popped.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        StringBuilder lines = new StringBuilder();
        for (ApiBuyCartShopModel shop : ((ApiBuyNowContentModel) order.getSerializableExtra("param_buy_now_model")).getCarts()) {
            lines.append(shop.getShopName()).append(':').append(shop.getCartDetails().size()).append(' ');
        }
        // After the delete, each shop keeps one selected item, so the serialized model lists both
        // shops with one detail each.
        assertEquals("宏达水暖专营店:1 安心卫浴旗舰店:1 ", lines.toString());
    }

    @Test
    public void loggedOutTheCartTabAsksForALoginAfterWhichItShowsTheCart() throws Exception {
        final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.index_menu_container)).getChildAt(2).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivityTest.login("13800000001", "123456");
        // The OK result, with the user now logged in, must load both shops without the tab being
        // opened again.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.fragment_shopping_cart_container)).getChildCount() == 2);
    }
}
