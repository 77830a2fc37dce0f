/*
 * Exercises account flows through real screens against the test server: an update offer at
 * start-up, SMS-code login, WeChat binding, the agreement and privacy pages, owner registration
 * with a default-house choice, logout, session expiry and picking a project. The tests share the
 * server's database, so the @After hook deletes the users and houses that registration and binding
 * add. It also clears the upload bean and the WeChat account. Helpers fetch SMS codes from the
 * server, wait for a showing MaterialDialog, tap list rows by their text and read the HTML an
 * agreement-style screen loaded.
 */
package com.zenlaria.tenement.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasaria.frame.BaseApp;
import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.OpenAty;
import com.zenlaria.tenement.ui.aty.homepager.house.MyHouseAty;
import com.zenlaria.tenement.ui.aty.login.LoginAty;
import com.zenlaria.tenement.ui.aty.mine.setting.SettingAty;
import com.zenlaria.tenement.utils.data.TransmitDataUtils;

import java.io.File;
import java.nio.file.Files;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start-up, logging in and out, the agreement, owner registration, the community. */
public class AccountJobsTest extends AppTest {
    @After
    public void forgetWhatTheJobsMade() {
        // Runs after every test, so state a job left in the shared singleton or the WeChat
        // platform cannot leak into the next test.
        TransmitDataUtils.getInstance().setUploadBean(null);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        // These are the phones that owner registration and WeChat binding create; leaving them
        // would make the next run meet an existing owner or account.
        for (String mobile : new String[]{"13800000005", "13800000007"}) {
            JsonObject user = server.db.find("users", "mobile", mobile);
            // A test that stopped before registering leaves no such user, so it is skipped.
            if (user == null) continue;
            // Houses are found by the user's uid, so they go before the user row that holds it.
            server.db.table("houses").removeAll(server.db.where("houses", "uid", Db.str(user, "uid")));
            server.db.table("users").remove(user);
        }
    }

