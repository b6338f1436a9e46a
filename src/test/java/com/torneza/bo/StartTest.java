package com.torneza.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** J1: the launcher checks the version and goes on to the log-in screen; the main screen's tab sets. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheLogInScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_password));
        assertNotNull(login.findViewById(R.id.tv_city));
    }

    @Test
    public void eachAgentGetsItsTabs() {
        logIn("zhangwei", "110000");
        assertEquals(Arrays.asList("动态", "业主", "客源"), tabs());
        logIn("lina", "110000");
        assertEquals(Arrays.asList("动态", "业主", "客源", "我的收藏"), tabs());
        logIn("wangqiang", "310000");
        assertEquals(Arrays.asList("动态", "业主", "我的收藏"), tabs());
    }

    private static java.util.List<String> tabs() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return texts(main.findViewById(R.id.tabs));
    }
}
