/*
 * Drives the payment screens end to end under Robolectric against the in-process server's
 * database. Each test signs in, either with signIn(1, 1) or through office(), which signs in with
 * signIn(1, 2) and stores project number XM0002. It walks from the payment center or a direct
 * intent to an order, then checks both screen text and the rows the server wrote. Orders are
 * settled in checkout, which edits the order row and then resumes PayPagerAty so the next screen
 * is the payment result. row, tap and rowChild wait 510 ms before acting, just over the 500 ms
 * window in which the screens drop repeated taps.
 */
package com.zenlaria.tenement.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaria.frame.BaseApp;
import com.brasaria.frame.utils.kit.PreferencesUtils;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.homepager.payment.PaymentCenterAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.HousePaymentPageAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.park.ParkPaymentAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.park.RenewDetailsAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.park.TempParkCostStatusAyu;
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SigningSuccessActivity;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.ParkDetailsAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayStatusAty;
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.RecordsDetailsAty;
import com.zenlaria.tenement.ui.aty.invoice.InvoiceHeaderListAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Payments: bills, rent, prepay, withholding, utilities, parking and the records. */
public class PaymentJobsTest extends AppTest {

    /** Taps row i of the list once it shows. */
    static void row(Activity a, int listId, int i) throws Exception {
        Thread.sleep(510);
        RecyclerView rv = a.findViewById(listId);
        // A view holder exists only once the list has laid out that position; a row off screen has
        // none, so callers scroll to it first, as the plate test does.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        // step runs the work the click posted, so nextScreen and lastTip see its outcome.
        step();
    }

    /** A tap as a user makes it: the office screens drop taps within 500 ms of the last one. */
    static void tap(Activity a, int id) throws Exception {
        Thread.sleep(510);
        click(a, id);
    }

    /** Taps the child view id of row i. */
    static void rowChild(Activity a, int listId, int i, int childId) throws Exception {
        Thread.sleep(510);
        RecyclerView rv = a.findViewById(listId);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        // The click goes to the given child view inside the row, such as a select or delete icon,
        // not to the row itself.
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(childId).performClick();
        step();
    }

    /**
     * The checkout of an order: picks the channel, pays through the SDK stand-in (not paid), comes
     * back to the screen: it stays on the unpaid order. Then the test marks the order paid and the
     * next return shows the paid outcome. Returns the intent of the screen after payment.
     */
    static Intent checkout(Intent pay, String amount) throws Exception {
        // The controller is kept, not just the activity, so pause and resume can act out leaving
        // for a payment app and coming back.
        ActivityController<PayPagerAty> c = Robolectric.buildActivity(PayPagerAty.class, pay).setup();
        PayPagerAty a = c.get();
        String num = pay.getStringExtra("order_num");
        // The test later changes this order object with addProperty and the next resume reads
        // those changes, so it is the row the server serves.
        JsonObject order = server.db.find("orders", "order_num", num);
        assertEquals(amount, Db.str(order, "amount"));
        waitForText(a, "微信支付");
        assertTrue(texts(a).contains("待支付：￥" + amount));
        // Row 1 of the channel list is the channel whose name the order's pay_type must take.
        row(a, R.id.recyclerView, 1);
        click(a, R.id.pay_at_now_bt);
        // pay_type is set once the pay request has reached the server, so this wait orders the
        // first return after it.
        idleUntil(() -> "微信支付".equals(Db.str(order, "pay_type")));
        c.pause().resume();
        // Twenty steps give the status query run on resume time to answer before the order is
        // checked as still unpaid (pay_status 0) and the screen as still open.
        for (int i = 0; i < 20; i++) step();
        assertEquals(0, Db.num(order, "pay_status"));
        assertTrue(!a.isFinishing());
        // Setting pay_status to 1 with a pay time makes the second resume find the order paid and
        // move on to the result screen, which the method returns.
        order.addProperty("pay_status", 1);
        order.addProperty("pay_time", "2024-06-20 10:00:00");
        c.pause().resume();
        Intent next = nextScreen();
        assertTrue(a.isFinishing());
        return next;
    }