    /** LoginAty as the splash opens it, the agreement already seen once (the agreement's own test covers that). */
    private static LoginAty openLogin(int loginType) throws Exception {
        // Without this preference LoginAty starts the agreement screen by itself, as the agreement
        // test shows, and that would be the next started screen these tests read.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_LOGIN_IS_USER", true);
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginAty.class).putExtra("loginType", loginType));
    }

    /**
     * The phone must be typed before the get-code click because the server keeps codes per phone;
     * the reply is asynchronous, so it polls until a code exists and returns it.
     */
    private static String code(Activity screen, int phoneId, String phone, int getCodeId) throws Exception {
        type(screen, phoneId, phone);
        click(screen, getCodeId);
        idleUntil(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /** Fills the owner registration form as 王五, the seed's owner of room 202, and sends it. */
    private static void registerWangWu(Activity reg) throws Exception {
        type(reg, R.id.owner_name_et, "王五");
        type(reg, R.id.owner_card_et, "500101198801015678");
        // code() types the phone and fetches its code before the code field is filled, so the form
        // is complete when the register button is clicked.
        type(reg, R.id.owner_code_et, code(reg, R.id.owner_phone_et, "13800000005", R.id.reg_get_code_tv));
        click(reg, R.id.owner_register_bt);
    }

    private static MaterialDialog shownDialog() throws Exception {
        // Both checks are needed: the latest dialog may be of another kind or already dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the first row of the list that shows the text, once the list has loaded. */
    private static void tapRow(Activity screen, int listId, String text) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        final View[] row = new View[1];
        // Rows appear only after the adapter's data arrive, so every poll rescans the list's
        // current children for one whose text contains the wanted text.
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (textOf(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
        step();
    }

    /**
     * Depth-first search returning the first WebView at or under the view, or null; app_web_view
     * is searched rather than cast, so the WebView may be that view or any descendant.
     */
    private static WebView innerWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = innerWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    private static String webText(Activity screen) {
        WebView web = innerWebView(screen.findViewById(R.id.app_web_view));
        // Gives an empty string while there is no WebView or nothing has been loaded with
        // loadDataWithBaseURL, so the idleUntil comparisons keep polling instead of throwing.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theSplashOffersANewerVersionAndDownloadsItForTheInstaller() throws Exception {
        // The bytes only need to come back unchanged: the test compares the written update.apk
        // with them byte for byte.
        byte[] apk = "PK apk of 1.5.0".getBytes("UTF-8");
        JsonObject v = new JsonObject();
        v.addProperty("type", 1);
        v.addProperty("version", "1.5.0");
        v.addProperty("content", "修复已知问题");
        v.addProperty("is_force", 0);
        // putFile serves the bytes with the installer MIME type, and its return value becomes the
        // version's file field that the splash downloads.
        v.addProperty("file", server.putFile("apk/tenement-1.5.0.apk", "application/vnd.android.package-archive", apk));
        server.db.table("versions").add(v);
        try {
            // Grants the permission to request package installs on the shadow package manager
            // before the splash starts.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            OpenAty splash = open(OpenAty.class);
            MaterialDialog offer = shownDialog();
            assertTrue(textOf(offer.getView()).contains("检测到新版本:V1.5.0"));
            assertTrue(textOf(offer.getView()).contains("修复已知问题"));
            offer.getActionButton(DialogAction.POSITIVE).performClick();
            Intent install = nextScreen();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Mirrors the external cache directory when there is one, otherwise the internal
            // cache, to find update.apk.
            File dir = splash.getExternalCacheDir() != null ? splash.getExternalCacheDir() : splash.getCacheDir();
            assertArrayEquals(apk, Files.readAllBytes(new File(dir, "update.apk").toPath()));
            assertEquals("下载完成，开始安装", lastTip());
            assertTrue(splash.isFinishing());
            // The settings screen, opened afterwards, also lists the new version from the same
            // versions table.
            assertTrue(texts(open(SettingAty.class)).contains("新版本 V1.5.0"));
        } finally {
            // Removed in finally so that later splashes see no offer even when an assertion
            // failed.
            server.db.table("versions").remove(v);
        }
    }

    @Test
    public void loginWantsTheCodeAndRefusesAWrongOne() throws Exception {
        LoginAty login = openLogin(0);
        ((android.widget.CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        ((android.widget.CheckBox) login.findViewById(R.id.privacy_cb)).setChecked(true);
        type(login, R.id.login_phone_et, "13800000002");
        click(login, R.id.login_bt);
        // The missing code is refused before any request, so the tip is checked at once without
        // waiting.
        assertEquals("请输入验证码", lastTip());
        String right = code(login, R.id.login_phone_et, "13800000002", R.id.login_get_code_tv);
        // Sends a code guaranteed to differ from the right one: 111111 if the right code is
        // 000000, otherwise 000000.
        type(login, R.id.login_code_et, right.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_bt);
        // The wrong code is rejected by the server's reply, so the tip is awaited.
        idleUntil(() -> lastTip().equals("验证码错误"));
        assertFalse(Config.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewWechatAccountBindsAPhoneAndThenLogsStraightIn() throws Exception {
        LoginAty login = openLogin(0);
        click(login, R.id.we_chat_login_bt);
        Activity bind = open(nextScreen());
        // The WeChat platform's stored unionid reaches the bind screen as the openId extra, and
        // the server later keeps it as the new user's openid.
        String openId = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");
        assertEquals(openId, bind.getIntent().getStringExtra("openId"));
        type(bind, R.id.wx_bind_code_et, code(bind, R.id.wx_bind_phone_et, "13800000007", R.id.wx_get_code));
        click(bind, R.id.bind_phone_bt);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        JsonObject user = server.db.find("users", "mobile", "13800000007");
        assertEquals(openId, Db.str(user, "openid"));
        assertEquals(Db.str(user, "uid"), BaseApp.getInstance().getUserInfo().get("uid"));

        // Only the login flag is cleared; the bound user stays on the server, so the second WeChat
        // tap must lead straight to MainActivity with no bind screen.
        Config.setLoginState(false);
        click(openLogin(0), R.id.we_chat_login_bt);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(Config.isLogin());
    }

    @Test
    public void theAgreementOpensOnceByItselfThePrivacyPolicyFromItsLink() throws Exception {
        LoginAty login = open(LoginAty.class);
        Intent auto = nextScreen();
        // The page started by itself carries dataType 0 and then loads the server's agreement
        // setting.
        assertEquals(0, auto.getIntExtra("dataType", -1));
        Activity agreement = open(auto);
        idleUntil(() -> webText(agreement).equals(server.db.setting("agreement")));
        assertTrue(texts(agreement).contains("用户协议"));
        open(LoginAty.class);
        // A second LoginAty runs for 100 frames and starts nothing, so the agreement opens by
        // itself only the first time.
        for (int i = 0; i < 100; i++) step();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TextView link = login.findViewById(R.id.privacy_cb);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Activity privacy = open(nextScreen());
        idleUntil(() -> webText(privacy).equals(server.db.setting("privacy")));
        assertTrue(texts(privacy).contains("隐私政策"));
    }

    @Test
    public void anOwnerRegistersAndPicksTheDefaultHouse() throws Exception {
        LoginAty login = openLogin(0);
        click(login, R.id.top_tv);
        Activity reg = open(nextScreen());
        registerWangWu(reg);
        Intent next = nextScreen();
        // Registration from the login screen hands houseType 1 to MyHouseAty, which then shows the
        // default-house prompt.
        assertEquals(1, next.getIntExtra("houseType", 0));
        MyHouseAty houses = open(next);
        assertTrue(texts(houses).contains("选择默认房屋"));
        tapRow(houses, R.id.my_house_rv, "翠湖花园一期1栋1单元202");
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("设置成功", lastTip());
        JsonObject user = server.db.find("users", "mobile", "13800000005");
        assertEquals(Db.str(user, "uid"), BaseApp.getInstance().getUserInfo().get("uid"));
        // Registration linked the seeded room to the new user; tapping it sets is_default to 1 and
        // makes that house's project, id 1, the current one.
        JsonObject house = server.db.where("houses", "uid", Db.str(user, "uid")).get(0);
        assertEquals(1, Db.num(house, "is_default"));
        assertEquals("1", Config.getProjectId());
    }

    /** Registration reached from a failed 添加房屋: the 我的房屋 list behind it reloads once the default is set. */
    @Test
    public void aFailedAddLeadsToRegistrationAndTheHouseListReloads() throws Exception {
        // User 1 with project 1, whose house list already shows room 101.
        signIn(1, 1);
        MyHouseAty browse = open(MyHouseAty.class);
        waitForText(browse, "翠湖花园一期1栋1单元101");
        click(browse, R.id.my_house_add_house_bt);
        Activity reg = open(nextScreen());
        registerWangWu(reg);
        MyHouseAty pick = open(nextScreen());
        // regType 1 marks the picker as reached from registration; after the choice it finishes
        // instead of starting MainActivity.
        assertEquals(1, pick.getIntent().getIntExtra("regType", 0));
        tapRow(pick, R.id.my_house_rv, "翠湖花园一期1栋1单元202");
        idleUntil(pick::isFinishing);
        assertEquals("设置成功", lastTip());
        // Waits on the earlier list screen, which must reload to show the newly added room.
        waitForText(browse, "翠湖花园一期1栋1单元202");
    }

    @Test
    public void registrationWantsEveryFieldAndAKnownOwner() throws Exception {
        LoginAty login = openLogin(0);
        click(login, R.id.top_tv);
        Activity reg = open(nextScreen());
        type(reg, R.id.owner_name_et, "孙七");
        type(reg, R.id.owner_phone_et, "13800000008");
        type(reg, R.id.owner_code_et, "123456");
        // Every field but the ID card is filled, so the click is refused locally and the tip is
        // checked immediately.
        click(reg, R.id.owner_register_bt);
        assertEquals("请输入身份证号", lastTip());
        type(reg, R.id.owner_card_et, "500101198801015678");
        click(reg, R.id.owner_register_bt);
        // The server finds no house for this person, so no user row is created and the app stays
        // logged out.
        idleUntil(() -> lastTip().equals("未查询到您名下的房屋，请联系物业登记"));
        assertNull(server.db.find("users", "mobile", "13800000008"));
        assertFalse(Config.isLogin());
    }

    @Test
    public void loggingOutFromSettingsReturnsToLogin() throws Exception {
        signIn(1, 1);
        SettingAty settings = open(SettingAty.class);
        click(settings, R.id.login_out_tv);
        // Taken as the latest dialog; clicking un_right_tv on it confirms the logout.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(textOf(confirm.getWindow().getDecorView()).contains("确认退出登录"));
        confirm.findViewById(R.id.un_right_tv).performClick();
        Intent next = nextScreen();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());
        // loginType 0 here, against 1 after an expired session, as the next test checks.
        assertEquals(0, next.getIntExtra("loginType", -1));
        assertFalse(Config.isLogin());
        assertTrue(BaseApp.getInstance().getUserInfo().isEmpty());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutToLoginWhichReturnsAfterwards() throws Exception {
        signIn(1, 1);
        // Replacing the token makes MyHouseAty's first request come back as an expired session.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired-token");
        open(MyHouseAty.class);
        Intent next = nextScreen();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginType", -1));
        assertEquals("登录过期，请重新登录!", lastTip());
        assertFalse(Config.isLogin());
        assertTrue(BaseApp.getInstance().getUserInfo().isEmpty());

        // Marks the agreement as seen, as openLogin does, so this login screen starts no agreement
        // page.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_LOGIN_IS_USER", true);
        LoginAty login = open(next);
        type(login, R.id.login_code_et, code(login, R.id.login_phone_et, "13800000001", R.id.login_get_code_tv));
        ((android.widget.CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        ((android.widget.CheckBox) login.findViewById(R.id.privacy_cb)).setChecked(true);
        click(login, R.id.login_bt);
        // With loginType 1 the login screen just finishes and starts no screen, returning the user
        // to where the session expired.
        idleUntil(login::isFinishing);
        assertTrue(Config.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void choosingAnOfficeProjectSwitchesHomeToIt() throws Exception {
        // signIn stores project preferences only when the server has a project with the given id;
        // here MainActivity then starts the city list, the first of three picker screens.
        signIn(1, 0);
        MainActivity main = open(MainActivity.class);
        Activity cities = open(nextScreen());
        tapRow(cities, R.id.selected_text_rv, "重庆市");
        Activity projects = open(nextScreen());
        tapRow(projects, R.id.selected_text_rv, "嘉泰大厦");
        Activity periods = open(nextScreen());
        tapRow(periods, R.id.selected_text_rv, "一期");
        // The project id, type and phone come from the picked project's row, and the city from the
        // first picker.
        assertEquals("2", Config.getProjectId());
        assertEquals("2", Config.getMyType());
        assertEquals("023-68000002", Config.getProjectPhone());
        assertEquals("重庆市", Config.getCityName());
        // Home reloads for the new project and shows its notices and its period name.
        waitForText(main, "消防安全演练");
        waitForText(main, "活动通知");
        waitForText(main, "一期");
        assertTrue(periods.isFinishing());
    }
}
