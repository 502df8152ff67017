package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.result;

/**
 * The API replacement's friend endpoints: requests, friends, blacklist, user search and people
 * nearby. Each user keeps a list of the others with a status: 1 follows (a request waits for the
 * other's answer), 2 friends, -1 on the blacklist. Part of {@link ApiServer}: it runs under its lock.
 */
public class FriendsApi {
    /** AddAttentionResult types: the other must verify, added as friends, refused. */
    static final int ADD_VERIFY = 1, ADD_FRIENDS = 2, ADD_REFUSED = 5;
    private static final double EARTH_RADIUS = 6378137;

    private final ApiServer api;
    private final Map<String, Map<String, Integer>> relations = new HashMap<>();
    /** Remark name and description that a user gave another: by user, by other. */
    private final Map<String, Map<String, String[]>> remarks = new HashMap<>();
    /** The declaration that a user wrote for a friend: by user, by friend. */
    private final Map<String, Map<String, String>> declarations = new HashMap<>();
    /** When two users became friends (milliseconds): by "a,b" with a < b. */
    private final Map<String, Long> friendsSince = new HashMap<>();
    /** Card background (0-4) by user. */
    private final Map<String, Integer> cardBackgrounds = new HashMap<>();
    /** Group chats by id: their names; the roles in each (1 owner; a member without one is 0), by user. */
    private final Map<String, String> rooms = new java.util.LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> roles = new HashMap<>();

    FriendsApi(ApiServer api) {
        this.api = api;
        api.register("/friends/attention/add", toUser(this::attentionAdd));
        api.register("/friends/add", toUser(this::agree));
        api.register("/friends/blacklist/add", toUser((me, p) -> {
            list(me.userId).put(p.get("toUserId"), -1);
            return result(1, null, null);
        }));
        api.register("/friends/blacklist/delete", toUser(this::blacklistDelete));
        api.register("/friends/delete", toUser((me, p) -> {
            list(me.userId).remove(p.get("toUserId"));
            list(p.get("toUserId")).remove(me.userId);
            return result(1, null, null);
        }));
        api.register("/user/near", signedIn(this::searchByNickname));
        api.register("/nearby/user", signedIn(this::nearby));
        api.register("/friends/remark", toUser((me, p) -> {
            remarks.computeIfAbsent(me.userId, k -> new HashMap<>()).put(p.get("toUserId"),
                    new String[]{p.get("remarkName"), p.get("describe")});
            return result(1, null, null);
        }));
        api.register("/user/card/info", signedIn((me, p) -> {
            ApiServer.UserRecord user = api.userById(p.get("userId"));
            JSONObject card = new JSONObject();
            if (user == null && rooms.containsKey(p.get("userId"))) {
                // a group's card (found by SEARCHQUN): its name
                card.put("nickName", rooms.get(p.get("userId")));
                return result(1, null, card);
            } else if (user == null) {
                return result(0, "该用户不存在", null);
            }
            card.put("nickName", user.nickname);
            card.put("isRealNameCheck", user.isRealNameCheck == 1 ? "已实名认证" : "");
            card.put("backgroundColor", cardBackgrounds.getOrDefault(user.userId, 0));
            return result(1, null, card);
        }));
        api.register("/user/card/bg", signedIn((me, p) -> {
            cardBackgrounds.put(me.userId, Integer.parseInt(p.getOrDefault("backgroundColor", "0")));
            return result(1, null, null);
        }));
        // type 0: the single chat with toUserId, which the IM server keeps as its history
        api.register("/message/empty", toUser((me, p) -> {
            if ("0".equals(p.get("type"))) {
                api.im.empty(me.userId, p.get("toUserId"));
            }
            return result(1, null, null);
        }));
        api.register("/friends/declaration", signedIn((me, p) -> {
            String to = p.get("toUserId");
            JSONObject data = new JSONObject();
            Long since = friendsSince.get(pair(me.userId, to));
            data.put("days", since == null ? 0 : (System.currentTimeMillis() - since) / 86400000L);
            data.put("friendsDeclaration", declarations.getOrDefault(me.userId, new HashMap<>()).get(to));
            data.put("toFriendsDeclaration", declarations.getOrDefault(to, new HashMap<>()).get(me.userId));
            return result(1, null, data);
        }));
        api.register("/friends/declaration/add", toUser((me, p) -> {
            declarations.computeIfAbsent(me.userId, k -> new HashMap<>()).put(p.get("toUserId"), p.get("friendsDeclaration"));
            return result(1, null, null);
        }));
        api.register("/friendGroup/list", signedIn((me, p) -> result(1, null, new ArrayList<>())));
        api.register("/friendGroup/updateFriend", toUser((me, p) -> result(1, null, null)));
        api.register("/circle/msg/user", signedIn((me, p) -> {
            List<Map<String, String>> posts = new ArrayList<>();
            for (Map<String, String> post : api.invites.circlePosts()) {
                if (post.get("from").equals(p.get("userId"))) {
                    posts.add(0, post);
                }
            }
            return result(1, null, posts);
        }));
        api.register("/room/list", signedIn((me, p) -> {
            List<JSONObject> mine = new ArrayList<>();
            for (String id : api.im.roomsOf(me.userId)) {
                JSONObject json = new JSONObject();
                json.put("userId", id);
                json.put("nickName", rooms.get(id));
                json.put("role", roles.get(id).getOrDefault(me.userId, 0));
                json.put("userSize", api.im.members(id).size());
                mine.add(json);
            }
            return result(1, null, mine);
        }));
        api.register("/room/search", signedIn((me, p) -> {
            List<JSONObject> found = new ArrayList<>();
            for (Map.Entry<String, String> room : rooms.entrySet()) {
                if (room.getValue().contains(p.getOrDefault("roomName", ""))) {
                    JSONObject json = new JSONObject();
                    json.put("userId", room.getKey());
                    json.put("nickName", room.getValue());
                    found.add(json);
                }
            }
            return result(1, null, page(found, p));
        }));
    }

