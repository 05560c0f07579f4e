// Stand-in for the back end's demand centre calls (需求中心): the demand categories, the public list of demands and
// each demand's page, replies, and the account's own demands (publish, change, delete, their replies).
// Seed keys: reqCatalogs, reqArticles (with the publishing buyerId), reqReplies.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DemandCalls {

    static final int PAGE_SIZE = 10;

    private final StubServer server;

    private DemandCalls(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        DemandCalls calls = new DemandCalls(server);
        server.route("view/reqarticle/reqcataloglist/1", params -> StubServer.ok("成功", calls.seed("reqCatalogs")));
        server.route("view/reqarticle/reqlist", calls::list);
        server.route("view/reqarticle/reqdetail", calls::detail);
        server.route("after/reqarticle/reply-save", calls::reply);
        server.route("after/reqarticle/publishlist", calls::publishList);
        server.route("after/reqarticle/publish-save", calls::save);
        server.route("after/reqarticle/publish-delete", calls::delete);
        server.route("after/reqarticle/replylist", calls::replies);
    }

    private JSONArray seed(String key) {
        return server.seed.getJSONArray(key);
    }

    /** the available demands, newest first, of one category (all when reqCatalogId is empty) */
    private JSONObject list(Map<String, String> params) {
        return page(demands(params.get("reqCatalogId"), null), params.get("pageNum"), "totalPage");
    }

    /** the demand as a page; each view counts as a click */
    private Object detail(Map<String, String> params) {
        JSONObject demand = find(params.get("_path"));
        if (demand == null) {
            return "<html><body><p>需求不存在</p></body></html>";
        }
        demand.put("clickCount", demand.getIntValue("clickCount") + 1);
        JSONObject shown = shown(demand);
        return "<html><head><meta charset=\"UTF-8\"></head><body><h3>" + demand.getString("title") + "</h3>"
                + "<p>[" + shown.getString("reqCatalogName") + "] " + time(demand.getLongValue("releaseTime")) + "</p>"
                + "<p>" + demand.getString("content") + "</p>"
                + "<p>联系人：" + demand.getString("contacts") + " " + demand.getString("contactTel") + " " + demand.getString("contactEmail") + "</p>"
                + "</body></html>";
    }

    private JSONObject reply(Map<String, String> params) {
        JSONObject buyer = server.buyer(params);
        if (buyer == null) {
            return StubServer.fail("请先登录");
        }
        if (find(params.get("reqArticleId")) == null) {
            return StubServer.fail("需求不存在");
        }
        String comments = params.get("comments");
        if (comments == null || comments.trim().isEmpty()) {
            return StubServer.fail("回复内容不能为空");
        }
        JSONObject reply = new JSONObject();
        reply.put("reqArticleId", params.get("reqArticleId"));
        reply.put("buyerId", buyer.getIntValue("buyerId"));
        reply.put("comments", comments);
        reply.put("insertTime", time(System.currentTimeMillis()));
        seed("reqReplies").add(reply);
        return StubServer.ok("回复成功", null);
    }

    /** the account's demands, newest first, of one category (all when reqCatalogId is empty) */
    private JSONObject publishList(Map<String, String> params) {
        JSONObject buyer = server.buyer(params);
        if (buyer == null) {
            return StubServer.fail("请先登录");
        }
        return page(demands(params.get("reqCatalogId"), buyer.getIntValue("buyerId")), params.get("pageNum"), "totalPage");
    }

    /** creates a demand, or changes the account's demand that id names; answers its id */
    private JSONObject save(Map<String, String> params) {
        JSONObject buyer = server.buyer(params);
        if (buyer == null) {
            return StubServer.fail("请先登录");
        }
        if (catalog(params.get("reqCatalogId")) == null) {
            return StubServer.fail("请选择分类");
        }
        JSONObject demand;
        String id = params.get("id");
        if (id == null || id.isEmpty()) {
            int next = 1;
            for (int i = 0; i < seed("reqArticles").size(); i++) {
                next = Math.max(next, seed("reqArticles").getJSONObject(i).getIntValue("id") + 1);
            }
            demand = new JSONObject();
            demand.put("id", String.valueOf(next));
            demand.put("buyerId", buyer.getIntValue("buyerId"));
            demand.put("clickCount", 0);
            demand.put("releaseTime", System.currentTimeMillis());
            seed("reqArticles").add(demand);
        } else {
            demand = own(buyer, id);
            if (demand == null) {
                return StubServer.fail("需求不存在");
            }
        }
        for (String field : new String[]{"reqCatalogId", "title", "subtitle", "digest", "contacts", "contactTel", "contactEmail", "content"}) {
            demand.put(field, params.get(field));
        }
        demand.put("isAvailable", Boolean.parseBoolean(params.get("isAvailable")));
        return StubServer.ok("保存成功", demand.getString("id"));
    }

    /** deletes the account's demand with its replies */
    private JSONObject delete(Map<String, String> params) {
        JSONObject buyer = server.buyer(params);
        if (buyer == null) {
            return StubServer.fail("请先登录");
        }
        JSONObject demand = own(buyer, params.get("_path"));
        if (demand == null) {
            return StubServer.fail("需求不存在");
        }
        seed("reqArticles").remove(demand);
        seed("reqReplies").removeIf(reply -> demand.getString("id").equals(((JSONObject) reply).getString("reqArticleId")));
        return StubServer.ok("删除成功", null);
    }

    /** the replies to one of the account's demands, oldest first */
    private JSONObject replies(Map<String, String> params) {
        JSONObject buyer = server.buyer(params);
        if (buyer == null) {
            return StubServer.fail("请先登录");
        }
        JSONObject demand = own(buyer, params.get("_path"));
        if (demand == null) {
            return StubServer.fail("需求不存在");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject reply : replies(demand)) {
            JSONObject shown = new JSONObject();
            shown.put("comments", reply.getString("comments"));
            shown.put("insertTime", reply.getString("insertTime"));
            found.add(shown);
        }
        return page(found, params.get("currPage"), "totalPages");
    }

    // ---- the data ----

    private JSONObject find(String id) {
        return server.find("reqArticles", "id", id);
    }

    private JSONObject own(JSONObject buyer, String id) {
        JSONObject demand = find(id);
        return demand != null && demand.getIntValue("buyerId") == buyer.getIntValue("buyerId") ? demand : null;
    }

    private JSONObject catalog(String id) {
        return server.find("reqCatalogs", "id", id);
    }

    private List<JSONObject> replies(JSONObject demand) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < seed("reqReplies").size(); i++) {
            JSONObject reply = seed("reqReplies").getJSONObject(i);
            if (demand.getString("id").equals(reply.getString("reqArticleId"))) {
                found.add(reply);
            }
        }
        return found;
    }

    /**
     * the demands of one category (all when it is empty), newest first, as the app shows them:
     * those of the account buyerId, or when it is null the available ones of everybody
     */
    private List<JSONObject> demands(String reqCatalogId, Integer buyerId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < seed("reqArticles").size(); i++) {
            JSONObject demand = seed("reqArticles").getJSONObject(i);
            boolean listed = buyerId == null ? demand.getBooleanValue("isAvailable") : buyerId == demand.getIntValue("buyerId");
            if (listed && (reqCatalogId == null || reqCatalogId.isEmpty() || reqCatalogId.equals(demand.getString("reqCatalogId")))) {
                found.add(shown(demand));
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("releaseTime"), a.getLongValue("releaseTime")));
        return found;
    }

    /** the demand with its category's name and its number of replies */
    private JSONObject shown(JSONObject demand) {
        JSONObject shown = new JSONObject(new LinkedHashMap<String, Object>(demand));
        shown.remove("buyerId");
        JSONObject catalog = catalog(demand.getString("reqCatalogId"));
        shown.put("reqCatalogName", catalog == null ? "" : catalog.getString("reqCatalogName"));
        shown.put("replyCount", replies(demand).size());
        return shown;
    }

    /** one page (1-based, PAGE_SIZE long) of the list, with the number of pages under pagesKey */
    private static JSONObject page(List<JSONObject> all, String pageNum, String pagesKey) {
        int page = pageNum == null || pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum);
        JSONObject answer = StubServer.page(all, page, PAGE_SIZE);
        answer.put(pagesKey, answer.remove("totalPages"));
        return answer;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
