/*
 * Drives the app's service booking, points shop, points page and address screens under
 * Robolectric, then checks the rows the app leaves in server.db. Each test signs in, opens a
 * screen, follows the screens it starts with open(nextScreen()) and taps or types as a user would.
 * When a screen is started for a result, the test carries the result back by hand. A table count
 * taken just before a submit, and the row at that old count, locate the record the submit added.
 * tapFirst, flaskSpecs and loaded hold the shared steps for reaching a list row, the flask's spec
 * popup and a web view's HTML.
 */
package com.zenlaria.tenement.shop;

import static com.zenlaria.tenement.shop.Views.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.brasaria.frame.BaseApp;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.mine.address.EditAddressAty;
import com.zenlaria.tenement.ui.aty.mine.address.MyAddressListAty;
import com.zenlaria.tenement.ui.aty.mine.integral.MyIntegralAty;
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ContributorsSeverFramentActivity;
import com.zenlaria.tenement.ui.aty.newmodule.contributors.ServeicOrderListActivity;
import com.zenlaria.tenement.ui.aty.newmodule.integral.IntegralShopActivity;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.ShopStatusActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Paid services, the points shop, the user's points and delivery addresses. */
public class ShopJobsTest extends AppTest {

    /** Taps the first row of the list once it shows one. */
    static void tapFirst(Activity screen, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Rows appear only after the list's data arrives, and findViewHolderForAdapterPosition(0)
        // would give null before then, so wait for a first child.
        idleUntil(() -> list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        step();
    }

    @Test
    public void bookAndPayASpecialService() throws Exception {
        signIn(1, 1);
        // Stored before the tab is opened, so the value is already in preferences when the tab's
        // screen starts.
        PreferencesUtils.putString(BaseApp.getInstance(), "room_id", "1");
        ContributorsSeverFramentActivity tab = open(ContributorsSeverFramentActivity.class);
        waitForText(tab, "冰箱清洗");
        // One joined string checks the names, prices and their order together, so a reordered or
        // repriced item fails here.
        assertTrue(shown(tab).contains("空调深度清洗\n￥ 80.00\n油烟机清洗\n￥ 150.00\n冰箱清洗\n￥ 100.00"));
        shown(tab, "更多").performClick();
        Activity list = open(nextScreen());
        tapRow(shown(list, "油烟机清洗"));
        Activity details = open(nextScreen());
        waitForText(details, "已售58单");
        click(details, R.id.textView);
        click(details, R.id.up_place);
        Activity order = open(nextScreen());
        waitForText(order, "翠湖路1号翠湖花园1栋1单元101");
        click(order, R.id.position_LL);
        Activity houses = open(nextScreen());
        // Picking a house from this list is expected to bring the order screen back with that
        // house's address.
        tapFirst(houses, R.id.all_my_house_rv);
        click(order, R.id.server_tata);
        // The time screen is started for a result, so its intent is taken from the order screen's
        // own record of starts for result.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // Takes the matching entry off the application's started-activity queue as well, so it is
        // not left behind for a later read.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity time = open(pick);
        tapRow(shown(time, "09:00-12:00"));
        ((RecyclerView) time.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        click(time, R.id.confirm_bt);
        // Robolectric does not hand results between activities by itself, so the time screen's
        // result code and intent are passed to the order screen manually, which runs its
        // onActivityResult.
        shadowOf(order).receiveResult(pick, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // Counted just before submitting, so the new order's index equals this count, e.g. 3
        // existing orders put the new one at index 3.
        int before = count("service_orders");
        type(order, R.id.remark_et, "请带鞋套");
        click(order, R.id.submit_bt);
        Activity pay = open(nextScreen());
        assertEquals(before + 1, count("service_orders"));
        JsonObject booked = server.db.table("service_orders").get(before);
        assertEquals("请带鞋套", Db.str(booked, "remark"));
        assertEquals("0", Db.str(booked, "status"));
        assertEquals(Db.str(booked, "order_num"), pay.getIntent().getStringExtra("order_num"));
        // coatType 3 is the value the pay screen gets for service orders, in this test and in
        // cancelASpecialServiceOrder.
        assertEquals(3, pay.getIntent().getIntExtra("coatType", 0));
        // 150 is the price of 油烟机清洗 shown in the tab listing above.
        waitForText(pay, "150");
    }

    @Test
    public void cancelASpecialServiceOrder() throws Exception {
        signIn(1, 1);
        Activity orders = open(ServeicOrderListActivity.class);
        // rowOf finds the row that holds the order number, so the row's own pay button is pressed
        // and not another order's.
        View row = rowOf(shown(orders, "订单号：TY202406010001"));
        row.findViewById(R.id.pay_btn).performClick();
        Intent pay = nextScreen();
        assertEquals(PayPagerAty.class.getName(), pay.getComponent().getClassName());
        assertEquals("TY202406010001", pay.getStringExtra("order_num"));
        assertEquals(3, pay.getIntExtra("coatType", 0));
        // Tapping the row itself, and not its button, opens the order's detail screen.
        tapRow(row);
        Activity detail = open(nextScreen());
        waitForText(detail, "订单号：TY202406010001");
        click(detail, R.id.pay_btn);
        assertEquals(3, nextScreen().getIntExtra("coatType", 0));
        click(detail, R.id.cancel_btn);
        waitForTip("订单已取消");
        // After cancelling, the server row must hold status "4" and the detail screen must hide
        // its cancel button.
        assertEquals("4", Db.str(server.db.find("service_orders", "order_num", "TY202406010001"), "status"));
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_btn).getVisibility());
    }

    @Test
    public void orderFromThePointsShopWithPoints() throws Exception {
        signIn(1, 1);
        // Read before ordering so the deduction can be checked against it below.
        int points = Db.num(server.db.find("users", "uid", 1), "integral");
        flaskSpecs().findViewById(R.id.windwow_place).performClick();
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
        // The order takes 100 points off the balance read at the start.
        assertEquals(points - 100, Db.num(server.db.find("users", "uid", 1), "integral"));
        click(status, R.id.pay_finish_tv);
        Activity orders = open(nextScreen());
        // Finds the new order's row by its number and presses that row's pay_tv, which here sends
        // an urge for the order.
        rowOf(shown(orders, "订单号" + Db.str(placed, "order_num"))).findViewById(R.id.pay_tv).performClick();
        waitForTip("催促成功");
        // placed is the object fetched from the table earlier, so this passes only if the server
        // adds urged_time to that same row in place.
        assertTrue(placed.has("urged_time"));
    }

    @Test
    public void raiseTheCountToTheWholeStockOfASpec() throws Exception {
        signIn(1, 1);
        // The stock of the second spec, index 1 of the gauge array of the goods with shop_id 1.
        int stock = Db.num(server.db.find("mall_goods", "shop_id", 1).getAsJsonArray("gauge").get(1).getAsJsonObject(), "inventory");
        View popup = flaskSpecs();
        RecyclerView specs = popup.findViewById(R.id.recyclerView);
        // Scrolls first so that row 1 is laid out before row(specs, 1) looks it up.
        specs.scrollToPosition(1);
        row(specs, 1).performClick();
        // The count starts at 1, so stock - 1 taps reach the whole stock, e.g. a stock of 5 takes
        // 4 taps.
        for (int i = 1; i < stock; i++) popup.findViewById(R.id.add_tv).performClick();
        step();
        assertEquals(String.valueOf(stock), ((android.widget.TextView) popup.findViewById(R.id.number_et)).getText().toString());
        assertEquals("", lastTip());
    }

    /** The points shop's 保温杯, its details, then its spec popup's content. */
    static View flaskSpecs() throws Exception {
        Activity shop = open(IntegralShopActivity.class);
        tapRow(shown(shop, "保温杯"));
        Activity details = open(nextScreen());
        waitForText(details, "保温杯");
        click(details, R.id.select_ll);
        // The spec popup appears asynchronously after the tap, so wait until Robolectric records a
        // popup window before reading its content.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void confirmReceiptOfAShopOrder() throws Exception {
        signIn(1, 1);
        // Opens the status screen directly with the extras a finished shop payment would pass, for
        // an existing order of 0 money.
        Intent after = new Intent(RuntimeEnvironment.getApplication(), ShopStatusActivity.class)
                .putExtra("order_num", "JF202405100001").putExtra("money", "0").putExtra("coatType", 4);
        Activity status = open(after);
        click(status, R.id.pay_finish_tv);
        Activity orders = open(nextScreen());
        tapRow(shown(orders, "抽纸"));
        Activity detail = open(nextScreen());
        waitForText(detail, "确认收货");
        click(detail, R.id.pay_btn);
        waitForTip("确认收货成功");
        // Confirming receipt moves the order's server status to "3".
        assertEquals("3", Db.str(server.db.find("mall_orders", "order_num", "JF202405100001"), "status"));
    }

    @Test
    public void myPointsAndTheRules() throws Exception {
        signIn(1, 1);
        Activity mine = open(MyIntegralAty.class);
        // 累计积分 140 is the running total for user 1, shown beside the current balance checked two
        // lines below.
        waitForText(mine, "累计积分 140");
        waitForText(mine, "参加社区活动");
        waitForText(mine, Db.str(server.db.find("users", "uid", 1), "integral"));
        click(mine, R.id.right_tv1);
        Activity rules = open(nextScreen());
        // dataType 2 is the extra the rules screen is opened with from the points page.
        assertEquals(2, rules.getIntent().getIntExtra("dataType", 0));
        // The rules arrive as HTML in a web view, so the screen's view tree is searched through
        // loaded until that HTML contains the heading.
        idleUntil(() -> loaded(rules.getWindow().getDecorView()).contains("积分规则"));
    }

    /** The HTML a web view of the screen was last given. */
    private static String loaded(View v) {
        // A web view gives the data of its last loadDataWithBaseURL call, or "" if it never had
        // one; pages loaded another way are not seen.
        if (v instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL();
            return d == null ? "" : d.data;
        }
        StringBuilder out = new StringBuilder();
        // Any other view group joins what its children hold, depth first, and a plain leaf view
        // adds nothing.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(loaded(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void addEditAndDeleteDeliveryAddresses() throws Exception {
        signIn(1, 1);
        // Built with a controller, not open, so the test can later run this screen's lifecycle to
        // reload the list.
        ActivityController<MyAddressListAty> screen = Robolectric.buildActivity(MyAddressListAty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAddressListAty.class).putExtra("OnClick", false)).setup();
        Activity list = screen.get();
        waitForText(list, "嘉泰路8号嘉泰大厦A座1001");
        click(list, R.id.add_address_bt);
        Activity add = open(nextScreen());
        type(add, R.id.name, "王五");
        type(add, R.id.phone, "13900000009");
        click(add, R.id.address_tv);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        type(add, R.id.detail, "长安街1号");
        // The new address is expected at this index once it is added.
        int before = count("addresses");
        click(add, R.id.add_address_bt);
        waitForTip("添加地址成功");
        assertEquals(before + 1, count("addresses"));
        JsonObject added = server.db.table("addresses").get(before);
        assertEquals("北京市/北京市/东城区/长安街1号", Db.str(added, "province") + "/" + Db.str(added, "city") + "/" + Db.str(added, "district") + "/" + Db.str(added, "address"));

        // Runs the list back through pause, stop, restart and resume before the next line looks
        // for the new row on it.
        screen.pause().stop().restart().start().resume();
        // Kept before deleting, since the final check looks the row up by this id.
        int id = Db.num(added, "id");
        rowOf(shown(list, "北京市 北京市 东城区 长安街1号")).findViewById(R.id.address_edit_iv).performClick();
        Activity edit = open(nextScreen());
        assertEquals("长安街1号", ((android.widget.TextView) edit.findViewById(R.id.detail)).getText().toString());
        type(edit, R.id.detail, "长安街2号");
        click(edit, R.id.address_tv);
        android.app.AlertDialog region = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom frame holds one row whose children 0, 1 and 2 are the province, city
        // and district columns.
        ViewGroup columns = (ViewGroup) ((ViewGroup) region.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker province = (NumberPicker) columns.getChildAt(0), district = (NumberPicker) columns.getChildAt(2);
        province.setValue(Arrays.asList(province.getDisplayedValues()).indexOf("重庆市"));
        // NumberPicker.setValue does not call the change listener, so the test calls it itself to
        // refill the city and district columns for 重庆市; before that refill 南岸区 is not in the
        // district list and indexOf would give -1.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, province.getValue());
        district.setValue(Arrays.asList(district.getDisplayedValues()).indexOf("南岸区"));
        region.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        click(edit, R.id.add_address_bt);
        waitForTip("编辑地址成功");
        // added is the row fetched before the edit, so this passes only if the server updates that
        // row in place.
        assertEquals("重庆市/重庆市/南岸区/长安街2号", Db.str(added, "province") + "/" + Db.str(added, "city") + "/" + Db.str(added, "district") + "/" + Db.str(added, "address"));
        // Editing must change the existing row and not add a second one.
        assertEquals(before + 1, count("addresses"));
        screen.pause().stop().restart().start().resume();
        rowOf(shown(list, "重庆市 重庆市 南岸区 长安街2号")).findViewById(R.id.address_delete_iv).performClick();
        step();
        // Confirms the delete in the dialog the delete icon opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.un_right_tv).performClick();
        waitForTip("删除成功");
        assertEquals(null, server.db.find("addresses", "id", id));
    }

    /** The address form: a name left empty stops it with the field's hint; the server's refusal of a bad number is shown. */
    @Test
    public void addressFormRefusals() throws Exception {
        signIn(1, 1);
        Activity add = open(EditAddressAty.class);
        int before = count("addresses");
        type(add, R.id.phone, "13900000009");
        type(add, R.id.detail, "长安街1号");
        click(add, R.id.add_address_bt);
        // An empty name is rejected before anything is sent, so the tip is read at once without
        // waiting.
        assertEquals("请输入收货人姓名", lastTip());
        type(add, R.id.name, "王五");
        type(add, R.id.phone, "12345");
        // A region is picked so that the phone number is the only field left to fail.
        click(add, R.id.address_tv);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        click(add, R.id.add_address_bt);
        // This tip comes from the server's refusal of "12345", hence the wait.
        waitForTip("请输入正确的手机号");
        assertEquals(before, count("addresses"));
        // After the refusal no address is added and the form stays open.
        assertFalse(add.isFinishing());
    }
}
