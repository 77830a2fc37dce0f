/*
 * Robolectric tests of the safety-video screens: community areas with their cameras, and key
 * persons whose face captures are listed. `plan` signs in, stores the period in preferences and
 * opens `EstatePlanActivity` through its tile in the all-tools grid. The camera test then goes
 * through an area to the player, which `withSurface` opens with a surface attached. The person
 * tests add, list and delete people through `pickPhoto` and check the "monitor_persons" table. Two
 * more tests cover refusals, one for a period with no cameras and one from the server for a bad
 * phone number.
 */
package com.zenlaria.tenement.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.brasaria.frame.BaseApp;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.bean.homepager.tools.MyToolsBean;
import com.zenlaria.tenement.ui.aty.homepager.AllToolsAty;
import com.zenlaria.tenement.ui.aty.newmodule.safety.EstatePlanActivity;
import com.zenlaria.tenement.ui.aty.newmodule.safety.VideoAreaNewDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Safety video: the community's cameras, and key persons tracked by face capture. */
public class SafetyJobsTest extends AppTest {

    /** Signed in at project 1, period 1 picked; the all-tools grid's "安全卫视" tile tapped. */
    static EstatePlanActivity plan() throws Exception {
        signIn(1, 1);
        // The "projectId2" preference picks the period whose plan loads. Here it is 1, and the
        // refusal test below stores 9 instead.
        PreferencesUtils.putString(BaseApp.getInstance(), "projectId2", "1");
        AllToolsAty tools = open(AllToolsAty.class);
        RecyclerView grid = tools.findViewById(R.id.all_my_tools_rv);
        // More than one item is required because the grid holds title items as well as tiles.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        List<?> data = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // Walks the adapter's data, skipping title items, and clicks data item i through
        // `row(grid, i + 1)`, because the grid's rows sit one position past its data list.
        for (int i = 0; i < data.size(); i++) {
            MyToolsBean tile = (MyToolsBean) data.get(i);
            if (tile.getDataType() != MyToolsBean.TITLE_TYPE && "安全卫视".equals(tile.getToolItemBean().getToolsOriginalItemBean().getTitle()))
                row(grid, i + 1).performClick();
        }
        EstatePlanActivity plan = open(nextScreen());
        // The plan screen is ready once it shows the area "地下车库".
        waitForText(plan, "地下车库");
        return plan;
    }

    @Test
    public void watchesACameraOfAnArea() throws Exception {
        EstatePlanActivity plan = plan();
        // Tapping an area point opens that area's screen, which lists its cameras.
        withText(plan.findViewById(R.id.add_point), "小区大门").performClick();
        Activity area = open(nextScreen());
        waitForText(area, "大门出口");
        assertTrue(shown(area).contains("小区大门") && shown(area).contains("大门入口"));
        row(area.findViewById(R.id.video), 0).performClick();
        // The player is opened through `withSurface` instead of `open`, so its `TextureView` has a
        // surface.
        Activity video = withSurface(nextScreen());
        waitForText(video, "大门入口");
        // Reads the private `mUri` field by reflection to check that the player took camera 1's
        // stored URL.
        java.lang.reflect.Field playing = video.getClass().getDeclaredField("mUri");
        playing.setAccessible(true);
        assertEquals(Db.str(server.db.find("monitor_cameras", "id", 1), "url"), playing.get(video));
        // Waits for the progress bar to go; a hidden result hint then means no error was shown.
        idleUntil(() -> video.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, video.findViewById(R.id.result_hint_text).getVisibility());
        assertTrue(shown(video).contains("大门出口"));
        TextView title = video.findViewById(R.id.center_tv1);
        assertEquals("大门入口", title.getText().toString());
        // Tapping the first of the other cameras switches the title to that camera, after which
        // the list shows the camera that was playing before.
        row(video.findViewById(R.id.video_details), 0).performClick();
        idleUntil(() -> "大门出口".contentEquals(title.getText()));
        waitForText(video, "大门入口");

        click(plan, R.id.refresh_tv);
        Intent houses = nextScreen();
        // The refresh button opens the house picker with "selectType" 2. Picking a house reloads
        // the plan with that house's area points.
        assertEquals(2, houses.getIntExtra("selectType", 0));
        rowOf(shown(open(houses), "嘉泰大厦一期A座1单元1001")).performClick();
        idleUntil(() -> withText(plan.findViewById(R.id.add_point), "A座大堂") != null);
    }

