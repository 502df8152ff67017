package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the API server's replacement: real-name certification. identityCheck takes the two
 * photos of the user's ID card (multipart parts "front" and "back") and reads the name and number
 * from the front, keeping both photos as the upload server keeps a file (each served at its own
 * address, answered in authIdentDTO as pic_just and pic_back); verifyResult then records the user
 * as verified (isRealNameCheck = 1, which the wallet's withdrawal asks for). Reading an ID card is an outside OCR service that can't be had
 * here: its stand-in knows the cards that were shown to it ({@link #idCard}, as the
 * administration registers a person's card) by the photo's bytes, and reads nothing from any other
 * photo.
 */
public class CertificationApi {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final ApiServer server;
    /** What the OCR stand-in reads from a front photo: the photo's digest -> {name, id}. */
    private final Map<String, JSONObject> cards = new HashMap<>();
    /** The name, number and photos read for each user: userId -> {name, identity, pic_just, pic_back}. */
    private final Map<String, JSONObject> identities = new HashMap<>();

    CertificationApi(ApiServer server) {
        this.server = server;
        server.register("/user/verifyResult", params -> server.withUser(params, this, this::verifyResult));
    }

    /** Registers the ID card that the front photo shows: the OCR stand-in reads this name and number from it. */
    public synchronized void idCard(byte[] frontPhoto, String name, String number) {
        JSONObject card = new JSONObject();
        card.put("name", name);
        card.put("id", number);
        cards.put(digest(frontPhoto), card);
    }

    /** What USER_GET_URL tells of the user's certification: {name, identity, pic_just, pic_back}, empty before identityCheck. */
    synchronized JSONObject authIdent(ApiServer.UserRecord user) {
        JSONObject ident = identities.get(user.userId);
        return ident == null ? new JSONObject() : ident;
    }

    /** Answers identityCheck, whose multipart body the exchange holds. */
    synchronized String identityCheck(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = parts(exchange);
        ApiServer.UserRecord user = server.userByToken(text(parts.get("access_token")));
        if (user == null) {
            return ApiServer.result(0, "登录已过期，请重新登录", null);
        }
        byte[] front = parts.get("front");
        byte[] back = parts.get("back");
        if (front == null || front.length == 0 || back == null || back.length == 0) {
            return ApiServer.result(0, "请上传身份证正反两面", null);
        }
        JSONObject card = cards.get(digest(front));
        if (card == null) {
            // the OCR read nothing from the photo
            return ApiServer.result(1, null, new JSONObject());
        }
        JSONObject ident = new JSONObject();
        ident.put("name", card.getString("name"));
        ident.put("identity", card.getString("id"));
        // the photos' type is not told: their addresses have no suffix
        ident.put("pic_just", server.uploads.keep(front, ""));
        ident.put("pic_back", server.uploads.keep(back, ""));
        identities.put(user.userId, ident);
        return ApiServer.result(1, null, card);
    }

    private String verifyResult(ApiServer.UserRecord user, Map<String, String> params) {
        if (!identities.containsKey(user.userId)) {
            return ApiServer.result(0, "请先上传身份证", null);
        }
        user.isRealNameCheck = 1;
        JSONObject data = new JSONObject();
        data.put("verifyStatus", 1);
        return ApiServer.result(1, null, data);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts are cut out of the text byte for byte
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (name.find()) {
                String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private static String digest(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
}