    /** Makes a group chat for its creator (by telephone number), its owner, as the server's administration does; returns its id. */
    public String createRoom(String name, String ownerPhone) {
        synchronized (api) {
            String id = "room" + (rooms.size() + 1);
            rooms.put(id, name);
            roles.put(id, new HashMap<>(Map.of(api.user(ownerPhone).userId, 1)));
            api.im.addRoom(id);
            addMember(id, ownerPhone);
            return id;
        }
    }

    /** Adds the user (by telephone number) to the group chat, as the server's administration does. */
    public void addMember(String roomId, String phone) {
        api.im.join(roomId, api.user(phone).userId);
    }

    /** The status of other in user's list: 0 none, 1 follows, 2 friends, -1 blacklisted. */
    public int status(String userId, String otherId) {
        synchronized (api) {
            return list(userId).getOrDefault(otherId, 0);
        }
    }

    private Map<String, Integer> list(String userId) {
        return relations.computeIfAbsent(userId, k -> new HashMap<>());
    }

    private String attentionAdd(ApiServer.UserRecord me, Map<String, String> p) {
        String to = p.get("toUserId");
        JSONObject data = new JSONObject();
        if (rooms.containsKey(to)) {
            // a group found by its name (SEARCHQUN): the user joins it at once
            api.im.join(to, me.userId);
            data.put("type", ADD_FRIENDS);
        } else if (list(to).getOrDefault(me.userId, 0) == -1) {
            data.put("type", ADD_REFUSED);
        } else if (list(to).getOrDefault(me.userId, 0) > 0) {
            // the other asked first or is a friend already: both are friends now
            befriend(me.userId, to);
            data.put("type", ADD_FRIENDS);
        } else {
            list(me.userId).put(to, 1);
            data.put("type", ADD_VERIFY);
        }
        return result(1, null, data);
    }

    private void befriend(String a, String b) {
        list(a).put(b, 2);
        list(b).put(a, 2);
        friendsSince.putIfAbsent(pair(a, b), System.currentTimeMillis());
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "," + b : b + "," + a;
    }

    /** Accepts the request of toUserId: both are friends. */
    private String agree(ApiServer.UserRecord me, Map<String, String> p) {
        befriend(me.userId, p.get("toUserId"));
        JSONObject data = new JSONObject();
        data.put("type", ADD_FRIENDS);
        return result(1, null, data);
    }

    /** Takes toUserId off the blacklist: friends again while the other still keeps the friendship. */
    private String blacklistDelete(ApiServer.UserRecord me, Map<String, String> p) {
        String to = p.get("toUserId");
        int status = list(to).getOrDefault(me.userId, 0) == 2 ? 2 : 0;
        if (status == 0) {
            list(me.userId).remove(to);
        } else {
            list(me.userId).put(to, status);
        }
        JSONObject data = new JSONObject();
        data.put("userId", me.userId);
        data.put("toUserId", to);
        data.put("status", status);
        return result(1, null, data);
    }

    private String searchByNickname(ApiServer.UserRecord me, Map<String, String> p) {
        String nickname = p.getOrDefault("nickname", "");
        List<JSONObject> found = new ArrayList<>();
        for (ApiServer.UserRecord user : api.users()) {
            if (!user.userId.equals(me.userId) && user.nickname.contains(nickname)) {
                found.add(user(user));
            }
        }
        return result(1, null, page(found, p));
    }