    @Test
    public void j17PaysResidentialPropertyBills() throws Exception {
        signIn(1, 1);
        PaymentCenterAty center = open(PaymentCenterAty.class);
        row(center, R.id.payment_rv, 0);
        Activity houses = open(nextScreen());
        row(houses, R.id.all_my_house_rv, 0);
        Activity page = open(nextScreen());
        // The total must load before a bill is toggled, since toggling changes what the page sums.
        waitForText(page, "合计：￥621.50");
        // Row 1's late-fee icon is toggled; the order checked at the end carries a late_month
        // value.
        rowChild(page, R.id.life_arrears_rv, 1, R.id.znj_select_iv);
        RecyclerView bills = page.findViewById(R.id.life_arrears_rv);
        // The invoice options sit below the bills, so the list is scrolled to its end to lay them
        // out before shown looks them up.
        bills.scrollToPosition(bills.getAdapter().getItemCount() - 1);
        shown(page, "开具发票").performClick();
        shown(page, "填写发票信息").performClick();
        Activity headers = open(nextScreen());
        assertEquals(InvoiceHeaderListAty.class, headers.getClass());
        row(headers.findViewById(R.id.invoice_header_rv), 1).performClick();
        Activity fill = open(nextScreen());
        type(fill, R.id.input_email_et, "me@example.com");
        click(fill, R.id.bottom_submit_bt);
        idleUntil(fill::isFinishing);
        // After the header and email are chosen, the fill screen closes and the bill page shows
        // the chosen title and the invoice summary.
        assertEquals("示例科技有限公司", ((TextView) page.findViewById(R.id.fill_invoice_tv)).getText().toString());
        assertTrue(shown(page), shown(page).contains("增值税普通发票(电子)\n示例科技有限公司\nme@example.com"));
        click(page, R.id.to_pay_tv);
        Activity status = open(checkout(nextScreen(), "621.50"));
        assertEquals(PayStatusAty.class, status.getClass());
        assertTrue(texts(status).toString(), texts(status).contains("订单金额: ￥621.50"));
        // The order is looked up by its amount, since the order number is not at hand here.
        assertEquals("2024-04", Db.str(server.db.find("orders", "amount", "621.50"), "late_month"));
    }

    static void office() {
        signIn(1, 2);
        PreferencesUtils.putString(BaseApp.getInstance(), "project_number", "XM0002");
    }

    @Test
    public void j18PaysOfficeBillsOfSeveralRooms() throws Exception {
        office();
        PaymentCenterAty center = open(PaymentCenterAty.class);
        // The 3552.00 owed before paying turns into 0.00 on a fresh payment center once checkout
        // is done.
        waitForText(center, "3552.00元");
        click(center, R.id.pay_ll);
        Activity rooms = open(nextScreen());
        waitForText(rooms, "嘉泰大厦一期A座1单元1002");
        rowChild(rooms, R.id.recyclerView, 0, R.id.change_iv);
        // Selecting both rooms makes the total 3552.00, and the order stores both rooms as room
        // ids 5,4.
        rowChild(rooms, R.id.recyclerView, 1, R.id.change_iv);
        assertEquals("3552.00", ((TextView) rooms.findViewById(R.id.total_tv)).getText().toString());
        // tap, not click, since the last rowChild tap was under 500 ms ago and a plain click would
        // be dropped.
        tap(rooms, R.id.pay_tv);
        Intent pay = nextScreen();
        JsonObject order = server.db.find("orders", "order_num", pay.getStringExtra("order_num"));
        assertEquals("5,4", Db.str(order, "room_ids"));
        assertEquals(PayStatusAty.class, open(checkout(pay, "3552.00")).getClass());
        waitForText(open(PaymentCenterAty.class), "0.00元");
    }

