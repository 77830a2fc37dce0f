/*
 * Tests the office renovation application screens on project 2 (new form, list, detail and edit
 * form) against the renovations table. fill is shared by the new-form tests. It waits until the
 * types have loaded, then types the contact fields and accepts the preset value of each of the
 * four date and time pickers. The first test creates an application, marks it refused in the
 * database and edits it. The second opens the edit form for a seeded refused row with a borrowed
 * photo, then restores the row. The third checks one rule the app enforces and one the server
 * enforces.
 */
package com.zenlaria.tenement.service;

import static com.zenlaria.tenement.service.ServiceJobsTest.confirmDialog;
import static com.zenlaria.tenement.service.ServiceJobsTest.pickPhoto;
import static com.zenlaria.tenement.service.ServiceJobsTest.screen;
import static com.zenlaria.tenement.service.ServiceJobsTest.tap;
import static com.zenlaria.tenement.service.ServiceJobsTest.tapText;
import static com.zenlaria.tenement.service.ServiceJobsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.offices.aty.decorate.DecorateEidtApplicationFormAty;
import com.zenlaria.tenement.ui.offices.aty.decorate.DecorateNewApplicationFormAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Office renovation / works-permit applications, 装修申请. */
public class RenovationJobTest extends com.zenlaria.tenement.AppTest {

    /** Fills the form's contact, headcount, dates and times (today, now) once the types are in. */
    private static void fill(Activity form, String content) throws Exception {
        // 店铺装修 appears once the type options have arrived. The form is filled only after that.
        waitForText(form, "店铺装修");
        type(form, R.id.name_et, "李四");
        type(form, R.id.phone_et, "13900000001");
        type(form, R.id.num_et, "3");
        type(form, R.id.content_et, content);
        // Each picker is accepted with its preset value: today for the dates and now for the
        // times.
        for (int id : new int[]{R.id.data_start_tv, R.id.data_end_tv, R.id.time_start_tv, R.id.time_end_tv}) {
            tap(form.findViewById(id));
            confirmDialog();
        }
    }

    /** Tile 装修申请 → 新建申请单 with a photo → the list shows it; once refused, its detail → edit → renovation/update. */
    @Test
    public void appliesAndEditsARefusedApplication() throws Exception {
        Activity list = tile(2, "装修申请", false);
        // A seeded row's date range shows that the list has loaded before the new form is opened.
        waitForText(list, "使用日期：2024-06-10至2024-06-20");
        tap(list.findViewById(R.id.add_iv));
        Activity form = open(screen());
        fill(form, "前台背景墙翻新");
        pickPhoto(form, R.id.pic_rv);
        tap(form.findViewById(R.id.submit_btn));
        idleUntil(form::isFinishing);
        JsonObject row = server.db.find("renovations", "content", "前台背景墙翻新");
        assertEquals("店内", Db.str(row, "place"));
        assertEquals("13900000001", Db.str(row, "mobile"));
        // A new application is saved with state 0.
        assertEquals(0, Db.num(row, "state"));
        assertFalse(Db.str(row, "image").isEmpty());

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForText(list, Db.str(row, "create_time"));
        // State 2 shows as 已拒绝 on the detail screen, which offers the edit button.
        row.addProperty("state", 2);
        row.addProperty("review_time", "2024-06-06 09:00:00");
        row.addProperty("review_reason", "施工时间与营业时间冲突");
        tapText(list, Db.str(row, "create_time"));
        Activity detail = open(screen());
        waitForText(detail, "已拒绝");
        tap(detail.findViewById(R.id.edit_btn));
        Activity edit = open(screen());
        // The edit form must hold the row's loaded content and types before it is changed.
        idleUntil(() -> "前台背景墙翻新".equals(((TextView) edit.findViewById(R.id.content_et)).getText().toString()));
        waitForText(edit, "店铺装修");
        type(edit, R.id.content_et, "前台背景墙翻新，夜间施工");
        pickPhoto(edit, R.id.pic_rv);
        tap(edit.findViewById(R.id.submit_btn));
        idleUntil(edit::isFinishing);
        // Saving the edit also closes the detail screen behind it.
        assertTrue(detail.isFinishing());
        assertEquals("前台背景墙翻新，夜间施工", Db.str(row, "content"));
        // An edited application goes back to state 0.
        assertEquals(0, Db.num(row, "state"));
        // The kept photo and the newly picked one give two comma-separated entries in image.
        assertEquals(2, Db.str(row, "image").split(",").length);
    }

    /** A refused 公区 application with a photo → edit → submitted unchanged keeps its type, place and photo. */
    @Test
    public void resubmitsARefusedPublicAreaApplicationUnchanged() throws Exception {
        signIn(1, 2);
        JsonObject row = server.db.find("renovations", "id", 3);
        JsonObject seed = row.deepCopy();
        String photo = Db.str(server.db.find("renovations", "id", 1), "image");
        // Row 3 gets row 1's image, so there is a stored photo that the unchanged resubmit must
        // keep.
        row.addProperty("image", photo);
        // The edit screen is opened directly with the row id passed as the string extra "3".
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), DecorateEidtApplicationFormAty.class).putExtra("id", "3"));
        idleUntil(() -> "大堂放置广告展架".equals(((TextView) edit.findViewById(R.id.content_et)).getText().toString()));
        waitForText(edit, "广告布置");
        tap(edit.findViewById(R.id.submit_btn));
        idleUntil(edit::isFinishing);
        assertEquals(0, Db.num(row, "state"));
        assertEquals("3", Db.str(row, "type_id"));
        assertEquals("公区-A座大堂", Db.str(row, "place"));
        assertEquals(photo, Db.str(row, "image"));
        // Every key of the copy is written back, so the row has its seeded values again.
        for (String k : seed.keySet()) row.add(k, seed.get(k));
    }

    /** Rules of a renovation application, 新建申请单: 公区 without its address → the app's tip; no content (the app lets it go) → the server's refusal; the form stays, nothing saved. */
    @Test
    public void newFormRules_publicAreaNeedsItsAddress_andTheServerRefusesNoContent() throws Exception {
        signIn(1, 2);
        int before = server.db.table("renovations").size();
        Activity form = open(DecorateNewApplicationFormAty.class);
        fill(form, "走廊吊顶检修");
        // 公区 is chosen with no address entered, which the app refuses before sending anything.
        click(form, R.id.two_rb);
        tap(form.findViewById(R.id.submit_btn));
        assertEquals("请输入公区位置", lastTip());
        // Switching back to one_rb removes the address rule, so the empty content reaches the
        // server.
        tap(form.findViewById(R.id.one_rb));
        type(form, R.id.content_et, "");
        tap(form.findViewById(R.id.submit_btn));
        // The tip comes from the server's reply.
        idleUntil(() -> lastTip().contains("请填写施工内容"));
        assertFalse(form.isFinishing());
        assertEquals(before, server.db.table("renovations").size());
    }
}
