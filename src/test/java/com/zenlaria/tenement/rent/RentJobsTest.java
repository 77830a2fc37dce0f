/*
 * Robolectric tests of the rental and sale listing screens, each signed in as user 1, that check
 * results in the server's "listings" table through `listing(id)`. They browse and search rentals
 * and call an owner, and they edit a rental listing, republish it and remove its pictures. Other
 * tests edit a sale listing, take one off shelf and delete it, and publish a new rental. The new
 * rental runs the location screen by calling its AMap callbacks with a hand-built fix and
 * place-search result. The last test checks one refusal made by the form and one made by the
 * server.
 */
package com.zenlaria.tenement.rent;

import static com.zenlaria.tenement.shop.Views.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.mine.house.SaleAndRentalRatioAty;
import com.zenlaria.tenement.ui.aty.rent.AllRentAndSaleAty;
import com.zenlaria.tenement.ui.aty.rent.HouseDetailsAty;
import com.zenlaria.tenement.ui.aty.rent.HouseLocationAty;
import com.zenlaria.tenement.ui.aty.rent.RentOutFirstStepAty;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenlaria.tenement.ui.aty.rent.SellHouseAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rental and sale listings. */
public class RentJobsTest extends AppTest {
    /**
     * Reads the row again on each call; the delete test expects null once the row is gone.
     */
    private static JsonObject listing(int id) {
        return server.db.find("listings", "id", id);
    }

