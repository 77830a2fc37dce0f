package com.zenlaria.tenement.rent;

import static com.zenlaria.tenement.shop.Views.tapRow;
import static com.zenlaria.tenement.shop.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.mine.house.SaleAndRentalRatioAty;
import com.zenlaria.tenement.ui.aty.rent.AllRentAndSaleAty;
import com.zenlaria.tenement.ui.aty.rent.RentOutFirstStepAty;
import com.zenlaria.tenement.ui.aty.rent.SellHouseAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs I: rental and sale listings (J52-J55). */
public class RentJobsTest extends AppTest {
    private static View shown(Activity screen, String text) throws Exception {
        idleUntil(() -> withText(screen.getWindow().getDecorView(), text) != null);
        return withText(screen.getWindow().getDecorView(), text);
    }

    private static void waitForTip(String text) throws Exception {
        try {
            idleUntil(() -> lastTip().startsWith(text));
        } catch (AssertionError e) {
            throw new AssertionError("no tip \"" + text + "\", last tip: \"" + lastTip() + "\"");
        }
    }

    private static JsonObject listing(int id) {
        return server.db.find("listings", "id", id);
    }

    @Test
    public void browseRentalsAndCallTheOwner() throws Exception {
        signIn(1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), AllRentAndSaleAty.class).putExtra("type", 1));
        shown(list, "翠湖花园两室一厅精装出租");
        TextView search = list.findViewById(R.id.rent_search_tv);
        search.setText("主卧");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> withText(list.getWindow().getDecorView(), "翠湖花园两室一厅精装出租") == null);
        tapRow(shown(list, "翠湖花园主卧合租"));
        Activity details = open(nextScreen());
        waitForText(details, "900元/月");
        click(details, R.id.link_owner_bt);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("联系人：李四\n电话：13800000002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_context_tv)).getText().toString().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.un_right_tv).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void editAndRepublishARentalListing() throws Exception {
        signIn(1, 1);
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), RentOutFirstStepAty.class).putExtra("houseId", 6).putExtra("type", 1));
        idleUntil(() -> "翠湖花园一室出租".equals(((TextView) first.findViewById(R.id.input_plot_name_tv)).getText().toString()));
        type(first, R.id.house_zj_et, "1600");
        click(first, R.id.rent_out_next_bt);
        Activity second = open(nextScreen());
        shown(second, "空调").performClick();
        step();
        click(second, R.id.issue_house_bt);
        waitForTip("保存成功！");
        assertEquals("1600", Db.str(listing(6), "rent"));
        assertEquals("空调", Db.str(listing(6), "matching"));
        assertEquals("1", Db.str(listing(6), "state"));
        idleUntil(first::isFinishing);
    }

    @Test
    public void editASaleListing() throws Exception {
        signIn(1, 1);
        Activity sell = open(new Intent(RuntimeEnvironment.getApplication(), SellHouseAty.class).putExtra("houseId", 4));
        idleUntil(() -> "168".equals(((TextView) sell.findViewById(R.id.zj_et)).getText().toString()));
        type(sell, R.id.zj_et, "158");
        click(sell, R.id.issue_sell_bt);
        waitForTip("保存成功！");
        assertEquals("158", Db.str(listing(4), "sale_price"));
    }

    @Test
    public void takeAListingOffShelfAndDeleteIt() throws Exception {
        signIn(1, 1);
        Activity mine = open(SaleAndRentalRatioAty.class);
        View row = rowOf(shown(mine, "地下车库固定车位出租"));
        row.findViewById(R.id.sold_out_tv).performClick();
        waitForTip("下架成功");
        assertEquals("3", Db.str(listing(3), "state"));
        rowOf(shown(mine, "地下车库固定车位出租")).findViewById(R.id.delete_house_tv).performClick();
        waitForTip("删除成功");
        assertNull(listing(3));
        idleUntil(() -> withText(mine.getWindow().getDecorView(), "地下车库固定车位出租") == null);
    }

    private static View rowOf(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
