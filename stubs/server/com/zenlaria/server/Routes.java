// Stand-in for the app's backend: base of the route files, one per area of the app (XxxRoutes in this
// package, found by StubServer at start; its seed is seed/xxx.json). register() maps each path
// under /api/ to one short method.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class Routes {
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    protected StubServer server;
    protected Db db;

    protected abstract void register();

    protected static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Ends the call with a refusal (code 400) unless ok. */
    protected static void need(boolean ok, String message) {
        if (!ok) throw fail(400, message);
    }

    protected void get(String path, Handler h) {
        server.route("GET", path, h);
    }

    protected void post(String path, Handler h) {
        server.route("POST", path, h);
    }

    protected void put(String path, Handler h) {
        server.route("PUT", path, h);
    }

    protected void delete(String path, Handler h) {
        server.route("DELETE", path, h);
    }

    protected static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    protected static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    protected static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /**
     * For replies the app parses as its success bean first and as its error bean (code, message)
     * only when that fails: a refusal carries data "" so that the first parse fails.
     */
    protected static Handler orError(Handler h) {
        return r -> {
            Reply out;
            try {
                out = h.handle(r);
            } catch (Reply e) {
                out = e;
            }
            return out.code == 200 ? out : new Reply(out.code, out.message, "");
        };
    }

    /** The given fields of a row (absent ones left out). */
    protected static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k));
        return o;
    }

    /** One page of rows: page counts from 1, limit defaults to the app's 10; no page = all. */
    protected static JsonArray page(List<JsonObject> rows, Req r) {
        int page = r.num("page"), limit = r.num("limit") > 0 ? r.num("limit") : 10;
        JsonArray out = new JsonArray();
        int from = page > 0 ? (page - 1) * limit : 0, to = page > 0 ? Math.min(rows.size(), from + limit) : rows.size();
        for (int i = from; i < to; i++) out.add(rows.get(i));
        return out;
    }
}
