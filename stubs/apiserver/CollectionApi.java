package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the API server's replacement: what users collect (Collection_ADD, "user/emoji/add": the
 * chat message's type, content and id), kept per user; the list (Collection_LIST_OTHER,
 * "user/collection/list") answers what the user that "userId" names collected, and
 * Collection_REMOVE ("user/emoji/delete") deletes one of the signed-in user's by its "emojiId".
 * Each item carries the collection's type as the app's collection list reads it (1 image, 2 video,
 * 3 file, 4 voice, 5 text; the reverse of the adapter's fileType2XmppType), the text in
 * "collectContent" or the address in "url", the collector's "userId" and "createTime" in seconds.
 */
public class CollectionApi {
    private static final Map<String, String> TYPES = Map.of("2", "1", "6", "2", "9", "3", "3", "4", "1", "5");
    private final ApiServer server;
    private final Map<String, List<Map<String, String>>> collections = new HashMap<>();

    CollectionApi(ApiServer server) {
        this.server = server;
        server.register("/user/emoji/add", params -> server.withUser(params, this, this::add));
        server.register("/user/collection/list", params -> server.withUser(params, this,
                (user, p) -> ApiServer.result(1, null, collections(p.get("userId")))));
        server.register("/user/emoji/delete", params -> server.withUser(params, this, this::delete));
    }

    /** What the user collected, oldest first. */
    public synchronized List<Map<String, String>> collections(String userId) {
        return new ArrayList<>(collections.getOrDefault(userId, new ArrayList<>()));
    }

    private String add(ApiServer.UserRecord user, Map<String, String> params) {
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
        item.put("type", TYPES.getOrDefault(params.get("type"), "5"));
        item.put(item.get("type").equals("5") ? "collectContent" : "url", params.get("msg"));
        item.put("emojiId", UUID.randomUUID().toString().replace("-", ""));
        item.put("userId", user.userId);
        item.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        list.add(item);
        return ApiServer.result(1, null, null);
    }

    private String delete(ApiServer.UserRecord user, Map<String, String> params) {
        List<Map<String, String>> list = collections.getOrDefault(user.userId, new ArrayList<>());
        if (!list.removeIf(item -> item.get("emojiId").equals(params.get("emojiId")))) {
            return ApiServer.result(0, "收藏不存在", null);
        }
        return ApiServer.result(1, null, null);
    }
}
