// Stand-in for the app's backend: common/upload (shared by every screen that uploads a file). Keeps the bytes of each file
// part and answers its id and the URL this server serves it at: one object for a single part named
// "file", a list for parts named file[0], file[1], ...
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CommonRoutes extends Routes {
    @Override
    protected void register() {
        post("common/upload", this::upload);
    }

    Reply upload(Req r) {
        JsonObject user = r.user();
        if (r.files.isEmpty()) return fail(400, "请选择文件");
        JsonArray list = new JsonArray();
        for (Req.Part p : r.files) list.add(keep(user, p));
        return ok("上传成功", r.files.size() == 1 && "file".equals(r.files.get(0).name) ? list.get(0) : list);
    }

    /** Stores one uploaded file as a row of "uploads" {id, uid, name, url}; other areas use it too. */
    JsonObject keep(JsonObject user, Req.Part p) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", Db.num(user, "uid"));
        row.addProperty("name", p.filename);
        db.insert("uploads", "id", row);
        String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
        row.addProperty("url", server.putFile("upload/" + Db.str(row, "id") + ext, p.contentType == null ? "application/octet-stream" : p.contentType, p.bytes));
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.num(row, "id"));
        out.addProperty("url", Db.str(row, "url"));
        out.addProperty("localPath", Db.str(row, "url")); // the key MoreFileUploadBean (file lists) reads
        return out;
    }
}
