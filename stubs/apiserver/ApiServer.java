package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Pattern;

import imserver.ImServer;

/**
 * Replacement of the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
 * (the JDK's HttpServer, state in memory) answering the endpoints that the app calls with its
 * result shape {resultCode, resultMsg, data, currentTime}; resultCode 1 means success.
 * Verification codes are made here, returned to the app and printed; no SMS leaves.
 * The IM server's replacement ({@link ImServer}) starts and stops with it, its accounts these users.
 * Start: {@code mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer [-Dexec.args="PORT IM_PORT"]}.
 */
public class ApiServer {
    public static final int DEFAULT_PORT = 8092;
    /** The code that the app reads as "user is locked". */
    public static final int CODE_USER_LOCKED = 1040304;

    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /** Random characters that the app appends to an encoded telephone number. */
    private static final int PHONE_NOISE = 8;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, UserRecord> usersByPhone = new HashMap<>();
    private final Map<String, String> codesByPhone = new HashMap<>();
    private int nextUserId = 10000001;
    /** Endpoints that the other classes of this folder answer, by path. */
    private final Map<String, Function<Map<String, String>, String>> endpoints = new HashMap<>();
    public final ImServer im;
    public final FriendsApi friends = new FriendsApi(this);
    public final PublicApi publicNumbers = new PublicApi(this);
    public final UploadApi uploads = new UploadApi(this);
    public final ComplaintApi complaints = new ComplaintApi(this);
    public final InviteApi invites = new InviteApi(this);
    public final WalletApi wallet = new WalletApi(this);
    public final CertificationApi certification = new CertificationApi(this);
    public final CollectionApi collections = new CollectionApi(this);
    public final ChatApi chats = new ChatApi(this);
    public final PrettyNumberApi prettyNumbers = new PrettyNumberApi(this);
    public final RedPacketApi redPackets = new RedPacketApi(this);
    public final GroupApi groups = new GroupApi(this);
    public final ContractApi contracts = new ContractApi(this);
    public final CardApi cards = new CardApi(this);

    public static class UserRecord {
        public String userId;
        public String telephone;
        public String areaCode;
        public String password;
        public String nickname;
        public String accessToken;
        public int loginCount;
        /** Why the account is locked; null while it is not. */
        public String lockReason;
        public int sex;
        public long createTime;
        /** Where the user was last (registration, people nearby); 0, 0 while unknown. */
        public double latitude;
        public double longitude;
        /** 1 once the user's real name is verified. */
        public int isRealNameCheck;
    }

    /** port 0: the API and the IM server each on a free port */
    public ApiServer(int port) throws IOException {
        this(port, port == 0 ? 0 : ImServer.DEFAULT_PORT);
    }

