package com.zenlaria.tenement;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brasaria.frame.BaseApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void bootsTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TenementApp);
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        assertTrue(BaseApp.getInstance().getUserInfo().isEmpty());
    }
}
