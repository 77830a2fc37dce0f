package com.zenlaria.tenement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.homepager.repairs.MyRepairsListAty;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Service requests: repairs, complaints, feedback, decoration, exit slips, butler, safety. */
public class ServiceJobsTest extends AppTest {

    static void tapRow(Activity a, int id, int position) throws Exception {
        RecyclerView rv = list(a, id);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        step();
    }

    /** Taps the grid's add-photo cell and answers the picker with a picture made here. */
    static void pickPhoto(Activity a, int gridId) throws Exception {
        RecyclerView rv = list(a, gridId);
        pickPhoto(a, rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.item_add_pic));
    }

    /** Taps the view that opens the photo picker and answers the picker with a picture made here. */
    static void pickPhoto(Activity a, android.view.View opener) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(opener);
        answerPicker(a);
    }


    static android.view.View find(android.view.View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Scrolls the lists down a little (to bring a row into view); never true. */
    static boolean scroll(android.view.View v) {
        if (v instanceof RecyclerView && v.isShown()) v.scrollBy(0, 200);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        return false;
    }

    /** Taps the list row (or the view itself outside a list) that shows the text. */
    static void tapText(Activity a, String text) throws Exception {
        tapText(a, text, false, false);
    }

    /** outer: the row of the outermost list (for a text in a list nested in a row); more: scroll the lists to find it. */
    static void tapText(Activity a, String text, boolean outer, boolean more) throws Exception {
        android.view.View[] hit = new android.view.View[1];
        idleUntil(() -> (hit[0] = find(a.getWindow().getDecorView(), text)) != null || more && scroll(a.getWindow().getDecorView()));
        android.view.View v = hit[0];
        android.view.View row = null;
        for (; v.getParent() instanceof android.view.View && (row == null || outer); v = (android.view.View) v.getParent())
            if (v.getParent() instanceof RecyclerView) row = v;
        tap(row != null ? row : hit[0]);
    }

    /** Signs in to the project and taps the home screen's tile (or, from 更多, the all-tools grid's). */
    static Activity tile(int project, String title, boolean more) throws Exception {
        signIn(1, project);
        MainActivity main = open(MainActivity.class);
        tapText(main, more ? "更多" : title);
        if (!more) return open(screen());
        Activity all = open(screen());
        tapText(all, title, false, true);
        return open(screen());
    }

    /** Confirms the dialog that shows now or once a reply opens it. */
    static void confirmDialog() throws Exception {
        idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step();
    }

    /** Office screens drop a tap that comes within 500 ms of the one before (OnClickUtil). */
    static void tap(android.view.View v) throws Exception {
        Thread.sleep(510);
        v.performClick();
        step();
    }

    /** The app's next screen of its own (the photo picker's intent names none). */
    static Intent screen() throws Exception {
        Intent next = nextScreen();
        while (next.getComponent() == null) next = nextScreen();
        return next;
    }

    /** Home 报事报修 → a repair with a photo for a picked house; once done, its record, detail and rating. */
    @Test
    public void reportsARepairAndRatesIt() throws Exception {
        signIn(1, 1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_tv3);
        Activity repairs = open(screen());
        click(repairs, R.id.room_info_tv);
        Activity houses = open(screen());
        tapRow(houses, R.id.all_my_house_rv, 0);
        type(repairs, R.id.repairs_content_et, "卫生间顶棚渗水");
        pickPhoto(repairs, R.id.pic_select_rv);
        click(repairs, R.id.repairs_submit_bt);
        idleUntil(repairs::isFinishing);
        assertEquals("提交成功", lastTip());
        JsonObject row = server.db.find("repairs", "content", "卫生间顶棚渗水");
        assertEquals("repair", Db.str(row, "kind"));
        assertFalse(Db.str(row, "image").isEmpty());

        row.addProperty("status", 2);
        row.addProperty("dispatch_time", "2024-06-05 10:00:00");
        row.addProperty("end_time", "2024-06-05 12:00:00");
        MyRepairsListAty records = open(MyRepairsListAty.class);
        waitForText(records, "卫生间顶棚渗水");
        tapRow(records, R.id.smart_rv, 0);
        Activity detail = open(screen());
        waitForText(detail, "已完成");
        assertTrue(shown(detail).contains("卫生间顶棚渗水"));
        click(detail, R.id.bottom_bt);
        Activity rate = open(screen());
        for (int id : new int[]{R.id.mRatingBar, R.id.mServiceAttitudeRatingBar, R.id.mResponseSpeedRatingBar, R.id.mEffectServiceRatingBar})
            ((RatingBar) rate.findViewById(id)).setRating(4);
        type(rate, R.id.evaluate_et, "处理及时");
        click(rate, R.id.title_right_tv);
        idleUntil(rate::isFinishing);
        assertEquals("评级成功", lastTip());
        assertEquals("处理及时", Db.str(row.getAsJsonObject("comment"), "content"));
    }

    /** Home 业主反馈 → a complaint of a picked type with a photo; once in progress, its record and detail. */
    @Test
    public void filesAComplaintAndFollowsIt() throws Exception {
        signIn(1, 1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_tv4);
        Activity feedback = open(screen());
        idleUntil(() -> ((TextView) feedback.findViewById(R.id.room_info_tv)).getText().length() > 0);
        click(feedback, R.id.select_type_layout);
        confirmDialog();
        type(feedback, R.id.feedback_content_tv, "电梯间堆放杂物");
        pickPhoto(feedback, R.id.pic_select_rv);
        click(feedback, R.id.feed_bt);
        idleUntil(feedback::isFinishing);
        assertEquals("提交投诉成功", lastTip());
        JsonObject row = server.db.find("repairs", "content", "电梯间堆放杂物");
        assertEquals("complaint", Db.str(row, "kind"));
        assertEquals("1", Db.str(row, "type_id"));
        assertFalse(Db.str(row, "image").isEmpty());

        row.addProperty("status", 1);
        row.addProperty("dispatch_time", "2024-06-05 10:00:00");
        Activity records = open(com.zenlaria.tenement.ui.aty.homepager.feedback.ComplainsRecordsAty.class);
        waitForText(records, "电梯间堆放杂物");
        tapText(records, "电梯间堆放杂物");
        Activity detail = open(screen());
        waitForText(detail, "处理中");
        assertTrue(shown(detail).contains("环境卫生"));
    }

    /** 设置 → 意见反馈 → the text reaches the server. */
    @Test
    public void sendsAppFeedback() throws Exception {
        signIn(1, 1);
        Activity setting = open(com.zenlaria.tenement.ui.aty.mine.setting.SettingAty.class);
        click(setting, R.id.feedback_tv);
        Activity feedback = open(screen());
        type(feedback, R.id.feedback_content_et, "希望增加夜间模式");
        click(feedback, R.id.feedback_submit_bt);
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", lastTip());
        assertNotNull(server.db.find("feedbacks", "content", "希望增加夜间模式"));
    }

    /** Tile 管家服务 → the default house's butler card; the call button offers the number. */
    @Test
    public void showsMyButler() throws Exception {
        Activity steward = tile(1, "管家服务", false);
        JsonObject keeper = server.db.find("butlers", "id", 1);
        waitForText(steward, Db.str(keeper, "tel"));
        assertTrue(shown(steward).contains(Db.str(keeper, "name")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(steward, R.id.call_phone_tv);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Tile 安全功能 (from 更多服务) → the project's address, hotlines and butler phones. */
    @Test
    public void showsSafetyInformation() throws Exception {
        Activity safety = tile(1, "安全功能", true);
        waitForText(safety, Db.str(server.db.find("project_safety", "project_id", 1), "address"));
        assertTrue(shown(safety).contains(Db.str(server.db.find("projects", "id", 1), "service_phone")));
        waitForText(safety, "13900000032");
    }

    /** Office: tile 出门条 → a slip for the first room with goods and a photo → my slips → the pass. */
    @Test
    public void requestsAnExitSlip() throws Exception {
        Activity slip = tile(2, "出门条", false);
        idleUntil(() -> ((TextView) slip.findViewById(R.id.house_tv)).getText().length() > 0);
        tap(slip.findViewById(R.id.time_tv));
        confirmDialog();
        tap(slip.findViewById(R.id.add_tv));
        android.app.Dialog goods = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) goods.findViewById(R.id.goods_et)).setText("碎纸机");
        ((TextView) goods.findViewById(R.id.num_et)).setText("2");
        tap(goods.findViewById(R.id.ok_tv));
        pickPhoto(slip, R.id.pic_rv);
        tap(slip.findViewById(R.id.submit_btn));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null);
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("已提交，等待管理员审核", ((TextView) done.findViewById(R.id.title_tv)).getText().toString());
        List<JsonObject> notes = server.db.where("exit_notes", "uid", 1);
        JsonObject note = notes.get(notes.size() - 1);
        assertTrue(note.toString().contains("碎纸机"));
        assertFalse(Db.str(note, "image").isEmpty());
        tap(done.findViewById(R.id.ok_tv));
        Activity mine = open(screen());
        tapText(mine, "碎纸机×2", true, false);
        Activity pass = open(screen());
        waitForText(pass, "碎纸机");

        String photo = Db.str(note, "image");
        note.addProperty("state", 2);
        Activity again = open(pass.getIntent());
        waitForText(again, "已拒绝");
        tap(again.findViewById(R.id.edit_btn));
        Activity edit = open(screen());
        waitForText(edit, "碎纸机");
        tap(edit.findViewById(R.id.submit_btn));
        idleUntil(() -> Db.num(note, "state") == 0);
        assertEquals(photo, Db.str(note, "image"));
    }

    /** Rules of reporting a repair: no text → the app's tip and no repair sent; a rating needs its stars. */
    @Test
    public void repairNeedsItsTextAndRatingItsStars() throws Exception {
        signIn(1, 1);
        int before = server.db.table("repairs").size();
        click(open(MainActivity.class), R.id.home_tv3);
        Activity repairs = open(screen());
        click(repairs, R.id.repairs_submit_bt);
        assertEquals("请输入报事内容", lastTip());
        Activity rate = open(new Intent(RuntimeEnvironment.getApplication(), com.zenlaria.tenement.ui.aty.homepager.repairs.EvaluateAty.class).putExtra("id", "2"));
        click(rate, R.id.title_right_tv);
        assertEquals("请服务满意度评分", lastTip());
        for (int i = 0; i < 20; i++) step();
        assertEquals(before, server.db.table("repairs").size());
        assertFalse(server.db.find("repairs", "id", 2).has("comment"));
    }
}