    public ApiServer(int port, int imPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        im = new ImServer(imPort);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : ImServer.DEFAULT_PORT);
        api.start();
        System.out.println("API server replacement at " + api.baseUrl() + ", IM server at 127.0.0.1:" + api.im.port());
    }

    public void start() throws IOException {
        try {
            im.start();
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.start();
    }

    public void stop() {
        server.stop(0);
        im.stop();
    }

    /** Lets a class of this folder answer a path. */
    void register(String path, Function<Map<String, String>, String> endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * An endpoint's answer for the user whose access token the request carries, given under the
     * lock (the endpoint's part of the replacement); an unknown token is an expired sign-in.
     */
    String withUser(Map<String, String> params, Object lock, BiFunction<UserRecord, Map<String, String>, String> endpoint) {
        UserRecord user = userByToken(params.get("access_token"));
        if (user == null) {
            return result(0, "登录已过期，请重新登录", null);
        }
        synchronized (lock) {
            return endpoint.apply(user, params);
        }
    }

    /** The user signed in with the access token, or null. */
    synchronized UserRecord userByToken(String accessToken) {
        for (UserRecord user : usersByPhone.values()) {
            if (user.accessToken != null && user.accessToken.equals(accessToken)) {
                return user;
            }
        }
        return null;
    }

    synchronized UserRecord userById(String userId) {
        for (UserRecord user : usersByPhone.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    synchronized Iterable<UserRecord> users() {
        return new java.util.ArrayList<>(usersByPhone.values());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized UserRecord user(String telephone) {
        return usersByPhone.get(telephone);
    }

    /** The last verification code made for the telephone number, or null. */
    public synchronized String code(String telephone) {
        return codesByPhone.get(telephone);
    }

    /** Uses the telephone number's code up. */
    synchronized void forgetCode(String telephone) {
        codesByPhone.remove(telephone);
    }

    /** Locks an account, as the server's administration does for a reported user. */
    public synchronized void lock(String telephone, String reason) {
        usersByPhone.get(telephone).lockReason = reason;
    }

    /** Marks the user's real name as verified, as the server's administration does. */
    public synchronized void verifyRealName(String telephone) {
        usersByPhone.get(telephone).isRealNameCheck = 1;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        String body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            switch (path) {
                case "/cityjson":
                    type = "text/javascript; charset=utf-8";
                    body = "var returnCitySN = {\"cip\": \"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                            + "\", \"cid\": \"00\", \"cname\": \"LOCAL\"};";
                    break;
                case "/verify/telephone":
                    body = verifyTelephone(params);
                    break;
                case "/basic/randcode/sendSms":
                case "/basic/randcode/sendCode":
                    body = sendAuthCode(params);
                    break;
                case "/basic/randcode/verifyCode":
                    body = codeMatches(phone(params.get("telephone")), params.get("verificationCode"))
                            ? result(1, null, null) : result(0, "验证码错误", null);
                    break;
                case "/upload/UploadServlet":
                    body = uploads.upload(exchange);
                    break;
                case "/user/identityCheck":
                    body = certification.identityCheck(exchange);
                    break;
                case "/user/register":
                    body = register(params);
                    break;
                case "/user/login":
                    body = login(params);
                    break;
                case "/user/password/reset":
                    body = resetPassword(params);
                    break;
                case "/user/report/reason":
                    body = reportReason(params);
                    break;
                case "/pages/service.html":
                case "/pages/privacy.html":
                    type = "text/html; charset=utf-8";
                    body = "<html><body><h1>" + (path.contains("service") ? "服务协议" : "隐私政策") + "</h1></body></html>";
                    break;
                case "/pages/shareRegister/mainActivity.html":
                case "/pages/shareRegister/register.html":
                case "/pages/shareRegister/shareCode.html":
                    type = "text/html; charset=utf-8";
                    body = invites.promotionPage(path, params);
                    break;
                case "/pages/luckDraw.html":
                    type = "text/html; charset=utf-8";
                    body = groups.drawPage(params);
                    break;
                case "/pages/invite.html":
                    type = "text/html; charset=utf-8";
                    body = InviteApi.invitePage(params);
                    break;
                default:
                    if (endpoints.containsKey(path)) {
                        body = endpoints.get(path).apply(params);
                        break;
                    }
                    if (uploads.serve(exchange)) {
                        return;
                    }
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String verifyTelephone(Map<String, String> params) {
        String telephone = phone(params.get("telephone"));
        if (telephone == null) {
            return result(0, "请输入手机号码", null);
        }
        // resultMsg "1": registered, "0": not registered
        return result(1, usersByPhone.containsKey(telephone) ? "1" : "0", null);
    }

    private String sendAuthCode(Map<String, String> params) {
        String telephone = phone(params.get("telephone"));
        if (telephone == null) {
            return result(0, "请输入手机号码", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codesByPhone.put(telephone, code);
        System.out.println("Verification code for " + telephone + ": " + code);
        JSONObject data = new JSONObject();
        data.put("code", code);
        return result(1, null, data);
    }

    private String register(Map<String, String> params) {
        String telephone = phone(params.get("telephone"));
        if (telephone == null) {
            return result(0, "请输入手机号码", null);
        }
        if (usersByPhone.containsKey(telephone)) {
            return result(0, "该手机号已注册", null);
        }
        if (!codeMatches(telephone, params.get("verificationCode"))) {
            return result(0, "验证码错误", null);
        }
        if (isEmpty(params.get("password"))) {
            return result(0, "请输入密码", null);
        }
        UserRecord user = new UserRecord();
        user.userId = String.valueOf(nextUserId++);
        user.telephone = telephone;
        user.areaCode = params.get("areaCode");
        user.password = params.get("password");
        user.nickname = isEmpty(params.get("nickname")) ? telephone : params.get("nickname");
        user.sex = Integer.parseInt(params.getOrDefault("sex", "1"));
        user.createTime = System.currentTimeMillis() / 1000;
        user.latitude = Double.parseDouble(params.getOrDefault("latitude", "0"));
        user.longitude = Double.parseDouble(params.getOrDefault("longitude", "0"));
        usersByPhone.put(telephone, user);
        invites.registered(user, params.get("inviteCode"));
        codesByPhone.remove(telephone);
        return result(1, null, session(user));
    }

    private String login(Map<String, String> params) {
        String telephone = phone(params.get("telephone"));
        UserRecord user = telephone == null ? null : usersByPhone.get(telephone);
        if (user == null) {
            return result(0, "账号不存在", null);
        }
        if ("1".equals(params.get("loginType"))) {
            if (!codeMatches(telephone, params.get("verificationCode"))) {
                return result(0, "验证码错误", null);
            }
            codesByPhone.remove(telephone);
        } else if (!user.password.equals(params.get("password"))) {
            return result(0, "账号或密码错误", null);
        }
        if (user.lockReason != null) {
            return result(CODE_USER_LOCKED, "该账号已被锁定", null);
        }
        return result(1, null, session(user));
    }

    private String resetPassword(Map<String, String> params) {
        String telephone = phone(params.get("telephone"));
        UserRecord user = telephone == null ? null : usersByPhone.get(telephone);
        if (user == null) {
            return result(0, "账号不存在", null);
        }
        if (!codeMatches(telephone, params.get("randcode"))) {
            return result(0, "验证码错误", null);
        }
        if (isEmpty(params.get("newPassword"))) {
            return result(0, "请输入密码", null);
        }
        user.password = params.get("newPassword");
        codesByPhone.remove(telephone);
        return result(1, null, null);
    }

    private String reportReason(Map<String, String> params) {
        UserRecord user = usersByPhone.get(phone(params.get("telephone")));
        if (user == null || user.lockReason == null) {
            return result(0, "该账号未被锁定", null);
        }
        JSONObject data = new JSONObject();
        data.put("userId", user.userId);
        data.put("nickName", user.nickname);
        data.put("reportTypeContent", user.lockReason);
        return result(1, null, data);
    }

    /** A new access token for the user, with what the app reads after signing in. */
    private JSONObject session(UserRecord user) {
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        user.loginCount++;
        // the app signs in to the IM server with its id and this token
        im.setPassword(user.userId, user.accessToken);
        JSONObject login = new JSONObject();
        login.put("isFirstLogin", user.loginCount == 1 ? 1 : 0);
        JSONObject data = new JSONObject();
        data.put("userId", user.userId);
        data.put("nickName", user.nickname);
        data.put("access_token", user.accessToken);
        data.put("password", user.password);
        data.put("payPassword", wallet.hasPayPassword(user.userId) ? 1 : 0);
        data.put("isRealNameCheck", user.isRealNameCheck);
        data.put("login", login);
        data.put("settings", new JSONObject());
        return data;
    }

    /** Deletes the account, as closing it does. */
    synchronized void remove(UserRecord user) {
        usersByPhone.remove(user.telephone);
        codesByPhone.remove(user.telephone);
    }

    boolean codeMatches(String telephone, String sent) {
        String code = codesByPhone.get(telephone);
        return code != null && code.equals(decoded(sent, false));
    }

    /** A telephone number as sent: plain digits, or Base64 of the digits followed by random characters. */
    static String phone(String sent) {
        return decoded(sent, true);
    }

    private static String decoded(String sent, boolean withNoise) {
        if (isEmpty(sent)) {
            return null;
        }
        if (DIGITS.matcher(sent).matches()) {
            return sent;
        }
        try {
            String text = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
            if (withNoise) {
                text = text.length() > PHONE_NOISE ? text.substring(0, text.length() - PHONE_NOISE) : "";
            }
            return DIGITS.matcher(text).matches() ? text : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resultCode", code);
        result.put("resultMsg", msg);
        result.put("data", data);
        result.put("currentTime", System.currentTimeMillis());
        return JSON.toJSONString(result);
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (isEmpty(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
