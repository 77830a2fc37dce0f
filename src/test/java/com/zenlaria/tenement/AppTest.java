package com.zenlaria.tenement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaria.frame.AppManager;
import com.brasaria.frame.BaseApp;
import com.bumptech.glide.Glide;
import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** Base of the app's tests: the backend stand-in on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = new StubServer();

    static {
        try {
            server.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("tenement.base_url", server.baseUrl());
    }

    /**
     * One frame of the main looper: screens that lay themselves out again from a layout listener
     * would otherwise keep an unbounded idle() busy.
     */
    @Before
    public void oneFrameAtATime() {
        ShadowChoreographer.setPaused(true);
        // each test has an application of its own: nothing of an earlier test's may answer for it
        AppManager.getInstance().AppExit(null);
        Glide.tearDown();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would keep answering the app's events in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened)
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        opened.clear();
    }

    protected static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Runs the main looper until the condition holds (replies come on OkHttp's threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }

    /** Signs in as a user of the server's state and picks a project, as login and the city picker leave it. */
    protected static void signIn(int uid, int projectId) {
        BaseApp app = BaseApp.getInstance();
        JsonObject user = server.db.find("users", "uid", uid);
        Map<String, String> info = new HashMap<>();
        for (String key : user.keySet()) info.put(key, Db.str(user, key));
        info.put("service_tel", server.db.setting("service_tel"));
        app.setUserInfo(info);
        PreferencesUtils.putBoolean(app, "PREF_KEY_LOGIN_STATE", true);
        JsonObject project = server.db.find("projects", "id", projectId);
        if (project == null) return;
        PreferencesUtils.putString(app, "projectId", String.valueOf(projectId));
        PreferencesUtils.putString(app, "projectName", Db.str(project, "name"));
        PreferencesUtils.putString(app, "myType", Db.str(project, "type"));
        PreferencesUtils.putString(app, "projectPhone", Db.str(project, "service_phone"));
    }

    /** Starts the screen the intent names (as the app would) and runs it until it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no screen was opened", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        step();
        return screen.get();
    }

    protected static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the app opens next, waiting for it. */
    protected static Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts a user sees on the screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The texts the screen shows, one a line. */
    protected static String shown(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String text) throws Exception {
        idleUntil(() -> shown(activity).contains(text));
    }

    /** Waits for a tip that starts with the text, naming the last tip shown when none comes. */
    protected static void waitForTip(String text) throws Exception {
        try {
            idleUntil(() -> lastTip().startsWith(text));
        } catch (AssertionError e) {
            throw new AssertionError("no tip \"" + text + "\", last tip: \"" + lastTip() + "\"");
        }
    }

    /** The list once it shows a row. */
    protected static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView rv = activity.findViewById(id);
        idleUntil(() -> rv.isShown() && rv.getChildCount() > 0);
        return rv;
    }

    /** Row position of the list, once the adapter has it, laid out on a tall screen. */
    protected static View row(RecyclerView list, int position) throws Exception {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row that holds the view. */
    protected static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first shown text view under root whose text is the given text. */
    protected static TextView withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The shown text view of the screen with the text, waiting for it. */
    protected static TextView shown(Activity screen, String text) throws Exception {
        idleUntil(() -> withText(screen.getWindow().getDecorView(), text) != null);
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** Answers the photo picker the screen opened with a picture file made here; the picker's intent. */
    protected static Intent answerPicker(Activity screen) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", picker);
        File photo = new File(screen.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        step();
        return picker.intent;
    }

    protected static int count(String table) {
        return server.db.table(table).size();
    }

    /** The text of the last tip (toast) the app showed. */
    protected static String lastTip() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return "";
        // a plain text toast (Toast.makeText) has no view on this SDK: only its text
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return textOf(toast.getView());
    }

    /** Every text under the view, shown or not, one a line. */
    protected static String textOf(View view) {
        List<String> out = new ArrayList<>();
        collectAll(view, out);
        return String.join("\n", out);
    }

    private static void collectAll(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectAll(((ViewGroup) view).getChildAt(i), out);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        step();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
