/*
 * Robolectric tests of the goods detail page and its spec dialog against the test server. The
 * helpers open a goods, choose a service point through FindDirectMarketActivity and hand its
 * result back, and tap spec values by their text in the dialog. The tests cover the way in from
 * search, the price and parameter tabs, the add-to-cart and buy-now flows, which stay blocked
 * until a service point is chosen, and spec values that cannot be combined. They also check stock
 * and login limits, opening a goods from a parsed link, and that views leave the EventBus when the
 * page is destroyed or the dialog is dismissed.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.ApiBuyCartGoodsModel;
import com.ng.foundation.business.model.ApiBuyNowContentModel;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.view.GraphicDetailView;
import com.ng.foundation.business.view.SpecificationsItemView;
import com.ng.foundation.business.view.SpecificationsView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ng.foundation.business.activity.DemandCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends WithServer {

    /** opens the goods as a search result does */
    static GoodsDetailActivity open(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId);
        final GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // A non-empty shop name is taken as the sign that the detail has loaded.
        waitUntil(() -> text(activity, R.id.view_goods_detail_shopName).length() > 0);
        return activity;
    }

    static String text(Object owner, int id) {
        // Handles only an Activity or a Dialog as the owner.
        View view = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** picks the service point with the name in FindDirectMarketActivity, started from the goods page near the location, and hands it back */
    static void choosePoint(GoodsDetailActivity goods, String name) throws InterruptedException {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.27);
        here.setTime(System.currentTimeMillis());
        // The point finder orders the service points by this location, as the list asserted next
        // shows.
        shadowOf((LocationManager) goods.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The service row starts the point finder for a result. The intent is kept so the result
        // can be delivered against it.
        Intent find = clickForStartedActivity(goods, R.id.view_goods_detail_service);
        final FindDirectMarketActivity points = Robolectric.buildActivity(FindDirectMarketActivity.class, find).setup().get();
        // rows joins the row names with "|". All three points are listed before the search.
        waitUntil(() -> rows(points, R.id.activity_service_dot_listView, R.id.adapter_view_service_dot_list_name)
                .equals("安心卫浴越秀服务点|安心卫浴天河服务点|安心卫浴南山服务点"));
        EditText keyword = (EditText) points.findViewById(R.id.activity_service_dot_keyword);
        keyword.setText(name);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the list to the one named point.
        waitUntil(() -> rows(points, R.id.activity_service_dot_listView, R.id.adapter_view_service_dot_list_name).equals(name));
        ListView list = (ListView) points.findViewById(R.id.activity_service_dot_listView);
        // Clicking row 0 sets the point finder's result intent, which is handed to the goods page
        // next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(goods).receiveResult(find, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        // The page shows the chosen point's name once it has handled the result.
        waitUntil(() -> text(goods, R.id.view_goods_detail_serviceName).equals(name));
    }

    /** taps the spec values by name in the open spec dialog; the last one tapped */
    static View tapValues(Dialog dialog, String... names) {
        View tapped = null;
        ViewGroup groups = (ViewGroup) dialog.findViewById(R.id.business_view_sprcifications_container);
        // Each name is looked for in every group. A name found in several groups is tapped in
        // each, and null is returned if nothing matches.
        for (String name : names) {
            for (int i = 0; i < groups.getChildCount(); i++) {
                ViewGroup values = (ViewGroup) groups.getChildAt(i).findViewById(R.id.view_specifications_item_container);
                for (int j = 0; j < values.getChildCount(); j++) {
                    if (((TextView) values.getChildAt(j)).getText().toString().equals(name)) {
                        tapped = values.getChildAt(j);
                        tapped.performClick();
                    }
                }
            }
        }
        return tapped;
    }

    @Test
    public void detailServicePointSpecsAddToCartAndBuyNow() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        SearchDetailActivity results = SearchDetailActivityTest.search("龙头");
        waitUntil(() -> SearchDetailActivityTest.names(results).equals("全铜淋浴龙头"));
        tapRow((ListView) results.findViewById(R.id.activity_detail_search_listView), 0);
        final GoodsDetailActivity goods = open(shadowOf(results).getNextStartedActivity().getStringExtra("goodsId"));
        assertEquals("【安心】全铜淋浴龙头 恒温 三出水", text(goods, R.id.view_goods_detail_goodsName));
        assertEquals("468.00", text(goods, R.id.view_goods_detail_price));
        // The market price carries the currency sign, while the sale price does not.
        assertEquals("￥699.00", text(goods, R.id.view_goods_detail_market_price));
        assertEquals("安心卫浴旗舰店", text(goods, R.id.view_goods_detail_shopName));
        // The page shows a preview with one review.
        waitUntil(() -> ((ViewGroup) goods.findViewById(R.id.business_view_goods_detail_evaluate_container)).getChildCount() == 1);
        assertEquals("出水稳，温度恒定", text(goods, R.id.adapter_view_evalutaion_content));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) goods.findViewById(R.id.view_goods_attr_tab)).getChildAt(0);
        assertEquals("产品参数", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The second tab shows the parameter list. The web view has already loaded the description
        // for goods 1.
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, goods.findViewById(R.id.view_specifications_listview).getVisibility());
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.view_graphic_detail_webview)).getLastLoadedUrl().endsWith("view/goods/detaildesc?id=1"));
        assertEquals("材质|安装方式", rows(goods, R.id.view_specifications_listview, R.id.business_adapter_view_specifications_item_key));
        assertEquals("黄铜|明装", rows(goods, R.id.view_specifications_listview, R.id.business_adapter_view_specifications_item_value));

        goods.findViewById(R.id.activity_goods_detail_addShoppingCart).performClick();
        // Adding to the cart without a service point only shows a toast.
        assertEquals("请选择服务网点", ShadowToast.getTextOfLatestToast());
        choosePoint(goods, "安心卫浴天河服务点");

        goods.findViewById(R.id.activity_goods_detail_addShoppingCart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapValues(dialog, "亮银", "方形");
        // The colour and shower values chosen here give the price 498.00 and a stock of 8.
        assertEquals("￥498.00", text(dialog, R.id.business_view_sprcifications_select_price));
        assertEquals("库存：8", text(dialog, R.id.business_view_sprcifications_select_stock));
        // One tap of add raises the quantity to the 2 that the cart record shows.
        dialog.findViewById(R.id.business_view_spricficaions_addBtn).performClick();
        dialog.findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject cart = server.seed.getJSONArray("carts").getJSONObject(server.seed.getJSONArray("carts").size() - 1);
        // The new cart row holds the buyer, sku 12 and quantity 2.
        assertEquals("1|12|2", cart.get("buyerId") + "|" + cart.get("skuId") + "|" + cart.get("quantity"));

        // Older started intents are cleared, so the next one read is the order screen.
        shadowOf(goods).clearNextStartedActivities();
        goods.findViewById(R.id.activity_goods_detail_buy).performClick();
        // Buy now reopens the dialog with the earlier choice and quantity, so confirming at once
        // orders the same line.
        ShadowDialog.getLatestDialog().findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent order = shadowOf(goods).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        ApiBuyCartGoodsModel line = ((ApiBuyNowContentModel) order.getSerializableExtra("param_buy_now_model")).getCarts().get(0).getCartDetails().get(0);
        // The line names the chosen values and keeps the quantity of 2.
        assertEquals("全铜淋浴龙头 颜色:亮银 花洒:方形 2", line.getGoodsName() + " " + line.getSpecDesc() + " " + line.getQuantity());
    }

    /** chooses a service point and opens the spec dialog from the add-to-cart button; returns it once laid out: its values in rows */
    private static Dialog specDialog(GoodsDetailActivity goods) throws InterruptedException {
        choosePoint(goods, "安心卫浴越秀服务点");
        goods.findViewById(R.id.activity_goods_detail_addShoppingCart).performClick();
        // Moving the main looper on by 100 ms lets the dialog finish its layout before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    private static int flag(View value) {
        return ((SpecificationsItemView.TagModel) value.getTag()).flag;
    }

    /** the view that holds this one and is of the class */
    private static View holder(View view, Class<?> clazz) {
        // Climbs the parents until one is an instance of the class. The view itself counts if it
        // already is one.
        while (!clazz.isInstance(view)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theShopButtonsWaitForTheGoodsAndAClosedPageLeavesTheBus() throws Exception {
        // With the server stopped, the page never gets its goods data.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "1");
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        GoodsDetailActivity goods = controller.get();
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        goods.findViewById(R.id.view_goods_detail_service).performClick();
        goods.findViewById(R.id.view_goods_detail_flags_ship).performClick();
        // Without loaded data, the service and shop buttons start nothing.
        assertNull(shadowOf(goods).getNextStartedActivityForResult());
        assertNull(shadowOf(goods).getNextStartedActivity());

        View graphic = holder(goods.findViewById(R.id.view_graphic_detail_webview), GraphicDetailView.class);
        View specs = holder(goods.findViewById(R.id.view_specifications_listview), SpecificationsView.class);
        // Both views are registered with the EventBus while the page is alive, and destroying it
        // unregisters them.
        assertTrue(EventBus.getDefault().isRegistered(graphic) && EventBus.getDefault().isRegistered(specs));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(graphic));
        assertFalse(EventBus.getDefault().isRegistered(specs));
    }

    @Test
    public void anotherValueOfAGroupTakesThePlaceOfTheChosenOneAndFreesTheValuesItAllows() throws Exception {
        GoodsDetailActivity goods = open("1");
        Dialog dialog = specDialog(goods);
        View black = tapValues(dialog, "哑黑");
        View round = tapValues(dialog, "圆形");
        // The round shower has no match with matte black, so it gets flag 3, the state that the
        // later test pairs with a value that can't be chosen.
        assertEquals(3, flag(round));
        tapValues(dialog, "亮银");
        // Choosing the other colour drops black back to flag 1 with the radius_rectangle
        // background, and frees the round shower in the same way.
        assertEquals(1, flag(black));
        assertEquals(R.drawable.radius_rectangle, shadowOf(black.getBackground()).getCreatedFromResId());
        assertEquals(1, flag(round));
        assertEquals(R.drawable.radius_rectangle, shadowOf(round.getBackground()).getCreatedFromResId());
        tapValues(dialog, "圆形");
        // Bright silver with the round shower gives a stock of 20.
        assertEquals("库存：20", text(dialog, R.id.business_view_sprcifications_select_stock));

        View group = ((ViewGroup) dialog.findViewById(R.id.business_view_sprcifications_container)).getChildAt(0);
        // Each spec group registers with the EventBus while the dialog is open and leaves it on
        // dismissal.
        assertTrue(EventBus.getDefault().isRegistered(group));
        dialog.dismiss();
        assertFalse(EventBus.getDefault().isRegistered(group));
    }

    @Test
    public void aLinkWithSeveralParametersOpensTheGoodsItsGoodsIdNames() throws Exception {
        IndexCategoryItem link = new IndexCategoryItem();
        link.setLink(GoodsDetailActivity.class.getName());
        link.setLinkType(2);
        // Link type 2 starts the activity named in link, with comma-separated key=value
        // parameters. Of these, goodsId picks the goods.
        link.setLinkParam("goodsId=2,from=home");
        ResourceParser.parse(RuntimeEnvironment.getApplication(), link);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, started).setup().get();
        waitUntil(() -> text(goods, R.id.view_goods_detail_goodsName).equals("【宏达】PPR热水管 25mm 耐高温"));
    }

    @Test
    public void theSpecDialogWantsAnAvailableValueThenALoginAndStaysWithinTheStock() throws Exception {
        GoodsDetailActivity goods = open("1");
        Dialog dialog = specDialog(goods);
        dialog.findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        // Confirming with nothing chosen only shows a toast.
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
        // 哑黑 has no round shower: that value can't be chosen
        View round = tapValues(dialog, "哑黑", "圆形");
        assertEquals(3, ((SpecificationsItemView.TagModel) round.getTag()).flag);
        // Clearing the toasts makes sure the next assert sees a new one, not the earlier one.
        ShadowToast.reset();
        dialog.findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
        tapValues(dialog, "方形");
        // Matte black with the square shower gives a stock of 3.
        assertEquals("库存：3", text(dialog, R.id.business_view_sprcifications_select_stock));

        shadowOf(goods).clearNextStartedActivities();
        dialog.findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        // Without a login, confirming starts LoginActivity instead of adding to the cart.
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        LoginActivityTest.login("13800000001", "123456");
        // More taps of add raise the quantity, and the add is refused with the out-of-stock toast.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.business_view_spricficaions_addBtn).performClick();
        }
        int carts = server.seed.getJSONArray("carts").size();
        dialog.findViewById(R.id.business_view_sprcifications_select_sure_btn).performClick();
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the seed's cart count unchanged.
        assertEquals(carts, server.seed.getJSONArray("carts").size());
    }
}
