/*
 * Exercises the order confirmation screen against the test server. Each test logs in and asks the
 * server for a buy-now or cart checkout answer through the app's own ResourceUtils. It then opens
 * SureOrderActivity with that answer's data as the param_buy_now_model extra. The tests change the
 * address, the shipping option and a buyer message, then check the totals shown and the orders the
 * server writes into its seed data. One test checks that nothing is written when the account has
 * no address. Freight rules and addresses are edited in the seed before buying, so the screen
 * reads the edited values.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiBuyNowModel;
import com.ng.foundation.business.model.ApiGenerateOrderContent;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.AttributeItemView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SureOrderActivityTest extends WithServer {

    /** the server's answer to the logged-in account's call, asked as the app does */
    private static BaseModel ask(String call, Class<? extends BaseModel> type, String... params) throws InterruptedException {
        // The token of whoever is logged in is sent, so a login must come before this call.
        RequestParams request = new RequestParams();
        request.addHeader("Token", UserInfoUtil.getToken());
        // Params are read as name and value pairs, two at a time. For example, {"quantitys",
        // "2,1", "cartIds", "801,802"} gives quantitys=2,1 and cartIds=801,802. An odd count
        // throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            request.addQueryStringParameter(params[i], params[i + 1]);
        }
        // The listener stores the answer here, and the wait below ends only when it is non-null.
        // An AtomicReference makes that write visible to the waiting thread.
        final AtomicReference<BaseModel> answer = new AtomicReference<BaseModel>();
        // The response class is passed in, so the answer is parsed into the same model types the
        // screens use.
        ResourceUtils.getInstance(RuntimeEnvironment.getApplication()).get("http://203.0.113.10:8030/" + call, request, type, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                answer.set(result);
            }
        });
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** logs in, asks the server to buy now or check out the cart (as GoodsDetailActivity and ShoppingCartFragment do) and opens SureOrderActivity with the answer */
    private SureOrderActivity buy(String call, String... params) throws InterruptedException {
        // Logs in first, because ask sends the token of the current login.
        LoginActivityTest.login("13800000001", "123456");
        // Only the data part of the ApiBuyNowModel answer is passed, under the extra name the
        // activity reads.
        Intent intent = new Intent().putExtra("param_buy_now_model", ((ApiBuyNowModel) ask("after/order/" + call, ApiBuyNowModel.class, params)).getData());
        // Clears toasts raised while logging in, so later getTextOfLatestToast checks see only
        // what the order screen shows.
        ShadowToast.reset();
        return Robolectric.buildActivity(SureOrderActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reading from the decor view finds ids anywhere in the activity's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void placingAnOrderCreatesItWithTheChosenAddressShippingAndMessage() throws Exception {
        SureOrderActivity activity = buy("confirm", "quantitys", "2,1", "cartIds", "801,802");
        ViewGroup shops = (ViewGroup) activity.findViewById(R.id.activity_sure_oder_container);
        assertEquals(2, shops.getChildCount());
        assertEquals("宏达水暖专营店", text(shops.getChildAt(0), R.id.view_sure_order_item_shopName));
        assertEquals("收货人：张三 天河路1号", text(activity, R.id.activity_sure_order_receiveName) + " " + text(activity, R.id.activity_sure_order_address));
        assertEquals("￥472.00", text(activity, R.id.activity_sure_order_total_l_price));

        // The test builds the shipping screen itself from the intent the click started and hands
        // its result back by hand.
        Intent choose = clickForStartedActivity(activity, R.id.activity_sure_order_deliveryaddress_layout);
        SureOrderShippingActivity shipping = Robolectric.buildActivity(SureOrderShippingActivity.class, choose).setup().get();
        final ListView addresses = (ListView) shipping.findViewById(R.id.activity_shipping_listview);
        // Waits until both of the buyer's addresses are laid out as list rows before clicking the
        // second one.
        waitUntil(() -> addresses.getChildCount() == 2);
        addresses.getChildAt(1).performClick();
        // Delivers the shipping screen's result intent as if that screen had returned. The wait
        // below then watches the freight label until it shows the express option for the new
        // address.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(shipping).getResultIntent());
        waitUntil(() -> text(activity.findViewById(R.id.activity_sure_oder_container), R.id.business_view_order_goods_item_freight).contains("快递"));
        assertEquals("北京路2号", text(activity, R.id.activity_sure_order_address));

        // The second shop's first goods row has a freight selector. Clicking it opens a dialog,
        // and the second option is then picked and confirmed.
        ViewGroup sink = (ViewGroup) ((ViewGroup) shops.getChildAt(1)).findViewById(R.id.view_sure_order_item_goods_container);
        sink.getChildAt(0).findViewById(R.id.business_view_order_goods_item_freight_layout).performClick();
        Dialog freight = ShadowDialog.getLatestDialog();
        ((ViewGroup) freight.findViewById(R.id.business_dialog_select_attribute_container)).getChildAt(1).performClick();
        freight.findViewById(R.id.business_dialog_select_attribute_sure).performClick();
        // After the second option is confirmed the total reads 480.0, with one decimal rather than
        // the two of the first total. So the string is compared exactly.
        assertEquals("￥480.0", text(activity, R.id.activity_sure_order_total_l_price));
        ((EditText) shops.getChildAt(0).findViewById(R.id.view_sure_order_item_msg)).setText("请尽快发货");

        // Confirming starts SelectPayTypeActivity with the generated payment under PARAM_OBJ, and
        // its amount must equal the total shown.
        Intent pay = clickForStartedActivity(activity, R.id.activity_sure_order_btn);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        ApiGenerateOrderContent payment = (ApiGenerateOrderContent) pay.getSerializableExtra("PARAM_OBJ");
        assertEquals(480, payment.getPaymentAmount());
        // The test takes the last two orders as the two shops' orders, in the order the shops
        // appear on screen.
        JSONArray orders = server.seed.getJSONArray("orders");
        JSONObject pipes = orders.getJSONObject(orders.size() - 2);
        JSONObject sinkOrder = orders.getJSONObject(orders.size() - 1);
        // The first shop's order is checked for status 0, address 2 picked from the list, the
        // typed message and shipping type 1.
        assertEquals("0 2 请尽快发货 1", pipes.get("orderStatus") + " " + pipes.get("deliveryAddressId") + " " + pipes.get("buyerMsg") + " "
                + pipes.getJSONArray("orderDetails").getJSONObject(0).get("shippingTypeId"));
        // The second shop's order carries shipping type 2, picked in the dialog, and a freight of
        // 20.0.
        assertEquals("2 20.0", sinkOrder.getJSONArray("orderDetails").getJSONObject(0).get("shippingTypeId") + " " + sinkOrder.get("freight"));
    }

    @Test
    public void anAccountWithNoAddressIsToldAndNothingIsCreated() throws Exception {
        // Removes every address of buyer 1, the account logged in below, so the screen has none to
        // preselect.
        server.seed.getJSONArray("addresses").removeIf(address -> ((JSONObject) address).getIntValue("buyerId") == 1);
        // The order count before the click, used to show that the click adds no order.
        int orders = server.seed.getJSONArray("orders").size();
        SureOrderActivity activity = buy("buynow", "skuId", "1011", "quantity", "3");
        assertEquals("￥86.50", text(activity, R.id.activity_sure_order_total_l_price));
        // With no address, the screen shows its no-address view instead of a receiver.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.business_activity_sure_order_none_address).getVisibility());

        activity.findViewById(R.id.activity_sure_order_btn).performClick();

        // The order is refused with a toast saying the delivery address cannot be empty.
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.seed.getJSONArray("orders").size());
    }

    @Test
    public void anAddressSavedInTheAppGetsTheFreightOfItsProvince() throws Exception {
        server.seed.getJSONArray("addresses").removeIf(address -> ((JSONObject) address).getIntValue("buyerId") == 1);
        LoginActivityTest.login("13800000001", "123456");
        // Adds an address in region 10 through the server's addaddress call. The test requires
        // code 1000 from it.
        assertEquals(1000, ask("after/buyerinfo/addaddress", BaseModel.class, "consignee", "王五", "mobile", "13900000003",
                "regionId", "10", "address", "文三路1号", "isDefault", "1").getCode());
        SureOrderActivity activity = buy("buynow", "skuId", "2011", "quantity", "1");
        // The freight comes from the province of the address saved above. For goods sku 2011 that
        // is express at 12.0.
        assertEquals("快递 12.0", text(activity.findViewById(R.id.activity_sure_oder_container), R.id.business_view_order_goods_item_freight));
    }

    @Test
    public void aProvinceWhoseAreaShipsFreeIsChargedNothingOtherAreasDoNotApply() throws Exception {
        // Finds goods 201 in the seed and edits its freight rules before buying, so the screen
        // receives the edited rules.
        JSONObject sink = (JSONObject) server.seed.getJSONArray("goods").stream()
                .filter(goods -> ((JSONObject) goods).getIntValue("goodsId") == 201).findAny().get();
        JSONArray rules = sink.getJSONArray("freightChargeRuleArray");
        // Adds to the first rule a setting for area 3 with 0 postage for the first item and for
        // each further item. Express to area 3 is therefore free.
        rules.getJSONObject(0).getJSONArray("calcSetting").add(JSONObject.parseObject("{\"areaIds\": \"3\", \"start\": 1, \"postage\": 0, \"plus\": 1, \"postageplus\": 0}"));
        // The second rule now has only a setting for area 13, with 30 postage and 5 per extra
        // item. The default address in province 3 is outside it.
        rules.getJSONObject(1).put("calcSetting", JSONArray.parseArray("[{\"areaIds\": \"13\", \"start\": 1, \"postage\": 30, \"plus\": 1, \"postageplus\": 5}]"));
        SureOrderActivity activity = buy("buynow", "skuId", "2011", "quantity", "1"); // to the default address, in province 3
        View goods = ((ViewGroup) activity.findViewById(R.id.activity_sure_oder_container)).findViewById(R.id.business_view_order_goods_item_freight_layout);
        // Free express shows as 0.0, and the total 399.00 is the goods alone.
        assertEquals("快递 0.0", text(goods, R.id.business_view_order_goods_item_freight));
        assertEquals("￥399.00", text(activity, R.id.activity_sure_order_total_l_price));

        goods.performClick();
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.business_dialog_select_attribute_container);
        // The logistics option costs 20.0, not the 30 set for area 13, because that setting does
        // not cover province 3.
        assertEquals("物流 20.0", ((AttributeItemView) options.getChildAt(1)).getAttributeName());
        options.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.business_dialog_select_attribute_sure).performClick();
        // 399 plus the 20.0 logistics freight gives 419.0.
        assertEquals("￥419.0", text(activity, R.id.activity_sure_order_total_l_price));
        goods.performClick();
        // Picking the first option again returns to free express.
        options.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.business_dialog_select_attribute_sure).performClick();
        // When free express has been picked in the dialog, the label shows the free-shipping text
        // instead of 0.0.
        assertEquals("快递 包邮", text(goods, R.id.business_view_order_goods_item_freight));
        assertEquals("￥399.0", text(activity, R.id.activity_sure_order_total_l_price));

        Intent pay = clickForStartedActivity(activity, R.id.activity_sure_order_btn);
        // The payment amount matches the total with free express, 399.
        assertEquals(399, ((ApiGenerateOrderContent) pay.getSerializableExtra("PARAM_OBJ")).getPaymentAmount());
    }
}
