package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: the invite page that the invite link and QR code open,
 * and the life circle that a link is shared to (each post kept in memory as its params).
 */
public class InviteApi {
    private final ApiServer server;
    private final List<Map<String, String>> circlePosts = new ArrayList<>();

    InviteApi(ApiServer server) {
        this.server = server;
        server.register("/circle/msg/add", this::addCirclePost);
    }

    /** The posts of the life circle, oldest first, with the poster's id under "from". */
    public synchronized List<Map<String, String>> circlePosts() {
        return new ArrayList<>(circlePosts);
    }

    private synchronized String addCirclePost(Map<String, String> params) {
        ApiServer.UserRecord user = server.userByToken(params.get("access_token"));
        if (user == null) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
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
}