    @Test
    public void browseRentalsAndCallTheOwner() throws Exception {
        signIn(1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tapping the row shown with "更多" on the main screen opens the all-tools screen.
        tapRow(shown(open(MainActivity.class), "更多"));
        // The outer list's first row holds a nested `RecyclerView` with the same id, and that
        // inner list is the one searched.
        RecyclerView myTools = list(open(nextScreen()), R.id.all_my_tools_rv).getChildAt(0).findViewById(R.id.all_my_tools_rv);
        idleUntil(() -> {
            // The tool strip scrolls sideways 200 pixels per pass until the rental tile has a
            // view, because tiles that are off screen are not bound.
            myTools.scrollBy(200, 0);
            return withText(myTools, "我要租房") != null;
        });
        tapRow(withText(myTools, "我要租房"));
        Intent rentals = nextScreen();
        assertEquals(AllRentAndSaleAty.class.getName(), rentals.getComponent().getClassName());
        // The rental list is `AllRentAndSaleAty`, opened with "type" 1.
        assertEquals(1, rentals.getIntExtra("type", 0));
        Activity list = open(rentals);
        shown(list, "翠湖花园两室一厅精装出租");
        TextView search = list.findViewById(R.id.rent_search_tv);
        search.setText("主卧");
        // The search runs on the keyboard's search action. The wait that follows ends when a title
        // not matching the query has left the list, showing that the results were replaced.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> withText(list.getWindow().getDecorView(), "翠湖花园两室一厅精装出租") == null);
        tapRow(shown(list, "翠湖花园主卧合租"));
        Activity details = open(nextScreen());
        waitForText(details, "900元/月");
        click(details, R.id.link_owner_bt);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog text is trimmed before the compare, so only the contact line and the phone
        // line must match.
        assertEquals("联系人：李四\n电话：13800000002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_context_tv)).getText().toString().trim());
        // The confirm button starts the dial intent, which carries the owner's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.un_right_tv).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void editAndRepublishARentalListing() throws Exception {
        signIn(1, 1);
        // Opens the first step on existing listing 6, with "type" 1, and waits until the form has
        // filled in its stored title before editing.
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), RentOutFirstStepAty.class).putExtra("houseId", 6).putExtra("type", 1));
        idleUntil(() -> "翠湖花园一室出租".equals(((TextView) first.findViewById(R.id.input_plot_name_tv)).getText().toString()));
        type(first, R.id.house_zj_et, "1600");
        click(first, R.id.rent_out_next_bt);
        Activity second = open(nextScreen());
        // Tapping the facility label selects it, and `step` lets that selection apply before the
        // publish.
        shown(second, "空调").performClick();
        step();
        click(second, R.id.issue_house_bt);
        waitForTip("保存成功！");
        assertEquals("1600", Db.str(listing(6), "rent"));
        assertEquals("空调", Db.str(listing(6), "matching"));
        // After the save, the rent, the facilities and a state of "1" are stored, and the
        // first-step screen closes.
        assertEquals("1", Db.str(listing(6), "state"));
        idleUntil(first::isFinishing);

        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), RentOutFirstStepAty.class).putExtra("houseId", 6).putExtra("type", 1));
        // The reopened form reads back the rent saved above.
        idleUntil(() -> "1600".equals(((TextView) again.findViewById(R.id.house_zj_et)).getText().toString()));
        click(again, R.id.rent_out_next_bt);
        Activity noPictures = open(nextScreen());
        RecyclerView pics = noPictures.findViewById(R.id.house_pic_rv);
        // Waits until the stored pictures are bound, then deletes the first one.
        idleUntil(() -> pics.getChildCount() > 1);
        pics.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        step();
        click(noPictures, R.id.issue_house_bt);
        waitForTip("请上传图片");
        // Publishing without pictures is refused on the form, and the images column keeps its
        // stored value.
        assertEquals("5206", Db.str(listing(6), "images"));
    }

    @Test
    public void editASaleListing() throws Exception {
        signIn(1, 1);
        Activity sell = open(new Intent(RuntimeEnvironment.getApplication(), SellHouseAty.class).putExtra("houseId", 4));
        // Waits until the form has loaded the stored price before typing a new one.
        idleUntil(() -> "168".equals(((TextView) sell.findViewById(R.id.zj_et)).getText().toString()));
        assertEquals("18", ((TextView) sell.findViewById(R.id.zongceng_et)).getText().toString());
        type(sell, R.id.zj_et, "158");
        click(sell, R.id.issue_sell_bt);
        waitForTip("保存成功！");
        assertEquals("158", Db.str(listing(4), "sale_price"));
        // The floor count and the toilet count are joined so that one assertion checks that both
        // came through the save unchanged.
        assertEquals("18|2", Db.str(listing(4), "total_floor") + "|" + Db.str(listing(4), "toilet_num"));
    }

    @Test
    public void takeAListingOffShelfAndDeleteIt() throws Exception {
        signIn(1, 1);
        Activity mine = open(SaleAndRentalRatioAty.class);
        // `rowOf` gives the list row holding that title, and its off-shelf button sets the
        // listing's state to "3".
        View row = rowOf(shown(mine, "地下车库固定车位出租"));
        row.findViewById(R.id.sold_out_tv).performClick();
        waitForTip("下架成功");
        assertEquals("3", Db.str(listing(3), "state"));
        // The row is looked up again by its title rather than reusing the earlier row view.
        rowOf(shown(mine, "地下车库固定车位出租")).findViewById(R.id.delete_house_tv).performClick();
        waitForTip("删除成功");
        assertNull(listing(3));
        idleUntil(() -> withText(mine.getWindow().getDecorView(), "地下车库固定车位出租") == null);
    }

    /**
     * A new listing: the form, the region picker, the location screen (its map, location fix and
     * place search come from AMap, which only a device reaches: the test hands the screen the fix
     * and the search result AMap would), one photo from the picker, the upload and the save.
     */
    @Test
    public void publishANewRentalListing() throws Exception {
        signIn(1, 1);
        // The location and photo permissions are granted up front, so no step stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity first = open(RentOutFirstStepAty.class);
        shown(first, "押一付三").performClick();
        shown(first, "整租").performClick();
        type(first, R.id.input_plot_name_tv, "翠湖花园");
        click(first, R.id.select_zoom_tv);
        Activity regions = open(nextScreen());
        // Picking the region returns to the first step, and `step` lets that selection land before
        // the next tap.
        tapRow(shown(regions, "江北区"));
        step();
        click(first, R.id.house_loc_tv);
        HouseLocationAty loc = open(nextScreen());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(29.6);
        fix.setLongitude(106.5);
        fix.setCity("重庆市");
        // Activates the screen's location source with a listener that does nothing, then delivers
        // the fix straight to the screen.
        loc.activate(l -> { });
        loc.onLocationChanged(fix);
        PoiSearch.Query query = new PoiSearch.Query("翠湖花园", "", "重庆市");
        query.setPageSize(10);
        java.util.ArrayList<PoiItem> pois = new java.util.ArrayList<>();
        pois.add(new PoiItem("B1", new LatLonPoint(29.61, 106.52), "翠湖花园", "翠湖路1号"));
        pois.add(new PoiItem("B2", new LatLonPoint(29.63, 106.55), "翠湖花园二期", "翠湖路9号"));
        // Hands the screen a one-page result holding the two places built above, the way the
        // search callback would.
        loc.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, pois), 1000);
        tapRow(shown(loc, "翠湖花园二期"));
        click(loc, R.id.right_tv1);
        // Choosing the second place and confirming writes its name into the form. Its coordinates,
        // 29.63 and 106.55, turn up later in the saved row.
        assertEquals("翠湖花园二期", ((TextView) first.findViewById(R.id.house_loc_tv)).getText().toString());
        type(first, R.id.shi_num_et, "2");
        type(first, R.id.ting_num_et, "1");
        type(first, R.id.wei_num_et, "1");
        type(first, R.id.pf_et, "88");
        type(first, R.id.ceng_et, "6");
        type(first, R.id.zongceng_et, "18");
        click(first, R.id.cx_tv);
        // The orientation tap opens a dialog, and "南" is chosen from it.
        tapRow(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "南"));
        type(first, R.id.house_zj_et, "2300");
        type(first, R.id.house_yj_et, "2300");
        click(first, R.id.rent_out_next_bt);
        Activity second = open(nextScreen());
        shown(second, "冰箱").performClick();
        type(second, R.id.house_content_et, "南北通透。");
        type(second, R.id.link_name_et, "张三");
        ((android.widget.RadioButton) second.findViewById(R.id.men_rb)).setChecked(true);
        type(second, R.id.link_phone_et, "13800000001");
        android.support.v7.widget.RecyclerView pics = second.findViewById(R.id.house_pic_rv);
        idleUntil(() -> pics.getChildCount() > 0);
        // The first row of the picture list is the add tile, and its tap starts the picker for a
        // result.
        pics.getChildAt(0).findViewById(R.id.item_add_pic).performClick();
        step();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(second).getNextStartedActivityForResult();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The picker is answered with a file URI that points at the few bytes just written.
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // the picker opened again and cancelled keeps the picture
        idleUntil(() -> pics.getChildCount() == 2);
        pics.getChildAt(1).findViewById(R.id.item_add_pic).performClick();
        step();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data leaves the adapter at two items: the picture and the add
        // tile.
        assertEquals(2, pics.getAdapter().getItemCount());
        // The row count taken before publishing marks where the new row lands, at index `before`,
        // and the wait ends once the table has grown by one.
        int before = server.db.table("listings").size();
        click(second, R.id.issue_house_bt);
        // AMap's own search, which finds no host here, may answer with its tip at any time: the saved listing tells
        idleUntil(() -> server.db.table("listings").size() == before + 1);
        JsonObject added = server.db.table("listings").get(before);
        // The fields are joined into one string for a single compare. The region id comes from the
        // region picked, the coordinates from the chosen place, and the uid from the sign-in.
        assertEquals("翠湖花园|2|29.63|106.55|2300|押一付三|冰箱|1", String.join("|", Db.str(added, "title"), Db.str(added, "region_id"), Db.str(added, "lat"),
                Db.str(added, "lng"), Db.str(added, "rent"), Db.str(added, "rent_type"), Db.str(added, "matching"), Db.str(added, "uid")));
        // A non-empty images value shows that the picture upload was saved with the listing.
        assertFalse(Db.str(added, "images").isEmpty());
    }

    /** The rental form stops without a title; the server's refusal to show a listing that is not on shelf is shown. */
    @Test
    public void listingRefusals() throws Exception {
        signIn(1, 1);
        Activity first = open(RentOutFirstStepAty.class);
        int before = server.db.table("listings").size();
        click(first, R.id.rent_out_next_bt);
        assertEquals("请输入项目名称", lastTip());
        // A missing title stops the form on the client, and no row is added.
        assertEquals(before, server.db.table("listings").size());
        Activity details = open(new Intent(RuntimeEnvironment.getApplication(), HouseDetailsAty.class).putExtra("houseId", 5));
        // Listing 5 is refused by the server: its tip shows and its title never appears on the
        // screen.
        waitForTip("该房源已下架");
        assertNull(withText(details.getWindow().getDecorView(), "嘉泰大厦写字间出售"));
    }
}
