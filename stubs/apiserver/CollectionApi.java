package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server's replacement: the images and videos that users collect as emoji
 * (Collection_ADD, "user/emoji/add": the message's type, content and id), kept per user; the list
 * (Collection_LIST_OTHER, "user/collection/list") answers what the user that "userId" names collected.
 */
public class CollectionApi {
    private final ApiServer server;
    private final Map<String, List<Map<String, String>>> collections = new HashMap<>();

    CollectionApi(ApiServer server) {
        this.server = server;
        server.register("/user/emoji/add", this::add);
        server.register("/user/collection/list", this::list);
    }

    private String list(Map<String, String> params) {
        if (server.userByToken(params.get("access_token")) == null) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
        return ApiServer.result(1, null, collections(params.get("userId")));
    }

    /** What the user collected, oldest first. */
    public synchronized List<Map<String, String>> collections(String userId) {
        return new ArrayList<>(collections.getOrDefault(userId, new ArrayList<>()));
    }

    private synchronized String add(Map<String, String> params) {
        ApiServer.UserRecord user = server.userByToken(params.get("access_token"));
        if (user == null) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
        if (ApiServer.isEmpty(params.get("msg"))) {
            return ApiServer.result(0, "没有要收藏的内容", null);
        }
        List<Map<String, String>> list = collections.computeIfAbsent(user.userId, id -> new ArrayList<>());
        for (Map<String, String> item : list) {
            if (item.get("msg").equals(params.get("msg"))) {
                return ApiServer.result(0, "已经收藏过了", null);
            }
        }
        Map<String, String> item = new LinkedHashMap<>(params);
        item.remove("access_token");
        list.add(item);
        return ApiServer.result(1, null, null);
    }
}
