package com.zenlaria.tenement.shop;

import static com.zenlaria.tenement.shop.Views.tapRow;
import static com.zenlaria.tenement.shop.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasaria.frame.BaseApp;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverFramentActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

/** Jobs H: paid services and the points shop (J46-J51). */
public class ShopJobsTest extends AppTest {
    private static View tapText(Activity screen, String text) throws Exception {
        idleUntil(() -> withText(screen.getWindow().getDecorView(), text) != null);
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** Taps the first row of the list once it shows one. */
    static void tapFirst(Activity screen, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        idleUntil(() -> list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        step();
    }

    private static int count(String table) {
        return server.db.table(table).size();
    }

    @Test
    public void bookAndPayASpecialService() throws Exception {
        signIn(1, 1);
        PreferencesUtils.putString(BaseApp.getInstance(), "room_id", "1");
        ContributorsSeverFramentActivity tab = open(ContributorsSeverFramentActivity.class);
        tapText(tab, "更多").performClick();
        Activity list = open(nextScreen());
        tapRow(tapText(list, "油烟机清洗"));
        Activity details = open(nextScreen());
        waitForText(details, "已售58单");
        click(details, R.id.textView);
        click(details, R.id.up_place);
        Activity order = open(nextScreen());
        click(order, R.id.position_LL);
        Activity houses = open(nextScreen());
        tapFirst(houses, R.id.all_my_house_rv);
        click(order, R.id.server_tata);
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        Activity time = open(pick);
        tapRow(tapText(time, "09:00-12:00"));
        ((RecyclerView) time.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        click(time, R.id.confirm_bt);
        shadowOf(order).receiveResult(pick, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        int before = count("service_orders");
        type(order, R.id.remark_et, "请带鞋套");
        click(order, R.id.submit_bt);
        Activity pay = open(nextScreen());
        assertEquals(before + 1, count("service_orders"));
        JsonObject booked = server.db.table("service_orders").get(before);
        assertEquals("请带鞋套", Db.str(booked, "remark"));
        assertEquals("0", Db.str(booked, "status"));
        assertEquals(Db.str(booked, "order_num"), pay.getIntent().getStringExtra("order_num"));
        assertEquals(3, pay.getIntent().getIntExtra("coatType", 0));
        waitForText(pay, "150");
    }
}
