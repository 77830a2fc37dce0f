// Stand-in for the app's backend (Config.BASE_URL): serves under /api/ the paths of the app's
// Retrofit interfaces from an in-memory state seeded from seed/*.json, and under /files/ the
// bytes it keeps (uploads, the update apk). Start it with start(port), point the app at baseUrl().
package com.zenlaria.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import javax.imageio.ImageIO;

public class StubServer {
    public static final String EXPIRED = "登录过期，请重新登录!";

    public final Db db = new Db();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Routes.Handler> routes = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private boolean verbose;

    /** Listens on 127.0.0.1 at the port (0 = any free one), loads the areas and their seeds; returns the port. */
    public synchronized int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        for (Class<?> c : areaClasses()) {
            Routes area = (Routes) c.getDeclaredConstructor().newInstance();
            area.server = this;
            area.db = db;
            area.register();
            String name = c.getSimpleName().replace("Routes", "").toLowerCase();
            InputStream in = StubServer.class.getResourceAsStream("seed/" + name + ".json");
            if (in != null) {
                String text = new String(Req.readAll(in), StandardCharsets.UTF_8).replace("{base}", root());
                db.load(new JsonParser().parse(text).getAsJsonObject());
            }
        }
        http.start();
        return port();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What tenement.base_url must be set to. */
    public String baseUrl() {
        return root() + "api/";
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code made for the phone (null if none). */
    public synchronized String lastCode(String phone) {
        JsonObject row = db.find("sms_codes", "mobile", phone);
        return row == null ? null : Db.str(row, "code");
    }

    synchronized String makeCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        db.table("sms_codes").remove(db.find("sms_codes", "mobile", phone));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", phone);
        row.addProperty("code", code);
        db.table("sms_codes").add(row);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True (and the code used up) when it is the last code made for the phone. */
    public synchronized boolean checkCode(String phone, String code) {
        JsonObject row = db.find("sms_codes", "mobile", phone);
        if (row == null || code.isEmpty() || !code.equals(Db.str(row, "code"))) return false;
        db.table("sms_codes").remove(row);
        return true;
    }

    /** Keeps the bytes and answers the URL this server serves them at. */
    public synchronized String putFile(String name, String contentType, byte[] bytes) {
        files.put(name, bytes);
        fileTypes.put(name, contentType);
        return root() + "files/" + name;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    synchronized void route(String method, String path, Routes.Handler h) {
        if (routes.put(method + " " + path, h) != null) throw new IllegalStateException("two routes for " + method + " " + path);
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] bytes = files.containsKey(name) ? files.get(name) : name.matches(".*\\.(png|jpe?g)") ? placeholder(name) : null;
                send(ex, bytes == null ? 404 : 200, fileTypes.containsKey(name) ? fileTypes.get(name) : "image/png", bytes == null ? new byte[0] : bytes);
                return;
            }
            Routes.Handler h = path.startsWith("/api/") ? routes.get(ex.getRequestMethod() + " " + path.substring(5)) : null;
            Reply reply;
            if (h == null) {
                System.err.println("[stub-server] no route: " + ex.getRequestMethod() + " " + path);
                reply = new Reply(404, "no route " + ex.getRequestMethod() + " " + path, null);
            } else {
                try {
                    reply = h.handle(new Req(this, ex, path.substring(5)));
                } catch (Reply r) {
                    reply = r;
                }
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("message", reply.message);
            if (reply.data != null) env.add("data", gson.toJsonTree(reply.data));
            String json = gson.toJson(env);
            if (verbose) System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + json);
            send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain one-colour picture for image URLs of the seed that have no bytes of their own. */
    private static byte[] placeholder(String name) throws Exception {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The route files: the classes named *Routes in this package. */
    private static List<Class<?>> areaClasses() throws Exception {
        List<String> names = new ArrayList<>();
        URL here = StubServer.class.getResource("StubServer.class");
        if ("jar".equals(here.getProtocol())) {
            String pkg = StubServer.class.getPackage().getName().replace('.', '/') + "/";
            for (Enumeration<JarEntry> e = ((JarURLConnection) here.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.startsWith(pkg) && n.indexOf('/', pkg.length()) < 0) names.add(n.substring(pkg.length()));
            }
        } else {
            for (String n : new File(here.toURI()).getParentFile().list()) names.add(n);
        }
        List<Class<?>> out = new ArrayList<>();
        java.util.Collections.sort(names);
        for (String n : names) {
            if (!n.endsWith("Routes.class") || n.contains("$")) continue;
            Class<?> c = Class.forName(StubServer.class.getPackage().getName() + "." + n.substring(0, n.length() - 6));
            if (Routes.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) out.add(c);
        }
        return out;
    }

    /** Starts the server by hand: port from the first argument (default 0, any free one). */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.verbose = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stub-server] listening on port " + s.port() + ", base url " + s.baseUrl());
    }
}
