// Stand-in for the app's backend: convenience services near a project: categories, the
// services of a category, a service's detail. Seed: seed/convenient.json ("convenient_classify"
// {id, project_id, title}, "convenient_services" {id, project_id, cid, title, image, address, tel,
// lat, lng, content}).
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ConvenientRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("convenient_service/classify", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("convenient_classify", "project_id", r.str("project_id"))) out.add(pick(c, "id", "title"));
            return ok(out);
        });
        get("convenient_service/lists", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : db.where("convenient_services", "project_id", r.str("project_id"))) {
                if (r.num("cid") > 0 && r.num("cid") != Db.num(s, "cid")) continue;
                JsonObject o = pick(s, "id", "image", "title", "address");
                o.addProperty("classify", Db.str(db.find("convenient_classify", "id", Db.str(s, "cid")), "title"));
                rows.add(o);
            }
            return ok(page(rows, r));
        });
        get("convenient_service/detail", r -> {
            JsonObject s = row("convenient_services", "id", r.str("service_id"));
            need(Db.str(s, "project_id").equals(r.str("project_id")), "该服务不在本小区");
            return ok(pick(s, "title", "tel", "address", "lat", "lng", "content", "image"));
        });
    }
}
