package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the API server's replacement: sending red packets, to a friend ("toUserId") or a group
 * ("roomJid"). Paid from the balance (REDPACKET_SEND), the request is signed with the pay password
 * like a withdrawal; the money leaves the balance into the bills and the sender's red-packet
 * records, and the packet is kept as sent (status 1). Paid by Alipay (ThreeSendRed), the packet
 * waits for a payment (status 0) that no pay service makes here, so nothing is taken.
 */
public class RedPacketApi {
    private final ApiServer server;
    private final List<JSONObject> packets = new ArrayList<>();

    RedPacketApi(ApiServer server) {
        this.server = server;
        server.register("/redPacket/sendRedPacket", params -> server.withUser(params, this, this::send));
        server.register("/redPacket/sendByThird", params -> server.withUser(params, this, this::sendByThird));
    }

    /** The packets sent, oldest first. */
    public synchronized List<JSONObject> packets() {
        return new ArrayList<>(packets);
    }

    private JSONObject packet(ApiServer.UserRecord user, Map<String, String> params, BigDecimal money, int status) {
        JSONObject packet = new JSONObject();
        packet.put("id", UUID.randomUUID().toString().replace("-", ""));
        packet.put("userId", user.userId);
        packet.put("toUserId", params.get("toUserId"));
        packet.put("roomJid", params.get("roomJid"));
        packet.put("type", params.get("type"));
        packet.put("count", params.get("count"));
        packet.put("money", money);
        packet.put("greetings", params.get("greetings"));
        packet.put("status", status);
        packet.put("sendTime", System.currentTimeMillis() / 1000);
        packets.add(packet);
        return packet;
    }

    private String send(ApiServer.UserRecord user, Map<String, String> params) {
        BigDecimal money = WalletApi.money(params.get("money"));
        if (money == null) {
            return ApiServer.result(0, "请输入正确的金额", null);
        }
        WalletApi.Wallet wallet = server.wallet.wallet(user.userId);
        if (wallet.payPassword == null) {
            return ApiServer.result(0, "请先设置支付密码", null);
        }
        String secret = WalletApi.md5(wallet.payPassword + params.get("time") + params.get("money"));
        if (!secret.equals(params.get("secret"))) {
            return ApiServer.result(PrettyNumberApi.CODE_WRONG_PAY_PASSWORD, "支付密码错误", null);
        }
        if (money.compareTo(wallet.balance) > 0) {
            return ApiServer.result(0, "余额不足", null);
        }
        wallet.balance = wallet.balance.subtract(money);
        WalletApi.bill(wallet, 1, money, "发红包");
        server.wallet.redPacket(user.userId, 0, Integer.parseInt(params.getOrDefault("type", "1")), money);
        return ApiServer.result(1, null, packet(user, params, money, 1));
    }

    private String sendByThird(ApiServer.UserRecord user, Map<String, String> params) {
        BigDecimal money = WalletApi.money(params.get("price"));
        if (money == null) {
            return ApiServer.result(0, "请输入正确的金额", null);
        }
        JSONObject packet = packet(user, params, money, 0);
        JSONObject data = new JSONObject();
        data.put("orderInfo", "out_trade_no=" + packet.getString("id") + "&total_amount=" + money.toPlainString()
                + "&subject=redpacket");
        data.put("redPacket", packet);
        return ApiServer.result(1, null, data);
    }
}
