/*
 * Checks the my tab and the settings page for a guest and for each kind of account. MyUI puts a
 * menu fragment in fl_my_container chosen by the logged-in user's type. The tests start it as a
 * guest or after login(), then compare the fragment class, header name, approval badge and the
 * screen each row opens. Logging in while the page is open must replace the guest menu in place,
 * and recreation must bring back the same menu. The settings tests cover the cache size and
 * clearing it, the two-button logout dialog, and the guest variant that offers login.
 */
package com.fenmedor.todaysecurity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.fragment.MyApproveInfoFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyCompanyFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyNoApproveInfoFragment;
import com.fenmedor.todaysecurity.ui.fragment.MySpecialistUserFragment;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.login.ResetPWDUI;
import com.fenmedor.todaysecurity.ui.my.AboutUsUI;
import com.fenmedor.todaysecurity.ui.my.IssueUI;
import com.fenmedor.todaysecurity.ui.my.MyAccountUI;
import com.fenmedor.todaysecurity.ui.my.MyApproveUI;
import com.fenmedor.todaysecurity.ui.my.MyExplainUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpUI;
import com.fenmedor.todaysecurity.ui.my.MyInfoUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.ui.my.MySettingUI;
import com.fenmedor.todaysecurity.ui.my.MyUI;
import com.lidroid.mutils.MUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The my tab (MyUI with the fragment of each user type) and the settings page with logout. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterPageTest extends MyCenterTestBase {

    /**
     * Whichever fragment fills fl_my_container now; it is replaced when the user type changes.
     */
    private static Fragment menu(MyUI ui) {
        return ui.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    /**
     * Looks the row up in the menu fragment's own view, because the rows belong to that fragment.
     */
    private static void click(MyUI ui, int row) {
        menu(ui).getView().findViewById(row).performClick();
    }

    private static String name(MyUI ui) {
        return ((TextView) ui.findViewById(R.id.tv_my_username)).getText().toString();
    }

    @Test
    public void guestGetsLoginButtonAndEveryRowAsksToLogIn() {
        MyUI ui = start(MyUI.class);
        // A guest sees the no_login text in place of a name, and no approval badge.
        assertEquals(ui.getString(R.string.no_login), name(ui));
        assertEquals(View.GONE, ui.findViewById(R.id.iv_my_approve).getVisibility());
        assertTrue(menu(ui) instanceof MyNoApproveInfoFragment);

        // A menu row needs login: it only shows the login toast and starts no screen.
        click(ui, R.id.item_my_help);
        assertEquals(ui.getString(R.string.no_login_toast), toast());
        assertNull(shadowOf(ui).getNextStartedActivity());
        // For a guest the header name and photo both open LoginUI, while the settings icon opens
        // settings even without login.
        ui.findViewById(R.id.tv_my_username).performClick();
        next(ui, LoginUI.class);
        ui.findViewById(R.id.iv_my_headphoto).performClick();
        next(ui, LoginUI.class);
        ui.findViewById(R.id.iv_right).performClick();
        next(ui, MySettingUI.class);
    }

    @Test
    public void loginRebuildsThePageForTheUserType() {
        MyUI ui = start(MyUI.class);
        login("13800000006"); // 孙立: approved specialist (type 5)
        // The open page must rebuild itself when the login event arrives, so the test waits for
        // both the menu swap and the new name.
        TestSupport.waitFor(() -> menu(ui) instanceof MySpecialistUserFragment && "孙立".equals(name(ui)));
        assertEquals(1, ((ViewGroup) ui.findViewById(R.id.fl_my_container)).getChildCount()); // the guest's menu is gone
        ui.findViewById(R.id.tv_my_username).performClick(); // no longer the login button
        assertNull(shadowOf(ui).getNextStartedActivity());
        ImageView approve = ui.findViewById(R.id.iv_my_approve);
        // The badge must be drawn from the approved image resource.
        assertEquals(R.mipmap.my_approve_ok, shadowOf(approve.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, approve.getVisibility()); // hidden while a guest
        assertEquals(View.VISIBLE, menu(ui).getView().findViewById(R.id.iv_my_issuenews).getVisibility());

        // rows and screens are parallel arrays, so entry i of one must match entry i of the other;
        // next() fails if a click starts no screen or the wrong one.
        int[] rows = {R.id.item_my_message, R.id.item_my_question, R.id.item_my_issue, R.id.item_my_focus, R.id.item_my_about,
                R.id.item_my_help, R.id.item_my_answer, R.id.item_my_account, R.id.iv_my_issuenews};
        Class<?>[] screens = {MyMessageCenterUI.class, MyQuestionUI.class, MyIssueUI.class, MyFocusUI.class, AboutUsUI.class,
                MyHelpUI.class, MyExplainUI.class, MyAccountUI.class, IssueUI.class};
        for (int i = 0; i < rows.length; i++) {
            click(ui, rows[i]);
            next(ui, screens[i]);
        }
        approve.performClick();
        // The badge opens the approval screen; it is started from the captured intent and must
        // load the stored request type.
        MyApproveUI approval = start(MyApproveUI.class, next(ui, MyApproveUI.class)); // the approved request, read-only
        TestSupport.waitFor(() -> "个人".equals(((TextView) approval.findViewById(R.id.tv_approve)).getText().toString()));
        ui.findViewById(R.id.iv_my_headphoto).performClick();
        next(ui, MyInfoUI.class);

        // Recreated as on rotation; the fragment returns through its no-argument constructor and
        // must still be the specialist menu with the publish button visible.
        MyUI rotated = recreate(ui);
        assertTrue(menu(rotated) instanceof MySpecialistUserFragment);
        assertEquals(View.VISIBLE, menu(rotated).getView().findViewById(R.id.iv_my_issuenews).getVisibility());
    }

    @Test
    public void otherUserTypesGetTheirMenus() {
        // tels and menus are parallel; only the first two accounts are checked for a publish
        // button that opens IssueUI.
        String[] tels = {"13800000002", "13800000003", "13800000001"};
        Class<?>[] menus = {MyApproveInfoFragment.class, MyCompanyFragment.class, MyNoApproveInfoFragment.class};
        for (int i = 0; i < tels.length; i++) {
            login(tels[i]);
            MyUI ui = start(MyUI.class);
            assertEquals(menus[i], menu(ui).getClass());
            // The header must show the nickname that UserManager holds after login.
            assertEquals(UserManager.getInstance().getNickName(), name(ui));
            if (i < 2) {
                click(ui, R.id.iv_my_issuenews);
                next(ui, IssueUI.class);
            }
        }
        login("13800000004"); // a specialist without approval (type 4) has no publish button
        MyUI ui = start(MyUI.class);
        assertEquals(View.GONE, menu(ui).getView().findViewById(R.id.iv_my_issuenews).getVisibility());
    }

    @Test
    public void settingsCleanCacheAndLogOutAfterConfirmation() throws Exception {
        login("13800000008");
        // Writes a 2048-byte file into the disk cache before the screen opens, so the label reads
        // "2KB"; clearing must delete it and show "0B" at once, with no wait.
        File cached = new File(MUtils.getMUtils().getDiskCacheDir(), "cached.jpg");
        Files.write(cached.toPath(), new byte[2048]);
        MySettingUI ui = start(MySettingUI.class);
        TextView size = ui.findViewById(R.id.tv_setting_cache_size);
        assertEquals("2KB", size.getText().toString());
        ui.findViewById(R.id.rl_setting_cleancache).performClick();
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
        ui.findViewById(R.id.rl_setting_alter_pwd).performClick();
        next(ui, ResetPWDUI.class);

        // Logout asks first, through an AlertDialog that clickDialog() answers.
        ui.findViewById(R.id.tv_setting_exitlogin).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE); // 取消
        assertTrue(application.isLogin());
        ui.findViewById(R.id.tv_setting_exitlogin).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE); // 确定
        // After confirming, the login state and the stored user must both be cleared, TabUI
        // started and settings finished.
        assertFalse(application.isLogin());
        assertNull(UserManager.getInstance().getUserBean());
        next(ui, TabUI.class);
        assertTrue(ui.isFinishing());
    }

    /**
     * Clicks a button of the newest dialog, then runs the main looper so its handler finishes
     * before the asserts; the cast fails if that dialog is not an AlertDialog.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void settingsForAGuestOfferLogin() {
        MySettingUI ui = start(MySettingUI.class);
        // For a guest the logout button reads as login, and the password row is gone.
        assertEquals(ui.getString(R.string.login_button), ((TextView) ui.findViewById(R.id.tv_setting_exitlogin)).getText().toString());
        assertEquals(View.GONE, ui.findViewById(R.id.rl_setting_alter_pwd).getVisibility());
        ui.findViewById(R.id.tv_setting_exitlogin).performClick();
        next(ui, LoginUI.class);
    }
}
