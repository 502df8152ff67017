package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server's replacement: the second service of the card detail page
 * (CardInfoActivity3, HttpUtils.other(), "token" = the access token that sign-in keeps), whose answers count
 * resultCode 0 as success. USER_BASE_INFO gives a user's card (by their number, "beautiful_id", the account that USER_GET_URL gives,
 * or, with "tu_user", the token's own user) with its visits, likes and whether the token's user liked it;
 * each look at another's card is a visit. USER_CARD_LIKE likes the card of "to_user_id" (the id
 * that the base info gave) for the token's user, or takes the like back when they had liked it.
 */
public class CardApi {
    private final ApiServer server;
    /** userId -> the users who like the user's card */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** userId -> how often others looked at the user's card */
    private final Map<String, Integer> visits = new HashMap<>();

    CardApi(ApiServer server) {
        this.server = server;
        server.register("/other/user/baseInfo", this::baseInfo);
        server.register("/other/user/cardLike", this::cardLike);
    }

    /** The ids of the users who like the card of userId. */
    public synchronized Set<String> likes(String userId) {
        return new HashSet<>(likes.getOrDefault(userId, new HashSet<>()));
    }

    private synchronized String baseInfo(Map<String, String> params) {
        ApiServer.UserRecord viewer = server.userByToken(params.getOrDefault("token", ""));
        ApiServer.UserRecord user = params.containsKey("tu_user") ? viewer
                : server.userById(params.get("beautiful_id"));
        if (user == null) {
            return ApiServer.result(1, "该用户不存在", null);
        }
        if (!params.containsKey("tu_user")) {
            visits.merge(user.userId, 1, Integer::sum);
        }
        JSONObject info = new JSONObject();
        info.put("id", user.userId);
        info.put("nickname", user.nickname);
        info.put("visit_count", String.valueOf(visits.getOrDefault(user.userId, 0)));
        info.put("beautiful_id", server.prettyNumbers.account(user.userId));
        info.put("phone", user.telephone);
        info.put("sex", user.sex);
        JSONObject ident = new JSONObject();
        ident.put("status", user.isRealNameCheck == 1 ? 4 : 0);
        Set<String> likers = likes.getOrDefault(user.userId, new HashSet<>());
        JSONObject other = new JSONObject();
        other.put("likes_count", likers.size());
        other.put("is_likes", viewer != null && likers.contains(viewer.userId) ? 1 : 0);
        JSONObject data = new JSONObject();
        data.put("user", info);
        data.put("ident", ident);
        data.put("other", other);
        return ApiServer.result(0, null, data);
    }

    private synchronized String cardLike(Map<String, String> params) {
        ApiServer.UserRecord liker = server.userByToken(params.get("token"));
        if (liker == null) {
            return ApiServer.result(1, "登录已过期，请重新登录", null);
        }
        ApiServer.UserRecord user = server.userById(params.get("to_user_id"));
        if (user == null) {
            return ApiServer.result(1, "该用户不存在", null);
        }
        Set<String> likers = likes.computeIfAbsent(user.userId, id -> new HashSet<>());
        if (!likers.remove(liker.userId)) {
            likers.add(liker.userId);
        }
        return ApiServer.result(0, null, null);
    }
}