    @Test
    public void j19PaysOfficeRent() throws Exception {
        office();
        PaymentCenterAty center = open(PaymentCenterAty.class);
        // For this signed-in project, row 1 of the payment center opens the rent rooms; the
        // resident's row 1 opens parking.
        row(center, R.id.payment_rv, 1);
        Activity rooms = open(nextScreen());
        waitForText(rooms, "嘉泰大厦一期A座1单元1002");
        row(rooms, R.id.recyclerView, 0);
        Activity bills = open(nextScreen());
        waitForText(bills, "16000.00");
        // Only bill row 1 is selected, so the order holds bill id 13 and is charged 8000.00, not
        // the 16000.00 shown.
        rowChild(bills, R.id.recyclerView, 1, R.id.change_iv);
        tap(bills, R.id.pay_tv);
        Intent pay = nextScreen();
        assertEquals("13", Db.str(server.db.find("orders", "order_num", pay.getStringExtra("order_num")), "bill_ids"));
        assertEquals(PayStatusAty.class, open(checkout(pay, "8000.00")).getClass());
    }

    @Test
    public void j20PrepaysTheBalance() throws Exception {
        signIn(1, 1);
        // The room page is opened directly with roomId 1, skipping the house list.
        Activity page = open(new Intent(BaseApp.getInstance(), HousePaymentPageAty.class).putExtra("roomId", 1));
        waitForText(page, "预存余额￥920.00");
        click(page, R.id.book_money_now_tv);
        Activity items = open(nextScreen());
        waitForText(items, "￥920.00");
        row(items, R.id.prepay_advance_rv, 0);
        Activity prepay = open(nextScreen());
        int orders = server.db.table("orders").size();
        // Paying with no amount chosen gives the choose-amount tip and creates no order.
        click(prepay, R.id.pre_pay_tv);
        assertEquals("请选择或输入金额", lastTip());
        assertEquals(orders, server.db.table("orders").size());
        // Amount row 1 gives a 200.00 order for cost id 1.
        row(prepay, R.id.pre_pay_rv, 1);
        click(prepay, R.id.pre_pay_tv);
        Intent pay = nextScreen();
        assertEquals("1", Db.str(server.db.find("orders", "order_num", pay.getStringExtra("order_num")), "cost_id"));
        assertEquals(PayStatusAty.class, open(checkout(pay, "200.00")).getClass());
        // Reopening the items screen with its own intent reloads the balance: 920.00 plus the
        // 200.00 paid gives 1120.00.
        waitForText(open(items.getIntent()), "￥1120.00");
    }

