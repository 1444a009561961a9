package com.fenmedor.todaysecurity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.login.LoginP;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** Shared setup of the "my" tests: stub server, a guest to begin with, log in as LoginUI does, screens closed after each test. */
public abstract class MyCenterTestBase {

    protected MyApplication application;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private static int registered;

    @Before
    public void setUpServerAndGuest() {
        TestSupport.startServer();
        application = (MyApplication) RuntimeEnvironment.getApplication();
        UserManager.getInstance().setUserBean(null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(application, type));
    }

    /** Recreates a started screen as the system does on rotation (fragments come back through their no-argument constructors). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return (T) screen.recreate().get();
            }
        }
        throw new AssertionError("not started by this test");
    }

    /** Whether a refresh layout under the view still shows its refresh or load-more indicator. */
    protected static boolean spinning(View view) {
        boolean shown = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            shown |= view instanceof MyRefreshLayout ? i > 0 && child.getVisibility() == View.VISIBLE : spinning(child);
        }
        return shown;
    }

    /** The next screen the activity started, which must be of the expected class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays out every row of the list at once (tall enough) and returns it. */
    protected static RecyclerView rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    /** A finger pull up over the list laid out whole by rows(), as at its end. */
    protected static void pullUp(MyRefreshLayout refresh, View list) {
        rows(list);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {1000, 900, 100, 100};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }

    /** Row i of a list laid out by rows(). */
    protected static View row(View list, int i) {
        return rows(list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Logs in through LoginP and the LoginEvent, as LoginUI does (password 123456). */
    protected void login(String tel) {
        final boolean[] done = {false};
        new LoginP(null, new LoginP.LoginPListener() {
            @Override
            public void loginError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }

            @Override
            public void loginSuccess(LoginEvent loginEvent) {
                EventBus.getDefault().post(loginEvent);
                done[0] = true;
            }
        }).login(tel, "123456", "my-test");
        TestSupport.waitFor(() -> done[0] && application.isLogin());
    }

    /** Registers a new user of this test run with the code the server sends; returns its phone. */
    protected static String register() {
        String tel = String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++registered);
        Answer code = new Answer();
        NetworkUtils.getNetworkUtils().code(NetParamsUtils.getCodeParams(tel, "1"), code);
        TestSupport.waitFor(() -> code.data != null);
        Answer user = new Answer();
        NetworkUtils.getNetworkUtils().register(NetParamsUtils.getRegisterParams(tel, "123456", code.data.getString("code")), user);
        TestSupport.waitFor(() -> user.data != null);
        return tel;
    }

    /** The data member of an answer as plain JSON. */
    public static class Answer extends DataCallback<JSONObject> {
        public JSONObject data;

        @Override
        public void onSuccess(JSONObject result, int id) {
            data = result;
        }

        @Override
        public void onStatusError(String errorCode, String errorMsg) {
            throw new AssertionError(errorMsg);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            throw new AssertionError(e);
        }
    }
}
