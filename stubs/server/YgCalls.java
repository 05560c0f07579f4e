// Stand-in for the back end's cloud-buy (yungou) calls and payments: goods sold in periods of
// numbered entries (codes from 10000001), the account's buy records and codes, the draw three
// minutes after a period sells out (the last 100 buy times summed, modulo the entries, plus
// 10000001), the winner's goods and their delivery address, payments by UnionPay number or coins;
// an entry takes its place in its period (its buy record and codes) only once its payment is paid.
// Works on the seed's ygCategories, ygSales, ygBuyRecords, ygCoins, ygWins and payments; a shipped
// won goods is put into orders (OrderCalls answers its shipment), addresses are the account's own.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class YgCalls {

    /** a sold-out period is drawn this long after its last entry */
    static final long DRAW_DELAY = 3 * 60 * 1000;
    private static final int FIRST_CODE = 10000001;
    private static final int PAGE_SIZE = 10;

    static void register(final StubServer server) {
        for (Object record : server.list("ygBuyRecords")) {
            codes(server, (JSONObject) record);
        }
        for (Object win : server.list("ygWins")) {
            addShippedOrder(server, (JSONObject) win);
        }
        server.route("view/yungou/goodscatlist", params -> StubServer.ok("成功", server.list("ygCategories")));
        server.route("view/yungou/goodslist", params -> goodsList(server, params.get("_path").split("/")));
        server.route("view/yungou/detail", params -> {
            String[] path = params.get("_path").split("/");
            JSONObject goods = goods(server, path[0], path[1]);
            if (goods == null) {
                return StubServer.fail("该期不存在");
            }
            JSONObject data = new JSONObject();
            data.put("yunGouGoods", goods);
            data.put("winRecord", winRecord(server, path[0], goods.getIntValue("periods")));
            return StubServer.ok("成功", data);
        });
        server.route("view/goods/detaildesc", params -> { // 云购商品和商城商品（seed 的 goods）的图文详情
            JSONObject goods = server.find("ygSales", "goodsId", params.get("id"));
            goods = goods != null ? goods : server.find("goods", "goodsId", params.get("id"));
            return "<html><body><h3>" + (goods == null ? "商品不存在</h3>" : goods.getString("goodsName") + "</h3><p>"
                    + goods.getOrDefault("goodsDesc", "") + "</p>") + "</body></html>";
        });
        server.route("view/yungou/getcalculatedetail", params -> calculateDetail(server, params.get("_path").split("/")));
        server.route("view/yungou/getwinrecordnumbers", params -> {
            String[] path = params.get("_path").split("/");
            JSONObject win = winRecord(server, path[0], Integer.parseInt(path[1]));
            if (win == null) {
                return StubServer.fail("尚未揭晓");
            }
            JSONArray numbers = new JSONArray();
            for (JSONObject record : records(server, path[0], Integer.parseInt(path[1]))) {
                if (sameBuyer(record, win)) {
                    JSONObject row = new JSONObject();
                    row.put("insertTime", time(record.getLongValue("insertTime")));
                    row.put("winNumbers", record.getString("winNumbers"));
                    numbers.add(row);
                }
            }
            return StubServer.ok("成功", numbers);
        });
        server.route("view/yungou/buyrecord/list", params -> {
            String[] path = params.get("_path").split("/");
            List<JSONObject> records = records(server, path[0], Integer.parseInt(path[1]));
            records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("insertTime")).reversed());
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject record : records) {
                rows.add(row(record, "account", "avatar", "requestRegion", "buyCount"));
            }
            return StubServer.page(rows, Integer.parseInt(path[2]), Integer.parseInt(path[3]));
        });
        server.route("after/yungou/createyungouorder", params -> server.loggedIn(params, buyer -> {
            String[] path = params.get("_path").split("/");
            return createOrder(server, buyer, path[0], Integer.parseInt(path[1]));
        }));
        server.route("after/order/subpay", params -> server.loggedIn(params, buyer -> pay(server, buyer, params)));
        server.route("after/buyerinfo/getyungoucoin", params -> server.loggedIn(params,
                buyer -> StubServer.ok("成功", coins(server).getIntValue(buyer.getString("buyerId")))));
        server.route("after/yungou/buyrecordlist", params -> server.loggedIn(params, buyer -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object item : server.list("ygBuyRecords")) {
                JSONObject record = (JSONObject) item;
                JSONObject goods = goods(server, record.getString("yunGouSaleId"), record.getString("periods"));
                String state = params.get("yunGouSaleState");
                if (sameBuyer(record, buyer) && (state == null || state.equals(goods.getString("state")))) {
                    JSONObject row = row(goods, "yunGouSaleId", "periods", "currentPeriods", "goodsName", "listImage", "state", "stateName");
                    row.put("id", record.get("id"));
                    row.put("effectCount", record.get("buyCount"));
                    row.put("insertTimeTamp", time(record.getLongValue("insertTime")));
                    rows.add(0, row);
                }
            }
            return StubServer.page(rows, pageNum(params), PAGE_SIZE);
        }));
        server.route("after/yungou/buyrecord/detail", params -> server.loggedIn(params, buyer -> {
            JSONObject record = server.find("ygBuyRecords", "id", params.get("_path"));
            if (record == null || !sameBuyer(record, buyer)) {
                return StubServer.fail("购买记录不存在");
            }
            JSONObject answer = StubServer.ok("成功", row(record, "winNumbers"));
            answer.getJSONObject("data").put("effectCount", record.get("buyCount"));
            answer.put("totalPageNum", 1);
            return answer;
        }));
        server.route("after/yungou/winrecordlist", params -> server.loggedIn(params, buyer -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object item : server.list("ygSales")) {
                JSONObject sale = (JSONObject) item;
                for (int period = 1; period <= sale.getIntValue("periods"); period++) {
                    JSONObject win = winRecord(server, sale.getString("yunGouSaleId"), period);
                    if (win != null && sameBuyer(win, buyer)) {
                        rows.add(0, winRow(server, sale, period, buyer));
                    }
                }
            }
            return StubServer.page(rows, pageNum(params), PAGE_SIZE);
        }));
        server.route("after/yungou/savedeliveryaddress", params -> server.loggedIn(params, buyer -> {
            String[] path = params.get("_path").split("/");
            JSONObject win = server.find("ygWins", "id", path[0]);
            if (win == null || !sameBuyer(winRecord(server, win.getString("yunGouSaleId"), win.getIntValue("periods")), buyer)) {
                return StubServer.fail("中奖记录不存在");
            }
            if (!sameBuyer(server.find("addresses", "id", path[1]), buyer)) {
                return StubServer.fail("收货地址不存在");
            }
            if (win.getIntValue("state") == 2) {
                return StubServer.fail("商品已发货");
            }
            win.put("deliveryAddressId", Integer.parseInt(path[1]));
            win.put("state", 1);
            return StubServer.ok("保存成功", null);
        }));
    }

    // ---- goods and periods ----

    private static JSONObject goodsList(StubServer server, String[] path) {
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (Object item : server.list("ygSales")) {
            JSONObject sale = (JSONObject) item;
            if ("0".equals(path[0]) || path[0].equals(sale.getString("goodsCatId"))) {
                goods.add(goods(server, sale.getString("yunGouSaleId"), sale.getString("periods")));
            }
        }
        Comparator<JSONObject> order;
        switch (path[1]) {
            case "1": // 人气：参与人次多的在前
                order = Comparator.comparingInt((JSONObject g) -> g.getIntValue("remainCount") - g.getIntValue("totalCount"));
                break;
            case "2": // 最新
                order = Comparator.comparingLong((JSONObject g) -> -g.getLongValue("startTime"));
                break;
            case "3": // 总需人次
                order = Comparator.comparingInt((JSONObject g) -> -g.getIntValue("totalCount"));
                break;
            default: // 即将揭晓：剩余人次少的在前
                order = Comparator.comparingInt((JSONObject g) -> g.getIntValue("remainCount"));
        }
        goods.sort(order);
        return StubServer.page(goods, Integer.parseInt(path[2]), PAGE_SIZE);
    }

    /** one period of a sale as the app reads it, or null; state 0 running, 1 about to be drawn, 2 drawn */
    private static JSONObject goods(StubServer server, String saleId, String periodText) {
        JSONObject sale = server.find("ygSales", "yunGouSaleId", saleId);
        int period = Integer.parseInt(periodText);
        if (sale == null || period < 1 || period > sale.getIntValue("periods")) {
            return null;
        }
        List<JSONObject> records = records(server, saleId, period);
        int sold = 0;
        long start = System.currentTimeMillis();
        long last = 0;
        for (JSONObject record : records) {
            sold += record.getIntValue("buyCount");
            start = Math.min(start, record.getLongValue("insertTime"));
            last = Math.max(last, record.getLongValue("insertTime"));
        }
        JSONObject goods = row(sale, "yunGouSaleId", "goodsId", "goodsCatId", "goodsName", "listImage", "mainImage", "totalCount");
        goods.put("periods", period);
        goods.put("currentPeriods", sale.getIntValue("periods"));
        goods.put("remainCount", sale.getIntValue("totalCount") - sold);
        goods.put("startTime", start);
        int state = 0;
        if (goods.getIntValue("remainCount") == 0) {
            goods.put("lotteryTime", last + DRAW_DELAY);
            goods.put("lotteryTimes", Math.max(0, last + DRAW_DELAY - System.currentTimeMillis()));
            state = goods.getLongValue("lotteryTimes") > 0 ? 1 : 2;
        }
        goods.put("state", state);
        goods.put("stateName", new String[]{"进行中", "即将揭晓", "已揭晓"}[state]);
        return goods;
    }

    /** the buy records of one period */
    private static List<JSONObject> records(StubServer server, String saleId, int period) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Object item : server.list("ygBuyRecords")) {
            JSONObject record = (JSONObject) item;
            if (record.getString("yunGouSaleId").equals(saleId) && record.getIntValue("periods") == period) {
                records.add(record);
            }
        }
        return records;
    }

    /** the last 100 buy records of the whole site up to the time, newest first */
    private static List<JSONObject> last100(StubServer server, long until) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Object item : server.list("ygBuyRecords")) {
            if (((JSONObject) item).getLongValue("insertTime") <= until) {
                records.add((JSONObject) item);
            }
        }
        records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("insertTime")).reversed());
        return records.subList(0, Math.min(100, records.size()));
    }

    /** the draw of a period once it is due, with its winner, or null */
    private static JSONObject winRecord(StubServer server, String saleId, int period) {
        JSONObject goods = goods(server, saleId, String.valueOf(period));
        if (goods == null || goods.getIntValue("state") != 2) {
            return null;
        }
        long lastBuy = goods.getLongValue("lotteryTime") - DRAW_DELAY;
        long total = 0;
        for (JSONObject record : last100(server, lastBuy)) {
            total += convertData(record.getLongValue("insertTime"));
        }
        String lucky = String.valueOf(total % goods.getIntValue("totalCount") + FIRST_CODE);
        for (JSONObject record : records(server, saleId, period)) {
            if (("," + record.getString("winNumbers") + ",").contains("," + lucky + ",")) {
                JSONObject win = row(record, "buyerId", "account", "avatar", "requestRegion");
                win.put("winAccount", record.get("account"));
                win.put("lotteryNumber", lucky);
                win.put("lotteryTimeTamp", time(goods.getLongValue("lotteryTime")));
                win.put("totalConvertData", total);
                win.put("totalCount", goods.get("totalCount"));
                win.put("periods", period);
                win.put("yunGouSaleId", saleId);
                return win;
            }
        }
        return null;
    }

    private static JSONObject calculateDetail(StubServer server, String[] path) {
        JSONObject win = winRecord(server, path[0], Integer.parseInt(path[1]));
        if (win == null) {
            return StubServer.fail("尚未揭晓");
        }
        // 最后购买之后的 5 条，再是算入结果的 100 条，新的在前
        long lastBuy = goods(server, path[0], path[1]).getLongValue("lotteryTime") - DRAW_DELAY;
        List<JSONObject> after = new ArrayList<JSONObject>();
        for (Object item : server.list("ygBuyRecords")) {
            if (((JSONObject) item).getLongValue("insertTime") > lastBuy) {
                after.add((JSONObject) item);
            }
        }
        after.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("insertTime")));
        List<JSONObject> records = new ArrayList<JSONObject>(after.subList(0, Math.min(5, after.size())));
        Collections.reverse(records);
        records.addAll(last100(server, lastBuy));
        JSONArray rows = new JSONArray();
        for (JSONObject record : records) {
            JSONObject row = row(record, "account");
            row.put("insertTimeTamp", time(record.getLongValue("insertTime")));
            row.put("convertData", convertData(record.getLongValue("insertTime")));
            rows.add(row);
        }
        JSONObject limit105 = new JSONObject();
        limit105.put("data", rows);
        JSONObject data = new JSONObject();
        data.put("buyRecordLimit105", limit105);
        data.put("winRecord", win);
        data.put("lastBuyTime", time(lastBuy));
        return StubServer.ok("成功", data);
    }

    // ---- buying and paying ----

    private static JSONObject createOrder(StubServer server, JSONObject buyer, String saleId, int count) {
        JSONObject sale = server.find("ygSales", "yunGouSaleId", saleId);
        if (sale == null) {
            return StubServer.fail("商品不存在");
        }
        JSONObject goods = goods(server, saleId, sale.getString("periods"));
        if (count < 1 || count > goods.getIntValue("remainCount")) {
            return StubServer.fail("剩余人次不足");
        }
        JSONObject payment = new JSONObject();
        payment.put("id", server.list("payments").size() + 1);
        payment.put("buyerId", buyer.get("buyerId"));
        payment.put("paymentAmount", count);
        payment.put("yunGouSaleId", saleId);
        payment.put("periods", goods.get("periods"));
        server.list("payments").add(payment);
        return StubServer.ok("下单成功", payment);
    }

    /** a cloud-buy payment still fits in the remaining entries of its period; any other payment always does */
    private static boolean fits(StubServer server, JSONObject payment) {
        return !payment.containsKey("yunGouSaleId") || payment.getIntValue("paymentAmount")
                <= goods(server, payment.getString("yunGouSaleId"), payment.getString("periods")).getIntValue("remainCount");
    }

    /** UnionPay's notice to the back end that the payment of this transaction number is paid (the stand-in plugin pays nothing: only a test calls it) */
    public static void unionPayPaid(StubServer server, String tn) {
        synchronized (server) {
            JSONObject payment = server.find("payments", "tn", tn);
            if (payment != null && !payment.getBooleanValue("paid") && fits(server, payment)) {
                paid(server, payment);
            }
        }
    }

    /** a paid payment's orders await shipping, and its cloud-buy entries take their place: the buy record and its codes */
    private static void paid(StubServer server, JSONObject payment) {
        payment.put("paid", true);
        OrderCalls.paid(server, payment);
        if (payment.containsKey("yunGouSaleId")) {
            JSONObject goods = goods(server, payment.getString("yunGouSaleId"), payment.getString("periods"));
            JSONObject record = new JSONObject();
            record.put("id", server.list("ygBuyRecords").size() + 1);
            record.put("buyerId", payment.get("buyerId"));
            record.put("yunGouSaleId", payment.get("yunGouSaleId"));
            record.put("periods", payment.get("periods"));
            record.put("buyCount", payment.get("paymentAmount"));
            record.put("requestRegion", "广东深圳");
            record.put("insertTime", System.currentTimeMillis());
            server.list("ygBuyRecords").add(record);
            codes(server, record);
            if (payment.getIntValue("paymentAmount") == goods.getIntValue("remainCount")) { // 售完：开下一期
                server.find("ygSales", "yunGouSaleId", payment.get("yunGouSaleId")).put("periods", goods.getIntValue("periods") + 1);
            }
        }
    }

    /** payType 1: a UnionPay transaction number; 2: paid at once with the account's coins */
    private static JSONObject pay(StubServer server, JSONObject buyer, Map<String, String> params) {
        JSONObject payment = server.find("payments", "id", params.get("paymentId"));
        if (payment == null || !sameBuyer(payment, buyer)) {
            return StubServer.fail("支付单不存在");
        }
        if (payment.getBooleanValue("paid")) {
            return StubServer.fail("该订单已支付");
        }
        if ("1".equals(params.get("payType"))) {
            payment.put("tn", String.format("2026%016d", payment.getIntValue("id")));
            return StubServer.ok("成功", payment.getString("tn"));
        }
        String buyerId = buyer.getString("buyerId");
        int coins = coins(server).getIntValue(buyerId);
        if (coins < payment.getIntValue("paymentAmount")) {
            return StubServer.fail("当前云购币不足!");
        }
        if (!fits(server, payment)) {
            return StubServer.fail("剩余人次不足");
        }
        coins(server).put(buyerId, coins - payment.getIntValue("paymentAmount"));
        paid(server, payment);
        return StubServer.ok("支付成功", null);
    }

    /** the account's coins by buyer id */
    private static JSONObject coins(StubServer server) {
        if (server.seed.getJSONObject("ygCoins") == null) {
            server.seed.put("ygCoins", new JSONObject());
        }
        return server.seed.getJSONObject("ygCoins");
    }

    /** gives a new record the next codes of its period, and an account's record the account's name */
    private static void codes(StubServer server, JSONObject record) {
        int taken = 0;
        for (JSONObject other : records(server, record.getString("yunGouSaleId"), record.getIntValue("periods"))) {
            if (other.containsKey("winNumbers")) {
                taken += other.getIntValue("buyCount");
            }
        }
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < record.getIntValue("buyCount"); i++) {
            codes.append(i == 0 ? "" : ",").append(FIRST_CODE + taken + i);
        }
        record.put("winNumbers", codes.toString());
        if (record.containsKey("buyerId")) {
            for (Object item : server.seed.getJSONArray("buyers")) {
                JSONObject buyer = (JSONObject) item;
                if (sameBuyer(record, buyer)) {
                    record.put("account", buyer.getString("buyerAccount").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                }
            }
        }
    }

    // ---- won goods ----

    /** a won period as the account's won-goods list shows it: 0 awaiting an address, 1 awaiting shipment, 2 shipped */
    private static JSONObject winRow(StubServer server, JSONObject sale, int period, JSONObject buyer) {
        String saleId = sale.getString("yunGouSaleId");
        JSONObject win = null;
        for (Object item : server.list("ygWins")) {
            JSONObject other = (JSONObject) item;
            if (other.getString("yunGouSaleId").equals(saleId) && other.getIntValue("periods") == period) {
                win = other;
            }
        }
        if (win == null) {
            win = new JSONObject();
            win.put("id", server.list("ygWins").size() + 1);
            win.put("yunGouSaleId", saleId);
            win.put("periods", period);
            win.put("state", 0);
            server.list("ygWins").add(win);
        }
        JSONObject row = row(win, "id", "periods", "state", "deliveryAddressId", "orderId");
        row.putAll(row(sale, "yunGouSaleId", "goodsName", "listImage"));
        row.put("stateName", new String[]{"待选择收货地址", "待发货", "已发货"}[win.getIntValue("state")]);
        int count = 0;
        for (JSONObject record : records(server, saleId, period)) {
            count += sameBuyer(record, buyer) ? record.getIntValue("buyCount") : 0;
        }
        row.put("effectCount", count);
        return row;
    }

    /** a shipped won goods is an order of the winner, with its shipment (after/order/orderShipment) */
    private static void addShippedOrder(StubServer server, JSONObject win) {
        if (win.containsKey("shipment")) {
            JSONObject sale = server.find("ygSales", "yunGouSaleId", win.getString("yunGouSaleId"));
            JSONObject detail = row(sale, "goodsId", "goodsName", "listImage");
            detail.put("id", win.getString("orderId") + "1");
            detail.put("orderId", win.get("orderId"));
            detail.put("price", 0);
            detail.put("quantity", 1);
            JSONObject order = row(win, "orderId", "shipment");
            order.put("buyerId", winRecord(server, sale.getString("yunGouSaleId"), win.getIntValue("periods")).get("buyerId"));
            order.put("orderStatus", 3);
            order.put("paymentAmount", 0);
            order.put("orderDetails", new JSONArray(Collections.<Object>singletonList(detail)));
            server.list("orders").add(order);
        }
    }

    // ---- helpers ----



    private static boolean sameBuyer(JSONObject a, JSONObject b) {
        return a != null && a.containsKey("buyerId") && a.getString("buyerId").equals(b.getString("buyerId"));
    }



    /** a copy of the named fields */
    static JSONObject row(JSONObject from, String... fields) {
        JSONObject row = new JSONObject();
        for (String field : fields) {
            if (from.containsKey(field)) {
                row.put(field, from.get(field));
            }
        }
        return row;
    }


    private static int pageNum(Map<String, String> params) {
        return params.get("pageNum") == null ? 1 : Integer.parseInt(params.get("pageNum"));
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }

    private static String time(long millis) {
        return format("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }

    /** the buy time as the number HHmmssSSS */
    private static long convertData(long millis) {
        return Long.parseLong(format("HHmmssSSS").format(new Date(millis)));
    }
}
