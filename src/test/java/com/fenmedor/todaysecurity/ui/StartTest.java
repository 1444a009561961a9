/*
 * Checks where the app's start screen leads and whether it logs in. Each test can store a user,
 * builds StartUI, runs the main looper and waits until the screen starts another activity, then
 * checks that the activity is TabUI and reads the application's login flag. With no stored user,
 * the test also opens the tabs and the home tab and waits for its text. texts() flattens a view
 * tree into readable text for those waits and for printing.
 */
package com.fenmedor.todaysecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.ui.home.HomeUI;
import com.fenmedor.todaysecurity.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;

/** The app's start: StartUI (inside MyApplication) opens TabUI, logging in first with a stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MyApplication application;

    @Before
    public void setUp() {
        TestSupport.startServer();
        application = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private Intent startAndWait() {
        Activity start = Robolectric.buildActivity(StartUI.class).setup().get();
        // Runs main-looper tasks due within one second of simulated time, including delayed posts,
        // before polling for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // peek leaves the intent queued, so the getNextStartedActivity call below still finds and
        // removes it.
        TestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    private void storeUser(String tel, String pwd) {
        UserInfoBean.DataBean.UserBean user = new UserInfoBean.DataBean.UserBean();
        user.setTel(tel);
        // Writes the user as JSON under the app's user-bean preference key, which is where the
        // start screen is expected to find a stored login.
        ShareUtils.put(application.getString(R.string.sp_key_userbean), JSONObject.toJSONString(user));
        application.setPwd(pwd);
    }

    @Test
    public void withoutStoredUserOpensTabs() {
        Intent next = startAndWait();
        assertEquals(TabUI.class.getName(), next.getComponent().getClassName());
        assertFalse(application.isLogin());

        TabUI tabs = Robolectric.buildActivity(TabUI.class, next).setup().get();
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        // Indexed by ordinal, so label i must match the EnumTAB constant declared i-th; a fifth
        // constant would throw ArrayIndexOutOfBoundsException here.
        String[] labels = {"首页", "导航", "专家", "我的"};
        for (EnumTAB tab : EnumTAB.values()) {
            TabHost.TabSpec spec = host.getSpecByTag(tab.name());
            assertEquals(labels[tab.ordinal()], shadowOf(spec).getIndicatorLabel());
        }
        Intent homeTab = shadowOf(host.getSpecByTag(EnumTAB.TAB1.name())).getContentAsIntent();
        assertEquals(HomeUI.class.getName(), homeTab.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeUI.class, homeTab).setup().get();
        // The home screen may fill in its content after it is set up, so this polls until 推荐
        // appears anywhere in its visible text.
        TestSupport.waitFor(() -> texts(home.getWindow().getDecorView()).contains("推荐"));
        System.out.println("Screen shows: " + texts(home.getWindow().getDecorView()));
    }

    @Test
    public void storedUserLogsInThroughServer() {
        storeUser("13800000001", "123456");
        Intent next = startAndWait();
        assertEquals(TabUI.class.getName(), next.getComponent().getClassName());
        assertTrue(application.isLogin());
        assertEquals("13800000001", application.getSharedUserBean().getTel());
    }

    @Test
    public void refusedPasswordStillOpensTabsLoggedOut() {
        // The number matches the previous test; only the password differs, and the app must still
        // reach TabUI without logging in.
        storeUser("13800000001", "wrong-password");
        Intent next = startAndWait();
        assertEquals(TabUI.class.getName(), next.getComponent().getClassName());
        assertFalse(application.isLogin());
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // An INVISIBLE or GONE view returns nothing, and its whole subtree is skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and other TextView subclasses count; an empty text adds nothing, so a layout
        // with texts "A" and "" gives "[A] ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, which is the layout order the
            // result follows.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
