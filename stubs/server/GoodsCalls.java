// Stand-in for the back end's goods calls: search and category lists (filtered, sorted, paged, with
// the price scopes, brands and spec values to filter by), the categories, a goods' detail with its
// pictures, specs and SKUs, the account's cart, and the service points of a goods' shop nearest to
// a location. Works on the seed's categories, brands, goods, skus, shops, carts and regions.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GoodsCalls {

    static void register(final StubServer server) {
        server.route("view/goods/search", params -> search(server, params, "goodsResult"));
        server.route("view/goods/list", params -> search(server, params, "result"));
        server.route("view/mmcat/findmmcats", params -> StubServer.ok("成功", categories(server, params.get("mmCatId"))));
        server.route("view/mmcat/findtwommcats", params -> StubServer.ok("成功", categories(server, params.get("mmCatId"))));
        server.route("view/goods/detail", params -> {
            JSONObject goods = server.find("goods", "goodsId", params.get("id"));
            return goods == null ? StubServer.fail("商品不存在") : StubServer.ok("成功", detail(server, goods));
        });
        server.route("after/cart/addtocart", params -> server.loggedIn(params, buyer -> addToCart(server, buyer, params)));
        server.route("after/cart/cartlist", params -> server.loggedIn(params, buyer -> {
            List<JSONObject> lines = new ArrayList<JSONObject>();
            for (JSONObject cart : carts(server, buyer)) {
                JSONObject line = OrderCalls.line(server, server.find("skus", "skuId", cart.get("skuId")), cart.getString("cartId"), 1);
                if (line != null) {
                    line.put("quantity", cart.get("quantity"));
                    lines.add(line);
                }
            }
            return StubServer.ok("成功", OrderCalls.buyNow(server, buyer, lines).get("carts"));
        }));
        server.route("after/cart/updatecart", params -> server.loggedIn(params, buyer -> {
            String[] cartIds = String.valueOf(params.get("cartIds")).split(",");
            String[] quantitys = String.valueOf(params.get("quantitys")).split(",");
            for (int i = 0; i < cartIds.length; i++) {
                JSONObject cart = own(server, buyer, cartIds[i]);
                if (cart == null || i >= quantitys.length) {
                    return StubServer.fail("购物车商品不存在");
                }
                int quantity = number(quantitys[i]);
                if (quantity < 1 || quantity > server.find("skus", "skuId", cart.get("skuId")).getIntValue("stock")) {
                    return StubServer.fail("库存不足");
                }
            }
            for (int i = 0; i < cartIds.length; i++) {
                own(server, buyer, cartIds[i]).put("quantity", number(quantitys[i]));
            }
            return StubServer.ok("修改成功", null);
        }));
        server.route("after/cart/deletecart", params -> server.loggedIn(params, buyer -> {
            List<JSONObject> carts = new ArrayList<JSONObject>();
            for (String cartId : String.valueOf(params.get("cartIds")).split(",")) {
                JSONObject cart = own(server, buyer, cartId);
                if (cart == null) {
                    return StubServer.fail("购物车商品不存在");
                }
                carts.add(cart);
            }
            server.list("carts").removeAll(carts);
            return StubServer.ok("删除成功", null);
        }));
        server.route("view/shop/findnearbydirectmarketer", params -> directMarketers(server, params));
    }



    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JSONObject> all(StubServer server, String key) {
        return server.list(key).toJavaList(JSONObject.class);
    }

    private static List<JSONObject> categories(StubServer server, String parentId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject category : all(server, "categories")) {
            if (category.getString("parentId").equals(parentId)) {
                found.add(category);
            }
        }
        return found;
    }

    private static List<JSONObject> skus(StubServer server, JSONObject goods) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject sku : all(server, "skus")) {
            if (sku.getString("goodsId").equals(goods.getString("goodsId"))) {
                found.add(sku);
            }
        }
        return found;
    }

    /** the lowest price of the goods' SKUs */
    static double price(StubServer server, JSONObject goods) {
        double price = Double.MAX_VALUE;
        for (JSONObject sku : skus(server, goods)) {
            price = Math.min(price, sku.getDoubleValue("price"));
        }
        return price;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** the value ids of the goods' specs */
    private static List<String> valueIds(JSONObject goods) {
        List<String> ids = new ArrayList<String>();
        for (JSONObject spec : list(goods, "specConfigs")) {
            for (JSONObject value : list(spec, "v")) {
                ids.add(value.getString("vid"));
            }
        }
        return ids;
    }

    private static List<JSONObject> list(JSONObject owner, String key) {
        JSONArray array = owner.getJSONArray(key);
        return array == null ? new ArrayList<JSONObject>() : array.toJavaList(JSONObject.class);
    }

    /** a keyword search or a category's goods, narrowed by price scope, brand and spec values, sorted and paged */
    private static JSONObject search(final StubServer server, Map<String, String> params, String resultKey) {
        String keyword = params.get("keyword") == null ? "" : params.get("keyword").trim();
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (JSONObject goods : all(server, "goods")) {
            if (goods.getString("goodsName").toLowerCase().contains(keyword.toLowerCase())
                    && (params.get("mmCatId") == null || params.get("mmCatId").equals(goods.getString("mmCatId")))) {
                matching.add(goods);
            }
        }
        // what the matching goods can be narrowed by
        Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> props = new LinkedHashMap<String, JSONObject>();
        for (JSONObject goods : matching) {
            JSONObject brand = server.find("brands", "id", goods.get("brandId"));
            if (brand != null) {
                brands.put(brand.getString("id"), brand);
            }
            for (JSONObject spec : list(goods, "specConfigs")) {
                JSONObject prop = props.get(spec.getString("pn"));
                if (prop == null) {
                    prop = new JSONObject();
                    prop.put("propName", spec.get("pn"));
                    prop.put("values", new JSONArray());
                    props.put(spec.getString("pn"), prop);
                }
                for (JSONObject v : list(spec, "v")) {
                    JSONObject value = new JSONObject();
                    value.put("valueId", v.getString("vid"));
                    value.put("valueName", v.get("vn"));
                    if (!prop.getJSONArray("values").contains(value)) {
                        prop.getJSONArray("values").add(value);
                    }
                }
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject goods : matching) {
            if (inScope(price(server, goods), params.get("priceScope"))
                    && (params.get("brandId") == null || params.get("brandId").equals(goods.getString("brandId")))
                    && hasValues(goods, params.get("attrId"))) {
                JSONObject row = new JSONObject();
                row.put("id", goods.get("goodsId"));
                row.put("goodsName", goods.get("goodsName"));
                row.put("listImage", goods.get("listImage"));
                row.put("price", money(price(server, goods)));
                row.put("marketPrice", goods.getString("marketPrice") == null ? money(price(server, goods)) : goods.get("marketPrice"));
                row.put("sales", goods.getIntValue("sales"));
                rows.add(row);
            }
        }
        // sortKey 2: sales, most first; 3: price, sortType 1 ascending, 2 descending; else as stored
        if ("2".equals(params.get("sortKey"))) {
            rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("sales")).reversed());
        } else if ("3".equals(params.get("sortKey"))) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(row -> row.getDoubleValue("price"));
            rows.sort("2".equals(params.get("sortType")) ? byPrice.reversed() : byPrice);
        }
        int size = params.get("pageSize") == null ? 20 : number(params.get("pageSize"));
        int page = Math.max(1, params.get("pageNum") == null ? 1 : number(params.get("pageNum")));
        JSONObject result = new JSONObject();
        result.put("data", new ArrayList<JSONObject>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        result.put("totalPages", (rows.size() + size - 1) / size);
        JSONObject data = new JSONObject();
        data.put(resultKey, result);
        data.put("priceScopes", server.seed.getJSONArray("priceScopes"));
        data.put("brands", new ArrayList<JSONObject>(brands.values()));
        data.put("allProps", new ArrayList<JSONObject>(props.values()));
        return StubServer.ok("成功", data);
    }

    /** scope "start,end", either side may be empty */
    private static boolean inScope(double price, String scope) {
        if (scope == null) {
            return true;
        }
        String[] bounds = (scope + " ").split(",");
        return (bounds[0].trim().isEmpty() || price >= Double.parseDouble(bounds[0].trim()))
                && (bounds.length < 2 || bounds[1].trim().isEmpty() || price <= Double.parseDouble(bounds[1].trim()));
    }

    /** attrId "valueId,valueName_valueId,valueName": the goods has every value */
    private static boolean hasValues(JSONObject goods, String attrId) {
        if (attrId == null) {
            return true;
        }
        for (String pair : attrId.split("_")) {
            if (!valueIds(goods).contains(pair.split(",")[0])) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject detail(StubServer server, JSONObject goods) {
        JSONObject data = new JSONObject();
        data.put("id", goods.get("goodsId"));
        data.put("shopId", goods.get("shopId"));
        data.put("shopName", server.find("shops", "shopId", goods.get("shopId")).get("shopName"));
        JSONObject brand = server.find("brands", "id", goods.get("brandId"));
        data.put("brandName", brand == null ? "" : brand.get("brandName"));
        data.put("goodsName", goods.get("goodsName"));
        data.put("goodsSubtitle", goods.getOrDefault("goodsSubtitle", ""));
        data.put("listImage", goods.get("listImage"));
        data.put("mainImage", goods.get("listImage"));
        data.put("price", money(price(server, goods)));
        data.put("marketPrice", goods.getString("marketPrice") == null ? money(price(server, goods)) : goods.get("marketPrice"));
        JSONArray images = new JSONArray();
        for (Object image : goods.getJSONArray("goodImages") == null ? new JSONArray() : goods.getJSONArray("goodImages")) {
            JSONObject row = new JSONObject();
            row.put("goodsImage", image);
            images.add(row);
        }
        data.put("goodImages", images);
        data.put("props", goods.get("props"));
        data.put("specConfigs", goods.get("specConfigs"));
        JSONArray skus = new JSONArray();
        int stock = 0;
        for (JSONObject sku : skus(server, goods)) {
            JSONObject row = new JSONObject();
            row.put("id", sku.get("skuId"));
            row.put("goodsId", sku.get("goodsId"));
            row.put("shopId", goods.get("shopId"));
            row.put("skuSn", sku.get("skuId"));
            row.put("zs", sku.getIntValue("zs"));
            row.put("specDesc", sku.get("specDesc"));
            row.put("price", sku.get("price"));
            row.put("showStock", sku.get("stock"));
            skus.add(row);
            stock += sku.getIntValue("stock");
        }
        data.put("skus", skus);
        data.put("stock", stock);
        return data;
    }

    private static List<JSONObject> carts(StubServer server, JSONObject buyer) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject cart : all(server, "carts")) {
            if (cart.getIntValue("buyerId") == buyer.getIntValue("buyerId")) {
                found.add(cart);
            }
        }
        return found;
    }

    /** the account's cart entry with this id, or null */
    private static JSONObject own(StubServer server, JSONObject buyer, String cartId) {
        JSONObject cart = server.find("carts", "cartId", cartId);
        return cart != null && cart.getIntValue("buyerId") == buyer.getIntValue("buyerId") ? cart : null;
    }

    /** adds to the account's entry of the SKU, or makes one; never beyond the stock */
    private static JSONObject addToCart(StubServer server, JSONObject buyer, Map<String, String> params) {
        JSONObject sku = server.find("skus", "skuId", params.get("skuId"));
        int quantity = number(params.get("quantity"));
        if (sku == null || quantity < 1) {
            return StubServer.fail("商品不存在");
        }
        JSONObject cart = null;
        int lastId = 0;
        for (JSONObject item : carts(server, buyer)) {
            if (item.getString("skuId").equals(sku.getString("skuId"))) {
                cart = item;
            }
        }
        for (JSONObject item : all(server, "carts")) {
            lastId = Math.max(lastId, number(item.getString("cartId")));
        }
        int total = quantity + (cart == null ? 0 : cart.getIntValue("quantity"));
        if (total > sku.getIntValue("stock")) {
            return StubServer.fail("库存不足");
        }
        if (cart == null) {
            cart = new JSONObject();
            cart.put("cartId", String.valueOf(lastId + 1));
            cart.put("buyerId", buyer.get("buyerId"));
            cart.put("skuId", sku.get("skuId"));
            server.list("carts").add(cart);
        }
        cart.put("quantity", total);
        return StubServer.ok("加入购物车成功", null);
    }

    /** path shopId[/lng/lat]/page/size; the shop's service points, by name and region, nearest first */
    private static JSONObject directMarketers(StubServer server, Map<String, String> params) {
        List<String> path = Arrays.asList(params.get("_path").split("/"));
        final double lng = path.size() > 3 ? Double.parseDouble(path.get(1)) : 0;
        final double lat = path.size() > 3 ? Double.parseDouble(path.get(2)) : 0;
        String name = params.get("shopName");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject shop : all(server, "shops")) {
            if (path.get(0).equals(shop.getString("directMarketerOf"))
                    && (name == null || shop.getString("shopName").contains(name))
                    && (params.get("regionId") == null || server.inRegion(shop.getString("regionId"), params.get("regionId")))) {
                JSONObject row = new JSONObject(new HashMap<String, Object>(shop));
                row.put("id", shop.get("shopId"));
                found.add(row);
            }
        }
        found.sort(Comparator.comparingDouble(shop -> Math.pow(shop.getDoubleValue("lng") - lng, 2) + Math.pow(shop.getDoubleValue("lat") - lat, 2)));
        int page = number(path.get(path.size() - 2));
        int size = number(path.get(path.size() - 1));
        return StubServer.page(found, page, size);
    }
}
