// Stand-in for the app's backend: its in-memory state, tables of JSON rows seeded from the area
// files under seed/ and changed by the routes.
package com.zenlaria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (str(row, key).equals(String.valueOf(value))) out.add(row);
        return out;
    }

    public JsonObject find(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free integer in idKey. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) max = Math.max(max, num(r, idKey));
        row.addProperty(idKey, max + 1);
        table(table).add(row);
        return row;
    }

    /** A value of the single row of table "settings". */
    public String setting(String key) {
        List<JsonObject> s = table("settings");
        return s.isEmpty() ? "" : str(s.get(0), key);
    }

    void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject());
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
