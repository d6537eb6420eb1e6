/*
 * Registers handlers on the server that answer the app's order calls and serve the /pay,
 * /pay/applyStatus and /report HTML pages. Each call about an existing order passes through
 * withUser and then withOrder, which looks the order up by order_no, refuses it unless the asking
 * user's phone is its owner, and runs expire first, so an unpaid order past its expires time is
 * closed before any answer is built. Orders are JSON objects in the server's shared "orders" array
 * and are changed in place, so the pay_type and card_no that payOrder stores for types 1 and 2 are
 * what the /pay page reads later. Type 3 takes the coupon-reduced price from the user's balance at
 * once, while loading the /pay page marks the order paid and its coupon used. bean builds the
 * shape the app reads, including the seconds left to pay.
 */
package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the backend stand-in (runs and tests only): the categories and the report orders. An order
 * (state "orders": {order_no, owner = the user's phone, category_id, realname, phone, id_card, amount =
 * the category's price, order_time, expires (ms), status 0 unpaid / 1 paid / 2 closed, report_status,
 * note, and once paid pay_type, paid, card_no}) is created per user and category, may be paid until it
 * expires (then it is closed), by balance with the pay password or on a pay page of this server (Alipay
 * "1", WeChat "2") whose visit pays it; a coupon of the payer's for the category (or all) takes its
 * amount off, down to 0.01. A paid order's report is at its view_url.
 */
final class OrderApi {

    /** How long an order may be paid. */
    static final long PAY_MILLIS = 30 * 60 * 1000;
    static final int PAGE_SIZE = 10;

    private OrderApi() {
    }

