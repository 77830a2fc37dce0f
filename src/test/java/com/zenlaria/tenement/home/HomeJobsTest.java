/*
 * Robolectric tests for the main screen of both kinds of project, the notice and message lists and
 * the tool editor. They check shown text, popup dialogs, the next screen each tap starts and the
 * rows the server stores. Most screens open through the shared open helper. start instead keeps
 * the ActivityController it builds, so a test can destroy that screen itself, triggering whatever
 * it does on leaving, and the @After method destroys any such screen that is still alive.
 */
package com.zenlaria.tenement.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brasaria.frame.BaseApp;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.homepager.AllToolsAty;
import com.zenlaria.tenement.ui.aty.homepager.announcement.AnnouncementDetailsAty;
import com.zenlaria.tenement.ui.aty.homepager.announcement.AnnouncementListAty;
import com.zenlaria.tenement.ui.aty.login.LoginAty;
import com.zenlaria.tenement.ui.aty.login.SelectCityAty;
import com.zenlaria.tenement.ui.offices.aty.notice.NoticeDetailsAty;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home page of both kinds of project, notices and messages, the home tools. */
public class HomeJobsTest extends AppTest {
    /**
     * Holds the controllers built by start during one test. JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Opens the screen and keeps its controller, so the screen can be closed as a user leaves it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The class is loaded from the intent's component so that the controller has the screen's
        // own type; the cast is unchecked because an Intent carries no type parameter.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume to visible, as a launch would.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        step();
        return screen;
    }

    /** Screens left open would keep answering the app's events in the next test. */
    @After
    public void closeStartedScreens() {
        // Screens a test already destroyed are skipped, so a controller is never destroyed twice.
        for (ActivityController<?> screen : started)
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /**
     * There is no scrolling here, unlike CommunityJobsTest.tapRow; the position must already be
     * laid out or the lookup returns null.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void residentialHomeShowsToolsHeadlinesAndTheDailyNotice() throws Exception {
        signIn(1, 1);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView tools = list(main, R.id.common_tools_rv);
        waitForText(main, "关于6月5日小区停水的通知");
        // The home tool grid has ten cells. customisesTheHomeTools taps position 9, the last cell,
        // to reach the full tool screen.
        idleUntil(() -> tools.getChildCount() == 10);
        List<String> seen = texts(main);
        assertTrue(seen.toString(), seen.contains("一键开门") && seen.contains("更多") && seen.contains("社区活动"));
        // The daily notice pops up as a dialog on opening; tapping its content opens the notice
        // details.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.content_ll).performClick();
        NoticeDetailsAty details = open(nextScreen());
        waitForText(details, "关于6月5日小区停水的通知");
    }

    @Test
    public void officeHomeShowsItsActivitiesAndNotice() throws Exception {
        signIn(1, 2);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        list(main, R.id.activity_rv);
        waitForText(main, "消防安全演练");
        List<String> seen = texts(main);
        // The office home must show the activity notice and the vote, and must not show 业主反馈.
        assertTrue(seen.toString(), seen.contains("活动通知") && seen.contains("大厦服务满意度投票") && !seen.contains("业主反馈"));
        waitForText(main, "端午节假期大厦开放时间");
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name_tv)).getText().toString().equals("A座电梯维保通知"));
    }

    @Test
    public void readsPropertyNoticesAndSystemMessages() throws Exception {
        signIn(1, 1);
        // The count of 物业公告 statistics rows is taken before browsing. Destroying the notice list
        // must add exactly one more, so with 4 rows before, the wait ends at 5.
        int stats = server.db.where("module_statistics", "name", "物业公告").size();
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitForText(main, "关于6月5日小区停水的通知");
        click(main, R.id.home_headline_vf);
        // start rather than open, so this screen can be destroyed by hand below.
        ActivityController<AnnouncementListAty> noticeScreen = start(nextScreen());
        AnnouncementListAty notices = noticeScreen.get();
        // Position 1 is the second notice, which is the one the details screen must then show.
        tap(list(notices, R.id.smart_rv), 1);
        assertTrue(texts(notices).containsAll(java.util.Arrays.asList("物业公告", "关于6月5日小区停水的通知", "二季度物业费缴纳提醒")));
        AnnouncementDetailsAty detail = open(nextScreen());
        waitForText(detail, "二季度物业费缴纳提醒");
        noticeScreen.pause().stop().destroy();
        idleUntil(() -> server.db.where("module_statistics", "name", "物业公告").size() == stats + 1);

        ((android.widget.RadioButton) main.findViewById(R.id.main_mine_rb)).setChecked(true);
        step();
        click(main, R.id.app_news_layout);
        AnnouncementListAty messages = open(nextScreen());
        list(messages, R.id.smart_rv);
        assertTrue(texts(messages).containsAll(java.util.Arrays.asList("系统消息", "账单提醒", "欢迎使用智慧社区")));
    }

    @Test
    public void readsOfficeNoticesWithTheirVoice() throws Exception {
        signIn(1, 2);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitForText(main, "端午节假期大厦开放时间");
        click(main, R.id.home_headline_vf);
        AnnouncementListAty notices = open(nextScreen());
        tap(list(notices, R.id.smart_rv), 0);
        assertTrue(texts(notices).containsAll(java.util.Arrays.asList("端午节假期大厦开放时间", "A座电梯维保通知", "B1停车场地面施工")));
        AnnouncementDetailsAty detail = open(nextScreen());
        waitForText(detail, "端午节假期大厦开放时间");
        // In office projects the details title shows the voice icon, checked through the
        // drawable's source resource id.
        assertEquals(R.mipmap.imgv_voice_back, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.title_right_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void customisesTheHomeTools() throws Exception {
        signIn(2, 1);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView home = list(main, R.id.common_tools_rv);
        idleUntil(() -> home.getChildCount() == 10);
        tap(home, 9);
        AllToolsAty tools = open(nextScreen());
        RecyclerView grid = list(tools, R.id.all_my_tools_rv);
        click(tools, R.id.my_tools_edit_tv);
        // In edit mode the user's own tools are a nested RecyclerView inside the first row of the
        // outer grid.
        RecyclerView myRow = grid.getChildAt(0).findViewById(R.id.all_my_tools_rv);
        idleUntil(() -> myRow.getChildCount() > 0);
        // Removing the first of the user's tools is expected to store a list that starts 2,3, and
        // to swap 一键开门 for 访客通行 on the home screen.
        myRow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tools_edit_iv).performClick();
        step();
        click(tools, R.id.right_tv1);
        idleUntil(() -> lastTip().contains("保存成功"));
        JsonObject saved = server.db.find("user_tools", "uid", 2);
        assertTrue(Db.str(saved, "tools").startsWith("2,3,"));
        idleUntil(() -> texts(main).contains("访客通行") && !texts(main).contains("一键开门"));

        // A second edit and save with no change must leave the stored tools string exactly as it
        // was.
        String mine = Db.str(saved, "tools");
        click(tools, R.id.my_tools_edit_tv);
        click(tools, R.id.right_tv1);
        idleUntil(() -> !tools.findViewById(R.id.right_tv1).isShown());
        assertEquals(mine, Db.str(server.db.find("user_tools", "uid", 2), "tools"));
    }

    @Test
    public void homeNeedsAProjectAndALiveSession() throws Exception {
        // Signing in with 0 as the second argument leaves the user with no project, and the home
        // screen sends them to city selection.
        signIn(1, 0);
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(SelectCityAty.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(lastTip().contains("请选择项目"));

        signIn(1, 1);
        // The stored token is replaced with one the server does not accept; opening home must then
        // send the user to login and clear the logged-in state.
        BaseApp.getInstance().getUserInfo().put("token", "expired");
        BaseApp.getInstance().setUserInfo(BaseApp.getInstance().getUserInfo());
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(LoginAty.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(lastTip().contains("登录过期"));
        assertFalse(com.brasaria.frame.utils.config.Config.isLogin());
    }
}
