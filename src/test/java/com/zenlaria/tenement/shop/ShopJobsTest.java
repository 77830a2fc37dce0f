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
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ServeicOrderListActivity;
import com.zenlaria.tenement.ui.aty.newmodule.integral.IntegralShopActivity;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.ShopStatusActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void cancelASpecialServiceOrder() throws Exception {
        signIn(1, 1);
        Activity orders = open(ServeicOrderListActivity.class);
        tapRow(tapText(orders, "空调深度清洗"));
        Activity detail = open(nextScreen());
        waitForText(detail, "订单号：TY202406010001");
        click(detail, R.id.cancel_btn);
        idleUntil(() -> lastTip().equals("订单已取消"));
        assertEquals("4", Db.str(server.db.find("service_orders", "order_num", "TY202406010001"), "status"));
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_btn).getVisibility());
    }

    @Test
    public void orderFromThePointsShopWithPoints() throws Exception {
        signIn(1, 1);
        int points = Db.num(server.db.find("users", "uid", 1), "integral");
        Activity shop = open(IntegralShopActivity.class);
        tapRow(tapText(shop, "保温杯"));
        Activity details = open(nextScreen());
        waitForText(details, "保温杯");
        click(details, R.id.select_ll);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.windwow_place).performClick();
        Activity order = open(nextScreen());
        waitForText(order, "您有 " + points + " 积分可用");
        waitForText(order, "翠湖路1号翠湖花园1栋1单元101");
        int before = count("mall_orders");
        type(order, R.id.note, "放门口");
        click(order, R.id.pay_btn);
        Activity status = open(nextScreen());
        assertEquals(ShopStatusActivity.class, status.getClass());
        assertEquals(before + 1, count("mall_orders"));
        JsonObject placed = server.db.table("mall_orders").get(before);
        assertEquals("放门口", Db.str(placed, "note"));
        assertEquals("1", Db.str(placed, "status"));
        assertEquals(points - 100, Db.num(server.db.find("users", "uid", 1), "integral"));
    }
}
