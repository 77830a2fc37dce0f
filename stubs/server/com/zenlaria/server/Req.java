// Stand-in for the app's backend: one request as the routes see it. Parameters come from the query
// string, form-urlencoded fields, multipart fields or a JSON body; files from multipart parts;
// the caller from the uid parameter and the token header (AppNetHeaders).
package com.zenlaria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static class Part {
        public String name, filename, contentType;
        public byte[] bytes;
    }

    public final String method, path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public JsonElement json;
    private final HttpExchange ex;
    private final StubServer server;

    Req(StubServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = header("Content-Type").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        else if (type.contains("json") && body.length > 0) {
            json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                    params.put(e.getKey(), Db.str(json.getAsJsonObject(), e.getKey()));
        }
    }

    public String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** A parameter from any part of the request, "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int num(String name) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The calling user: an unknown uid or token, or neither given, ends the call as an expired login. */
    public JsonObject user() {
        JsonObject u = optUser();
        if (u == null) throw expired();
        return u;
    }

    /** The calling user, or null when the call names none; an unknown uid or token ends the call. */
    public JsonObject optUser() {
        JsonObject byToken = null, byUid = null;
        String token = header("token"), uid = str("uid");
        if (!token.isEmpty() && (byToken = server.db.find("users", "token", token)) == null) throw expired();
        if (!uid.isEmpty() && (byUid = server.db.find("users", "uid", uid)) == null) throw expired();
        if (byToken != null && byUid != null && byToken != byUid) throw expired();
        return byUid != null ? byUid : byToken;
    }

    private static Reply expired() {
        return new Reply(500, StubServer.EXPIRED, null);
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String contentType) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            pos += delim.length - 2;
            if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
            int headEnd = indexOf(body, crlf2, pos);
            int end = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || end < 0) break;
            Part p = new Part();
            for (String line : new String(body, pos + 2, headEnd - pos - 2, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-type:")) p.contentType = line.substring(13).trim();
                if (l.startsWith("content-disposition:")) {
                    p.name = line.replaceAll(".*[; ]name=\"([^\"]*)\".*", "$1");
                    if (l.contains("filename=")) p.filename = line.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                }
            }
            p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (p.filename != null) files.add(p);
            else params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
