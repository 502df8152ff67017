package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Part of the API server's replacement: the wallet. Each user has a balance, a pay password
 * (stored as the app sends it: MD5 of the six digits), payout accounts, bills and red-packet
 * records. An offline recharge is recorded as a request that the administration approves
 * ({@link #approveOfflinePays}); Alipay and WeChat orders are made but never paid (no pay service
 * reaches this server). A withdrawal is signed by the app with the pay password
 * (secret = MD5(MD5(password) + time + money)); it takes the amount from the balance, and the
 * fee out of it.
 */
public class WalletApi {
    /** The fee of a withdrawal, and its limits. */
    public static final double SERVICE_CHARGE = 0.01;
    public static final int MAXIMUM = 5000;
    public static final int MAXIMUM_EVERDAY = 20000;
    public static final int FREQUENCY_EVERDAY = 3;
    /** Bills: 1 spend, 0 income. */
    private static final int SPEND = 1;
    private static final int INCOME = 0;

    private final ApiServer server;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** The card that offline recharges are paid to, given to the app in the config. */
    public final JSONObject payeeCard = new JSONObject();

    /** One user's money. */
    public static class Wallet {
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public String payPassword;
        /** Payout accounts as the binding screens send them: "account,name,image". */
        public String userZfb;
        public String userWx;
        public String userbank;
        public final List<JSONObject> bills = new ArrayList<>();
        public final List<JSONObject> offlinePays = new ArrayList<>();
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final List<JSONObject> redPackets = new ArrayList<>();
    }

    WalletApi(ApiServer server) {
        this.server = server;
        payeeCard.put("cardNumber", "6222020200001234567");
        payeeCard.put("bank", "中国工商银行北京分行");
        payeeCard.put("userName", "LukeIM");
        payeeCard.put("cardName", "中国工商银行");
        payeeCard.put("oUrl", "");
        server.register("/user/Recharge/get", params -> withUser(params, this::balance));
        server.register("/user/recharge/wxPay", params -> withUser(params, this::wxOrder));
        server.register("/user/recharge/aliPay", params -> withUser(params, this::aliOrder));
        server.register("/user/recharge/offline", params -> withUser(params, this::offlinePay));
        server.register("/user/withdraw/rule", params -> withUser(params, (user, p) -> rule()));
        server.register("/user/withdraw/offline", params -> withUser(params, this::withdraw));
        server.register("/user/get", params -> withUser(params, this::userInfo));
        server.register("/user/checkPayPassword", params -> withUser(params, this::checkPayPassword));
        server.register("/user/update/payPassword", params -> withUser(params, this::updatePayPassword));
        server.register("/user/consumeRecord/list", params -> withUser(params, this::bills));
        server.register("/redPacket/record/list", params -> withUser(params, this::redPacketRecords));
        server.register("/user/bind/zfb", params -> withUser(params, (user, p) -> bind(user, p, "userZfb")));
        server.register("/user/bind/wx", params -> withUser(params,
                (user, p) -> bind(user, p, p.containsKey("userbank") ? "userbank" : "userWx")));
    }

    private String withUser(Map<String, String> params, BiFunction<ApiServer.UserRecord, Map<String, String>, String> endpoint) {
        return server.withUser(params, this, endpoint);
    }

    /** The user's wallet (made on first use). */
    public synchronized Wallet wallet(String userId) {
        return wallets.computeIfAbsent(userId, id -> new Wallet());
    }

    public synchronized boolean hasPayPassword(String userId) {
        return wallet(userId).payPassword != null;
    }

    /**
     * Approves the user's waiting offline recharges, as the server's administration does: each
     * amount goes to the balance and into the bills. Returns how many were approved.
     */
    public int approveOfflinePays(String telephone) {
        String userId = server.user(telephone).userId;
        synchronized (this) {
            return approve(wallet(userId));
        }
    }

    private int approve(Wallet wallet) {
        int approved = 0;
        for (JSONObject pay : wallet.offlinePays) {
            if (pay.getIntValue("status") == 0) {
                pay.put("status", 1);
                BigDecimal money = pay.getBigDecimal("money");
                wallet.balance = wallet.balance.add(money);
                bill(wallet, INCOME, money, "线下充值");
                approved++;
            }
        }
        return approved;
    }

    /** Money that the replacement pays the user (a sign-in reward): to the balance and the bills. */
    synchronized void income(String userId, BigDecimal money, String desc) {
        Wallet wallet = wallet(userId);
        wallet.balance = wallet.balance.add(money);
        bill(wallet, INCOME, money, desc);
    }

    private String balance(ApiServer.UserRecord user, Map<String, String> params) {
        JSONObject data = new JSONObject();
        data.put("balance", wallet(user.userId).balance);
        return ApiServer.result(1, null, data);
    }

    /** A WeChat order for the amount; nothing pays it here, so the balance stays. */
    private String wxOrder(ApiServer.UserRecord user, Map<String, String> params) {
        if (money(params.get("price")) == null) {
            return ApiServer.result(0, "请输入正确的金额", null);
        }
        JSONObject data = new JSONObject();
        data.put("appId", "YOUR_WECHAT_APP_ID");
        data.put("partnerId", "0");
        data.put("prepayId", UUID.randomUUID().toString().replace("-", ""));
        data.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", md5(data.getString("prepayId") + data.getString("nonceStr")));
        return ApiServer.result(1, null, data);
    }

    /** An Alipay order string for the amount; nothing pays it here, so the balance stays. */
    private String aliOrder(ApiServer.UserRecord user, Map<String, String> params) {
        BigDecimal money = money(params.get("price"));
        if (money == null) {
            return ApiServer.result(0, "请输入正确的金额", null);
        }
        return ApiServer.result(1, null, "out_trade_no=" + UUID.randomUUID().toString().replace("-", "")
                + "&total_amount=" + money.toPlainString() + "&subject=recharge");
    }

    private String offlinePay(ApiServer.UserRecord user, Map<String, String> params) {
        BigDecimal money = money(params.get("money"));
        if (money == null || money.compareTo(BigDecimal.ONE) < 0) {
            return ApiServer.result(0, "线下充值金额不能少于1元", null);
        }
        JSONObject pay = new JSONObject();
        pay.put("money", money);
        pay.put("proofUrl", params.get("proofUrl"));
        pay.put("remarks", params.get("remarks"));
        pay.put("status", 0);
        wallet(user.userId).offlinePays.add(pay);
        return ApiServer.result(1, null, null);
    }

    private String rule() {
        JSONObject data = new JSONObject();
        data.put("serviceCharge", SERVICE_CHARGE);
        data.put("maximum", MAXIMUM);
        data.put("maximumEverday", MAXIMUM_EVERDAY);
        data.put("frequencyEverday", FREQUENCY_EVERDAY);
        return ApiServer.result(1, null, data);
    }

    private String userInfo(ApiServer.UserRecord user, Map<String, String> params) {
        if (params.containsKey("userId") && !params.get("userId").equals(user.userId)) {
            // another user's card: what the friend endpoints know
            return server.friends.otherUser(user, params.get("userId"));
        }
        Wallet wallet = wallet(user.userId);
        JSONObject data = new JSONObject();
        data.put("userId", user.userId);
        data.put("nickName", user.nickname);
        data.put("telephone", user.telephone);
        data.put("phone", user.telephone);
        data.put("account", server.prettyNumbers.account(user.userId));
        data.put("balance", wallet.balance);
        data.put("payPassword", wallet.payPassword == null ? 0 : 1);
        data.put("userZfb", account(wallet.userZfb));
        data.put("userWx", account(wallet.userWx));
        data.put("userbank", bank(wallet.userbank));
        data.put("isRealNameCheck", user.isRealNameCheck);
        data.put("authIdentDTO", server.certification.authIdent(user));
        return ApiServer.result(1, null, data);
    }

    private String checkPayPassword(ApiServer.UserRecord user, Map<String, String> params) {
        String payPassword = wallet(user.userId).payPassword;
        if (payPassword == null) {
            return ApiServer.result(0, "请先设置支付密码", null);
        }
        if (!payPassword.equals(md5(params.getOrDefault("payPassword", "")))) {
            return ApiServer.result(0, "支付密码错误", null);
        }
        return balance(user, params);
    }

    /**
     * Sets the pay password: the old one must match, unless none is set or the app sends the
     * empty one (MD5 of "") after a verification code was made for the user's number (the code
     * is used up then).
     */
    private String updatePayPassword(ApiServer.UserRecord user, Map<String, String> params) {
        Wallet wallet = wallet(user.userId);
        String old = params.getOrDefault("oldPayPassword", "");
        boolean verified = md5("").equals(old) && server.code(user.telephone) != null;
        if (wallet.payPassword != null && !wallet.payPassword.equals(old) && !verified) {
            return ApiServer.result(0, "原支付密码错误", null);
        }
        if (ApiServer.isEmpty(params.get("payPassword"))) {
            return ApiServer.result(0, "请输入支付密码", null);
        }
        if (verified) {
            server.forgetCode(user.telephone);
        }
        wallet.payPassword = params.get("payPassword");
        return ApiServer.result(1, null, null);
    }

    /** type: 0 Alipay, 1 WeChat, 2 bank card. */
    private String withdraw(ApiServer.UserRecord user, Map<String, String> params) {
        Wallet wallet = wallet(user.userId);
        BigDecimal money = money(params.get("money"));
        if (money == null) {
            return ApiServer.result(0, "请输入正确的金额", null);
        }
        if (wallet.payPassword == null) {
            return ApiServer.result(0, "请先设置支付密码", null);
        }
        String secret = md5(wallet.payPassword + params.get("time") + params.get("money"));
        if (!secret.equals(params.get("secret"))) {
            return ApiServer.result(0, "支付密码错误", null);
        }
        if (money.compareTo(BigDecimal.valueOf(MAXIMUM)) > 0) {
            return ApiServer.result(0, "单笔最多提现" + MAXIMUM + "元", null);
        }
        if (money.compareTo(wallet.balance) > 0) {
            return ApiServer.result(0, "余额不足", null);
        }
        String account = "0".equals(params.get("type")) ? wallet.userZfb
                : "1".equals(params.get("type")) ? wallet.userWx
                : "2".equals(params.get("type")) ? wallet.userbank : null;
        if (account == null) {
            return ApiServer.result(0, "请先绑定提现账号", null);
        }
        BigDecimal fee = money.multiply(BigDecimal.valueOf(SERVICE_CHARGE)).setScale(2, RoundingMode.HALF_UP);
        wallet.balance = wallet.balance.subtract(money);
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("money", money);
        withdrawal.put("fee", fee);
        withdrawal.put("arrive", money.subtract(fee));
        withdrawal.put("type", params.get("type"));
        // the account: an Alipay or WeChat account's first part, a bank card's number (its second)
        withdrawal.put("account", account.split(",")["2".equals(params.get("type")) ? 1 : 0]);
        wallet.withdrawals.add(withdrawal);
        bill(wallet, SPEND, money, "提现（手续费" + fee.toPlainString() + "元）");
        return balance(user, params);
    }

    /** Bills of one kind (bigType) in one month (date, yyyy-MM), newest first, a page at a time. */
    private String bills(ApiServer.UserRecord user, Map<String, String> params) {
        List<JSONObject> kind = new ArrayList<>();
        for (JSONObject bill : wallet(user.userId).bills) {
            if (String.valueOf(bill.getIntValue("bigType")).equals(params.get("bigType"))) {
                kind.add(0, bill);
            }
        }
        JSONObject data = new JSONObject();
        data.put("pageData", page(inMonth(kind, params.get("date")), params));
        data.put("obj", totals(kind, params.get("date")));
        return ApiServer.result(1, null, data);
    }

    /** Red packets sent (type 0) or received (type 1) in one month, with the same totals. */
    private String redPacketRecords(ApiServer.UserRecord user, Map<String, String> params) {
        List<JSONObject> kind = new ArrayList<>();
        for (JSONObject record : wallet(user.userId).redPackets) {
            if (String.valueOf(record.getIntValue("type")).equals(params.get("type"))) {
                kind.add(0, record);
            }
        }
        JSONObject data = new JSONObject();
        data.put("data", page(inMonth(kind, params.get("date")), params));
        data.put("obj", totals(kind, params.get("date")));
        return ApiServer.result(1, null, data);
    }

    /**
     * Records a red packet in the user's records: type 0 sent, 1 received; redPacketType 1
     * normal, 2 lucky, 3 password, 4 returned.
     */
    synchronized void redPacket(String userId, int type, int redPacketType, BigDecimal money) {
        JSONObject record = new JSONObject();
        record.put("type", type);
        record.put("redPacketType", redPacketType);
        record.put("money", money);
        record.put("time", System.currentTimeMillis() / 1000);
        wallet(userId).redPackets.add(record);
    }

    private String bind(ApiServer.UserRecord user, Map<String, String> params, String name) {
        String account = params.get(name);
        if (ApiServer.isEmpty(account) || account.split(",").length < 2) {
            return ApiServer.result(0, "请填写账号与姓名", null);
        }
        Wallet wallet = wallet(user.userId);
        if ("userZfb".equals(name)) {
            wallet.userZfb = account;
        } else if ("userWx".equals(name)) {
            wallet.userWx = account;
        } else {
            wallet.userbank = account;
        }
        return ApiServer.result(1, null, null);
    }

    static void bill(Wallet wallet, int bigType, BigDecimal money, String desc) {
        JSONObject bill = new JSONObject();
        bill.put("id", UUID.randomUUID().toString().replace("-", ""));
        bill.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (wallet.bills.size() + 1));
        bill.put("desc", desc);
        bill.put("money", money);
        bill.put("time", System.currentTimeMillis() / 1000);
        bill.put("bigType", bigType);
        wallet.bills.add(bill);
    }

    private static List<JSONObject> inMonth(List<JSONObject> records, String month) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject record : records) {
            if (month(record).equals(month)) {
                result.add(record);
            }
        }
        return result;
    }

    private static String month(JSONObject record) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(record.getLongValue("time") * 1000));
    }

    private static JSONArray page(List<JSONObject> records, Map<String, String> params) {
        int index = Math.max(0, parseInt(params.get("pageIndex"), 0));
        int size = Math.max(1, parseInt(params.get("pageSize"), 30));
        JSONArray page = new JSONArray();
        for (int i = index * size; i < Math.min(records.size(), (index + 1) * size); i++) {
            page.add(records.get(i));
        }
        return page;
    }

    private static JSONObject totals(List<JSONObject> records, String month) {
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal moneyMonth = BigDecimal.ZERO;
        int numMonth = 0;
        for (JSONObject record : records) {
            money = money.add(record.getBigDecimal("money"));
            if (month(record).equals(month)) {
                moneyMonth = moneyMonth.add(record.getBigDecimal("money"));
                numMonth++;
            }
        }
        JSONObject totals = new JSONObject();
        totals.put("money", money.setScale(2, RoundingMode.HALF_UP));
        totals.put("moneyMonth", moneyMonth.setScale(2, RoundingMode.HALF_UP));
        totals.put("num", records.size());
        totals.put("numMonth", numMonth);
        return totals;
    }

    /** "account,name,image" as the app reads an Alipay or WeChat account. */
    private static JSONObject account(String stored) {
        if (stored == null) {
            return null;
        }
        String[] parts = stored.split(",", 3);
        JSONObject account = new JSONObject();
        account.put("account", parts[0]);
        account.put("accountName", parts[1]);
        account.put("urlImage", parts.length > 2 ? parts[2] : "");
        return account;
    }

    /** A bank card as the app reads it; it is stored as sent: "bank,number,holder,phone,area code". */
    private static JSONObject bank(String stored) {
        if (stored == null) {
            return null;
        }
        String[] parts = stored.split(",", 5);
        JSONObject bank = new JSONObject();
        bank.put("bankName", parts[0]);
        bank.put("bankNum", parts[1]);
        bank.put("userName", parts.length > 2 ? parts[2] : "");
        bank.put("userPhone", parts.length > 3 ? parts[3] : "");
        bank.put("areCode", parts.length > 4 ? parts[4] : "");
        return bank;
    }

    /** A positive amount in yuan with at most two decimals, or null. */
    static BigDecimal money(String text) {
        try {
            BigDecimal money = new BigDecimal(text);
            return money.signum() > 0 && money.scale() <= 2 ? money.setScale(2) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
