package com.torneza.bo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.api.DataUtil;
import com.torneza.api.NewUriUtil;
import com.torneza.bean.request.LoginRequest;
import com.torneza.bean.response.LoginResponse;
import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.config.BaseParams;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.manager.EventBusInstance;
import com.torneza.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the stand-in server once (per sandbox) with the setting pointed at it, and helps to wait for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
            System.setProperty("shangji.server", server.getBaseUrl());
        }
    }

    /** Each case starts as a fresh start of the app would: the server back at its seed, the event buses empty. */
    @Before
    public void freshStart() {
        server.reset();
        ReflectionHelpers.setStaticField(EventBusInstance.class, "eventBusInstance", null);
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(org.simple.eventbus.EventBus.class, "sDefault", null);
    }

    /** Logs the agent in through the app's own request and stores the login as the log-in screen does. */
    protected static AgentInfoVo logIn(String name, String cityCode) {
        LoginResponse response = new DataUtil().postJsonResult(NewUriUtil.getUriUserLogin(),
                BaseParams.getInstance().getBaseParams(), new LoginRequest(name, "123456", cityCode), LoginResponse.class);
        ISharedPreferencesFactory prefs = MyApplication.getInstance().mSharedPreferencesFactory;
        CityCodeInfoVo city = new CityCodeInfoVo();
        city.code = cityCode;
        prefs.setCityInfo(city);
        prefs.setUsername(name);
        prefs.setPassword("123456");
        prefs.setLoginResultInfo(response.data);
        return response.data;
    }

    /** Runs the main looper, and its clock, until the condition holds (background work runs on real threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // 钟也走, 让界面排版、延时任务照常运行
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks as a user does: one click, then the main looper runs (ButterKnife takes no second click before that). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
