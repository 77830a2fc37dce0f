/*
 * Drives the invoice screens end to end under Robolectric against the in-process server's
 * database. Each test signs in, reaches a screen from the Mine tab's tool list through mineTool,
 * and taps rows and buttons. It then checks both the text on screen and the rows in the invoices
 * or invoice_headers tables. billRows reaches the bill lists, which sit inside view pager
 * fragments. The assertions depend on the seeded data, such as a paid property bill of 1248.00 and
 * at least two invoice headers.
 */
package com.zenlaria.tenement.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.adapter.mine.MineToolsAdapter;
import com.zenlaria.tenement.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Invoices: asking for one from paid bills, the invoice headers, the invoice records. */
public class InvoiceJobsTest extends AppTest {

    /** Signed in, the Mine tab's tool with that title tapped: the screen it opens. */
    static Intent mineTool(String title) throws Exception {
        // The session is set before MainActivity is created, so the activity starts already signed
        // in.
        signIn(1, 1);
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_mine_rb)).setChecked(true);
        // Checking the Mine radio button switches tabs; step lets that tab lay out so my_tools_rv
        // can be found.
        step();
        RecyclerView tools = main.findViewById(R.id.my_tools_rv);
        MineToolsAdapter adapter = (MineToolsAdapter) tools.getAdapter();
        // Each tool whose name equals title is clicked and the loop does not stop at a match; with
        // no match no row is clicked.
        for (int i = 0; i < adapter.getData().size(); i++)
            if (title.equals(adapter.getData().get(i).getToolName())) row(tools, i).performClick();
        return nextScreen();
    }

    static RecyclerView billRows(Activity bill, int page) throws Exception {
        ViewPager pager = bill.findViewById(R.id.bill_view_pager);
        // Both the pager's adapter and the page fragment's view appear only after the activity has
        // run on, so each is polled for before it is used.
        idleUntil(() -> pager.getAdapter() != null);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        idleUntil(() -> f.getView() != null);
        return f.getView().findViewById(R.id.smart_rv3);
    }

    @Test
    public void issuesAnInvoiceForAPaidPropertyBill() throws Exception {
        Activity bill = open(mineTool("发票票据"));
        waitForText(bill, "物业费");
        RecyclerView rows = billRows(bill, 0);
        // Waiting until layout is done makes getChildCount count the rows actually drawn, which
        // the assertion message prints against the adapter's total.
        idleUntil(() -> rows.getAdapter().getItemCount() > 1 && !rows.isLayoutRequested());
        assertTrue(rows.getChildCount() + " of " + rows.getAdapter().getItemCount() + " bills shown", rows.getChildCount() > 1);
        // Row 0 is the paid property bill; selecting it makes the amount line read 1248.00.
        row(rows, 0).performClick();
        step();
        assertTrue(shown(bill).contains("开票金额:￥1248.00"));
        click(bill, R.id.do_next_bt);
        Activity headers = open(nextScreen());
        // Header row 1 is the one whose title the fill screen shows and the stored invoice
        // carries.
        row(headers.findViewById(R.id.invoice_header_rv), 1).performClick();
        Activity fill = open(nextScreen());
        assertTrue(shown(fill), shown(fill).contains("1248.00元") && shown(fill).contains("示例科技有限公司"));
        // The count before submitting is also the index the new invoice takes, read back below.
        int before = count("invoices");
        type(fill, R.id.input_email_et, "me@example.com");
        click(fill, R.id.bottom_submit_bt);
        Activity result = open(nextScreen());
        String shown = shown(result);
        assertTrue(shown, shown.contains("发票申请提交成功") && shown.contains("me@example.com") && shown.contains("1248.00元"));
        assertEquals(before + 1, count("invoices"));
        // Reading index before assumes the new invoice was appended at the end of the table.
        JsonObject inv = server.db.table("invoices").get(before);
        assertEquals("2", Db.str(inv, "record_ids"));
        assertEquals("示例科技有限公司", Db.str(inv, "invoice_title"));
        assertEquals("me@example.com", Db.str(inv, "mail"));
    }

    @Test
    public void rulesNothingChosenOrNoMailSendsNothing() throws Exception {
        Activity bill = open(mineTool("发票票据"));
        // The row is only waited for, not clicked, so Next is tapped with nothing selected and
        // gives the choose-data tip.
        row(billRows(bill, 0), 0);
        click(bill, R.id.do_next_bt);
        assertEquals("请选择开票数据", lastTip());
        ((ViewPager) bill.findViewById(R.id.bill_view_pager)).setCurrentItem(1);
        step();
        row(billRows(bill, 1), 0).performClick();
        step();
        click(bill, R.id.do_next_bt);
        Activity headers = open(nextScreen());
        waitForText(headers, "张三");
        row(headers.findViewById(R.id.invoice_header_rv), 0).performClick();
        Activity fill = open(nextScreen());
        int before = count("invoices");
        // Submitting with the email left empty must give the email tip and add no invoice row.
        click(fill, R.id.bottom_submit_bt);
        assertEquals("请输入邮箱", lastTip());
        assertEquals(before, count("invoices"));
    }

    @Test
    public void addsAndDeletesAnInvoiceHeader() throws Exception {
        Activity list = open(mineTool("发票抬头"));
        RecyclerView rows = list.findViewById(R.id.invoice_header_rv);
        // Row 1 is only waited for, so the list is loaded before the header count is taken.
        row(rows, 1);
        int before = count("invoice_headers");
        click(list, R.id.add_invoice_header_bt);
        Activity add = open(nextScreen());
        // The unit option needs a tax number as well as a name, so the first add gives the tax
        // number tip.
        click(add, R.id.unit_rb);
        type(add, R.id.header_name_et, "新增贸易有限公司");
        click(add, R.id.add_header_bt);
        assertEquals("请输入税号", lastTip());
        type(add, R.id.header_nun_et, "91500000MA5U000009");
        click(add, R.id.add_header_bt);
        // The add screen finishes only once the header is accepted, so waiting for that orders the
        // tip and count checks after the save.
        idleUntil(add::isFinishing);
        assertEquals("添加成功", lastTip());
        assertEquals(before + 1, count("invoice_headers"));
        waitForText(list, "新增贸易有限公司");

        // Row 2 is taken to be the header just added, after the two rows already listed.
        row(rows, 2).findViewById(R.id.delete_iv).performClick();
        step();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> "删除成功".equals(lastTip()));
        assertEquals(before, count("invoice_headers"));
        assertNull(server.db.find("invoice_headers", "title", "新增贸易有限公司"));
        idleUntil(() -> !shown(list).contains("新增贸易有限公司"));
    }

    @Test
    public void serverRefusalOfAHeaderIsShown() throws Exception {
        // The variable first holds the header list screen and is then replaced by the add screen
        // it opens.
        Activity add = open(mineTool("发票抬头"));
        click(add, R.id.add_invoice_header_bt);
        add = open(nextScreen());
        click(add, R.id.unit_rb);
        type(add, R.id.header_name_et, "某公司");
        // A tax number of 123 is not empty, so the form sends it; the wrong tax number tip then
        // comes from the server's answer, and no row is added.
        type(add, R.id.header_nun_et, "123");
        int before = count("invoice_headers");
        click(add, R.id.add_header_bt);
        idleUntil(() -> "请输入正确的税号".equals(lastTip()));
        assertEquals(before, count("invoice_headers"));
    }

    @Test
    public void showsInvoiceRecordsAndADetail() throws Exception {
        Activity bill = open(mineTool("发票票据"));
        // The title's right-hand text opens the invoice records list.
        click(bill, R.id.title_right_tv);
        Activity records = open(nextScreen());
        waitForText(records, "已开票");
        RecyclerView rows = records.findViewById(R.id.smart_rv);
        // The last row is found through the BaseQuickAdapter's data size, since the list may hold
        // any number of records.
        row(rows, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() - 1).performClick();
        Activity detail = open(nextScreen());
        waitForText(detail, "zhangsan@example.com");
        String shown = shown(detail);
        assertTrue(shown, shown.contains("*物业管理服务费") && shown.contains("276.45元") && shown.contains("张三"));
    }
}
