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
        server.route("after/buyerinfo/updatebuyer", params -> server.loggedIn(params, buyer -> {
            buyer.put("fullName", params.get("fullName"));
            buyer.put("gender", "1".equals(params.get("gender")) ? "女" : "男");
            buyer.put("avatar", params.get("avatar"));
            return StubServer.ok("修改成功", null);
        }));
        server.route("after/buyerinfo/getdeliveryaddress", params -> server.loggedIn(params, buyer -> {
            JSONArray mine = new JSONArray();
            for (Object address : server.list("addresses")) {
                if (((JSONObject) address).getIntValue("buyerId") == buyer.getIntValue("buyerId")) {
                    mine.add(address);
                }
            }
            return StubServer.ok("", mine);
        }));
        server.route("after/buyerinfo/addaddress", params -> server.loggedIn(params, buyer -> {
            JSONArray addresses = server.list("addresses");
            JSONObject region = server.find("regions", "id", params.get("regionId"));
            if (region == null) {
                return StubServer.fail("请选择所在地区");
            }
            JSONObject address = address(server, buyer, params.get("addressId"));
            if (address == null && params.get("addressId") != null && !"0".equals(params.get("addressId"))) {
                return StubServer.fail("地址不存在");
            }
            if (address == null) {
                address = new JSONObject();
                address.put("id", addresses.stream().mapToInt(a -> ((JSONObject) a).getIntValue("id")).max().orElse(0) + 1);
                address.put("buyerId", buyer.getIntValue("buyerId"));
                addresses.add(address);
            }
            for (String field : new String[]{"consignee", "mobile", "address", "postcode", "idCardNo"}) {
                address.put(field, params.get(field));
            }
            address.put("regionId", region.getIntValue("id"));
            address.put("regionName", namePath(server, region));
            address.put("provinceId", province(server, region).getIntValue("id"));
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
        }));
        server.route("after/buyerinfo/deleteaddress", params -> server.loggedIn(params, buyer -> {
            JSONObject address = address(server, buyer, params.get("addressId"));
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            server.list("addresses").remove(address);
            return StubServer.ok("删除成功", null);
        }));
        server.route("view/region/getregionbypid", params -> {
            JSONArray children = new JSONArray();
            for (JSONObject region : seed.getJSONArray("regions").toJavaList(JSONObject.class)) {
                if (params.get("_path").equals(region.getString("parentId"))) {
                    JSONObject unit = (JSONObject) region.clone();
                    unit.put("namePath", namePath(server, region));
                    unit.put("isLeaf", server.find("regions", "parentId", region.getString("id")) == null ? 1 : 0);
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
            JSONObject article = server.find("news", "id", params.get("_path"));
            if (article == null) {
                throw new IllegalArgumentException("no such article");
            }
            return "<html><body><h1>" + article.getString("title") + "</h1><p>" + article.getString("content") + "</p></body></html>";
        });
    }

    /** the account's address with this id, or null */
    private static JSONObject address(StubServer server, JSONObject buyer, String id) {
        JSONObject address = server.find("addresses", "id", id);
        return address != null && address.getIntValue("buyerId") == buyer.getIntValue("buyerId") ? address : null;
    }

    /** the region's province: its ancestor just below the country (the root) */
    private static JSONObject province(StubServer server, JSONObject region) {
        JSONObject parent = server.find("regions", "id", region.getString("parentId"));
        return parent == null || server.find("regions", "id", parent.getString("parentId")) == null ? region : province(server, parent);
    }

    /** the names from the root down to the region, joined by ">" */
    private static String namePath(StubServer server, JSONObject region) {
        JSONObject parent = server.find("regions", "id", region.getString("parentId"));
        return parent == null ? region.getString("regionName") : namePath(server, parent) + ">" + region.getString("regionName");
    }
}
