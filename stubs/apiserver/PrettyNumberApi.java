package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: vanity numbers (pretty numbers). The administration puts
 * numbers on sale ({@link #addNumber}); the list answers those of a category (type 999: all). A
 * purchase is signed by the app with the pay password like a withdrawal; it takes the number's
 * price from the wallet's balance, writes the bill and gives the user the number, which the user's
 * info ({@code USER_GET_URL}, "account", which is the user id until one is bought) then carries.
 */
public class PrettyNumberApi {
    /** The code that the app reads as "wrong pay password". */
    public static final int CODE_WRONG_PAY_PASSWORD = 10888888;
    public static final String ALL = "999";

    private final ApiServer server;
    private final List<JSONObject> onSale = new ArrayList<>();
    private final Map<String, String> numberByUser = new HashMap<>();
    private int nextId = 1;

    PrettyNumberApi(ApiServer server) {
        this.server = server;
        server.register("/prettyNumber/list", params -> server.withUser(params, this, this::list));
        server.register("/prettyNumber/buy", params -> server.withUser(params, this, this::buy));
    }

    /** Puts a number on sale in a category, as the server's administration does; returns its id. */
    public synchronized String addNumber(String account, int type, String nowPrice, String oldPrice) {
        JSONObject number = new JSONObject();
        number.put("id", String.valueOf(nextId++));
        number.put("account", account);
        number.put("type", type);
        number.put("nowPrice", nowPrice);
        number.put("oldPrice", oldPrice);
        onSale.add(number);
        return number.getString("id");
    }

    /** The user's vanity number, or null. */
    public synchronized String number(String userId) {
        return numberByUser.get(userId);
    }

    /** The user's number as every card shows it (号码, "account"): the vanity number when bought, else the user id. */
    public synchronized String account(String userId) {
        return numberByUser.getOrDefault(userId, userId);
    }

    private String list(ApiServer.UserRecord user, Map<String, String> params) {
        JSONArray numbers = new JSONArray();
        for (JSONObject number : onSale) {
            if (ALL.equals(params.get("type")) || String.valueOf(number.getIntValue("type")).equals(params.get("type"))) {
                numbers.add(number);
            }
        }
        JSONObject data = new JSONObject();
        data.put("data", numbers);
        return ApiServer.result(1, null, data);
    }

    private String buy(ApiServer.UserRecord user, Map<String, String> params) {
        JSONObject number = null;
        for (JSONObject each : onSale) {
            if (each.getString("id").equals(params.get("prettyId"))) {
                number = each;
            }
        }
        if (number == null) {
            return ApiServer.result(0, "该靓号已售出", null);
        }
        WalletApi.Wallet wallet = server.wallet.wallet(user.userId);
        if (wallet.payPassword == null) {
            return ApiServer.result(0, "请先设置支付密码", null);
        }
        // signed as the app signs it: the pay password with the time and the amount sent
        String secret = WalletApi.md5(wallet.payPassword + params.get("time") + params.get("money"));
        if (!secret.equals(params.get("secret"))) {
            return ApiServer.result(CODE_WRONG_PAY_PASSWORD, "支付密码错误", null);
        }
        BigDecimal price = new BigDecimal(number.getString("nowPrice")).setScale(2);
        if (price.compareTo(wallet.balance) > 0) {
            return ApiServer.result(0, "余额不足", null);
        }
        wallet.balance = wallet.balance.subtract(price);
        WalletApi.bill(wallet, 1, price, "购买靓号" + number.getString("account"));
        onSale.remove(number);
        numberByUser.put(user.userId, number.getString("account"));
        return ApiServer.result(1, null, null);
    }
}
