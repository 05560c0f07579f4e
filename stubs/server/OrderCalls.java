// Stand-in for the back end's order calls: buying now or from the cart, the shipping types,
// creating orders (unpaid, with a payment for SelectPayTypeActivity), the account's orders by state
// (cancel, pay, confirm receipt), reviews and shipments. Works on the seed's goods, skus, shops,
// carts, orders, payments and reviews.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCalls {

    static void register(final StubServer server) {
        server.route("after/order/buynow", params -> server.loggedIn(params, buyer -> {
            JSONObject sku = server.find("skus", "skuId", params.get("skuId"));
            if (sku == null) {
                return StubServer.fail("商品不存在");
            }
            JSONObject line = line(server, sku, "B" + (server.list("buyNowLines").size() + 1), quantity(params.get("quantity")));
            if (line == null) {
                return StubServer.fail("库存不足");
            }
            line.put("buyerId", buyer.get("buyerId"));
            server.list("buyNowLines").add(line);
            List<JSONObject> lines = new ArrayList<JSONObject>();
            lines.add(line);
            return StubServer.ok("成功", buyNow(server, buyer, lines));
        }));
        server.route("after/order/confirm", params -> server.loggedIn(params, buyer -> {
            String[] cartIds = String.valueOf(params.get("cartIds")).split(",");
            String[] quantitys = String.valueOf(params.get("quantitys")).split(",");
            List<JSONObject> lines = new ArrayList<JSONObject>();
            for (int i = 0; i < cartIds.length; i++) {
                JSONObject cart = server.find("carts", "cartId", cartIds[i]);
                if (cart == null || cart.getIntValue("buyerId") != buyer.getIntValue("buyerId") || i >= quantitys.length) {
                    return StubServer.fail("购物车商品不存在");
                }
                JSONObject line = line(server, server.find("skus", "skuId", cart.getString("skuId")), cartIds[i], quantity(quantitys[i]));
                if (line == null) {
                    return StubServer.fail("库存不足");
                }
                lines.add(line);
            }
            return StubServer.ok("成功", buyNow(server, buyer, lines));
        }));
        server.route("view/config/getShippingTypeEnum", params -> StubServer.ok("成功", server.seed.getJSONArray("shippingTypes")));
        server.route("after/order/createorder", params -> server.loggedIn(params, buyer -> createOrder(server, buyer, params)));
        server.route("after/order/reviewsave", params -> server.loggedIn(params, buyer -> saveReview(server, buyer, params)));
        server.route("view/goods/getgoodsreview", params -> {
            List<Object> reviews = new ArrayList<Object>();
            for (Object item : server.seed.getJSONArray("reviews")) {
                JSONObject review = (JSONObject) item;
                if ((params.get("goodsId") == null || review.getString("goodsId").equals(params.get("goodsId")))
                        && (params.get("rating") == null || review.getString("rating").equals(params.get("rating")))) {
                    reviews.add(0, review);
                }
            }
            int size = params.get("pageSize") == null ? 10 : Integer.parseInt(params.get("pageSize"));
            int page = params.get("pageNum") == null ? 1 : Integer.parseInt(params.get("pageNum"));
            return StubServer.page(reviews, page, size);
        });
        server.route("after/order/orderShipment", params -> server.loggedIn(params, buyer -> {
            JSONObject order = order(server, params.get("orderId"));
            if (order == null || order.getIntValue("buyerId") != buyer.getIntValue("buyerId") || order.get("shipment") == null) {
                return StubServer.fail("暂无物流信息");
            }
            JSONObject data = new JSONObject();
            data.put("shipment", order.get("shipment"));
            return StubServer.ok("成功", data);
        }));
        server.route("after/order/orderlist", params -> server.loggedIn(params, buyer -> orderList(server, buyer, params)));
        server.route("after/order/cancel", params -> server.loggedIn(params, buyer -> {
            if (!String.valueOf(params.get("cancelReasonId")).matches("[0-5]")) {
                return StubServer.fail("请选择取消订单的理由");
            }
            JSONObject answer = move(server, buyer, params.get("orderId"), 0, CANCELLED, "取消成功");
            if (answer.getIntValue("code") == StubServer.SUCCESS) {
                order(server, params.get("orderId")).put("cancelReasonId", params.get("cancelReasonId"));
            }
            return answer;
        }));
        server.route("after/order/confirmreceiving", params -> server.loggedIn(params, buyer -> move(server, buyer, params.get("orderId"), 2, 3, "确认收货成功")));
        server.route("after/order/topay", params -> server.loggedIn(params, buyer -> {
            JSONObject order = order(server, params.get("orderId"));
            if (order == null || order.getIntValue("buyerId") != buyer.getIntValue("buyerId") || order.getIntValue("orderStatus") != 0) {
                return StubServer.fail("该订单不能付款");
            }
            JSONObject payment = new JSONObject();
            payment.put("id", server.list("payments").size() + 1);
            payment.put("buyerId", buyer.get("buyerId"));
            payment.put("paymentAmount", order.get("paymentAmount"));
            payment.put("orderIds", new JSONArray(Collections.<Object>singletonList(order.get("orderId"))));
            server.list("payments").add(payment);
            return StubServer.ok("成功", payment);
        }));
    }

    /** a cancelled order: kept, but no longer listed (the app has no state for it) */
    static final int CANCELLED = 6;

    /** the account's orders, newest first, in one state (0 unpaid, 1 paid, 2 shipped, 3 received, 4 reviewed) or all of them */
    private static JSONObject orderList(StubServer server, JSONObject buyer, Map<String, String> params) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object item : server.list("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getIntValue("buyerId") == buyer.getIntValue("buyerId") && order.getIntValue("orderStatus") != CANCELLED
                    && (params.get("orderStatus") == null || order.getString("orderStatus").equals(params.get("orderStatus")))) {
                JSONObject row = YgCalls.row(order, "orderId", "shopId", "shopName", "orderStatus", "freight", "orderDetails");
                JSONObject shop = server.find("shops", "shopId", order.get("shopId"));
                row.put("principalMobile", shop == null ? null : shop.get("principalMobile"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getIntValue("orderId") - a.getIntValue("orderId"));
        return StubServer.page(rows, params.get("pageNum") == null ? 1 : quantity(params.get("pageNum")), 10);
    }

    /** moves the account's order from one state to the next */
    private static JSONObject move(StubServer server, JSONObject buyer, String orderId, int from, int to, String msg) {
        JSONObject order = order(server, orderId);
        if (order == null || order.getIntValue("buyerId") != buyer.getIntValue("buyerId")) {
            return StubServer.fail("订单不存在");
        }
        if (order.getIntValue("orderStatus") != from) {
            return StubServer.fail("订单状态已改变，请刷新");
        }
        order.put("orderStatus", to);
        return StubServer.ok(msg, null);
    }

    /** a paid payment's unpaid orders await shipping */
    static void paid(StubServer server, JSONObject payment) {
        for (Object orderId : payment.containsKey("orderIds") ? payment.getJSONArray("orderIds") : new JSONArray()) {
            JSONObject order = order(server, orderId);
            if (order != null && order.getIntValue("orderStatus") == 0) {
                order.put("orderStatus", 1);
            }
        }
    }

    /** the order with this id, or null */
    public static JSONObject order(StubServer server, Object orderId) {
        return server.find("orders", "orderId", orderId);
    }





    private static int quantity(String quantity) {
        try {
            return Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** one line to order: the sku with its goods' name, picture and freight, or null when the quantity is out of stock */
    static JSONObject line(StubServer server, JSONObject sku, String cartId, int quantity) {
        if (quantity < 1 || quantity > sku.getIntValue("stock")) {
            return null;
        }
        JSONObject line = new JSONObject(new HashMap<String, Object>(server.find("goods", "goodsId", sku.get("goodsId"))));
        line.put("cartId", cartId);
        line.put("skuId", sku.get("skuId"));
        line.put("price", sku.get("price"));
        line.put("specDesc", sku.get("specDesc"));
        line.put("showStock", sku.get("stock"));
        line.put("quantity", quantity);
        return line;
    }

    /** the lines by shop, with the account's default address */
    static JSONObject buyNow(StubServer server, JSONObject buyer, List<JSONObject> lines) {
        JSONArray carts = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject cart = find(carts, line.getString("shopId"));
            if (cart == null) {
                cart = new JSONObject();
                cart.put("shopId", line.get("shopId"));
                cart.put("shopName", server.find("shops", "shopId", line.get("shopId")).get("shopName"));
                cart.put("cartDetails", new JSONArray());
                carts.add(cart);
            }
            cart.getJSONArray("cartDetails").add(line);
        }
        JSONObject data = new JSONObject();
        data.put("carts", carts);
        for (Object item : server.list("addresses")) {
            JSONObject address = (JSONObject) item;
            if (address.getIntValue("buyerId") == buyer.getIntValue("buyerId") && address.getBooleanValue("isDefault")) {
                data.put("defaultAddress", address);
            }
        }
        return data;
    }

    private static JSONObject find(JSONArray carts, String shopId) {
        for (Object cart : carts) {
            if (((JSONObject) cart).getString("shopId").equals(shopId)) {
                return (JSONObject) cart;
            }
        }
        return null;
    }

    /** one unpaid order per shop, and one payment for them all */
    private static JSONObject createOrder(StubServer server, JSONObject buyer, Map<String, String> params) {
        JSONObject address = server.find("addresses", "id", params.get("deliveryAddressId"));
        if (address == null || address.getIntValue("buyerId") != buyer.getIntValue("buyerId")) {
            return StubServer.fail("收货地址不能为空");
        }
        JSONArray shops = JSON.parseArray(params.get("orderParams"));
        if (shops == null || shops.isEmpty()) {
            return StubServer.fail("请选择商品");
        }
        JSONArray orders = server.list("orders");
        List<JSONObject> made = new ArrayList<JSONObject>();
        List<Object> ordered = new ArrayList<Object>();
        double amount = 0;
        for (Object shopItem : shops) {
            JSONObject shop = (JSONObject) shopItem;
            JSONObject order = new JSONObject();
            order.put("orderId", nextOrderId(orders) + made.size());
            JSONArray details = new JSONArray();
            double total = 0;
            double freight = 0;
            for (Object goodsItem : shop.getJSONArray("orderDetailJson")) {
                JSONObject goods = (JSONObject) goodsItem;
                JSONObject cart = server.find("carts", "cartId", goods.get("id"));
                JSONObject owned = cart != null ? cart : server.find("buyNowLines", "cartId", goods.get("id"));
                JSONObject line = cart != null ? line(server, server.find("skus", "skuId", cart.get("skuId")), cart.getString("cartId"), goods.getIntValue("quantity")) : owned;
                if (line == null || owned.getIntValue("buyerId") != buyer.getIntValue("buyerId") || line.getIntValue("shopId") != shop.getIntValue("shopId")) {
                    return StubServer.fail("商品不存在或库存不足");
                }
                JSONObject detail = new JSONObject();
                detail.put("id", order.getString("orderId") + (details.size() + 1));
                detail.put("orderId", order.get("orderId"));
                for (String field : new String[]{"goodsId", "skuId", "goodsName", "listImage", "specDesc", "price", "quantity"}) {
                    detail.put(field, line.get(field));
                }
                detail.put("shippingTypeId", goods.get("shippingTypeId"));
                details.add(detail);
                ordered.add(line.get("cartId"));
                total += line.getDoubleValue("price") * line.getIntValue("quantity");
                freight += freight(line, goods.getIntValue("shippingTypeId"), address.getIntValue("provinceId"));
            }
            order.put("buyerId", buyer.get("buyerId"));
            order.put("shopId", shop.get("shopId"));
            order.put("shopName", server.find("shops", "shopId", shop.get("shopId")).get("shopName"));
            order.put("orderStatus", 0);
            order.put("buyerMsg", shop.get("buyerMsg"));
            order.put("deliveryAddressId", address.get("id"));
            order.put("freight", String.valueOf(freight));
            order.put("paymentAmount", total + freight);
            order.put("orderDetails", details);
            amount += total + freight;
            made.add(order);
        }
        orders.addAll(made);
        for (Object cartId : ordered) {
            server.list("carts").remove(server.find("carts", "cartId", cartId));
            server.list("buyNowLines").remove(server.find("buyNowLines", "cartId", cartId));
        }
        JSONObject payment = new JSONObject();
        payment.put("id", server.list("payments").size() + 1);
        payment.put("buyerId", buyer.get("buyerId"));
        payment.put("paymentAmount", amount);
        List<Object> orderIds = new ArrayList<Object>();
        for (JSONObject order : made) {
            orderIds.add(order.get("orderId"));
        }
        payment.put("orderIds", orderIds);
        server.list("payments").add(payment);
        return StubServer.ok("下单成功", payment);
    }

    private static int nextOrderId(JSONArray orders) {
        int id = 5001;
        for (Object order : orders) {
            id = Math.max(id, ((JSONObject) order).getIntValue("orderId") + 1);
        }
        return id;
    }

    /** the line's freight: a fixed one, or by the chosen shipping type's rule (the province's setting, else the default) per piece */
    private static double freight(JSONObject line, int shippingTypeId, int provinceId) {
        if (line.getIntValue("freightStrategy") == 0) {
            return line.getString("freight") == null || line.getString("freight").isEmpty() ? 0 : line.getDoubleValue("freight");
        }
        for (Object ruleItem : line.getJSONArray("freightChargeRuleArray")) {
            JSONObject rule = (JSONObject) ruleItem;
            if (rule.getIntValue("shippingTypeId") == shippingTypeId) {
                JSONObject setting = rule.getJSONObject("defaultCalcSetting");
                for (Object settingItem : rule.getJSONArray("calcSetting") == null ? new JSONArray() : rule.getJSONArray("calcSetting")) {
                    if (("," + ((JSONObject) settingItem).getString("areaIds") + ",").contains("," + provinceId + ",")) {
                        setting = (JSONObject) settingItem;
                    }
                }
                int extra = Math.max(0, line.getIntValue("quantity") - setting.getIntValue("start"));
                return setting.getDoubleValue("postage") + Math.ceil((double) extra / setting.getIntValue("plus")) * setting.getDoubleValue("postageplus");
            }
        }
        return 0;
    }

    /** the order's rating and each item's rating and text; the order is then no longer awaiting a review */
    private static JSONObject saveReview(StubServer server, JSONObject buyer, Map<String, String> params) {
        JSONObject order = order(server, params.get("orderId"));
        if (order == null || order.getIntValue("buyerId") != buyer.getIntValue("buyerId") || order.getIntValue("orderStatus") != 3) {
            return StubServer.fail("该订单不能评价");
        }
        List<String> detailIds = all(params.get("_query"), "orderDetailId");
        List<String> ratings = all(params.get("_query"), "goodsRating");
        List<String> contents = all(params.get("_query"), "reviewContent");
        for (int i = 0; i < detailIds.size(); i++) {
            JSONObject detail = null;
            for (Object item : order.getJSONArray("orderDetails")) {
                if (((JSONObject) item).getString("id").equals(detailIds.get(i))) {
                    detail = (JSONObject) item;
                }
            }
            if (detail == null || i >= ratings.size() || i >= contents.size()) {
                return StubServer.fail("评价的商品不在订单中");
            }
            JSONObject review = new JSONObject();
            review.put("id", String.valueOf(server.list("reviews").size() + 1));
            review.put("goodsId", detail.get("goodsId"));
            review.put("orderDetailId", detailIds.get(i));
            review.put("buyerAccount", buyer.get("buyerAccount"));
            review.put("avatarPath", buyer.get("avatar"));
            review.put("rating", quantity(ratings.get(i)));
            review.put("orderRating", quantity(params.get("orderRating")));
            review.put("reviewContent", contents.get(i));
            review.put("specDesc", detail.get("specDesc"));
            review.put("reviewTime", System.currentTimeMillis());
            server.list("reviews").add(review);
        }
        order.put("orderRating", quantity(params.get("orderRating")));
        order.put("orderStatus", 4);
        return StubServer.ok("评价成功", null);
    }

    /** every value of a parameter given more than once in the query */
    private static List<String> all(String query, String name) {
        List<String> values = new ArrayList<String>();
        try {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    values.add(URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
