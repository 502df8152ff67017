package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Part of the API server's replacement: what the members of a group do together, kept per
 * roomId: votes (publish, list, vote once each, details with the counts, delete), lottery draws
 * (publish, list, delete, the wheel page that draws one of the draw's three prizes for the user)
 * and the daily sign-in (type 0 in a group, type 1 with a money reward that goes to the wallet),
 * counted by day. {@link #clock} is the replacement's clock (the administration, or a test, may
 * move it on).
 */
public class GroupApi {
    /** The money reward of the n-th consecutive day of a 7-day cycle of sign-ins (type 1). */
    public static final BigDecimal[] SIGN_REWARDS = {new BigDecimal("0.10"), new BigDecimal("0.20"),
            new BigDecimal("0.30"), new BigDecimal("0.40"), new BigDecimal("0.50"), new BigDecimal("0.60"),
            new BigDecimal("1.00")};
    private static final String[] PRIZES = {"一等奖", "二等奖", "三等奖"};

    private final ApiServer server;
    private final Random random = new Random();
    public Clock clock = Clock.systemDefaultZone();
    private int nextId = 1;
    /** Votes and draws by id, in the order they were published. */
    private final Map<String, Vote> votes = new LinkedHashMap<>();
    private final Map<String, Draw> draws = new LinkedHashMap<>();
    /** Sign-in days by user, type and room ("userId/type/roomId"), oldest first. */
    private final Map<String, List<LocalDate>> signIns = new HashMap<>();

    static class Vote {
        String id;
        String roomId;
        String userId;
        String userName;
        String title;
        String imageUrl;
        int voteType;
        int isAnonymous;
        long time;
        long endTime;
        final List<String> options = new ArrayList<>();
        /** The options that each user chose, by user id. */
        final Map<String, Set<Integer>> chosen = new LinkedHashMap<>();
    }

    static class Draw {
        String id;
        String roomId;
        String rule;
        long endTime;
        /** What is left of the first, second and third prizes. */
        final int[] left = new int[3];
        /** The prize (0, 1, 2) that each user drew, by user id. */
        final Map<String, Integer> drawn = new HashMap<>();
    }

    GroupApi(ApiServer server) {
        this.server = server;
        server.register("/room/vote/add", params -> withUser(params, this::addVote));
        server.register("/room/vote/list", params -> withUser(params, this::voteList));
        server.register("/room/vote/get", params -> withUser(params, this::voteDetails));
        server.register("/room/vote/vote", params -> withUser(params, this::vote));
        server.register("/room/vote/delete", params -> withUser(params, this::deleteVote));
        server.register("/room/luckDraw/add", params -> withUser(params, this::addDraw));
        server.register("/room/luckDraw/list", params -> withUser(params, this::drawList));
        server.register("/room/luckDraw/delete", params -> withUser(params, this::deleteDraw));
        server.register("/user/signIn/status", params -> withUser(params, this::signInStatus));
        server.register("/user/signIn", params -> withUser(params, this::signIn));
        server.register("/activity/info/1", params -> withUser(params, this::campaign));
        server.register("/activity/signInfo/1", params -> withUser(params, (user, p) -> campaignSignIn(user, false)));
        server.register("/activity/signIn/1", params -> withUser(params, (user, p) -> campaignSignIn(user, true)));
        server.register("/activity/record/1", params -> withUser(params, this::campaignRecords));
    }

    private String withUser(Map<String, String> params, BiFunction<ApiServer.UserRecord, Map<String, String>, String> endpoint) {
        return server.withUser(params, this, endpoint);
    }

    private long now() {
        return clock.millis() / 1000;
    }

    private String addVote(ApiServer.UserRecord user, Map<String, String> params) {
        if (ApiServer.isEmpty(params.get("title"))) {
            return ApiServer.result(0, "请输入投票主题", null);
        }
        Vote vote = new Vote();
        for (String option : params.getOrDefault("option", "").split(",")) {
            if (!option.trim().isEmpty()) {
                vote.options.add(option);
            }
        }
        if (vote.options.size() < 2) {
            return ApiServer.result(0, "投票至少需要两个选项", null);
        }
        vote.endTime = parseLong(params.get("endTime"), 0);
        if (vote.endTime <= now()) {
            return ApiServer.result(0, "结束时间须晚于现在", null);
        }
        vote.id = String.valueOf(nextId++);
        vote.roomId = params.get("roomId");
        vote.userId = user.userId;
        vote.userName = user.nickname;
        vote.title = params.get("title");
        vote.imageUrl = params.getOrDefault("imageUrl", "");
        vote.voteType = "1".equals(params.get("voteType")) ? 1 : 0;
        vote.isAnonymous = "1".equals(params.get("isAnonymous")) ? 1 : 0;
        vote.time = now();
        votes.put(vote.id, vote);
        return ApiServer.result(1, null, null);
    }

    /** A vote as the user sees it: open or ended (status 1), whether and what the user chose. */
    private JSONObject voteJson(Vote vote, String userId) {
        JSONObject json = new JSONObject();
        Set<Integer> mine = vote.chosen.get(userId);
        json.put("id", vote.id);
        json.put("roomId", vote.roomId);
        json.put("userId", vote.userId);
        json.put("userName", vote.userName);
        json.put("title", vote.title);
        json.put("imageUrl", vote.imageUrl);
        json.put("voteType", vote.voteType);
        json.put("isAnonymous", vote.isAnonymous);
        json.put("time", String.valueOf(vote.time));
        json.put("endTime", String.valueOf(vote.endTime));
        json.put("status", vote.endTime <= now() ? 1 : 0);
        json.put("isVote", mine == null ? 0 : 1);
        json.put("votes", vote.chosen.size());
        JSONArray options = new JSONArray();
        for (int i = 0; i < vote.options.size(); i++) {
            JSONObject option = new JSONObject();
            int index = i;
            option.put("id", vote.id + "_" + i);
            option.put("option", vote.options.get(i));
            option.put("num", vote.chosen.values().stream().filter(set -> set.contains(index)).count());
            option.put("ption", mine != null && mine.contains(i));
            options.add(option);
        }
        json.put("voteOption", options);
        return json;
    }

    private String voteList(ApiServer.UserRecord user, Map<String, String> params) {
        List<Vote> inRoom = new ArrayList<>();
        for (Vote vote : votes.values()) {
            if (vote.roomId != null && vote.roomId.equals(params.get("roomId"))) {
                inRoom.add(0, vote);
            }
        }
        int index = Math.max(0, (int) parseLong(params.get("pageIndex"), 0));
        int size = Math.max(1, (int) parseLong(params.get("pageSize"), 10));
        JSONArray page = new JSONArray();
        for (int i = index * size; i < Math.min(inRoom.size(), (index + 1) * size); i++) {
            page.add(voteJson(inRoom.get(i), user.userId));
        }
        JSONObject data = new JSONObject();
        data.put("data", page);
        return ApiServer.result(1, null, data);
    }

    private String voteDetails(ApiServer.UserRecord user, Map<String, String> params) {
        Vote vote = votes.get(params.get("voteId"));
        return vote == null ? ApiServer.result(0, "投票不存在", null) : ApiServer.result(1, null, voteJson(vote, user.userId));
    }

    private String vote(ApiServer.UserRecord user, Map<String, String> params) {
        Vote vote = votes.get(params.get("voteId"));
        if (vote == null) {
            return ApiServer.result(0, "投票不存在", null);
        }
        if (vote.endTime <= now()) {
            return ApiServer.result(0, "投票已结束", null);
        }
        if (vote.chosen.containsKey(user.userId)) {
            return ApiServer.result(0, "您已经投过票了", null);
        }
        Set<Integer> chosen = new LinkedHashSet<>();
        for (String optionId : params.getOrDefault("optionIds", "").split(",")) {
            int index = optionId.startsWith(vote.id + "_") ? (int) parseLong(optionId.substring(vote.id.length() + 1), -1) : -1;
            if (index < 0 || index >= vote.options.size()) {
                return ApiServer.result(0, "请选择投票选项", null);
            }
            chosen.add(index);
        }
        if (vote.voteType == 0 && chosen.size() > 1) {
            return ApiServer.result(0, "单选投票只能选一项", null);
        }
        vote.chosen.put(user.userId, chosen);
        return ApiServer.result(1, null, voteJson(vote, user.userId));
    }

    private String deleteVote(ApiServer.UserRecord user, Map<String, String> params) {
        Vote vote = votes.get(params.get("voteId"));
        if (vote == null) {
            return ApiServer.result(0, "投票不存在", null);
        }
        votes.remove(vote.id);
        return voteList(user, params);
    }

    private String addDraw(ApiServer.UserRecord user, Map<String, String> params) {
        Draw draw = new Draw();
        String[] names = {"firstPrize", "secondPrize", "thirdPrize"};
        for (int i = 0; i < 3; i++) {
            draw.left[i] = (int) parseLong(params.get(names[i]), 0);
            if (draw.left[i] <= 0) {
                return ApiServer.result(0, "请填写奖品数量", null);
            }
        }
        if (ApiServer.isEmpty(params.get("rule"))) {
            return ApiServer.result(0, "请填写抽奖规则", null);
        }
        draw.endTime = parseLong(params.get("endTime"), 0);
        draw.id = String.valueOf(nextId++);
        draw.roomId = params.get("roomId");
        draw.rule = params.get("rule");
        draws.put(draw.id, draw);
        JSONObject data = new JSONObject();
        data.put("id", draw.id);
        return ApiServer.result(1, null, data);
    }

    private String drawList(ApiServer.UserRecord user, Map<String, String> params) {
        List<JSONObject> inRoom = new ArrayList<>();
        for (Draw draw : draws.values()) {
            if (draw.roomId != null && draw.roomId.equals(params.get("roomId"))) {
                JSONObject json = new JSONObject();
                json.put("id", draw.id);
                json.put("rule", draw.rule);
                json.put("endTime", String.valueOf(draw.endTime));
                // 1 while it runs, 0 once it ended
                json.put("status", draw.endTime > now() ? 1 : 0);
                inRoom.add(0, json);
            }
        }
        int index = Math.max(0, (int) parseLong(params.get("pageIndex"), 0));
        int size = Math.max(1, (int) parseLong(params.get("pageSize"), 30));
        JSONObject data = new JSONObject();
        data.put("data", new JSONArray(new ArrayList<>(inRoom.subList(Math.min(inRoom.size(), index * size),
                Math.min(inRoom.size(), (index + 1) * size)))));
        return ApiServer.result(1, null, data);
    }

    private String deleteDraw(ApiServer.UserRecord user, Map<String, String> params) {
        return draws.remove(params.get("luckDrawId")) == null ? ApiServer.result(0, "抽奖不存在", null) : ApiServer.result(1, null, null);
    }

    /** The wheel page (CHOUJIANGURL): the user's prize, drawn once from what is left of the three. */
    synchronized String drawPage(Map<String, String> params) {
        ApiServer.UserRecord user = server.userByToken(params.get("access_token"));
        Draw draw = draws.get(params.get("luckDrawId"));
        String text;
        if (user == null) {
            text = "登录已过期，请重新登录";
        } else if (draw == null) {
            text = "抽奖不存在";
        } else if (draw.drawn.containsKey(user.userId)) {
            text = "您已抽过奖：" + PRIZES[draw.drawn.get(user.userId)];
        } else if (draw.endTime <= now()) {
            text = "抽奖已结束";
        } else if (draw.left[0] + draw.left[1] + draw.left[2] == 0) {
            text = "奖品已抽完";
        } else {
            int pick = random.nextInt(draw.left[0] + draw.left[1] + draw.left[2]);
            int prize = pick < draw.left[0] ? 0 : pick < draw.left[0] + draw.left[1] ? 1 : 2;
            draw.left[prize]--;
            draw.drawn.put(user.userId, prize);
            text = "恭喜您抽中：" + PRIZES[prize];
        }
        return "<html><head><meta charset=\"utf-8\"><title>抽奖</title></head><body><h1 id=\"prize\">" + text
                + "</h1><p>" + (draw == null ? "" : draw.rule) + "</p></body></html>";
    }

    /** The prize (0 first, 1 second, 2 third) that the user drew, or null. */
    public synchronized Integer prize(String luckDrawId, String userId) {
        return draws.get(luckDrawId).drawn.get(userId);
    }

    private List<LocalDate> days(ApiServer.UserRecord user, Map<String, String> params) {
        String type = "1".equals(params.get("type")) ? "1" : "0";
        return signIns.computeIfAbsent(user.userId + "/" + type + "/" + ("1".equals(type) ? "" : params.get("roomId")),
                key -> new ArrayList<>());
    }

    /** The consecutive days up to today or yesterday; 0 once a day was missed. */
    private static int streak(List<LocalDate> days, LocalDate today) {
        int streak = 0;
        LocalDate day = days.contains(today) ? today : today.minusDays(1);
        while (days.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    private JSONObject status(List<LocalDate> days, ApiServer.UserRecord user) {
        LocalDate today = LocalDate.now(clock);
        int streak = streak(days, today);
        boolean signed = days.contains(today);
        JSONObject data = new JSONObject();
        data.put("userId", Integer.parseInt(user.userId));
        data.put("isSignIn", signed ? 1 : 0);
        data.put("signInDay", streak);
        data.put("historySignInDay", days.size());
        data.put("isBreak", !days.isEmpty() && streak == 0 ? 1 : 0);
        // today's reward: the one got, or the one that signing in today gets
        data.put("moneyToday", SIGN_REWARDS[((signed ? streak : streak + 1) - 1) % SIGN_REWARDS.length].toPlainString());
        return data;
    }

    private String signInStatus(ApiServer.UserRecord user, Map<String, String> params) {
        return ApiServer.result(1, null, status(days(user, params), user));
    }

    private String signIn(ApiServer.UserRecord user, Map<String, String> params) {
        List<LocalDate> days = days(user, params);
        LocalDate today = LocalDate.now(clock);
        if (days.contains(today)) {
            return ApiServer.result(0, "今天已经签到过了", null);
        }
        days.add(today);
        JSONObject data = status(days, user);
        if ("1".equals(params.get("type"))) {
            server.wallet.income(user.userId, new BigDecimal(data.getString("moneyToday")), "签到奖励");
        }
        return ApiServer.result(1, null, data);
    }

    /**
     * The sign-in campaign (activity 1): it runs this month; the n-th consecutive day pays the same
     * rewards as type 1, kept apart from it.
     */
    private String campaign(ApiServer.UserRecord user, Map<String, String> params) {
        LocalDate today = LocalDate.now(clock);
        JSONObject activity = new JSONObject();
        activity.put("activityId", 1);
        activity.put("startTime", String.valueOf(today.withDayOfMonth(1).atStartOfDay(clock.getZone()).toInstant().toEpochMilli()));
        activity.put("endTime", String.valueOf(today.withDayOfMonth(today.lengthOfMonth()).atStartOfDay(clock.getZone()).toInstant().toEpochMilli()));
        activity.put("description", "每天签到一次；连续签到的第几天领第几天的红包；断签后从第一天算起");
        JSONArray rules = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            JSONObject rule = new JSONObject();
            rule.put("days", i + 1);
            rule.put("rewardAmount", SIGN_REWARDS[i]);
            rules.add(rule);
            total = total.add(SIGN_REWARDS[i]);
        }
        JSONObject data = new JSONObject();
        data.put("activity", activity);
        data.put("activityRuleList", rules);
        data.put("totalMinMoney", total.toPlainString());
        data.put("totalMaxMoney", total.toPlainString());
        data.put("activityImgList", new JSONArray());
        return ApiServer.result(1, null, data);
    }

    /** The user's state in the campaign; sign: signs in today first (once a day), paying the reward. */
    private String campaignSignIn(ApiServer.UserRecord user, boolean sign) {
        List<LocalDate> days = signIns.computeIfAbsent(user.userId + "/activity/1", key -> new ArrayList<>());
        LocalDate today = LocalDate.now(clock);
        if (sign && days.contains(today)) {
            return ApiServer.result(0, "今天已经签到过了", null);
        }
        BigDecimal reward = null;
        if (sign) {
            days.add(today);
            reward = SIGN_REWARDS[(streak(days, today) - 1) % SIGN_REWARDS.length];
            server.wallet.income(user.userId, reward, "签到红包");
        }
        JSONObject data = new JSONObject();
        data.put("userId", Integer.parseInt(user.userId));
        data.put("activityId", 1);
        data.put("continuousDays", streak(days, today));
        data.put("isSignIn", days.contains(today) ? 1 : 0);
        data.put("isBreak", !days.isEmpty() && streak(days, today) == 0 ? 1 : 0);
        data.put("todayRedPacketMoney", reward);
        data.put("totalRedPacketMoney", campaignRewards(days).stream().map(r -> r.getBigDecimal("rewardAmount"))
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        return ApiServer.result(1, null, data);
    }

    /** The rewards of each day signed in, oldest first, as its run paid them. */
    private static List<JSONObject> campaignRewards(List<LocalDate> days) {
        List<JSONObject> records = new ArrayList<>();
        int run = 0;
        for (int i = 0; i < days.size(); i++) {
            run = i > 0 && days.get(i - 1).plusDays(1).equals(days.get(i)) ? run + 1 : 1;
            JSONObject record = new JSONObject();
            record.put("days", String.valueOf(run));
            record.put("is_sign", 1);
            record.put("rewardAmount", SIGN_REWARDS[(run - 1) % SIGN_REWARDS.length].toPlainString());
            records.add(record);
        }
        return records;
    }

    /** The campaign's reward records, newest first. */
    private String campaignRecords(ApiServer.UserRecord user, Map<String, String> params) {
        List<JSONObject> records = campaignRewards(signIns.getOrDefault(user.userId + "/activity/1", new ArrayList<>()));
        java.util.Collections.reverse(records);
        return ApiServer.result(1, null, new JSONArray(new ArrayList<>(records)));
    }

    private static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
