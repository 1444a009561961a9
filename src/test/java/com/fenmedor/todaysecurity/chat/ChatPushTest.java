/*
 * Delivers JPush messages and opened notifications through JPushInterface.deliverPush, runs the
 * main looper, and checks the app's response. The tests cover the unread badge on the My page, the
 * re-login dialog after another device logs in, the switch to specialist menus after a user type
 * change, and which activity an opened notification starts. Each test starts the stub server and
 * first marks that there is no unread message. tearDown destroys any MyUI that was built and drops
 * the sticky UserChangeEvent, so the next test does not receive it.
 */
package com.fenmedor.todaysecurity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.ui.fragment.MySpecialistUserFragment;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageDetailUI;
import com.fenmedor.todaysecurity.ui.my.MyUI;
import com.fenmedor.todaysecurity.utils.MessageManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Pushes delivered by the JPush stand-in to the manifest's JpushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    private MyApplication app;
    /**
     * Built on first use by myPageFragment and then kept, so later calls see the same activity
     * after pushes.
     */
    private ActivityController<MyUI> my;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        MessageManager.getInstance().setNewMessage(true); // a fresh start has no unread message
    }

    @After
    public void tearDown() {
        if (my != null) {
            my.destroy();
        }
        EventBus.getDefault().removeStickyEvent(UserChangeEvent.class);
    }

    private void push(String action, String json) {
        JPushInterface.deliverPush(app, action, json);
        // Main-thread work posted by the receiver runs here, so assertions made after push see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment myPageFragment() {
        my = my == null ? Robolectric.buildActivity(MyUI.class).setup() : my;
        // Idling lets pending main-thread work, such as fragment transactions, finish before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up afresh on each call, so a replaced fragment is seen.
        return my.get().getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    @Test
    public void messageMarksTheBadge() {
        ChatTest.login(app, "13800000002");
        View badge = myPageFragment().getView().findViewById(R.id.item_my_message).findViewById(R.id.iv_message_item);
        // Logged in but with no unread message, the badge is hidden.
        assertTrue(badge.getVisibility() != View.VISIBLE);

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\",\"targetId\":\"1\"}");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A type 1 message shows the badge and clears the new-message flag that setUp set.
        assertFalse(MessageManager.getInstance().isNewMessage());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\",\"targetId\":\"2\"}");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Pushes without a type, or not in JSON, must leave the badge as it was.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"targetId\":\"3\"}"); // no type
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "not json");
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    private boolean reLoginShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        // True only for a showing dialog whose message text is the re_login string; a dialog
        // without a message view counts as not shown.
        return message != null && dialog.isShowing() && app.getString(R.string.re_login).equals(message.getText().toString());
    }

    @Test
    public void loginFromAnotherDeviceAsksToLogInAgain() {
        ChatTest.login(app, "13800000001");
        assertEquals("1", JPushInterface.getAliasForTest()); // pushes now reach user 1 here
        myPageFragment();
        // The first after the first start is this device's own login; a push naming this device is no other login.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"5\",\"status\":\"other-device\"}");
        // This push carries this device's own id from MyApplication.getId, so it is not another
        // login either. Neither push shows the dialog or logs the user out.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"5\",\"status\":\"" + MyApplication.getId() + "\"}");
        assertFalse(reLoginShown());
        assertTrue(app.isLogin());

        // Now another device's login shows the re-login dialog, logs the user out and clears the
        // push alias.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"5\",\"status\":\"other-device\"}");
        assertTrue(reLoginShown());
        assertFalse(app.isLogin());
        assertEquals("", JPushInterface.getAliasForTest());
    }

    @Test
    public void userTypeChangeSwitchesMyPageMenus() {
        ChatTest.login(app, "13800000001"); // 未认证普通用户
        assertFalse(myPageFragment() instanceof MySpecialistUserFragment);

        // A type 3 message with userType 5 and isThrough 1 sets the user type to 5, and the My
        // page then shows the specialist fragment.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"3\",\"userType\":\"5\",\"isThrough\":\"1\"}");
        assertEquals(5, UserManager.getInstance().getUserType());
        assertTrue(myPageFragment() instanceof MySpecialistUserFragment);
    }

    @Test
    public void openedNotificationOpensMessageDetailOrArticle() {
        // Opened notifications without a type, or in bad JSON, start no activity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"targetId\":\"3\"}"); // no type: opens nothing
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"4\",\"targetId\":\"3\"}");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMessageDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra(MyMessageDetailUI.EXTRA_RECORD_ID));
        // The activity is started from outside an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type 2 opens the article whose id is the targetId.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"targetId\":\"7\"}");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationUI.class.getName(), article.getComponent().getClassName());
        assertEquals("7", article.getStringExtra(InformationUI.EXTRA_ID));
    }
}
