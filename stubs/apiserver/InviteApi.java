package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: the invite page that the invite link and QR code open,
 * and the life circle that a link is shared to (each post kept in memory as its params).
 * Promotion: each user gets an invite code the first time the promotion screen asks for it
 * (TuiGuangData); a user who registers with that code ("inviteCode") is counted for the inviter
 * and listed in the inviter's records (TuiGuangJL), with the telephone number, the time and the
 * rebate (none is paid here: no rule for it is known).
 */
public class InviteApi {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final ApiServer server;
    private final List<Map<String, String>> circlePosts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** invite code -> the inviter's userId, and back. */
    private final Map<String, String> inviters = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** The users that each user invited, oldest first: userId -> records. */
    private final Map<String, List<JSONObject>> invited = new HashMap<>();

    InviteApi(ApiServer server) {
        this.server = server;
        server.register("/circle/msg/add", params -> server.withUser(params, this, this::addCirclePost));
        server.register("/user/invite/data", params -> server.withUser(params, this, this::data));
        server.register("/user/invite/list", params -> server.withUser(params, this, this::records));
    }

    /** The posts of the life circle, oldest first, with the poster's id under "from". */
    public synchronized List<Map<String, String>> circlePosts() {
        return new ArrayList<>(circlePosts);
    }

    private String addCirclePost(ApiServer.UserRecord user, Map<String, String> params) {
        if (ApiServer.isEmpty(params.get("text")) && ApiServer.isEmpty(params.get("url"))) {
            return ApiServer.result(0, "请输入要发布的内容", null);
        }
        Map<String, String> post = new LinkedHashMap<>(params);
        post.remove("access_token");
        post.put("from", user.userId);
        circlePosts.add(post);
        return ApiServer.result(1, null, null);
    }

    /** The invite page: who invites, and where to get the app. */
    static String invitePage(Map<String, String> params) {
        String nick = params.get("nick") == null ? "" : params.get("nick").replace("<", "&lt;");
        return "<html><body><h1>" + nick + " 邀请你加入 LukeIM</h1><p>下载 LukeIM，注册后即可添加好友。</p></body></html>";
    }

    /** The user's invite code, made on first use. */
    public synchronized String code(String userId) {
        String code = codes.get(userId);
        while (code == null) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                text.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            if (!inviters.containsKey(text.toString())) {
                code = text.toString();
                codes.put(userId, code);
                inviters.put(code, userId);
            }
        }
        return code;
    }

    /** A user has registered, with the invite code that was sent (may be empty). */
    synchronized void registered(ApiServer.UserRecord user, String inviteCode) {
        String inviter = inviteCode == null ? null : inviters.get(inviteCode.trim().toUpperCase());
        if (inviter == null) {
            return;
        }
        JSONObject record = new JSONObject();
        record.put("phone", user.telephone);
        record.put("createTime", String.valueOf(System.currentTimeMillis()));
        record.put("money", 0);
        invited.computeIfAbsent(inviter, id -> new ArrayList<>()).add(record);
    }

    private String data(ApiServer.UserRecord user, Map<String, String> params) {
        JSONObject data = new JSONObject();
        data.put("myInviteCode", code(user.userId));
        data.put("appUploader", "");
        return ApiServer.result(1, null, data);
    }

    private String records(ApiServer.UserRecord user, Map<String, String> params) {
        List<JSONObject> all = invited.getOrDefault(user.userId, new ArrayList<>());
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "30")));
        int from = Math.max(0, Integer.parseInt(params.getOrDefault("pageIndex", "1")) - 1) * size;
        JSONObject data = new JSONObject();
        data.put("count", all.size());
        data.put("money", all.stream().mapToDouble(r -> r.getDoubleValue("money")).sum());
        data.put("queryList", new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())))));
        return ApiServer.result(1, null, data);
    }

    /**
     * The promotion pages that PromoteActivity shows: the user's page (mainActivity.html, token and
     * userId: the invite code, the count of invited users, and buttons that call the app's bridge
     * "android"), the share page (shareCode.html, where the app opens its share panel) and the
     * register page that a shared link opens (register.html, userId: the inviter's code).
     */
    synchronized String promotionPage(String path, Map<String, String> params) {
        String userId = params.get("userId") == null ? "" : params.get("userId");
        if (path.endsWith("register.html")) {
            return "<html><head><title>注册</title></head><body><h1>注册 LukeIM</h1><p>邀请码："
                    + (codes.containsKey(userId) ? codes.get(userId) : "") + "</p></body></html>";
        }
        if (path.endsWith("shareCode.html")) {
            return "<html><head><title>分享</title></head><body><p>选择分享方式</p></body></html>";
        }
        ApiServer.UserRecord user = server.userByToken(params.get("token"));
        if (user == null || !user.userId.equals(userId)) {
            return "<html><head><title>推广</title></head><body><p>登录已过期，请重新登录</p>"
                    + "<button onclick=\"android.terminalProcess()\">关闭</button></body></html>";
        }
        return "<html><head><title>推广</title></head><body><h1>我的推广</h1><p>邀请码：" + code(user.userId)
                + "</p><p>已邀请：" + invited.getOrDefault(user.userId, new ArrayList<>()).size() + " 人</p>"
                + "<p><a href=\"shareCode.html\">分享给好友</a></p>"
                + "<button onclick=\"android.idAuth()\">实名认证</button>"
                + "<button onclick=\"android.showSignPage()\">签到</button>"
                + "<button onclick=\"android.changePPwd()\">支付密码</button>"
                + "<button onclick=\"android.connectUrl()\">刷新</button>"
                + "<button onclick=\"android.terminalProcess()\">关闭</button></body></html>";
    }
}