    static void register(BackendServer server) {
        server.on("index/categorys", p -> categories(server));
        server.on("report/addOrder", p -> server.withUser(p, user -> addOrder(server, user, p)));
        server.on("report/viewOrder", p -> server.withUser(p, user -> withOrder(server, user, p, order -> BackendServer.ok(bean(server, order)))));
        server.on("report/orders", p -> server.withUser(p, user -> orders(server, user, p)));
        server.on("report/closeOrder", p -> server.withUser(p, user -> withOrder(server, user, p, order -> close(order))));
        server.on("report/delOrder", p -> server.withUser(p, user -> withOrder(server, user, p, order -> {
            server.state().getAsJsonArray("orders").remove(order);
            return BackendServer.envelope(1, "删除成功", null);
        })));
        server.on("payCenter/payOrder", p -> server.withUser(p, user -> withOrder(server, user, p, order -> pay(server, user, order, p))));
        server.on("payCenter/orderPayStatus", p -> server.withUser(p, user -> withOrder(server, user, p, order -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", "1".equals(string(order, "status")) ? "1" : "0");
            return BackendServer.ok(status);
        })));
        server.page("/pay", q -> payPage(server, q.getOrDefault("order_no", "")));
        server.page("/pay/applyStatus", q -> html("支付结果", "1".equals(status(server, q)) ? "支付成功" : "未支付"));
        server.page("/report", q -> report(server, q.getOrDefault("order_no", "")));
    }

    private static JsonObject categories(BackendServer server) {
        JsonArray top = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement category : server.state().getAsJsonArray("categories")) {
            String id = string(category.getAsJsonObject(), "category_id");
            ("1".equals(string(category.getAsJsonObject(), "top")) ? top : others).add(server.category(id));
        }
        JsonObject data = new JsonObject();
        data.add("topCategorys", top);
        data.add("categorys", others);
        return BackendServer.ok(data);
    }

    private static JsonObject addOrder(BackendServer server, JsonObject user, Map<String, String> params) {
        JsonObject category = server.category(params.getOrDefault("category_id", ""));
        if (category == null) {
            return BackendServer.fail("产品不存在");
        }
        for (String field : new String[]{"realname", "phone", "id_card"}) {
            if (params.getOrDefault(field, "").isEmpty()) {
                return BackendServer.fail("请填写完整的信息");
            }
        }
        long now = System.currentTimeMillis();
        long number = now;
        while (find(server, "W" + number) != null) {
            number++;
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "W" + number);
        order.addProperty("owner", phone(user));
        for (String field : new String[]{"category_id", "realname", "phone", "id_card"}) {
            order.addProperty(field, params.get(field));
        }
        order.addProperty("amount", string(category, "price"));
        order.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(now)));
        order.addProperty("expires", now + PAY_MILLIS);
        order.addProperty("status", "0");
        order.addProperty("report_status", "");
        order.addProperty("note", "");
        server.state().getAsJsonArray("orders").add(order);
        return BackendServer.envelope(1, "下单成功", bean(server, order));
    }

    /** The user's orders of a tab ("0" all, "1" unpaid, "2" paid, "3" closed), newest first, a page at a time. */
    private static JsonObject orders(BackendServer server, JsonObject user, Map<String, String> params) {
        String tab = params.getOrDefault("status", "0");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : server.state().getAsJsonArray("orders")) {
            JsonObject order = expire(element.getAsJsonObject());
            if (string(order, "owner").equals(phone(user))
                    && ("0".equals(tab) || String.valueOf(Integer.parseInt(tab) - 1).equals(string(order, "status")))) {
                mine.add(0, order);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject order : BackendServer.page(mine, BackendServer.pageAsked(params), PAGE_SIZE)) {
            rows.add(bean(server, order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageTotals", Math.max(1, BackendServer.pageTotals(mine.size(), PAGE_SIZE)));
        data.add("orders", rows);
        return BackendServer.ok(data);
    }

    private static JsonObject close(JsonObject order) {
        if (!"0".equals(string(order, "status"))) {
            return BackendServer.fail("该订单不能取消");
        }
        order.addProperty("status", "2");
        order.addProperty("note", "已取消");
        return BackendServer.envelope(1, "订单已取消", null);
    }

    /** Type 3 pays from the balance with the pay password; types 1 and 2 answer a pay page whose visit pays. */
    private static JsonObject pay(BackendServer server, JsonObject user, JsonObject order, Map<String, String> params) {
        if ("2".equals(string(order, "status"))) {
            return BackendServer.fail("订单已关闭");
        }
        if ("1".equals(string(order, "status"))) {
            return BackendServer.fail("订单已支付");
        }
        String type = params.getOrDefault("type", "");
        String cardNo = params.getOrDefault("card_no", "");
        JsonObject coupon = coupon(server, order, cardNo);
        if (!cardNo.isEmpty() && coupon == null) {
            return BackendServer.fail("优惠券不可用");
        }
        if ("1".equals(type) || "2".equals(type)) {
            order.addProperty("pay_type", type);
            order.addProperty("card_no", cardNo);
            JsonObject data = new JsonObject();
            data.addProperty("pay_url", server.url("/pay?order_no=" + string(order, "order_no")));
            return BackendServer.ok(data);
        }
        if (!"3".equals(type)) {
            return BackendServer.fail("不支持的支付方式");
        }
        if (!user.has("pay_password") || !string(user, "pay_password").equals(params.get("pay_password"))) {
            return BackendServer.fail("支付密码错误");
        }
        BigDecimal price = price(order, coupon);
        BigDecimal balance = new BigDecimal(string(user, "balance"));
        if (balance.compareTo(price) < 0) {
            return BackendServer.fail("余额不足");
        }
        user.addProperty("balance", balance.subtract(price).setScale(2).toPlainString());
        order.addProperty("pay_type", "3");
        order.addProperty("card_no", cardNo);
        paid(order, coupon, price);
        return BackendServer.envelope(1, "支付成功", null);
    }

    /** The pay page of an order waiting for an Alipay or WeChat payment: visiting it pays the order. */
    private static BackendServer.Page payPage(BackendServer server, String orderNo) {
        JsonObject order = find(server, orderNo);
        if (order == null || !"0".equals(string(expire(order), "status")) || !order.has("pay_type")) {
            return html("支付", "订单不可支付");
        }
        String cardNo = string(order, "card_no");
        JsonObject coupon = coupon(server, order, cardNo);
        if (!cardNo.isEmpty() && coupon == null) {
            return html("支付", "优惠券不可用");
        }
        BigDecimal price = price(order, coupon);
        paid(order, coupon, price);
        String app = "1".equals(string(order, "pay_type"))
                ? "alipays://platformapi/startapp?appId=20000067&order_no=" + orderNo
                : "weixin://wap/pay?prepayid=" + orderNo;
        return html("支付", "订单 " + orderNo + " 已支付 ¥" + price.toPlainString()
                + "<p><a id=\"app\" href=\"" + app + "\">打开应用</a></p>"
                + "<p><a id=\"return\" href=\"" + server.url("/pay/applyStatus?order_no=" + orderNo) + "\">返回商户</a></p>");
    }

    /**
     * The report page: a paid order's report, whose iosGetReportImg() hands the app its picture
     * through GETIMG; an unpaid order's page asks for payment through paymentOrder.
     */
    private static BackendServer.Page report(BackendServer server, String orderNo) {
        JsonObject order = find(server, orderNo);
        if (order == null) {
            return html("报告", "报告不存在");
        }
        JsonObject category = server.category(string(order, "category_id"));
        String head = "<h1>" + string(category, "category_name") + "</h1><p>" + string(order, "realname") + "</p>";
        if (!"1".equals(string(expire(order), "status"))) {
            return html("报告", head + "<button onclick=\"android.paymentOrder('{&quot;order_no&quot;:&quot;" + orderNo
                    + "&quot;}')\">支付后查看完整报告</button>");
        }
        String picture = "data:image/png;base64," + Base64.getEncoder().encodeToString(
                BackendServer.png(360, 120, Color.WHITE, string(order, "amount").replace(".", "")).body);
        return html("报告", head + "<img src=\"" + picture + "\"><script>function iosGetReportImg(){"
                + "android.GETIMG(JSON.stringify({imgData:'" + picture + "'}));}</script>");
    }

    /** Runs the answer for the asking user's order named by order_no, or fails for none. */
    private static JsonObject withOrder(BackendServer server, JsonObject user, Map<String, String> params,
                                        Function<JsonObject, JsonObject> answer) {
        JsonObject order = find(server, params.getOrDefault("order_no", ""));
        if (order == null || !string(order, "owner").equals(phone(user))) {
            return BackendServer.fail("订单不存在");
        }
        return answer.apply(expire(order));
    }

    private static String status(BackendServer server, Map<String, String> query) {
        JsonObject order = find(server, query.getOrDefault("order_no", ""));
        return order == null ? "" : string(order, "status");
    }

    /** The order as the app reads it (OrdersBean): its own fields, its category's, the countdown and view_url. */
    private static JsonObject bean(BackendServer server, JsonObject order) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"order_no", "order_time", "status", "amount", "report_status", "note",
                "category_id", "realname", "phone", "id_card"}) {
            bean.add(field, order.get(field));
        }
        JsonObject category = server.category(string(order, "category_id"));
        for (String field : new String[]{"code", "category_name", "description", "tags", "logo"}) {
            bean.add(field, category.get(field));
        }
        long left = "0".equals(string(order, "status")) ? (order.get("expires").getAsLong() - System.currentTimeMillis()) / 1000 : 0;
        bean.addProperty("pay_countdown", String.valueOf(Math.max(0, left)));
        bean.addProperty("view_url", server.url("/report?order_no=" + string(order, "order_no")));
        return bean;
    }

    /** Closes an unpaid order whose time to pay is over; answers the order. */
    private static JsonObject expire(JsonObject order) {
        if ("0".equals(string(order, "status")) && order.get("expires").getAsLong() <= System.currentTimeMillis()) {
            order.addProperty("status", "2");
            order.addProperty("note", "超时未支付");
        }
        return order;
    }

    /** The payer's usable coupon with this number for the order's category (or all), else null. */
    private static JsonObject coupon(BackendServer server, JsonObject order, String cardNo) {
        for (JsonElement element : server.state().getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            String category = string(coupon, "category_id");
            if (string(coupon, "card_no").equals(cardNo) && string(coupon, "phone").equals(string(order, "owner"))
                    && "1".equals(BackendServer.couponStatus(coupon))
                    && ("0".equals(category) || category.equals(string(order, "category_id")))) {
                return coupon;
            }
        }
        return null;
    }

    /** The amount less the coupon's, but never under 0.01. */
    private static BigDecimal price(JsonObject order, JsonObject coupon) {
        BigDecimal amount = new BigDecimal(string(order, "amount"));
        BigDecimal off = coupon == null ? BigDecimal.ZERO : new BigDecimal(string(coupon, "amount"));
        return amount.compareTo(off) >= 0 ? amount.subtract(off) : new BigDecimal("0.01");
    }

    private static void paid(JsonObject order, JsonObject coupon, BigDecimal price) {
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        order.addProperty("paid", price.toPlainString());
        order.addProperty("status", "1");
        order.addProperty("report_status", "1");
    }

    static JsonObject find(BackendServer server, String orderNo) {
        for (JsonElement order : server.state().getAsJsonArray("orders")) {
            if (string(order.getAsJsonObject(), "order_no").equals(orderNo)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static String phone(JsonObject user) {
        return string(user.getAsJsonObject("info"), "phone");
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BackendServer.Page html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new BackendServer.Page("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
