// Stand-in for the back end's shop calls: flagship shops and service points (by type, name, region,
// nearest first), a shop's home (its brands and goods categories), its goods by category, the
// supermarket (the brands and goods of the flagship shops that joined it) and today's flash sale.
// Works on the seed's shops, goods, skus, regions, brands and flashSale.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopCalls {

    static void register(StubServer server) {
        server.route("view/shop/list", params -> shopList(server, params));
        server.route("view/shop/home", params -> shopHome(server, params.get("_path")));
        server.route("view/goods/shopgoodsdata", params -> shopGoods(server, params));
        server.route("view/supermarket/index", params -> superMarket(server));
        server.route("view/flashSale/todyflashsalegoods-list", params -> flashSale(server, params));
    }

    /** path page/size; shopType, shopName (part of the name), regionId (the region or one inside it), lat/lng: nearest first */
    private static JSONObject shopList(StubServer server, Map<String, String> params) {
        String[] path = params.get("_path").split("/");
        List<JSONObject> shops = new ArrayList<JSONObject>();
        for (Object item : server.list("shops")) {
            JSONObject shop = (JSONObject) item;
            if (shop.containsKey("shopType") && shop.getString("shopType").equals(params.get("shopType"))
                    && (params.get("shopName") == null || shop.getString("shopName").contains(params.get("shopName")))
                    && (params.get("regionId") == null || server.inRegion(shop.getString("regionId"), params.get("regionId")))) {
                shops.add(shop);
            }
        }
        if (params.get("lat") != null && params.get("lng") != null) {
            final double lat = Double.parseDouble(params.get("lat"));
            final double lng = Double.parseDouble(params.get("lng"));
            shops.sort(Comparator.comparingDouble(shop -> Math.pow(shop.getDoubleValue("lat") - lat, 2) + Math.pow(shop.getDoubleValue("lng") - lng, 2)));
        }
        List<Object> rows = new ArrayList<Object>();
        for (JSONObject shop : shops) {
            JSONObject row = new JSONObject();
            row.put("id", shop.getString("shopId"));
            row.put("shopName", shop.get("shopName"));
            row.put("address", shop.get("address"));
            row.put("shopLogo", shop.get("shopLogo"));
            row.put("serviceHotline", shop.get("serviceHotline"));
            row.put("isJoinSupermarket", shop.get("isJoinSupermarket"));
            rows.add(row);
        }
        return StubServer.page(rows, number(path[0], 1), number(path[1], 10));
    }


    private static JSONObject shopHome(StubServer server, String shopId) {
        JSONObject shop = server.find("shops", "shopId", shopId);
        if (shop == null) {
            return StubServer.fail("店铺不存在");
        }
        JSONObject info = new JSONObject();
        info.put("id", shop.getString("shopId"));
        info.put("companyAddress", shop.get("address"));
        info.put("isJoinSuperMarket", shop.get("isJoinSupermarket"));
        for (String field : new String[]{"shopName", "shopDomain", "shopLogo", "shopSigns", "shopDesc", "shopType", "serviceHotline"}) {
            info.put(field, shop.get(field));
        }
        JSONObject data = new JSONObject();
        data.put("shop", info);
        data.put("brands", brands(server, shop));
        data.put("shopCats", shop.get("shopCats"));
        return StubServer.ok("成功", data);
    }

    private static List<Object> brands(StubServer server, JSONObject shop) {
        List<Object> brands = new ArrayList<Object>();
        for (Object id : shop.getJSONArray("brandIds")) {
            brands.add(server.find("brands", "id", id));
        }
        return brands;
    }

    /** shopId, shopCatId (a category or its child), sortKey 3 = by price (sortType 2 = high to low), pageNum, pageSize */
    private static JSONObject shopGoods(StubServer server, Map<String, String> params) {
        String catId = params.get("shopCatId");
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (Object item : server.list("goods")) {
            JSONObject one = (JSONObject) item;
            if (one.getString("shopId").equals(params.get("shopId"))
                    && (catId == null || catId.equals(one.getString("shopCatId")) || catId.equals(parentCat(server, one)))) {
                goods.add(goodsRow(server, one));
            }
        }
        if ("3".equals(params.get("sortKey"))) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(row -> row.getDoubleValue("price"));
            goods.sort("2".equals(params.get("sortType")) ? byPrice.reversed() : byPrice);
        }
        return StubServer.page(goods, number(params.get("pageNum"), 1), number(params.get("pageSize"), 10));
    }

    private static String parentCat(StubServer server, JSONObject goods) {
        JSONObject shop = server.find("shops", "shopId", goods.getString("shopId"));
        for (Object cat : shop.getJSONArray("shopCats")) {
            for (Object child : ((JSONObject) cat).getJSONArray("childs")) {
                if (((JSONObject) child).getString("id").equals(goods.getString("shopCatId"))) {
                    return ((JSONObject) cat).getString("id");
                }
            }
        }
        return null;
    }

    /** a goods as the lists show it: its lowest sku price */
    private static JSONObject goodsRow(StubServer server, JSONObject goods) {
        JSONObject row = new JSONObject();
        row.put("id", goods.get("goodsId"));
        row.put("goodsName", goods.get("goodsName"));
        row.put("listImage", goods.get("listImage"));
        double price = GoodsCalls.price(server, goods);
        row.put("price", price == Double.MAX_VALUE ? null : GoodsCalls.money(price));
        return row;
    }

    private static JSONObject superMarket(StubServer server) {
        List<Object> brands = new ArrayList<Object>();
        List<Object> goods = new ArrayList<Object>();
        for (Object item : server.list("shops")) {
            JSONObject shop = (JSONObject) item;
            if (shop.getIntValue("shopType") == 2 && shop.getBooleanValue("isJoinSupermarket")) {
                brands.addAll(brands(server, shop));
                for (Object one : server.list("goods")) {
                    if (((JSONObject) one).getString("shopId").equals(shop.getString("shopId"))) {
                        goods.add(goodsRow(server, (JSONObject) one));
                    }
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("brands", brands);
        data.put("goods", goods);
        return StubServer.ok("成功", data);
    }

    /** today's flash sale goods, each with the sale's begin and end (today, at the seed's HH:mm) */
    private static JSONObject flashSale(StubServer server, Map<String, String> params) {
        JSONObject sale = server.seed.getJSONObject("flashSale");
        JSONArray all = sale.getJSONArray("goods");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject goods = server.find("goods", "goodsId", all.getJSONObject(i).get("goodsId"));
            JSONObject row = new JSONObject();
            row.putAll(all.getJSONObject(i));
            row.put("goodsName", goods.get("goodsName"));
            row.put("listImage", goods.get("listImage"));
            row.put("activityBeginTime", today(sale.getString("beginTime")));
            row.put("activityEndTime", today(sale.getString("endTime")));
            rows.add(row);
        }
        return StubServer.page(rows, number(params.get("pageNum"), 1), number(params.get("pageSize"), 10));
    }

    private static long today(String time) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String[] hm = time.split(":");
        return day.getTimeInMillis() + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
    }

    private static int number(String text, int none) {
        return text == null ? none : Integer.parseInt(text);
    }
}
