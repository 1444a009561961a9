/*
 * Drives the chat and call screens under Robolectric against the local server that TestSupport
 * starts before each test, logging in through StartUI so that EMClient has a current user. Tests
 * open ChatUI through its static start helper and replay the intent it launched. They read the
 * message ListView rows as "nick:content" strings and inject incoming messages and calls through
 * EMClient's chat and call managers. Some tests log in several users in turn, posting a LoginEvent
 * between them, so a later user reads what an earlier one sent. Most clicks are followed by idling
 * the main looper, so that work queued on the main thread has run before the assertions.
 */
package com.fenmedor.todaysecurity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.beans.CallBean;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.ui.StartUI;
import com.fenmedor.todaysecurity.ui.chat.AudioChatUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.chat.VideoChatUI;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Chat about a question, the answer's end, and voice/video calls on the Hyphenate stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Robolectric's application object, cast so tests can set the password and read the login
     * flag; setUp reassigns it before every test.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        // Started before every test, because api() and the screens under test post to the address
        // in R.string.service_host_address.
        TestSupport.startServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs in a seeded user the way the app does at start: StartUI with the stored phone and password. */
    static void login(MyApplication app, String tel) {
        UserInfoBean.DataBean.UserBean user = new UserInfoBean.DataBean.UserBean();
        user.setTel(tel);
        // StartUI reads the user bean from shared preferences as JSON under this key, but reads
        // the password from the application object, so both must be set before StartUI is built.
        ShareUtils.put(app.getString(R.string.sp_key_userbean), JSONObject.toJSONString(user));
        app.setPwd("123456");
        ActivityController<StartUI> start = Robolectric.buildActivity(StartUI.class).setup();
        // Advancing the main looper clock by one second lets delayed work posted by StartUI run;
        // waitFor then polls until both the app's login flag and the chat client report a user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> app.isLogin() && EMClient.getInstance().getCurrentUser() != null);
        // StartUI queues the next screen on the application; clearing that queue keeps its intent
        // from being returned by a later getNextStartedActivity, such as the one in openChat.
        shadowOf(app).clearNextStartedActivities();
        start.pause().stop().destroy();
    }

    /** One form POST to the stub server, as a test's own call; returns the envelope. */
    static JSONObject api(MyApplication app, String name, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues is read in pairs, key at the even index and value after it, so ("traceNo",
        // "T1") adds one form field; it must hold an even count.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The URL is the host string plus name plus ".do", so "pay_success" posts to the host's
        // pay_success.do. The call runs synchronously on the test thread, and the whole body is
        // parsed as one JSON envelope.
        Request request = new Request.Builder().url(app.getString(R.string.service_host_address) + name + ".do").post(form.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /**
     * ChatUI.start needs a calling activity; the intent it starts is taken from the application's
     * queue and replayed, so ChatUI gets exactly the extras start put there. The final idle lets
     * its queued setup finish before the caller reads any views.
     */
    private ActivityController<ChatUI> openChat(String userId, String head, String nick, String orderId, boolean answerEnd) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get(); // e.g. the question list
        ChatUI.start(caller, userId, head, nick, orderId, answerEnd);
        ActivityController<ChatUI> chat = Robolectric.buildActivity(ChatUI.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Builds a fresh row view from the adapter, with no recycled view, and joins its nick and
     * content texts with a colon, the form every message assertion compares against.
     */
    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.nick)).getText() + ":" + ((TextView) row.findViewById(R.id.content)).getText();
    }

    @Test
    public void chatFromWaitingQuestionSendsAndShowsMessages() {
        login(app, "13800000002"); // 李四 asked expert 王建国 (hx4): order 8, 待解答
        ActivityController<ChatUI> controller = openChat("hx4", "head4.png", "王建国", "8", false);
        ChatUI chat = controller.get();
        assertEquals("王建国", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.answer_done).getVisibility()); // the asker can't end the answer

        ((EditText) chat.findViewById(R.id.input)).setText("  请问多久能立案？ ");
        // The input carries leading and trailing spaces, yet row 0 reads without them: this click
        // sends the trimmed text and clears the box, so the second click below finds nothing to
        // send.
        chat.findViewById(R.id.send).performClick();
        chat.findViewById(R.id.send).performClick(); // empty input sends nothing
        shadowOf(Looper.getMainLooper()).idle();
        // One message comes from this conversation's peer and one from another user; the adapter
        // count of 2 (one sent, one received) shows the second is kept out of this screen.
        EMClient.getInstance().chatManager().deliverIncomingMessage("hx4", "一般三十日内。");
        EMClient.getInstance().chatManager().deliverIncomingMessage("hx9", "别的会话");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) chat.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李四:请问多久能立案？", rowText(list, 0));
        assertEquals("王建国:一般三十日内。", rowText(list, 1));
        assertEquals("", ((EditText) chat.findViewById(R.id.input)).getText().toString());

        // The back button finishes ChatUI; the controller is destroyed afterwards so the activity
        // goes through its full teardown.
        chat.findViewById(R.id.back).performClick();
        assertTrue(chat.isFinishing());
        controller.destroy();
    }

    /**
     * Does not idle the looper; the tests that use it go on to destroy the screen or open another
     * one.
     */
    private void send(ChatUI chat, String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void messagesReachTheOtherUserAfterLogins() {
        login(app, "13800000001"); // 张三 asked expert 王建国 (hx4): order 3, 待解答
        ActivityController<ChatUI> asker = openChat("hx4", "head4.png", "王建国", "3", false);
        send(asker.get(), "被骗了三千元");
        send(asker.get(), "多久能立案？");
        // The asker's chat is destroyed before the logout event so only one ChatUI is alive when
        // the expert logs in next.
        asker.destroy();
        EventBus.getDefault().post(new LoginEvent()); // 退出登录

        login(app, "13800000004");
        ActivityController<ChatUI> expert = openChat("hx1", "head1.png", "张三", "3", false);
        ListView list = (ListView) expert.get().findViewById(R.id.message_list);
        // The last two rows are read rather than fixed positions, so the check holds however many
        // earlier messages the conversation already has.
        int n = list.getAdapter().getCount();
        assertEquals("张三:被骗了三千元", rowText(list, n - 2));
        assertEquals("张三:多久能立案？", rowText(list, n - 1));
        send(expert.get(), "一般三十日内。");
        expert.destroy();
        EventBus.getDefault().post(new LoginEvent());

        // Logging the asker in again shows that the expert's reply reached the other side as the
        // newest row.
        login(app, "13800000001");
        asker = openChat("hx4", "head4.png", "王建国", "3", false);
        list = (ListView) asker.get().findViewById(R.id.message_list);
        assertEquals("王建国:一般三十日内。", rowText(list, list.getAdapter().getCount() - 1));
        asker.destroy();
    }

    @Test
    public void expertEndsAnswerAndServerMarksOrderDone() throws Exception {
        // Own question: 吴刚 (user 8) asks expert 王建国 (user 4) and pays through the test's own call.
        JSONObject order = api(app, "create_order", "c", "8", "expertId", "4", "questionContent", "门禁卡丢了怎么办？").getJSONObject("data");
        // Payment is confirmed by the traceNo from the create_order response, and the orderId from
        // the same response is what the chat screen is given.
        api(app, "pay_success", "traceNo", order.getString("traceNo"));
        String orderId = order.getString("orderId");
        login(app, "13800000004");

        // With answerEnd true the end-answer button stays hidden, even for the expert who could
        // otherwise end it.
        ActivityController<ChatUI> ended = openChat("hx8", "head8.png", "吴刚", orderId, true);
        assertEquals(View.GONE, ended.get().findViewById(R.id.answer_done).getVisibility());
        ended.destroy();

        // Reopened with answerEnd false, the expert gets the button; its click asks for
        // confirmation in an AlertDialog before anything is sent.
        ActivityController<ChatUI> controller = openChat("hx8", "head8.png", "吴刚", orderId, false);
        ChatUI chat = controller.get();
        chat.findViewById(R.id.answer_done).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("解答已完成？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the confirmed request is handled, so the test polls
        // instead of asserting at once.
        TestSupport.waitFor(chat::isFinishing);
        controller.destroy();

        // The server is asked directly, so the check does not depend on any screen state.
        JSONObject detail = api(app, "question_detail", "c", "8", "orderId", orderId);
        assertEquals("已完成", detail.getJSONObject("data").getString("status"));
    }

    @Test
    public void outgoingVoiceCallAnsweredAndHungUp() {
        login(app, "13800000002");
        ActivityController<ChatUI> chat = openChat("hx4", "head4.png", "王建国", "8", false);
        // One click both starts AudioChatUI and opens a call session in the call manager, so the
        // session can be checked before the call screen exists.
        chat.get().findViewById(R.id.voice_call).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioChatUI.class.getName(), intent.getComponent().getClassName());
        EMCallManager calls = EMClient.getInstance().callManager();
        assertEquals("hx4", calls.getCurrentCallSession().getRemoteName());
        // The session's ext holds a CallBean with the caller's own chat name and nick, not the
        // peer's, so the callee can show who is calling.
        CallBean caller = JSON.parseObject(calls.getCurrentCallSession().getExt(), CallBean.class);
        assertEquals("hx2", caller.getToChatUsername());
        assertEquals("李四", caller.getToChatNick());

        ActivityController<AudioChatUI> controller = Robolectric.buildActivity(AudioChatUI.class, intent).setup();
        AudioChatUI audio = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王建国", ((TextView) audio.findViewById(R.id.nickname)).getText().toString());
        assertNull(audio.findViewById(R.id.quite)); // still waiting for the answer

        // Simulates the remote side picking up; only after this does the quite control exist in
        // the layout.
        calls.peerAnswered();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(audio.findViewById(R.id.quite));
        audio.findViewById(R.id.quite).performClick();
        audio.findViewById(R.id.hands_free).performClick();
        // Stop ends the call for both sides: the session is cleared, the screen finishes and an
        // end-of-call toast is shown.
        audio.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(calls.getCurrentCallSession());
        assertTrue(audio.isFinishing());
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        chat.destroy();
    }

    /** Opens the call screen the CallReceiver started for an incoming call from 孙立 (hx6). */
    private Intent deliverIncomingCall(String type) {
        // The CallBean sent as ext describes the caller, matching what an outgoing call puts
        // there, so the callee screen can show the caller's nick and head.
        CallBean caller = new CallBean();
        caller.setToChatUsername("hx6");
        caller.setToChatNick("孙立");
        caller.setToChatHead("head6.png");
        // The application is passed as context, so the call screen is started from it and read
        // back from the application's queue; type picks between the audio and video screens.
        EMClient.getInstance().callManager().deliverIncomingCall(app, "hx6", type, JSON.toJSONString(caller));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0)); // the callee's side
        return intent;
    }

    @Test
    public void incomingVideoCallAnsweredCameraSwitchedAndHungUp() throws Exception {
        login(app, "13800000002");
        Intent intent = deliverIncomingCall("video");
        assertEquals(VideoChatUI.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoChatUI> controller = Robolectric.buildActivity(VideoChatUI.class, intent).setup();
        VideoChatUI video = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("孙立", ((TextView) video.findViewById(R.id.from_nick)).getText().toString());

        video.findViewById(R.id.answer_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(video.findViewById(R.id.my_surface));
        EMCallManager calls = EMClient.getInstance().callManager();
        // cameraFacing is private, so it is read by reflection: it is 1 after answering and
        // becomes 0 after one change_camera click.
        Field facing = EMCallManager.class.getDeclaredField("cameraFacing");
        facing.setAccessible(true);
        assertEquals(1, facing.getInt(calls));
        video.findViewById(R.id.change_camera).performClick();
        assertEquals(0, facing.getInt(calls));

        // Hanging up clears the session and finishes VideoChatUI, the same end state as the audio
        // call.
        video.findViewById(R.id.stop_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(calls.getCurrentCallSession());
        assertTrue(video.isFinishing());
        controller.destroy();
    }

    @Test
    public void rejectedIncomingVoiceCallCloses() {
        login(app, "13800000002");
        // A second LoginEvent marked as logged in, with the same password and user bean, repeats
        // the login so the test can check an incoming call still starts a single screen.
        LoginEvent again = new LoginEvent();
        again.setLogin(true);
        again.setPwd("123456");
        again.setUserBean(UserManager.getInstance().getUserBean());
        EventBus.getDefault().post(again);
        Intent intent = deliverIncomingCall("voice");
        assertNull(shadowOf(app).getNextStartedActivity()); // one screen, though logged in twice
        assertEquals(AudioChatUI.class.getName(), intent.getComponent().getClassName());
        ActivityController<AudioChatUI> controller = Robolectric.buildActivity(AudioChatUI.class, intent).setup();
        AudioChatUI audio = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("孙立", ((TextView) audio.findViewById(R.id.nickname)).getText().toString());

        // Stop on a call that was never answered rejects it, with the same cleared session, finish
        // and toast as hanging up.
        audio.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        assertTrue(audio.isFinishing());
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
