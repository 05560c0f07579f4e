// Stand-in back end, the profile area: the account's details and delivery addresses, the region
// tree, the newest app version with its update file, and the news articles.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class ProfileCalls {

    private ProfileCalls() {
    }

    static void register(final StubServer server) {
        final JSONObject seed = server.seed;
        server.route("after/buyerinfo/updatebuyer", params -> {
            JSONObject buyer = server.buyer(params);
            if (buyer == null) {
                return StubServer.fail("请先登录");
            }
            buyer.put("fullName", params.get("fullName"));
            buyer.put("gender", "1".equals(params.get("gender")) ? "女" : "男");
            buyer.put("avatar", params.get("avatar"));
            return StubServer.ok("修改成功", null);
        });
        server.route("after/buyerinfo/getdeliveryaddress", params -> {
            JSONObject buyer = server.buyer(params);
            if (buyer == null) {
                return StubServer.fail("请先登录");
            }
            JSONArray mine = new JSONArray();
            for (JSONObject address : seed.getJSONArray("addresses").toJavaList(JSONObject.class)) {
                if (address.getIntValue("buyerId") == buyer.getIntValue("buyerId")) {
                    mine.add(address);
                }
            }
            return StubServer.ok("", mine);
        });
        server.route("after/buyerinfo/addaddress", params -> {
            JSONObject buyer = server.buyer(params);
            if (buyer == null) {
                return StubServer.fail("请先登录");
            }
            JSONArray addresses = seed.getJSONArray("addresses");
            JSONObject address = address(addresses, buyer, params.get("addressId"));
            if (address == null) {
                address = new JSONObject();
                address.put("id", addresses.stream().mapToInt(a -> ((JSONObject) a).getIntValue("id")).max().orElse(0) + 1);
                address.put("buyerId", buyer.getIntValue("buyerId"));
                addresses.add(address);
            }
            JSONObject region = region(seed, params.get("regionId"));
            if (region == null) {
                return StubServer.fail("请选择所在地区");
            }
            for (String field : new String[]{"consignee", "mobile", "address", "postcode", "idCardNo"}) {
                address.put(field, params.get(field));
            }
            address.put("regionId", region.getIntValue("id"));
            address.put("regionName", namePath(seed, region));
            boolean isDefault = "1".equals(params.get("isDefault"));
            if (isDefault) {
                for (Object other : addresses) {
                    if (((JSONObject) other).getIntValue("buyerId") == buyer.getIntValue("buyerId")) {
                        ((JSONObject) other).put("isDefault", false);
                    }
                }
            }
            address.put("isDefault", isDefault);
            return StubServer.ok("保存成功", null);
        });
        server.route("after/buyerinfo/deleteaddress", params -> {
            JSONObject buyer = server.buyer(params);
            if (buyer == null) {
                return StubServer.fail("请先登录");
            }
            JSONObject address = address(seed.getJSONArray("addresses"), buyer, params.get("addressId"));
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            seed.getJSONArray("addresses").remove(address);
            return StubServer.ok("删除成功", null);
        });
        server.route("view/region/getregionbypid", params -> {
            JSONArray children = new JSONArray();
            for (JSONObject region : seed.getJSONArray("regions").toJavaList(JSONObject.class)) {
                if (params.get("_path").equals(region.getString("parentId"))) {
                    JSONObject unit = (JSONObject) region.clone();
                    unit.put("namePath", namePath(seed, region));
                    unit.put("isLeaf", hasChildren(seed, region) ? 0 : 1);
                    children.add(unit);
                }
            }
            return StubServer.ok("", children);
        });
        server.route("view/main/getlastappversion", params -> {
            JSONObject version = seed.getJSONObject("appVersion");
            if (version.getIntValue("versionCode") <= Integer.parseInt(params.get("_path"))) {
                return StubServer.ok("已经是最新版本了", null);
            }
            JSONObject data = (JSONObject) version.clone();
            data.put("upgradeUrl", server.url() + "download/" + version.getString("file"));
            return StubServer.ok("", data);
        });
        server.route("download", params -> {
            JSONObject version = seed.getJSONObject("appVersion");
            if (!params.get("_path").equals(version.getString("file"))) {
                throw new IllegalArgumentException("no such file");
            }
            return ("update " + version.getString("versionName")).getBytes(StandardCharsets.UTF_8);
        });
        server.route("view/cms/lastnews-list", params -> {
            return StubServer.page(seed.getJSONArray("news"), Integer.parseInt(params.get("pageNum")), Integer.parseInt(params.get("pageSize")));
        });
        server.route("view/cms/cmsdetail", params -> {
            for (JSONObject article : seed.getJSONArray("news").toJavaList(JSONObject.class)) {
                if (article.getString("id").equals(params.get("_path"))) {
                    return "<html><body><h1>" + article.getString("title") + "</h1><p>" + article.getString("content") + "</p></body></html>";
                }
            }
            throw new IllegalArgumentException("no such article");
        });
    }

    /** the account's address with this id, or null */
    private static JSONObject address(JSONArray addresses, JSONObject buyer, String id) {
        for (Object address : addresses) {
            JSONObject a = (JSONObject) address;
            if (a.getString("id").equals(id) && a.getIntValue("buyerId") == buyer.getIntValue("buyerId")) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject region(JSONObject seed, String id) {
        for (JSONObject region : seed.getJSONArray("regions").toJavaList(JSONObject.class)) {
            if (region.getString("id").equals(id)) {
                return region;
            }
        }
        return null;
    }

    private static boolean hasChildren(JSONObject seed, JSONObject region) {
        for (JSONObject other : seed.getJSONArray("regions").toJavaList(JSONObject.class)) {
            if (region.getString("id").equals(other.getString("parentId"))) {
                return true;
            }
        }
        return false;
    }

    /** the names from the root down to the region, joined by ">" */
    private static String namePath(JSONObject seed, JSONObject region) {
        JSONObject parent = region(seed, region.getString("parentId"));
        return parent == null ? region.getString("regionName") : namePath(seed, parent) + ">" + region.getString("regionName");
    }
}
