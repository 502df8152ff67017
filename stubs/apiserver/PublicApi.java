package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.result;

/**
 * The API replacement's public accounts (service numbers): search by name, and one number's page
 * with its menus and the messages it published, newest first, ten a page. The administration makes
 * them ({@link #create}, {@link #addMenu}, {@link #addSubMenu}, {@link #publish}); the app only reads.
 * Part of {@link ApiServer}: it runs under its lock.
 */
public class PublicApi {
    private static final int PAGE_SIZE = 10;

    /** A service number: a user of type 2. */
    static class Number {
        String userId;
        String name;
        String introduce;
        final List<JSONObject> menus = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();
    }

    private final ApiServer api;
    private final List<Number> numbers = new ArrayList<>();
    private int nextId = 20000001;

    PublicApi(ApiServer api) {
        this.api = api;
        api.register("/public/search", FriendsApi.signedIn(api, (me, p) -> {
            List<JSONObject> found = new ArrayList<>();
            for (Number number : numbers) {
                if (number.name.contains(p.getOrDefault("keyWorld", ""))) {
                    JSONObject user = new JSONObject();
                    user.put("userId", number.userId);
                    user.put("nickName", number.name);
                    user.put("userType", 2);
                    // the friend status that the app gives a public account (its chat's 聊天信息 opens the number's page)
                    user.put("status", 8);
                    found.add(user);
                }
            }
            return result(1, null, found);
        }));
        api.register("/public/number/get", FriendsApi.signedIn(api, this::page));
    }

    /** Makes a service number; returns its id. */
    public String create(String name, String introduce) {
        synchronized (api) {
            Number number = new Number();
            number.userId = String.valueOf(nextId++);
            number.name = name;
            number.introduce = introduce;
            numbers.add(number);
            return number.userId;
        }
    }

    /** A bottom menu (at most three show): url opens when it has no sub-menu. */
    public void addMenu(String numberId, String name, String url) {
        synchronized (api) {
            JSONObject menu = new JSONObject();
            menu.put("name", name);
            menu.put("url", url);
            menu.put("menuList", new ArrayList<JSONObject>());
            number(numberId).menus.add(menu);
        }
    }

    public void addSubMenu(String numberId, int menu, String name, String url) {
        synchronized (api) {
            JSONObject sub = new JSONObject();
            sub.put("name", name);
            sub.put("url", url);
            number(numberId).menus.get(menu).getJSONArray("menuList").add(sub);
        }
    }

    /** Publishes a message: type 80 one article (content a JSON object), 81 several (a JSON array). */
    public void publish(String numberId, int type, String content) {
        synchronized (api) {
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("content", content);
            message.put("timeSend", System.currentTimeMillis() / 1000);
            number(numberId).messages.add(0, message);
        }
    }

    private Number number(String userId) {
        for (Number number : numbers) {
            if (number.userId.equals(userId)) {
                return number;
            }
        }
        return null;
    }

    private String page(ApiServer.UserRecord me, Map<String, String> p) {
        Number number = number(p.get("mpUserId"));
        if (number == null) {
            return result(0, "该公众号不存在", null);
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject message : number.messages.subList(Math.min(number.messages.size(), (page - 1) * PAGE_SIZE),
                Math.min(number.messages.size(), page * PAGE_SIZE))) {
            JSONObject item = new JSONObject();
            item.put("body", message.toJSONString());
            messages.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("userName", number.name);
        data.put("userDetailMessage", number.introduce);
        data.put("messageTotal", number.messages.size());
        data.put("menuList", number.menus);
        data.put("messageList", messages);
        return result(1, null, data);
    }
}
