package com.zenlaria.tenement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.homepager.repairs.MyRepairsListAty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Service requests (jobs J29-J37): repairs, complaints, feedback, decoration, exit slips, butler, safety. */
public class ServiceJobsTest extends AppTest {

    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView rv = a.findViewById(id);
        idleUntil(() -> rv.isShown() && rv.getChildCount() > 0);
        return rv;
    }

    private static void tapRow(Activity a, int id, int position) throws Exception {
        RecyclerView rv = list(a, id);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        step();
    }

    /** Taps the grid's add-photo cell and answers the picker with a picture made here. */
    private static void pickPhoto(Activity a, int gridId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView rv = list(a, gridId);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.item_add_pic).performClick();
        step();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", request);
        File file = new File(a.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        step();
    }

    private static String shown(Activity a) {
        return String.join("\n", texts(a));
    }

    /** J29: Home 报事报修 → a repair with a photo for a picked house; once done, its record, detail and rating. */
    @Test
    public void reportsARepairAndRatesIt() throws Exception {
        signIn(1, 1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_tv3);
        Activity repairs = open(nextScreen());
        click(repairs, R.id.room_info_tv);
        Activity houses = open(nextScreen());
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
        Activity detail = open(nextScreen());
        waitForText(detail, "已完成");
        assertTrue(shown(detail).contains("卫生间顶棚渗水"));
        click(detail, R.id.bottom_bt);
        Activity rate = open(nextScreen());
        for (int id : new int[]{R.id.mRatingBar, R.id.mServiceAttitudeRatingBar, R.id.mResponseSpeedRatingBar, R.id.mEffectServiceRatingBar})
            ((RatingBar) rate.findViewById(id)).setRating(4);
        type(rate, R.id.evaluate_et, "处理及时");
        click(rate, R.id.title_right_tv);
        idleUntil(rate::isFinishing);
        assertEquals("评级成功", lastTip());
        assertEquals("处理及时", Db.str(row.getAsJsonObject("comment"), "content"));
    }
}