    @Test
    public void j21SignsAutomaticPayment() throws Exception {
        signIn(1, 1);
        Activity page = open(new Intent(BaseApp.getInstance(), HousePaymentPageAty.class).putExtra("roomId", 1));
        waitForText(page, "预存余额");
        click(page, R.id.signing_tv);
        Activity sign = open(nextScreen());
        // The signing screen opens with an agreement dialog; its ontongyi view is clicked before
        // anything else.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ontongyi).performClick();
        int rows = server.db.table("withholds").size();
        // Submitting the empty form gives the incomplete-information tip and adds no withholds
        // row.
        click(sign, R.id.up_place);
        idleUntil(() -> "请填写完整的签约信息".equals(lastTip()));
        assertEquals(rows, server.db.table("withholds").size());
        // the certificate list comes after the agreement: until it has, the tap answers 获取数据失败 and the user taps again
        idleUntil(() -> {
            click(sign, R.id.code_ll);
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        // The latest popup is the one the loop saw showing, holding the certificate type list.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = pop.getContentView().findViewById(R.id.search_area_rv);
        // Waiting for position 1 makes sure the type list has loaded more than one entry before
        // the first is picked.
        idleUntil(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        type(sign, R.id.bank_name, "中国工商银行");
        type(sign, R.id.bank_account, "6222020000001111222");
        type(sign, R.id.paper_code, "500101199001011111");
        type(sign, R.id.paper_phone, "13800000009");
        click(sign, R.id.up_place);
        // With every field filled, submitting opens the verification dialog, found by its et_code
        // field.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        android.app.Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.get_edit_old_code_tv).performClick();
        // The server records a code for the phone number once the request arrives, so the real
        // code can be read back below.
        idleUntil(() -> server.lastCode("13800000009") != null);
        ((TextView) code.findViewById(R.id.et_code)).setText("12345");
        // The first submission uses a fixed code: the loading dialog replaces the code dialog,
        // then the code dialog comes back and the row stays unsigned.
        code.findViewById(R.id.btn_send_code).performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing() && !code.isShowing());
        idleUntil(() -> code.isShowing() && !loading.isShowing());
        assertEquals("0", Db.str(server.db.find("withholds", "bank_account", "6222020000001111222"), "signed"));
        ((TextView) code.findViewById(R.id.et_code)).setText(server.lastCode("13800000009"));
        code.findViewById(R.id.btn_send_code).performClick();
        Activity done = open(nextScreen());
        assertEquals(SigningSuccessActivity.class, done.getClass());
        assertEquals("签约成功", lastTip());
        waitForText(done, "6222020000001111222");
        assertEquals("1", Db.str(server.db.find("withholds", "bank_account", "6222020000001111222"), "signed"));
    }

    @Test
    public void j21CancelsAutomaticPayment() throws Exception {
        office();
        // The office sign-in with room 4 already has a signed withhold, so the signing tap opens
        // its details rather than the form.
        Activity page = open(new Intent(BaseApp.getInstance(), HousePaymentPageAty.class).putExtra("roomId", 4));
        waitForText(page, "预存余额");
        click(page, R.id.signing_tv);
        Activity details = open(nextScreen());
        waitForText(details, "6217000010001234567 (中国建设银行)");
        click(details, R.id.up_place);
        // un_right_tv in the confirmation dialog sends the cancellation; the withhold row's status
        // becomes 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.un_right_tv).performClick();
        idleUntil(() -> "提交成功，等待审核".equals(lastTip()));
        assertEquals("0", Db.str(server.db.find("withholds", "id", 1), "status"));
    }

    @Test
    public void j22HandsUtilityBillsToAlipay() throws Exception {
        signIn(1, 1);
        PaymentCenterAty center = open(PaymentCenterAty.class);
        row(center, R.id.payment_rv, 2);
        Intent link = nextScreen();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Row 2 starts a view intent whose link must match exactly, so any change to its
        // parameters fails here.
        assertEquals("alipays://platformapi/startapp?appId=20000193&url=/www/setNewAccount.htm?subBizType=WATER", link.getDataString());
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
        // activity can handle, so row 4's link fails and the app shows its install tip.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(center, R.id.payment_rv, 4);
        assertEquals("请先安装支付宝", lastTip());
    }

    @Test
    public void j23PaysTemporaryParking() throws Exception {
        signIn(1, 1);
        PaymentCenterAty center = open(PaymentCenterAty.class);
        row(center, R.id.payment_rv, 1);
        Activity park = open(nextScreen());
        waitForText(park, "渝A");
        // A six-character plate is rejected as incomplete; the eight-character plate is accepted
        // and carried into the order as car_code.
        type(park, R.id.plate_num_view, "渝A123");
        click(park, R.id.add_temp_plate_bt);
        assertEquals("请补全车牌信息", lastTip());
        type(park, R.id.plate_num_view, "渝A12345");
        click(park, R.id.add_temp_plate_bt);
        Activity cost = open(nextScreen());
        // The parking time loaded from the server must show before paying, since the cost comes
        // with it.
        waitForText(cost, "2小时10分钟");
        click(cost, R.id.cost_to_pay_bt);
        Intent pay = nextScreen();
        assertEquals("渝A12345", Db.str(server.db.find("orders", "order_num", pay.getStringExtra("order_num")), "car_code"));
        Activity receipt = open(checkout(pay, "15.00"));
        assertEquals(TempParkCostStatusAyu.class, receipt.getClass());
        assertTrue(texts(receipt).toString(), texts(receipt).toString().contains("渝A12345"));
    }

    @Test
    public void j24RenewsMonthlyParking() throws Exception {
        signIn(1, 1);
        Activity park = open(ParkPaymentAty.class);
        click(park, R.id.title_right_tv);
        waitForText(park, "渝C66666");
        // Renewal starts from the renew view of the first monthly plate.
        rowChild(park, R.id.port_all_price_rv, 0, R.id.renew_tv);
        Activity renew = open(nextScreen());
        click(renew, R.id.renew_pay_now_tv);
        assertEquals("请选择续交月数", lastTip());
        // Month row 2 is three months: the order stores month 3 and is charged 450.00.
        row(renew, R.id.renew_month_rv, 2);
        click(renew, R.id.renew_pay_now_tv);
        Intent pay = nextScreen();
        assertEquals("3", Db.str(server.db.find("orders", "order_num", pay.getStringExtra("order_num")), "month"));
        Activity receipt = open(checkout(pay, "450.00"));
        assertEquals(RenewDetailsAty.class, receipt.getClass());
        assertTrue(shown(receipt), shown(receipt).contains("\n翠湖花园地下停车场\n3个月"));
    }

    @Test
    public void j24BindsAndUnbindsAPlate() throws Exception {
        signIn(1, 1);
        Activity park = open(ParkPaymentAty.class);
        click(park, R.id.title_right_tv);
        waitForText(park, "渝C66666");
        click(park, R.id.bottom_layout);
        Activity add = open(nextScreen());
        type(add, R.id.plate_num_view, "渝A7654");
        click(add, R.id.add_my_plate_bt);
        assertEquals("请补全车牌信息", lastTip());
        type(add, R.id.plate_num_view, "渝A76543");
        click(add, R.id.add_my_plate_bt);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", lastTip());
        // The added plate is stored under pid 1.
        assertEquals("1", Db.str(server.db.find("long_cars", "car_code", "渝A76543"), "pid"));
        RecyclerView cars = park.findViewById(R.id.port_all_price_rv);
        // The new plate makes three rows; scrolling to row 2 lays it out so rowChild finds its
        // delete icon.
        idleUntil(() -> cars.getAdapter().getItemCount() == 3);
        cars.scrollToPosition(2);
        rowChild(park, R.id.port_all_price_rv, 2, R.id.delete_plate_iv);
        idleUntil(() -> "删除成功".equals(lastTip()));
        assertEquals(null, server.db.find("long_cars", "car_code", "渝A76543"));
        // After the delete, the list reloads to two rows and no longer shows the plate.
        idleUntil(() -> cars.getAdapter().getItemCount() == 2);
        assertTrue(!texts(park).contains("渝A76543"));
    }

    @Test
    public void j25ShowsPaymentRecords() throws Exception {
        signIn(1, 1);
        // recordsType selects which kind of payment record the list shows; type 1 includes the
        // 1248.00 payment.
        Activity list = open(new Intent(BaseApp.getInstance(), PaymentRecordsAty.class).putExtra("recordsType", 1));
        waitForText(list, "1248.00");
        row(list, R.id.smart_rv, 1);
        Activity detail = open(nextScreen());
        waitForText(detail, "202403201000000001");
        assertTrue(texts(detail).contains("支付宝"));
    }

    /** The list of one record type, then the detail of its first row, showing that order's number. */
    static Activity records(int type, String amount) throws Exception {
        // The list is waited on by an amount known to be in it, then row 0 opens a detail screen.
        Activity list = open(new Intent(BaseApp.getInstance(), PaymentRecordsAty.class).putExtra("recordsType", type));
        waitForText(list, amount);
        row(list, R.id.smart_rv, 0);
        Intent next = nextScreen();
        Activity detail = open(next);
        // The detail's id extra names the order row, and the detail is waited on until it shows
        // that order's number; a missing extra reads as 0.
        waitForText(detail, Db.str(server.db.find("orders", "id", next.getIntExtra("id", 0)), "order_num"));
        return detail;
    }

    @Test
    public void j25ShowsPrepayParkingAndRentRecords() throws Exception {
        signIn(1, 1);
        // Types 2 to 5 each open a detail: type 2 uses RecordsDetailsAty, type 3 uses
        // ParkDetailsAty, type 4 shows the temporary plate, and type 5 is only loaded.
        assertEquals(RecordsDetailsAty.class, records(2, "300.00").getClass());
        Activity month = records(3, "450.00");
        assertEquals(ParkDetailsAty.class, month.getClass());
        waitForText(month, "个月");
        Activity temp = records(4, "24.00");
        waitForText(temp, "临停车辆渝A12345");
        records(5, "8000.00");
    }
}
