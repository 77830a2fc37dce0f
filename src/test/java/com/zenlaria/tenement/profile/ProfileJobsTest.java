/*
 * Robolectric tests that walk the "mine" side of the app, the profile fields, sharing and the
 * settings, against an in-process server whose `db` the assertions read back. `mine` signs a user
 * in and switches `MainActivity` to its mine tab, and `userInfo` goes on from there to the
 * user-info screen of user 58. `edit` opens the edit screen for one field row, `dialog` waits for
 * a dialog of a given class, and `find` searches a view tree. Each test taps through the screens,
 * then uses `idleUntil` to wait for the server record or the tip to change before it compares
 * stored and shown values.
 */
package com.zenlaria.tenement.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.mine.info.EditInfoAty;
import com.zenlaria.tenement.ui.aty.mine.info.UserInfoAty;
import com.zenlaria.tenement.ui.aty.mine.setting.AboutUsAty;
import com.zenlaria.tenement.ui.aty.mine.setting.SettingAty;
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog;
import com.zenlaria.tenement.ui.dialog.SexDialog;
import com.zenlaria.tenement.ui.dialog.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The profile, sharing the app, the settings. User 58 is the one whose profile is edited. */
public class ProfileJobsTest extends AppTest {
    /**
     * Looks the row up in the server's users table on each call, so a check made after an edit
     * reads the record as it stands then rather than a value taken earlier.
     */
    private static JsonObject user() {
        return server.db.find("users", "uid", 58);
    }

