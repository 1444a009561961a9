package com.fenmedor.todaysecurity.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers shared by the accounts and home tab tests. */
final class HomeTests {

    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    static {
        // The stub server prints each SMS code it sends; the tests read them like a user reads an SMS.
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (SERVER_LOG) {
                    SERVER_LOG.write(b);
                }
            }
        }, true));
    }

    private HomeTests() {
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the screen's get-code button and answers the SMS code the stub server then sent to tel. */
    static String requestSmsCode(Activity activity, int button, String tel) {
        synchronized (SERVER_LOG) {
            SERVER_LOG.reset();
        }
        click(activity, button);
        Pattern pattern = Pattern.compile("SMS code for " + tel + ": (\\d+)");
        String[] code = new String[1];
        TestSupport.waitFor(() -> {
            synchronized (SERVER_LOG) {
                Matcher m = pattern.matcher(new String(SERVER_LOG.toByteArray(), StandardCharsets.UTF_8));
                code[0] = m.find() ? m.group(1) : null;
            }
            return code[0] != null;
        });
        // Lets the app's own answer to the code request arrive too.
        long until = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        return code[0];
    }

    /** Registers a user straight on the stub server (test data) and answers its user id. */
    static int registerUser(String tel, String pwd) {
        String code = TestSupport.post("code", "tel", tel, "type", "1").getString("code");
        return TestSupport.post("register", "tel", tel, "pwd", pwd, "code", code).getJSONObject("user").getIntValue("userId");
    }

    /** Logs in the app the way LoginUI does once the server accepted the user. */
    static void login(int userId, String tel) {
        UserInfoBean.DataBean.UserBean user = new UserInfoBean.DataBean.UserBean();
        user.setUserId(userId);
        user.setTel(tel);
        LoginEvent event = new LoginEvent();
        event.setLogin(true);
        event.setPwd("123456");
        event.setUserBean(user);
        EventBus.getDefault().post(event);
    }

    static void logout() {
        EventBus.getDefault().post(new LoginEvent());
    }
}
