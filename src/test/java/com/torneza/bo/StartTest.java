/*
 * A Robolectric test that the launcher starts the log-in screen, and that the screen opened with
 * that intent has name, password and city fields.
 */
package com.torneza.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** J1: the launcher checks the version and goes on to the log-in screen (each agent's tabs: LogInTest). */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheLogInScreen() {
        Activity splash = open(SplashScreenActivity.class);
        // The launcher starts the next screen asynchronously, so the test polls its shadow before
        // reading it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = open(UserLoginActivity.class, next);
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_password));
        assertNotNull(login.findViewById(R.id.tv_city));
    }
}