    /** The other users with a known location, nearest to the latitude and longitude sent first. */
    private String nearby(ApiServer.UserRecord me, Map<String, String> p) {
        double lat = Double.parseDouble(p.getOrDefault("latitude", "0"));
        double lng = Double.parseDouble(p.getOrDefault("longitude", "0"));
        if (lat != 0 || lng != 0) {
            me.latitude = lat;
            me.longitude = lng;
        }
        List<ApiServer.UserRecord> users = new ArrayList<>();
        for (ApiServer.UserRecord user : api.users()) {
            if (!user.userId.equals(me.userId) && (user.latitude != 0 || user.longitude != 0)
                    && (!p.containsKey("sex") || p.get("sex").equals(String.valueOf(user.sex)))) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingDouble(u -> distance(lat, lng, u.latitude, u.longitude)));
        List<JSONObject> found = new ArrayList<>();
        for (ApiServer.UserRecord user : users) {
            found.add(user(user));
        }
        return result(1, null, page(found, p));
    }

    /** Another user (or a group) as the card reads them (USER_GET_URL with userId): with me's relation to them. */
    String otherUser(ApiServer.UserRecord me, String userId) {
        synchronized (api) {
            ApiServer.UserRecord user = api.userById(userId);
            if (user == null && rooms.containsKey(userId)) {
                // a group found by its name (SEARCHQUN) opens the card too: the group is its subject
                JSONObject room = new JSONObject();
                room.put("userId", userId);
                room.put("nickName", rooms.get(userId));
                return result(1, null, room);
            } else if (user == null) {
                return result(0, "该用户不存在", null);
            }
            JSONObject json = user(user);
            json.put("phone", user.telephone);
            json.put("account", api.prettyNumbers.account(user.userId));
            int mine = list(me.userId).getOrDefault(userId, 0);
            int theirs = list(userId).getOrDefault(me.userId, 0);
            String[] remark = remarks.getOrDefault(me.userId, new HashMap<>()).get(userId);
            if (mine != 0 || theirs == -1 || remark != null) {
                JSONObject friends = new JSONObject();
                friends.put("status", Math.max(mine, 0));
                friends.put("blacklist", mine == -1 ? 1 : 0);
                friends.put("isBeenBlack", theirs == -1 ? 1 : 0);
                friends.put("remarkName", remark == null ? null : remark[0]);
                friends.put("describe", remark == null ? null : remark[1]);
                json.put("friends", friends);
            }
            return result(1, null, json);
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.sin(Math.toRadians(lat2 - lat1) / 2), b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> p) {
        int index = Integer.parseInt(p.getOrDefault("pageIndex", "0"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        return all.subList(Math.min(all.size(), index * size), Math.min(all.size(), (index + 1) * size));
    }

    /** A user as the app's User bean reads it. */
    static JSONObject user(ApiServer.UserRecord user) {
        JSONObject json = new JSONObject();
        json.put("userId", user.userId);
        json.put("nickName", user.nickname);
        json.put("sex", user.sex);
        json.put("createTime", user.createTime);
        if (user.latitude != 0 || user.longitude != 0) {
            JSONObject loc = new JSONObject();
            loc.put("lat", user.latitude);
            loc.put("lng", user.longitude);
            json.put("loc", loc);
        }
        return json;
    }

    /** An endpoint for a signed-in user: the access token must be one that a sign-in gave. */
    private java.util.function.Function<Map<String, String>, String> signedIn(
            java.util.function.BiFunction<ApiServer.UserRecord, Map<String, String>, String> endpoint) {
        return signedIn(api, endpoint);
    }

    /**
     * An endpoint on another user (toUserId; attention/add also takes a group): a request that names
     * no known one gets the unknown user's error and changes nothing.
     */
    private java.util.function.Function<Map<String, String>, String> toUser(
            java.util.function.BiFunction<ApiServer.UserRecord, Map<String, String>, String> endpoint) {
        return signedIn((me, p) -> api.userById(p.get("toUserId")) == null && !rooms.containsKey(p.get("toUserId"))
                ? result(0, "该用户不存在", null) : endpoint.apply(me, p));
    }

    static java.util.function.Function<Map<String, String>, String> signedIn(ApiServer api,
            java.util.function.BiFunction<ApiServer.UserRecord, Map<String, String>, String> endpoint) {
        return p -> {
            ApiServer.UserRecord me = api.userByToken(p.get("access_token"));
            return me == null ? result(0, "请重新登录", null) : endpoint.apply(me, p);
        };
    }
}
