/*
 * Exercises the office repair work order on project 2 through its list, form, detail and rating
 * screens, checking each result in the office_repairs table. The first test reports an order, then
 * sets its StateCode to "3" so the detail screen offers confirmation. Confirming moves the code to
 * "4" and rating moves it to "5". The second test checks that an empty form stops at the app's
 * tip, and that a rejection with no reason is refused by the server with the row left unchanged.
 */
package com.zenlaria.tenement.service;

import static com.zenlaria.tenement.service.ServiceJobsTest.confirmDialog;
import static com.zenlaria.tenement.service.ServiceJobsTest.pickPhoto;
import static com.zenlaria.tenement.service.ServiceJobsTest.screen;
import static com.zenlaria.tenement.service.ServiceJobsTest.tap;
import static com.zenlaria.tenement.service.ServiceJobsTest.tapRow;
import static com.zenlaria.tenement.service.ServiceJobsTest.tapText;
import static com.zenlaria.tenement.service.ServiceJobsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Office repair work order: report, confirm completion, rate. */
public class OfficeRepairJobTest extends AppTest {

    /** Home 报事报修 (office) → 新增 → an in-room order with a drilled-down type and a photo → the list; once done, confirm and rate. */
    @Test
    public void reportsConfirmsAndRatesAnOfficeRepair() throws Exception {
        Activity list = tile(2, "报事报修", false);
        tap(list.findViewById(R.id.add_iv));
        Activity form = open(screen());
        tap(form.findViewById(R.id.two_rb));
        tap(form.findViewById(R.id.address_tv));
        tapRow(open(screen()), R.id.all_my_house_rv, 0);
        tap(form.findViewById(R.id.type_tv));
        // The type is picked in two levels. Only the second-level label ends up in type_tv, and it
        // is saved with CorpTypeID 11201.
        tapText(open(screen()), "门窗");
        tapText(open(screen()), "门禁锁");
        assertEquals("门禁锁", ((TextView) form.findViewById(R.id.type_tv)).getText().toString());
        type(form, R.id.name_et, "李四");
        type(form, R.id.phone_et, "13800000009");
        tap(form.findViewById(R.id.time_tv));
        // The time picker is accepted with its preset value.
        confirmDialog();
        type(form, R.id.content_et, "会议室门禁刷卡无反应");
        pickPhoto(form, R.id.pic_rv);
        tap(form.findViewById(R.id.submit_btn));
        idleUntil(form::isFinishing);
        JsonObject row = server.db.find("office_repairs", "IncidentContent", "会议室门禁刷卡无反应");
        assertEquals("11201", Db.str(row, "CorpTypeID"));
        assertEquals("户内", Db.str(row, "IncidentPlace"));
        assertFalse(Db.str(row, "room_id").isEmpty());
        assertFalse(Db.str(row, "IncidentImgs").isEmpty());
        // The search narrows the list, so the row with the new order number can be shown without
        // scrolling.
        type(list, R.id.search_et, "会议室门禁");
        waitForText(list, Db.str(row, "IncidentNum"));
        assertTrue(shown(list).contains("待受理"));

        // The detail screen offers 驳回 and the yes button once the row's StateCode is "3".
        row.addProperty("StateCode", "3");
        tapText(list, Db.str(row, "IncidentNum"));
        Activity detail = open(screen());
        waitForText(detail, "驳回");
        assertTrue(shown(detail).contains("内容：会议室门禁刷卡无反应"));
        tap(detail.findViewById(R.id.yes_btn));
        // The yes button opens a confirm dialog, and its ok is what sends the confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        idleUntil(detail::isFinishing);
        assertEquals("4", Db.str(row, "StateCode"));

        tapText(list, Db.str(row, "IncidentNum"));
        Activity again = open(screen());
        // The submit button becomes visible only after the detail has loaded the row in its
        // confirmed state.
        idleUntil(() -> again.findViewById(R.id.submit_btn).isShown());
        tap(again.findViewById(R.id.submit_btn));
        Activity rate = open(screen());
        ((RatingBar) rate.findViewById(R.id.rb)).setRating(5);
        type(rate, R.id.content_et, "维修及时");
        tap(rate.findViewById(R.id.submit_btn));
        idleUntil(rate::isFinishing);
        // Finishing the rating screen also closes the detail screen that opened it.
        assertTrue(again.isFinishing());
        assertEquals("5", Db.str(row, "StateCode"));
        assertEquals("5", Db.str(row, "ServiceQuality"));
        assertEquals("维修及时", Db.str(row, "ReplyContent"));
    }

    /** Rules of an office repair order: an empty form gives the app's tip and sends nothing; a rejection without a reason is refused by the server. */
    @Test
    public void orderNeedsItsPlaceAndARejectionItsReason() throws Exception {
        int before = server.db.table("office_repairs").size();
        Activity list = tile(2, "报事报修", false);
        tap(list.findViewById(R.id.add_iv));
        Activity form = open(screen());
        tap(form.findViewById(R.id.submit_btn));
        assertEquals("请选择报事地点", lastTip());
        // Twenty steps let any queued request run, so a stray submit would change the count below.
        for (int i = 0; i < 20; i++) step();
        assertEquals(before, server.db.table("office_repairs").size());

        // Seeded row 2 is in state "3", so its detail offers the reject button.
        JsonObject row = server.db.find("office_repairs", "IncidentID", 2);
        // With more set, the lists are scrolled until the row's number shows. The tap goes to the
        // innermost list row.
        tapText(list, Db.str(row, "IncidentNum"), false, true);
        Activity detail = open(screen());
        waitForText(detail, "驳回");
        tap(detail.findViewById(R.id.no_btn));
        Dialog reject = ShadowDialog.getLatestDialog();
        // The reject dialog is confirmed with its reason left empty.
        tap(reject.findViewById(R.id.ok_tv));
        idleUntil(() -> lastTip().contains("请填写驳回原因"));
        assertFalse(detail.isFinishing());
        // The refused request leaves the row in state "3".
        assertEquals("3", Db.str(row, "StateCode"));
    }
}