    @Test
    public void aPeriodWithoutCamerasIsRefused() throws Exception {
        signIn(1, 1);
        PreferencesUtils.putString(BaseApp.getInstance(), "projectId2", "9");
        open(EstatePlanActivity.class);
        // Period 9 has no cameras configured, and the plan screen shows the refusal tip.
        idleUntil(() -> "此组团暂未配置安全卫视".equals(lastTip()));
    }

    @Test
    public void addsAKeyPersonAndFollowsTheirCaptures() throws Exception {
        EstatePlanActivity plan = plan();
        click(plan, R.id.right_tv1);
        Activity persons = open(nextScreen());
        waitForText(persons, "张奶奶  13800000012");
        assertTrue(shown(persons).contains("人脸审核中"));
        RecyclerView list = persons.findViewById(R.id.video);

        // The second person's face is still under review, so tapping that row only shows a tip,
        // while the first row opens the capture list.
        row(list, 1).performClick();
        assertEquals("人脸审核中,请耐心等待", lastTip());
        row(list, 0).performClick();
        Activity captures = open(nextScreen());
        waitForText(captures, "2024-06-03 17:40:00\n大门入口");
        assertTrue(shown(captures).contains("2024-06-03 07:50:00\n大门出口"));

        click(persons, R.id.add_researchers);
        Activity add = open(nextScreen());
        type(add, R.id.face_phone_et, "13800000013");
        // Submitting without a name is refused before any request is made, and the tip is checked
        // at once.
        click(add, R.id.face_submit_bt);
        assertEquals("请输入名字", lastTip());
        type(add, R.id.face_name_et, "张小红");
        pickPhoto(add);
        int before = server.db.table("monitor_persons").size();
        click(add, R.id.face_submit_bt);
        idleUntil(add::isFinishing);
        assertEquals("上传成功", lastTip());
        JsonObject p = server.db.find("monitor_persons", "username", "张小红");
        assertEquals("13800000013", Db.str(p, "mobile"));
        assertEquals("1", Db.str(p, "period_id"));
        // The new person is stored for period 1, and the table grows by one.
        assertEquals(before + 1, server.db.table("monitor_persons").size());
        waitForText(persons, "张小红  13800000013");

        // The added person is the third row. Deleting it brings the table back to its earlier size
        // and takes the name off the list.
        row(list, 2).findViewById(R.id.delete_face_tv).performClick();
        idleUntil(() -> "删除成功".equals(lastTip()));
        assertEquals(before, server.db.table("monitor_persons").size());
        idleUntil(() -> !shown(persons).contains("张小红"));
    }

    @Test
    public void serverRefusalOfAKeyPersonIsShown() throws Exception {
        signIn(1, 1);
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(),
                com.zenlaria.tenement.ui.aty.newmodule.safety.AddResearchersActivity.class).putExtra("projectId", "1"));
        type(add, R.id.face_name_et, "张小红");
        type(add, R.id.face_phone_et, "12345");
        pickPhoto(add);
        int before = server.db.table("monitor_persons").size();
        click(add, R.id.face_submit_bt);
        // A five-digit number is refused by the server, so the tip arrives after a wait and no row
        // is added.
        idleUntil(() -> "请输入正确的手机号".equals(lastTip()));
        assertEquals(before, server.db.table("monitor_persons").size());
    }

    /** Opens the player screen with the surface a device's renderer gives its TextureView. */
    static Activity withSurface(Intent intent) throws Exception {
        // The surface texture goes on between `create` and `start`, once the view exists and
        // before the remaining lifecycle steps run. `postCreate(null)` means no saved state, and
        // `step` lets the loading posted during resume run.
        ActivityController<VideoAreaNewDetailsActivity> c = Robolectric.buildActivity(VideoAreaNewDetailsActivity.class, intent).create();
        ((TextureView) c.get().findViewById(R.id.texture_view)).setSurfaceTexture(new SurfaceTexture(0));
        c.start().postCreate(null).resume().visible();
        step();
        return c.get();
    }

    /** The photo area tapped, the system picker answering with a picture. */
    static void pickPhoto(Activity add) throws Exception {
        // The permissions are granted before the tap, so the photo area goes straight to the
        // picker that `answerPicker` answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(add, R.id.face_pic_layout);
        answerPicker(add);
    }
}
