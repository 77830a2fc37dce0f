/*
 * Drives the decoration-steward screens end to end against the in-process test server and checks
 * each step by reading the live rows in server.db. The first test files an application. It then
 * moves the row through the works process by writing its status straight into the database, and
 * calls back so the list reloads. A seeded row it edits is restored in a finally block. The other
 * two tests check the form's and the manager dialog's own validations, and a server-side refusal
 * that leaves the row unchanged.
 */
package com.zenlaria.tenement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 装修管家: a decoration application and a step of its works process. */
public class DecorationJobTest extends AppTest {

    /** Tile 装修管家 → 添加 → description, drawing and a manager → 添加成功, the list shows it; once approved, 确认已进场装修, then 首次竣工验收 at a picked time. */
    @Test
    public void appliesForDecorationAndConfirmsTheWorksStart() throws Exception {
        Activity steward = ServiceJobsTest.tile(1, "装修管家", true);
        RecyclerView list = ServiceJobsTest.list(steward, R.id.add_data);
        // Only user 1's rows are counted, so the later before + 1 check is about this user's list
        // alone.
        int before = server.db.where("decorations", "uid", 1).size();
        click(steward, R.id.button_add);
        Activity apply = open(ServiceJobsTest.screen());
        TextView address = apply.findViewById(R.id.select_address);
        idleUntil(() -> address.getText().length() > 0);
        click(apply, R.id.describe_ll);
        ServiceJobsTest.tapText(open(ServiceJobsTest.screen()), "墙面翻新");
        RecyclerView drawings = ServiceJobsTest.list(apply, R.id.recyclerView);
        ServiceJobsTest.pickPhoto(apply, drawings.getChildAt(0));
        // The grid reaching two items shows that the picked drawing has been added.
        idleUntil(() -> drawings.getAdapter().getItemCount() == 2);
        click(apply, R.id.custodian_bt);
        Dialog manager = ShadowDialog.getLatestDialog();
        ((TextView) manager.findViewById(R.id.name_et)).setText("王工");
        ((TextView) manager.findViewById(R.id.card_et)).setText("500101198502021234");
        // Both sides of the card are picked. For each side the loop waits until the ImageView
        // shows a different drawable from before, which shows the picker's result has arrived.
        for (int side : new int[]{R.id.card_imag, R.id.card_imageOne}) {
            ImageView card = manager.findViewById(side);
            // The drawable is captured before picking, because the wait below needs something to
            // compare against.
            Object blank = card.getDrawable();
            ServiceJobsTest.pickPhoto(apply, card);
            idleUntil(() -> card.getDrawable() != blank);
        }
        ServiceJobsTest.tap(manager.findViewById(R.id.button));
        click(apply, R.id.submit_bt);
        idleUntil(apply::isFinishing);
        assertEquals("添加成功", lastTip());
        List<JsonObject> mine = server.db.where("decorations", "uid", 1);
        // The last row returned by where is taken to be the one just submitted, and the size check
        // on the next line backs that up.
        JsonObject row = mine.get(mine.size() - 1);
        assertEquals(before + 1, mine.size());
        assertEquals("墙面翻新", Db.str(row, "description"));
        assertFalse(Db.str(row, "drawing").isEmpty());
        // The manager is stored as an array, and only its first entry is checked.
        JsonObject worker = row.getAsJsonArray("manager").get(0).getAsJsonObject();
        assertEquals("王工", Db.str(worker, "name"));
        assertFalse(Db.str(worker, "card_back").isEmpty());

        // back runs onRestart, which makes the screen fetch its list again so the new row appears.
        back(steward);
        // A row's text joins the status, the address and the description with newlines.
        waitForText(steward, "装修状态：待审核\n" + address.getText() + "\n墙面翻新");
        assertEquals(before + 1, list.getAdapter().getItemCount());
        row.addProperty("status", 3); // the property approves it
        back(steward);
        // The newest row sits at adapter position 0, and its button label follows the row's
        // status.
        idleUntil(() -> "确认已进场装修".equals(newestButton(list)));
        ServiceJobsTest.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state_bt));
        idleUntil(() -> "首次竣工验收".equals(newestButton(list)));
        assertTrue(ServiceJobsTest.shown(steward).contains("装修中"));
        // Tapping the button on a status-3 row moves it to 4.
        assertEquals(4, Db.num(row, "status"));
        JsonArray steps = row.getAsJsonArray("schedule");
        assertEquals("已进场装修", Db.str(steps.get(steps.size() - 1).getAsJsonObject(), "title"));
        ServiceJobsTest.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state_bt));
        Activity check = open(ServiceJobsTest.screen());
        click(check, R.id.select_itme);
        ServiceJobsTest.confirmDialog();
        // The picked time is read back from the screen, because the server writes it into the last
        // schedule step's desc.
        String time = ((TextView) check.findViewById(R.id.itme_data_tv)).getText().toString();
        click(check, R.id.custodian_bt);
        idleUntil(check::isFinishing);
        assertEquals("申请竣工验收提交成功", lastTip());
        assertEquals(5, Db.num(row, "status"));
        assertEquals("竣工时间：" + time, Db.str(steps.get(steps.size() - 1).getAsJsonObject(), "desc"));

        View screen = steward.getWindow().getDecorView();
        View[] edit = new View[1];
        // scroll always returns false, so the wait ends only when a shown view with the text is
        // found. Until then each pass scrolls the lists down by 200 px.
        idleUntil(() -> (edit[0] = ServiceJobsTest.find(screen, "编 辑")) != null || ServiceJobsTest.scroll(screen));
        // Row 1 is seeded data. A deep copy is taken before the edit so the finally block can
        // restore it exactly.
        JsonObject refused = server.db.find("decorations", "id", 1), seeded = refused.deepCopy();
        try {
            ServiceJobsTest.tap(edit[0]);
            Activity again = open(ServiceJobsTest.screen());
            // The edit form first loads the row's existing description. Submitting before that
            // would send a different form.
            waitForText(again, "水电改造");
            click(again, R.id.submit_bt);
            idleUntil(again::isFinishing);
            assertEquals("编辑成功", lastTip());
            JsonObject was = seeded.getAsJsonArray("manager").get(0).getAsJsonObject(), now = refused.getAsJsonArray("manager").get(0).getAsJsonObject();
            // Both card photo fields are compared together, to show that a resubmit with no new
            // photos keeps the manager's stored card images.
            assertEquals(Db.str(was, "card_front") + "|" + Db.str(was, "card_back"), Db.str(now, "card_front") + "|" + Db.str(now, "card_back"));
        } finally {
            // The keys are copied first, because removing from refused while iterating its own
            // keySet would fail. The seeded members are then put back.
            for (String k : new java.util.ArrayList<>(refused.keySet())) refused.remove(k);
            for (String k : seeded.keySet()) refused.add(k, seeded.get(k));
        }
    }

    /** Rules of a decoration application: the form names its first missing field and sends nothing; the manager dialog checks its own fields. */
    @Test
    public void applicationNeedsItsFields() throws Exception {
        Activity steward = ServiceJobsTest.tile(1, "装修管家", true);
        int before = server.db.table("decorations").size();
        click(steward, R.id.button_add);
        Activity apply = open(ServiceJobsTest.screen());
        idleUntil(() -> ((TextView) apply.findViewById(R.id.select_address)).getText().length() > 0);
        // With nothing chosen, the tip names the description, which is the first field checked.
        click(apply, R.id.submit_bt);
        assertEquals("请选择装修描述", lastTip());
        click(apply, R.id.describe_ll);
        ServiceJobsTest.tapText(open(ServiceJobsTest.screen()), "水电改造");
        click(apply, R.id.submit_bt);
        assertEquals("请选择装修图纸", lastTip());
        click(apply, R.id.custodian_bt);
        Dialog manager = ShadowDialog.getLatestDialog();
        ((TextView) manager.findViewById(R.id.name_et)).setText("王工");
        ((TextView) manager.findViewById(R.id.card_et)).setText("5001011985");
        ServiceJobsTest.tap(manager.findViewById(R.id.button));
        assertEquals("请输入正确身份证", lastTip());
        assertTrue(manager.isShowing());
        // Twenty steps let any queued request run, so a stray submit would show up in the count
        // below.
        for (int i = 0; i < 20; i++) step();
        assertEquals(before, server.db.table("decorations").size());
    }

    /** Refused: 确认已进场装修 on a row the server has already moved on (装修中) gives the server's tip and changes nothing. */
    @Test
    public void enteringTwiceIsRefused() throws Exception {
        Activity steward = ServiceJobsTest.tile(1, "装修管家", true);
        View screen = steward.getWindow().getDecorView();
        View[] enter = new View[1];
        // The button is found while the row still offers it, before the server state is changed
        // under it.
        idleUntil(() -> (enter[0] = ServiceJobsTest.find(screen, "确认已进场装修")) != null || ServiceJobsTest.scroll(screen));
        JsonObject row = server.db.find("decorations", "id", 3);
        int steps = row.getAsJsonArray("schedule").size();
        // The server row is moved on to 4, but the screen still shows the older state, so the tap
        // reaches the server's check.
        row.addProperty("status", 4);
        try {
            ServiceJobsTest.tap(enter[0]);
            idleUntil(() -> lastTip().equals("当前状态不能确认已进场装修"));
            assertEquals(4, Db.num(row, "status"));
            assertEquals(steps, row.getAsJsonArray("schedule").size());
        } finally {
            // The status is put back to 3, the state that offered 确认已进场装修.
            row.addProperty("status", 3);
        }
    }

    /** Back on the list screen: the app reloads it in onRestart. */
    private static void back(Activity list) {
        // callActivityOnRestart invokes onRestart directly, and step then runs the looper so the
        // reload request completes.
        new Instrumentation().callActivityOnRestart(list);
        step();
    }

    /** The label of the newest row's status button. */
    private static String newestButton(RecyclerView list) {
        // The holder is null while position 0 is not bound. Returning "" keeps an idleUntil poll
        // waiting instead of failing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.state_bt)).getText().toString();
    }
}
