// Stand-in for the back end's home page and shop-domain calls (see StubServer), on the seed's
// "home" (blocks and their last update time) and the "shops" that have a domain of their own.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class HomeCalls {

    static void register(StubServer server) {
        server.route("view/main/gethomedata", params -> homeData(server, params));
        server.route("view/shop/getshopbydomain", params -> shopByDomain(server, params));
    }

    /** the home blocks, or no data when the app already has the copy of that update time */
    private static JSONObject homeData(StubServer server, Map<String, String> params) {
        JSONObject home = server.seed.getJSONObject("home");
        if (home.getString("lastUpdateTime").equals(params.get("_path"))) {
            return StubServer.ok("首页没有更新", null);
        }
        JSONObject data = new JSONObject();
        data.put("lastUpdateTime", home.getString("lastUpdateTime"));
        data.put("data", home.getJSONArray("blocks"));
        return StubServer.ok("", data);
    }

    private static JSONObject shopByDomain(StubServer server, Map<String, String> params) {
        JSONArray shops = server.seed.getJSONArray("shops");
        for (int i = 0; i < shops.size(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            if (params.get("_path").equals(shop.getString("domain"))) {
                JSONObject data = new JSONObject();
                data.put("id", shop.getString("shopId"));
                data.put("shopType", shop.getIntValue("shopType"));
                return StubServer.ok("", data);
            }
        }
        return StubServer.fail("店铺不存在");
    }
}
