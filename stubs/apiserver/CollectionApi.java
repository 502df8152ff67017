package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: the users' collections (favourites), kept in memory by
 * user. The list endpoint answers the collections of the user that "userId" names; nothing in
 * this build of the app collects anything yet, so each list stays as the server holds it.
 */
public class CollectionApi {
    private final ApiServer server;
    private final Map<String, List<JSONObject>> collections = new HashMap<>();

    CollectionApi(ApiServer server) {
        this.server = server;
        server.register("/user/collection/list", this::list);
    }

    /** The user's collections, oldest first (made on first use). */
    public synchronized List<JSONObject> collections(String userId) {
        return collections.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private String list(Map<String, String> params) {
        if (server.userByToken(params.get("access_token")) == null) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
        return ApiServer.result(1, null, new ArrayList<>(collections(params.get("userId"))));
    }
}
