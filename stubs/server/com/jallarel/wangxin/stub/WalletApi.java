package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (runs and tests only): the wallet. The balance is the user's shared
 * "balance"; the commission log ("revenueLog") and the withdrawal log ("transferLog") are kept per
 * user phone, oldest first, and served newest first in pages of PAGE_SIZE. A withdrawal (transfer
 * type 1 Alipay, 3 bank card, to the account bound on the user's info) lowers the balance by its
 * amount, the fee being taken out of that amount; binding an account needs the SMS code of type
 * change_withdrawal_info and stores the account on the user's info.
 */
final class WalletApi {

    static final int PAGE_SIZE = 10;

    private WalletApi() {
    }

    static void register(BackendServer server) {
        server.on("wallet/index", p -> server.withUser(p, user -> summary(server, user)));
        server.on("wallet/revenueLog", p -> server.withUser(p, user -> page(log(server, "revenueLog", user), p)));
        server.on("wallet/transferLog", p -> server.withUser(p, user -> page(log(server, "transferLog", user), p)));
        server.on("wallet/cost", p -> server.withUser(p, user -> cost(p)));
        server.on("wallet/transfer", p -> server.withUser(p, user -> transfer(server, user, p)));
        server.on("wallet/bindAlipay", p -> server.withUser(p, user -> bind(server, user, p,
                "is_bind_alipay", "alipay_no", "alipay_realname")));
        server.on("wallet/bindBank", p -> server.withUser(p, user -> bind(server, user, p,
                "is_bind_bank", "bankcard_no", "bankcard_realname", "open_bank")));
    }

    /** The user's log under the state's key (made empty on first use). */
    private static JsonArray log(BackendServer server, String key, JsonObject user) {
        JsonObject logs = AccountApi.object(server, key);
        String phone = user.getAsJsonObject("info").get("phone").getAsString();
        if (!logs.has(phone)) {
            logs.add(phone, new JsonArray());
        }
        return logs.getAsJsonArray(phone);
    }

    /** The balance, this month's commission and all commission. */
    private static JsonObject summary(BackendServer server, JsonObject user) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        BigDecimal monthRevenue = BigDecimal.ZERO;
        BigDecimal revenue = BigDecimal.ZERO;
        for (JsonElement entry : log(server, "revenueLog", user)) {
            BigDecimal amount = new BigDecimal(entry.getAsJsonObject().get("amount").getAsString());
            revenue = revenue.add(amount);
            if (entry.getAsJsonObject().get("revenue_time").getAsString().startsWith(month)) {
                monthRevenue = monthRevenue.add(amount);
            }
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", user.get("balance").getAsString());
        wallet.addProperty("monthRevenue", money(monthRevenue));
        wallet.addProperty("revenue", money(revenue));
        return BackendServer.ok(wallet);
    }

    /** The asked page (from 1) of a log, newest first, with the count and the number of pages; past the last page, none. */
    private static JsonObject page(JsonArray log, Map<String, String> params) {
        int page = BackendServer.pageAsked(params);
        JsonArray entries = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(log.size(), page * PAGE_SIZE); i++) {
            entries.add(log.get(log.size() - 1 - i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", log.size());
        data.addProperty("pageTotals", BackendServer.pageTotals(log.size(), PAGE_SIZE));
        data.add("revenues", entries);
        return BackendServer.ok(data);
    }

    /** The fee for withdrawing the amount: Alipay (1) 0.6%, at least 1 yuan; bank card (3) 1%, at least 2 yuan. */
    private static BigDecimal fee(String type, BigDecimal amount) {
        switch (type) {
            case "1":
                return amount.multiply(new BigDecimal("0.006")).setScale(2, RoundingMode.HALF_UP).max(BigDecimal.ONE);
            case "3":
                return amount.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP).max(new BigDecimal(2));
            default:
                return null;
        }
    }

    /** The amount asked for, or null when it is no positive sum in yuan. */
    private static BigDecimal amount(Map<String, String> params) {
        String amount = params.getOrDefault("amount", "");
        return amount.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(amount).signum() > 0 ? new BigDecimal(amount) : null;
    }

    /** The fee for the asked amount and transfer type, or why there is none. */
    private static JsonObject cost(Map<String, String> params) {
        BigDecimal amount = amount(params);
        BigDecimal fee = amount == null ? null : fee(params.getOrDefault("transfer_type", ""), amount);
        if (fee == null) {
            return BackendServer.fail(amount == null ? "请输入正确的提现金额" : "不支持的提现方式");
        }
        return BackendServer.ok(new JsonPrimitive(money(fee)));
    }

    /** Withdraws to the bound account: lowers the balance and adds the withdrawal to the log. */
    private static JsonObject transfer(BackendServer server, JsonObject user, Map<String, String> params) {
        JsonObject quote = cost(params);
        if (quote.get("code").getAsInt() != 1) {
            return quote;
        }
        String type = params.get("transfer_type");
        BigDecimal amount = amount(params);
        BigDecimal fee = new BigDecimal(quote.get("data").getAsString());
        JsonObject info = user.getAsJsonObject("info");
        boolean alipay = "1".equals(type);
        if (!"1".equals(info.get(alipay ? "is_bind_alipay" : "is_bind_bank").getAsString())) {
            return BackendServer.fail(alipay ? "请先绑定支付宝" : "请先绑定银行卡");
        }
        BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
        if (amount.compareTo(balance) > 0) {
            return BackendServer.fail("提现金额超出可提现余额");
        }
        if (amount.compareTo(fee) <= 0) {
            return BackendServer.fail("提现金额需大于手续费" + money(fee) + "元");
        }
        user.addProperty("balance", money(balance.subtract(amount)));
        JsonObject account = new JsonObject();
        for (String field : alipay ? new String[]{"alipay_no", "alipay_realname"}
                : new String[]{"bankcard_no", "bankcard_realname", "open_bank"}) {
            account.add(field, info.get(field));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("out_trade_no", "T" + System.currentTimeMillis());
        entry.addProperty("transfer_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        entry.addProperty("amount", money(amount));
        entry.addProperty("note", "手续费" + money(fee) + "元，实际到账" + money(amount.subtract(fee)) + "元");
        entry.addProperty("transfer_type", type);
        entry.addProperty("transfer_type_text", alipay ? "支付宝提现" : "银行卡提现");
        entry.addProperty("status", "0");
        entry.addProperty("status_text", "处理中");
        entry.add("pay_req_data", account);
        log(server, "transferLog", user).add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("balance", user.get("balance").getAsString());
        return BackendServer.envelope(1, "提现申请已提交", data);
    }

    /**
     * Binds an account after the SMS code: the request's fields are stored under the same names on
     * the user's info, and its flag is set to "1".
     */
    private static JsonObject bind(BackendServer server, JsonObject user, Map<String, String> params,
                                   String flag, String... fields) {
        JsonObject info = user.getAsJsonObject("info");
        String wrong = AccountApi.useSmsCode(server, info.get("phone").getAsString(), "change_withdrawal_info",
                params.getOrDefault("sms_code", ""));
        if (wrong != null) {
            return BackendServer.fail(wrong);
        }
        for (String field : fields) {
            info.addProperty(field, params.getOrDefault(field, ""));
        }
        info.addProperty(flag, "1");
        return BackendServer.envelope(1, "绑定成功", null);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
