package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the API server's replacement: the upload server (UPLOAD_URL). It takes the app's
 * multipart POST (UploadService: one text part per parameter, each file in a part "files"),
 * keeps each file in memory under a new address, which a GET then answers with the file, and answers
 * {resultCode, total, success, failure, data: {images: [{oUrl}], others: [{oUrl}]}}.
 */
public class UploadApi {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private final ApiServer server;
    /** The stored files by the address given for them. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    UploadApi(ApiServer server) {
        this.server = server;
    }

    /** How many files are stored. */
    public synchronized int count() {
        return files.size();
    }

    /** The file stored under the address, or null. */
    public synchronized byte[] file(String url) {
        return files.get(url);
    }

    /** Keeps the file under a new address (the suffix ends it), which a GET then answers; returns the address. */
    synchronized String keep(byte[] file, String suffix) {
        String url = server.baseUrl() + "upload/files/" + UUID.randomUUID().toString().replace("-", "") + suffix;
        files.put(url, file);
        return url;
    }

    /** Answers a GET of a stored file's address with its bytes; false when no file is stored there. */
    synchronized boolean serve(HttpExchange exchange) throws IOException {
        byte[] file = files.get(server.baseUrl() + exchange.getRequestURI().getPath().substring(1));
        if (file == null) {
            return false;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
        return true;
    }

    /** Answers the upload (/upload/UploadServlet) whose multipart body the exchange holds. */
    synchronized String upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return ApiServer.result(0, "没有上传文件", null);
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts are cut out of the text byte for byte
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        JSONArray images = new JSONArray();
        JSONArray others = new JSONArray();
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
            String url = keep(content.getBytes(StandardCharsets.ISO_8859_1), suffix);
            JSONObject source = new JSONObject();
            source.put("oUrl", url);
            (Arrays.asList(IMAGE_SUFFIXES).contains(suffix) ? images : others).add(source);
        }
        int total = images.size() + others.size();
        if (total == 0) {
            return ApiServer.result(0, "没有上传文件", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resultCode", 1);
        result.put("total", total);
        result.put("success", total);
        result.put("failure", 0);
        JSONObject data = new JSONObject();
        data.put("images", images);
        data.put("others", others);
        result.put("data", data);
        System.out.println("Upload of " + total + " file(s) from user " + fields.get("userId"));
        return JSONObject.toJSONString(result);
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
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
