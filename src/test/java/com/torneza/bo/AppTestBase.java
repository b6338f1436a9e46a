package com.torneza.bo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.torneza.config.ExecutorFactory;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.manager.EventBusInstance;
import com.torneza.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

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

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen as the app starts it; it is closed at the end of the test. */
    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    protected static <A extends Activity> A open(Class<A> cls) {
        return open(cls, null);
    }

    /** Opens the next screen the activity started (the screens are read in the order they were started). */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        assertEquals(cls.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return cls.cast(next(from));
    }

    /**
     * Closes the screens the test opened, so that none of them still works in the next test; first the requests
     * under way come back to them, as they would to a user still looking at the screen.
     */
    @After
    public void closeScreens() throws ClassNotFoundException {
        Executor loaders = ReflectionHelpers.getStaticField(
                Class.forName("android.support.v4.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR");
        waitFor(() -> quiet(ExecutorFactory.parallelExecutor) && quiet(AsyncTask.THREAD_POOL_EXECUTOR) && quiet(loaders));
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean quiet(Executor executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** What the server stored last of a kind (call, follow, delegation, favorite, note, tag). */
    protected static Object last(String kind) {
        List<?> records = server.records(kind);
        return records.get(records.size() - 1);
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