    private MainActivity mine(int uid) throws Exception {
        // The sign-in comes before the activity opens, so the mine tab loads that user's data.
        signIn(uid, 1);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.main_mine_rb)).setChecked(true);
        // Checking the radio button switches `MainActivity` to the mine tab, and `step` lets that
        // switch and its loading run before the caller looks for views.
        step();
        return main;
    }

    private UserInfoAty userInfo() throws Exception {
        MainActivity main = mine(58);
        // Waits until the tab shows the user's stored mobile, which means the profile has loaded,
        // before the name bar is tapped.
        waitForText(main, Db.str(user(), "mobile"));
        click(main, R.id.user_name_tb);
        // `nextScreen` yields the intent the tap started, and `open` launches it as an activity.
        return open(nextScreen());
    }

    private EditInfoAty edit(UserInfoAty info, int id) throws Exception {
        // `EditInfoAty` serves more than one field: the row tapped on the info screen decides
        // whether it edits the nickname or the mobile.
        click(info, id);
        return open(nextScreen());
    }

    /** The dialog of that kind once it shows (the home page's notice popup may come up meanwhile). */
    private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        // Both the type and `isShowing` are checked, because the newest dialog may be some other
        // popup that came up meanwhile. The loop waits until the latest dialog is a showing one of
        // the wanted class.
        idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first and in child order, and the root itself counts. It returns the first
        // matching view, or null when nothing in the tree matches.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void editsNicknameSexBirthdayAndAvatar() throws Exception {
        UserInfoAty info = userInfo();
        EditInfoAty nickname = edit(info, R.id.user_nick_tv);
        type(nickname, R.id.edit_info_et, "王小五");
        click(nickname, R.id.right_tv1);
        // The edit screen finishes only after the save has gone through, so waiting for that
        // orders the checks below after the save.
        idleUntil(nickname::isFinishing);
        assertEquals("修改成功", lastTip());
        assertEquals("王小五", Db.str(user(), "nickname"));
        // The info screen already shows the new name without being reopened.
        assertTrue(texts(info).contains("王小五"));

        click(info, R.id.user_sex_tv);
        // From the values waited on below, `keep_tv` stores sex 0 and `woman_tv` stores sex 2.
        dialog(SexDialog.class).findViewById(R.id.keep_tv).performClick();
        idleUntil(() -> Db.num(user(), "sex") == 0);
        click(info, R.id.user_sex_tv);
        dialog(SexDialog.class).findViewById(R.id.woman_tv).performClick();
        idleUntil(() -> Db.num(user(), "sex") == 2);

        click(info, R.id.user_birth_tv);
        // The birthday row opens an `AlertDialog` with a `DatePicker` inside it, which is found by
        // walking the dialog's decor view.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class)).updateDate(1991, 2, 5);
        // `DatePicker` months count from zero, so `updateDate(1991, 2, 5)` is the fifth of March
        // and is stored as "1991-03-05".
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "1991-03-05".equals(Db.str(user(), "birthday")));
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("女", "1991-03-05")));

        // Writes a few bytes to a cache file that the picker result below points at.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The permissions are granted before the tap, so the avatar tap goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info, R.id.user_header_iv);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the `GET_CONTENT` request as if the user had chosen that file.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored avatar path carries the user id, so the wait ends once the upload has been
        // saved for user 58.
        idleUntil(() -> Db.str(user(), "avatar").contains("avatar/58-"));
        idleUntil(() -> "修改成功".equals(lastTip()));
    }

    @Test
    public void changesTheMobileWithCodesForBothNumbers() throws Exception {
        UserInfoAty info = userInfo();
        String old = Db.str(user(), "mobile"), mobile = "13900000058";
        EditInfoAty edit = edit(info, R.id.user_phone_tv);
        // A code is requested for the current number first. `server.lastCode` returns the code
        // last sent to a number, and null until one has been sent.
        click(edit, R.id.get_edit_old_code_tv);
        idleUntil(() -> server.lastCode(old) != null);
        type(edit, R.id.edit_old_code_tv, server.lastCode(old));
        type(edit, R.id.new_phone_tv, mobile);
        // The new number needs its own code, so both codes are typed before the save.
        click(edit, R.id.get_edit_code_tv);
        idleUntil(() -> server.lastCode(mobile) != null);
        type(edit, R.id.edit_code_tv, server.lastCode(mobile));
        click(edit, R.id.right_tv1);
        idleUntil(edit::isFinishing);
        assertEquals(mobile, Db.str(user(), "mobile"));
        assertTrue(texts(info).contains(mobile));
    }

    @Test
    public void editsAreCheckedBeforeAndByTheServer() throws Exception {
        UserInfoAty info = userInfo();
        String nickname = Db.str(user(), "nickname"), mobile = Db.str(user(), "mobile");
        EditInfoAty edit = edit(info, R.id.user_nick_tv);
        // An empty nickname is refused on the client: the tip and the unchanged record are checked
        // right after the click, with no wait.
        type(edit, R.id.edit_info_et, "");
        click(edit, R.id.right_tv1);
        assertEquals("请输入昵称", lastTip());
        assertEquals(nickname, Db.str(user(), "nickname"));
        // Closes this edit screen so the info screen can start the next one.
        edit.finish();

        EditInfoAty phone = edit(info, R.id.user_phone_tv);
        // A made-up old-number code is typed while the new number gets a real one, so only the
        // server can refuse. The tip appears, the mobile stays as it was, and the screen stays
        // open.
        type(phone, R.id.edit_old_code_tv, "000000");
        type(phone, R.id.new_phone_tv, "13900000059");
        click(phone, R.id.get_edit_code_tv);
        idleUntil(() -> server.lastCode("13900000059") != null);
        type(phone, R.id.edit_code_tv, server.lastCode("13900000059"));
        click(phone, R.id.right_tv1);
        idleUntil(() -> "原手机号验证码错误".equals(lastTip()));
        assertEquals(mobile, Db.str(user(), "mobile"));
        assertTrue(!phone.isFinishing());
    }

    @Test
    public void sharesTheAppToWechat() throws Exception {
        MainActivity main = mine(1);
        RecyclerView tools = main.findViewById(R.id.my_tools_rv);
        // Waits until the tool rows are bound before reading their labels.
        idleUntil(() -> tools.getChildCount() > 0);
        for (int i = 0; i < tools.getChildCount(); i++)
            if ("分享".equals(((TextView) find(tools.getChildAt(i), TextView.class)).getText().toString())) tools.getChildAt(i).performClick();
        Dialog sheet = dialog(ShareDialog.class);
        sheet.findViewById(R.id.share_wechat_layout).performClick();
        // `step` lets the share callback run, so the tip can be checked without a wait.
        step();
        assertEquals("分享成功", lastTip());
    }

    @Test
    public void clearsTheCacheAndReachesCustomerService() throws Exception {
        // Fills Glide's photo cache with 2 × 1024 × 1024 bytes, which the settings screen reports
        // as "2.00MB".
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        File picture = new File(cache, "picture.0");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        MainActivity main = mine(1);
        click(main, R.id.setting_iv);
        SettingAty settings = open(nextScreen());
        // The message lists every text on the screen, which shows what was there if the check
        // fails.
        assertTrue(texts(settings).toString(), texts(settings).containsAll(java.util.Arrays.asList("设置", "V1.4.0", "2.00MB")));
        click(settings, R.id.clear_cache_tv);
        // The shown size drops to zero at once, while the file itself is removed later, hence the
        // wait that follows.
        assertTrue(texts(settings).contains("0.00MB"));
        idleUntil(() -> !picture.exists());
        click(settings, R.id.check_update_tv);
        assertEquals("已是最新版本", lastTip());

        click(settings, R.id.about_us_tv);
        AboutUsAty about = open(nextScreen());
        waitForText(about, "023-68000000");
        // `CALL_PHONE` is granted before the tap, so confirming in `CallPhoneDialog` starts an
        // `ACTION_DIAL` with the shown number as a `tel:` URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.service_phone_tv);
        dialog(CallPhoneDialog.class).findViewById(R.id.dialog_call_tv).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-68000000", dial.getDataString());
    }
}
