/*
 * Robolectric tests that drive log-in as a user would and check where the app goes next.
 * logInByHand fills the log-in screen. Each test then checks the started activity, the latest
 * toast or the test server's records. Intents and toasts come from shadows, so waitFor polls until
 * the server's asynchronous answer has arrived. The two ended-session tests log an agent in and
 * then log the same name in again on the server, so the first token is refused on its next use.
 */
package com.torneza.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2 log in, J1's update dialog, J21 the server ends the session. */
public class LogInTest extends AppTestBase {

    /** Picks the city in the city dialog, types name and password and presses log in. */
    private Activity logInByHand(String name, String password, String cityName) {
        Activity login = open(UserLoginActivity.class);
        // Without stored city data the dialog list below would be empty, so no row would match and
        // no city would be picked.
        waitFor(() -> MyApplication.getInstance().mSharedPreferencesFactory.getCityData() != null);
        click(login.findViewById(R.id.tv_city));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView cities = (ListView) dialog.findViewById(R.id.lv_city);
        // Makes the ListView create its row views; without it getChildAt returns null for rows
        // that were never laid out.
        shadowOf(cities).populateItems();
        for (int i = 0; i < cities.getCount(); i++) {
            // A city name that matches no row picks nothing and raises no error here; the log-in
            // still goes ahead.
            if (cityName.equals(texts(cities.getChildAt(i)).get(0))) {
                shadowOf(cities).performItemClick(i);
                // Runs the item-click handler before the fields are filled, so the city choice is
                // in place when log in is pressed.
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        ((TextView) login.findViewById(R.id.et_username)).setText(name);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void eachAgentLogsInToHisTabs() {
        // Each row holds the name, the city and the expected tab titles in List.toString form.
        String[][] agents = {{"zhangwei", "北京", "[动态, 业主, 客源]"}, {"lina", "北京", "[动态, 业主, 客源, 我的收藏]"},
                {"wangqiang", "上海", "[动态, 业主, 我的收藏]"}};
        for (String[] agent : agents) {
            MyApplication.getInstance().mSharedPreferencesFactory.setPassword(null); // 上一位已退出, 不再自动登录
            Activity login = logInByHand(agent[0], "123456", agent[1]);
            // peek leaves the intent queued; the next line then takes it off the queue.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Opening with the started intent passes on whatever extras the log-in screen put in
            // it.
            Activity main = open(MainActivity.class, next);
            assertEquals(agent[2], texts(main.findViewById(R.id.tabs)).toString());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        Activity login = logInByHand("lina", "654321", "北京");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty session log shows the refused log-in stored no session.
        assertTrue(server.records("session").isEmpty());
    }

    @Test
    public void emptyNameShowsThePromptAndSendsNothing() {
        Activity login = logInByHand("", "123456", "北京");
        // Read without waitFor, because the prompt is shown during the click, before any request;
        // the hidden progress bar confirms that no request began.
        assertEquals(login.getString(R.string.input_username_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(((UserLoginActivity) login).mProgressBar.isShowing());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // Set before the launcher opens, so its version check sees the raised build.
        server.store().version.maxBuild = 2;
        open(SplashScreenActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.have_new_version)));
    }

    @Test
    public void endedTokenOnTheV1ApiGoesBackToLogIn() {
        logIn("lina", "110000");
        server.login("lina"); // 同一账号在别处登录
        Activity main = open(MainActivity.class);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored log-in result is cleared along with the switch back to the log-in screen.
        assertNull(MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo());
    }

    @Test
    public void endedTokenOnTheNewerApiGoesBackToLogIn() {
        logIn("zhangwei", "110000");
        server.login("zhangwei");
        Activity main = open(MainActivity.class);
        click(((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1)); // 业主: owner/division.json
        // The redirect is looked for on the application's shadow rather than the activity's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
