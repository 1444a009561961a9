/*
 * Robolectric tests that drive the login, register, password-reset and user-protocol screens
 * against the server that TestSupport starts. Each test begins and ends logged out. A test types
 * into fields and clicks views, then waits for a toast or a state change, because the screens
 * answer asynchronously. UserManager's getC() serves as the logged-in marker: null means no user,
 * otherwise it holds the user's id. Which screen a click opened is read from the shadow's queue of
 * started activities, one intent per read.
 */
package com.fenmedor.todaysecurity.home;

import static com.fenmedor.todaysecurity.home.HomeTests.click;
import static com.fenmedor.todaysecurity.home.HomeTests.text;
import static com.fenmedor.todaysecurity.home.HomeTests.type;
import static com.fenmedor.todaysecurity.home.HomeTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.ui.StartTest;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.login.RegisterUI;
import com.fenmedor.todaysecurity.ui.login.ResetPWDUI;
import com.fenmedor.todaysecurity.ui.login.UserProtocolUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in, register, reset the password and the user protocol against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Logging out before each test clears any user a previous test left in the shared
        // UserManager instance, so the null checks on getC() start from a known state.
        TestSupport.startServer();
        HomeTests.logout();
    }

    @After
    public void tearDown() {
        HomeTests.logout();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
     * next start. The result is null once nothing more was started, and a second call after a
     * single start also gets null.
     */
    private static String startedActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Logs in through LoginUI; answers the screen once it has closed. */
    private static LoginUI logIn(String tel, String pwd) {
        // The screen is returned after it finishes so the caller can still read which activity the
        // login opened.
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_login_phone, tel);
        type(ui, R.id.et_login_pwd, pwd);
        click(ui, R.id.tv_login_login);
        // A successful login closes the screen instead of showing a toast, so the wait is on
        // isFinishing.
        TestSupport.waitFor(ui::isFinishing);
        return ui;
    }

    @Test
    public void loginChecksInputAndShowsRefusal() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        // Checks run in a fixed order: empty phone, then a 7-digit phone ("1380000") with a bad
        // format, then a valid phone with no password. Each step fixes only the previous error.
        click(ui, R.id.tv_login_login);
        waitForToast("请输入手机号");
        type(ui, R.id.et_login_phone, "1380000");
        click(ui, R.id.tv_login_login);
        waitForToast("手机号格式不正确");
        type(ui, R.id.et_login_phone, "13800000007");
        click(ui, R.id.tv_login_login);
        waitForToast("请输入密码");
        type(ui, R.id.et_login_pwd, "wrong-pwd");
        click(ui, R.id.tv_login_login);
        // This is read right after the click and before the server answers, so the latest dialog
        // is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(loading.getWindow().getDecorView()).contains("登录中…"));
        assertFalse(shadowOf(loading).isCancelable());
        waitForToast("密码错误");
        // A second try while the first loading dialog still lingers: both close.
        ShadowToast.reset();
        click(ui, R.id.tv_login_login);
        waitForToast("密码错误");
        // This advances the main looper's clock by a second so that any posted dismissals run
        // before the dialog and finish checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertFalse(ui.isFinishing());
        // A refused login leaves no user set.
        assertEquals(null, UserManager.getInstance().getC());

        click(ui, R.id.tv_login_register);
        // Each link click adds exactly one start to the queue, and startedActivity removes it, so
        // the second check sees only the reset-password start.
        assertEquals(RegisterUI.class.getName(), startedActivity(ui));
        click(ui, R.id.tv_login_forget_pwd);
        assertEquals(ResetPWDUI.class.getName(), startedActivity(ui));
    }

    @Test
    public void loginOpensTabsUnlessAskedToFinish() {
        // The server's user for 13800000007 with password 123456 has id 7, and without
        // EXTRA_FINISH the login opens TabUI.
        LoginUI ui = logIn("13800000007", "123456");
        assertEquals("7", UserManager.getInstance().getC());
        assertEquals(TabUI.class.getName(), startedActivity(ui));

        HomeTests.logout();
        // With EXTRA_FINISH true the login only closes the screen, so afterwards nothing is left
        // in the started-activity queue.
        Intent finishOnly = new Intent(RuntimeEnvironment.getApplication(), LoginUI.class).putExtra(LoginUI.EXTRA_FINISH, true);
        LoginUI second = Robolectric.buildActivity(LoginUI.class, finishOnly).setup().get();
        type(second, R.id.et_login_phone, "13800000007");
        type(second, R.id.et_login_pwd, "123456");
        click(second, R.id.tv_login_login);
        TestSupport.waitFor(second::isFinishing);
        assertEquals(null, startedActivity(second));
    }

    @Test
    public void registerNewPhoneThenLogIn() {
        // The controller is kept so the screen can be destroyed later and the countdown checked on
        // a fresh instance.
        ActivityController<RegisterUI> controller = Robolectric.buildActivity(RegisterUI.class).setup();
        RegisterUI ui = controller.get();
        click(ui, R.id.tv_register_protocol);
        assertEquals(UserProtocolUI.class.getName(), startedActivity(ui));

        type(ui, R.id.et_register_phone, "13800000001");
        click(ui, R.id.tv_register_getcode);
        // An existing phone is refused before any code is sent, so the get-code button stays
        // enabled.
        waitForToast("手机号已存在");
        assertTrue(ui.findViewById(R.id.tv_register_getcode).isEnabled());

        String tel = "13911110001";
        type(ui, R.id.et_register_phone, tel);
        // The code is read from the server's printed output. Once it is sent, the button is
        // disabled for the countdown.
        String code = HomeTests.requestSmsCode(ui, R.id.tv_register_getcode, tel);
        assertFalse(ui.findViewById(R.id.tv_register_getcode).isEnabled());
        // The entry checks run in order: a password shorter than 6 ("abc" has 3), mismatched
        // confirmation, agreement unchecked, then missing code.
        type(ui, R.id.et_register_pwd, "abc");
        click(ui, R.id.tv_register_entry);
        waitForToast("密码不能少于6位");
        type(ui, R.id.et_register_pwd, "abc123");
        type(ui, R.id.et_confirm_pwd, "abc124");
        click(ui, R.id.tv_register_entry);
        waitForToast("两次密码不一样");
        type(ui, R.id.et_confirm_pwd, "abc123");
        // The agreement box starts checked: the first click unchecks it to get the refusal, and
        // the second click checks it again.
        click(ui, R.id.iv_re_check);
        click(ui, R.id.tv_register_entry);
        waitForToast("请阅读并同意用户协议");
        click(ui, R.id.iv_re_check);
        click(ui, R.id.tv_register_entry);
        waitForToast("请输入验证码");
        type(ui, R.id.et_register_code, code);
        click(ui, R.id.tv_register_entry);
        // A successful registration also logs the user in, so the wait is on getC() becoming
        // non-null.
        TestSupport.waitFor(() -> UserManager.getInstance().getC() != null);
        assertEquals(TabUI.class.getName(), startedActivity(ui));

        // The countdown goes on in the next register screen.
        controller.pause().stop().destroy();
        // A new RegisterUI built after the first is destroyed still has the button disabled, so
        // the countdown lives outside the activity.
        RegisterUI again = Robolectric.buildActivity(RegisterUI.class).setup().get();
        assertFalse(again.findViewById(R.id.tv_register_getcode).isEnabled());

        HomeTests.logout();
        // Logging in again with the new phone and password shows that the account was stored on
        // the server.
        logIn(tel, "abc123");
        assertEquals(tel, UserManager.getInstance().getUserBean().getTel());
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        String tel = "13911110002";
        // The user is registered straight on the server, so only the reset screen is exercised
        // here.
        HomeTests.registerUser(tel, "old-pwd");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPWDUI.class)
                .putExtra(ResetPWDUI.TITLE_TYPE, ResetPWDUI.TITLE_MODIFICATION);
        ResetPWDUI ui = Robolectric.buildActivity(ResetPWDUI.class, intent).setup().get();
        // The TITLE_MODIFICATION extra changes the entry button's label.
        assertEquals("修改密码", text(ui, R.id.tv_reset_entry));

        type(ui, R.id.et_reset_phone, tel);
        String code = HomeTests.requestSmsCode(ui, R.id.tv_reset_getcode, tel);
        // This picks a code that always differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(ui, R.id.et_reset_code, code.equals("000000") ? "111111" : "000000");
        type(ui, R.id.et_reset_pwd, "new-pwd");
        type(ui, R.id.et_reset_affirmpwd, "new-pwd");
        click(ui, R.id.tv_reset_entry);
        // The code is checked before the confirmation is compared, so the wrong code is refused
        // first while both passwords still match.
        waitForToast("验证码错误");
        type(ui, R.id.et_reset_code, code);
        type(ui, R.id.et_reset_affirmpwd, "new-pwx");
        click(ui, R.id.tv_reset_entry);
        waitForToast("两次输入的密码不一致");
        type(ui, R.id.et_reset_affirmpwd, "new-pwd");
        click(ui, R.id.tv_reset_entry);
        // A successful change opens LoginUI and closes the reset screen.
        waitForToast("密码修改成功，请重新登录");
        assertEquals(LoginUI.class.getName(), startedActivity(ui));
        assertTrue(ui.isFinishing());

        ShadowToast.reset();
        LoginUI refused = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(refused, R.id.et_login_phone, tel);
        type(refused, R.id.et_login_pwd, "old-pwd");
        click(refused, R.id.tv_login_login);
        // The old password is now refused, while the new one logs in below.
        waitForToast("密码错误");
        logIn(tel, "new-pwd");
        assertEquals(tel, UserManager.getInstance().getUserBean().getTel());
    }

    @Test
    public void protocolPageLoads() {
        UserProtocolUI ui = Robolectric.buildActivity(UserProtocolUI.class).setup().get();
        // The WebView loads the URL held in the net_protocol string resource.
        assertEquals(ui.getString(R.string.net_protocol),
                shadowOf((android.webkit.WebView) ui.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        assertEquals("用户协议", text(ui, R.id.title));
    }
}
