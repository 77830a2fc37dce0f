/*
 * Drives the app's start under Robolectric against the test server. One test checks that the
 * application object is the app's own and starts with empty user info. The other walks the splash,
 * a phone-and-SMS-code login and each main tab, printing the visible texts of every screen it
 * reaches. The phone comes from the tenement.phone system property, with a seeded number as the
 * default, and the code is read back from the server.
 */
package com.zenlaria.tenement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brasaria.frame.BaseApp;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.OpenAty;
import com.zenlaria.tenement.ui.aty.login.LoginAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a user meets it: splash, login with a phone and its SMS code, the main
 * screen. Prints each screen it reaches (README: the command that starts the app).
 */
public class StartTest extends AppTest {
    /**
     * Prints the class name and the shown texts in layout order, so the run's output reads as a
     * trail of screens.
     */
    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }

    @Test
    public void bootsTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TenementApp);
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        assertTrue(BaseApp.getInstance().getUserInfo().isEmpty());
    }

    @Test
    public void startsThroughLoginToTheMainScreen() throws Exception {
        String phone = System.getProperty("tenement.phone", "13800000001");
        OpenAty splash = open(OpenAty.class);
        show(splash);
        LoginAty login = open(nextScreen());
        show(login);
        type(login, R.id.login_phone_et, phone);
        click(login, R.id.login_get_code_tv);
        // The code request is answered on OkHttp's threads, so the looper runs until the server
        // has recorded a code for this phone.
        idleUntil(() -> server.lastCode(phone) != null);
        type(login, R.id.login_code_et, server.lastCode(phone));
        ((android.widget.CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        ((android.widget.CheckBox) login.findViewById(R.id.privacy_cb)).setChecked(true);
        click(login, R.id.login_bt);
        MainActivity main = open(nextScreen());
        show(main);
        assertEquals(phone, BaseApp.getInstance().getUserInfo().get("mobile"));
        for (int tab : new int[]{R.id.main_rent_and_sale_rb, R.id.main_entrance_rb, R.id.main_neighbourhood_circle_rb, R.id.main_mine_rb}) {
            click(main, tab);
            // Thirty frames with 20 ms sleeps give each tab's replies time to arrive before its
            // texts are printed; no condition is awaited.
            for (int i = 0; i < 30; i++) {
                step();
                Thread.sleep(20);
            }
            show(main);
        }
    }
}
