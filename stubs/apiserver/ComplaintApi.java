/*
 * Keeps reports, feedback and appeals in memory, each as a copy of the request's params with the
 * sender's id added under "from", and serves the numbered report reasons and a config that holds
 * the site blacklist and the wallet's payee card. An account is closed only when the token's user
 * matches "userId", the sent phone is that user's and the verification code matches.
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: closing an account, reports, feedback, appeals and the
 * server config with its blacklist of web sites. Each request is kept in memory as the params
 * it came with.
 */
public class ComplaintApi {
    private final ApiServer server;
    /** The report reasons by id (reportTypeId). */
    private final Map<Integer, String> reasons = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> suggestions = new ArrayList<>();
    private final List<Map<String, String>> appeals = new ArrayList<>();
    /** Blacklisted sites: address -> why. */
    private final Map<String, String> blockedSites = new LinkedHashMap<>();

    ComplaintApi(ApiServer server) {
        this.server = server;
        reasons.put(1, "发布色情、暴力等违法信息");
        reasons.put(2, "存在欺诈骗钱行为");
        reasons.put(3, "发布不当内容，对我造成骚扰");
        reasons.put(4, "冒充他人身份");
        reasons.put(5, "其他违规行为");
        server.register("/user/close", this::close);
        server.register("/user/report", params -> server.withUser(params, this, this::report));
        server.register("/user/report/types", params -> reasonList());
        server.register("/user/suggestions", params -> server.withUser(params, this, this::suggestion));
        server.register("/user/appeal", this::appeal);
        server.register("/config", params -> config());
    }

    /** The report reasons that a user picks from, by id. */
    public synchronized Map<Integer, String> reasons() {
        return new LinkedHashMap<>(reasons);
    }

    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Map<String, String>> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public synchronized List<Map<String, String>> appeals() {
        return new ArrayList<>(appeals);
    }

    /** Puts a site on the blacklist of the config, as the server's administration does. */
    public synchronized void blockSite(String url, String reason) {
        blockedSites.put(url, reason);
    }

    private String close(Map<String, String> params) {
        ApiServer.UserRecord user = server.userByToken(params.get("access_token"));
        if (user == null || !user.userId.equals(params.get("userId"))) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
        if (!user.telephone.equals(ApiServer.phone(params.get("telephone")))) {
            return ApiServer.result(0, "手机号与账号不符", null);
        }
        if (!server.codeMatches(user.telephone, params.get("verificationCode"))) {
            return ApiServer.result(0, "验证码错误", null);
        }
        server.remove(user);
        return ApiServer.result(1, null, null);
    }

    /** The reasons as the app lists them: [{reportId, reportContent}]. */
    private synchronized String reasonList() {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> reason : reasons.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("reportId", reason.getKey());
            entry.put("reportContent", reason.getValue());
            list.add(entry);
        }
        return ApiServer.result(1, null, list);
    }

    private String report(ApiServer.UserRecord user, Map<String, String> params) {
        String reasonId = params.get("reportTypeId");
        if (reasonId == null || !reasonId.matches("\\d+") || !reasons.containsKey(Integer.parseInt(reasonId))) {
            return ApiServer.result(0, "请选择举报原因", null);
        }
        if (ApiServer.isEmpty(params.get("userId")) && ApiServer.isEmpty(params.get("roomId"))
                && ApiServer.isEmpty(params.get("webUrl"))) {
            return ApiServer.result(0, "没有举报对象", null);
        }
        reports.add(record(params, user));
        return ApiServer.result(1, null, null);
    }

    private String suggestion(ApiServer.UserRecord user, Map<String, String> params) {
        if (ApiServer.isEmpty(params.get("opinion"))) {
            return ApiServer.result(0, "请输入反馈内容", null);
        }
        suggestions.add(record(params, user));
        return ApiServer.result(1, null, null);
    }

    private synchronized String appeal(Map<String, String> params) {
        ApiServer.UserRecord user = server.user(ApiServer.phone(params.get("telephone")));
        if (user == null) {
            return ApiServer.result(0, "账号不存在", null);
        }
        if (ApiServer.isEmpty(params.get("appealIdCardFront")) || ApiServer.isEmpty(params.get("appealIdCardBack"))
                || ApiServer.isEmpty(params.get("appealIdCardHand"))) {
            return ApiServer.result(0, "请上传身份证照片", null);
        }
        appeals.add(record(params, user));
        return ApiServer.result(1, null, null);
    }

    private synchronized String config() {
        JSONArray blacklist = new JSONArray();
        for (Map.Entry<String, String> site : blockedSites.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("websiteUrl", site.getKey());
            entry.put("reportTypeContent", site.getValue());
            blacklist.add(entry);
        }
        JSONObject data = new JSONObject();
        data.put("websiteBlacklist", blacklist);
        data.put("cardBean", server.wallet.payeeCard);
        return ApiServer.result(1, null, data);
    }

    /** The request's params, with the id of the user who sent it under "from". */
    private static Map<String, String> record(Map<String, String> params, ApiServer.UserRecord user) {
        Map<String, String> record = new LinkedHashMap<>(params);
        record.put("from", user.userId);
        return record;
    }
}
