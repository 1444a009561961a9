/*
 * Walks the expert tab's screens under Robolectric against the TestSupport server: video and
 * expert lists with paging, expert detail with comments and follow, asking, paying and cancelling
 * a question, rating an answer, and search. login() only sets UserManager's bean and the
 * application's login flag, so a screen sees a guest (id 0) or the given user id without a real
 * sign-in. setUp and tearDown both reset to guest, and tearDown also sets PayTask's test answer
 * back to unpaid so no test inherits a paid state. Screens are built from explicit intents, and
 * the screens they start are caught with next(), which polls, consumes the intent and checks its
 * target class. Server state is read or changed directly through TestSupport.post.
 */
package com.fenmedor.todaysecurity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.expert.AssessUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertChannelUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertDetailUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertOnLineUI;
import com.fenmedor.todaysecurity.ui.expert.GoPayUI;
import com.fenmedor.todaysecurity.ui.expert.PayResultUI;
import com.fenmedor.todaysecurity.ui.expert.PayUI;
import com.fenmedor.todaysecurity.ui.expert.QuestionDetailUI;
import com.fenmedor.todaysecurity.ui.expert.RuleUI;
import com.fenmedor.todaysecurity.ui.expert.WriteMsgUI;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.home.SearchUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.utils.photoView.PhotoViewActivity;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The expert tab against the stub server. Seed: 13 expert videos (推荐, 网安课堂 303 has 9), experts 4
 * (401, 6 comments), 5 (402), 21-31 (法律咨询 404, "法律顾问NN"). User 7 asks, pays, cancels and rates.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest {

    @Before
    public void setUp() {
        // The server must be running before any screen is built, since most of them load their
        // data from it in setup.
        TestSupport.startServer();
        login(0);
    }

    @After
    public void tearDown() {
        login(0);
        PayTask.setAnswerPaidForTest(false);
    }

    /**
     * Id 0 means guest: a null bean and a logged-out flag. Any other id gives a bean with only
     * userId set, which is all these screens are given.
     */
    private static void login(int userId) {
        UserInfoBean.DataBean.UserBean user = null;
        if (userId != 0) {
            user = new UserInfoBean.DataBean.UserBean();
            user.setUserId(userId);
        }
        UserManager.getInstance().setUserBean(user);
        ((MyApplication) RuntimeEnvironment.getApplication()).changeLoginStatue(userId != 0);
    }

    /**
     * extras are read as key/value pairs and put as String extras; setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Checks the intent targets the expected class before building it, so a wrong screen fails
     * here rather than as a cast or view lookup later.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns its intent. */
    private static Intent next(Activity activity, Class<?> type) {
        // When nothing starts, the latest toast is added to the failure message as a clue to what
        // the screen reported instead.
        try {
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + " started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity consumes the intent, so a later next() on the same activity waits
        // for a new one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fragments are matched by the "id" argument, such as "999" for the recommended page or "303"
     * and "404" for channels. Null means the page is not created yet, which is why callers wait
     * for a non-null result first.
     */
    private static Fragment page(android.support.v4.app.FragmentActivity activity, String id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && id.equals(fragment.getArguments().getString("id"))) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * A condition for waitFor that is true only once the adapter is set and holds exactly count
     * rows, so waiting for 12 after a refresh fails while 13 are still shown.
     */
    private static Callable<Boolean> rows(View list, int count) {
        return () -> ((RecyclerView) list).getAdapter() != null && ((RecyclerView) list).getAdapter().getItemCount() == count;
    }

    /** Lays the view out tall enough to show every row. */
    private static void layoutTall(View view) {
        // An exact 480 by 20000 pixel size lets RecyclerView lay out and bind every row, so
        // findViewHolderForAdapterPosition returns a holder for any position tested.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 20000);
    }

    /** A finger pull up from the end of the fully shown list (load more). */
    private static void pullUp(View refreshLayout) {
        layoutTall(refreshLayout);
        // All four events share one timestamp and x = 240, the middle of the 480 width; the finger
        // goes down at y 19900 and moves to 19800, then 19000, an upward drag of 900 pixels at the
        // list's end, before lifting.
        long t = SystemClock.uptimeMillis();
        float[] ys = {19900, 19800, 19000, 19000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 240, ys[i], 0));
        }
    }

    @Test
    public void videosAndExpertsListsLoadSecondPages() {
        TabUI tabHost = Robolectric.buildActivity(TabUI.class).setup().get();
        // TAB3's content is an intent; building it gives the ExpertChannelUI the tab host would
        // show.
        ExpertChannelUI channel = start(shadowOf(shadowOf(tabHost.getTabHost()).getSpecByTag(EnumTAB.TAB3.name())).getContentAsIntent(),
                ExpertChannelUI.class);
        TabLayout tabs = channel.findViewById(R.id.expert_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("网安课堂", tabs.getTabAt(3).getText().toString());
        View recommend = page(channel, "999").getView();
        // The first page holds 12 of the 13 recommended videos; pulling up loads the one left,
        // giving 13.
        TestSupport.waitFor(rows(recommend.findViewById(R.id.expert_rv), 12));
        pullUp(recommend.findViewById(R.id.expert_rl));
        TestSupport.waitFor(rows(recommend.findViewById(R.id.expert_rv), 13));
        // Row 0 is checked for the video whose URL ends in v35.mp4.
        JCVideoPlayer player = ((RecyclerView) recommend.findViewById(R.id.expert_rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jv_player);
        assertTrue(player.getUrl().endsWith("v35.mp4"));
        ((MyRefreshLayout) recommend.findViewById(R.id.expert_rl)).beginRefreshing();
        TestSupport.waitFor(rows(recommend.findViewById(R.id.expert_rv), 12));
        // The 303 channel's 9 videos fit on one page, and the recommend page's empty view stays
        // hidden while it has rows.
        TestSupport.waitFor(rows(page(channel, "303").getView().findViewById(R.id.expert_rv), 9));
        assertEquals(View.GONE, recommend.findViewById(R.id.empty).getVisibility());

        channel.findViewById(R.id.search_expert).performClick();
        assertEquals("expert", next(channel, SearchUI.class).getStringExtra("source"));
        channel.findViewById(R.id.expert_all).performClick();
        ExpertOnLineUI online = start(next(channel, ExpertOnLineUI.class), ExpertOnLineUI.class);
        TabLayout onlineTabs = online.findViewById(R.id.tab_expert);
        TestSupport.waitFor(() -> onlineTabs.getTabCount() == 4);
        ((ViewPager) online.findViewById(R.id.vp_expert)).setCurrentItem(3);
        TestSupport.waitFor(() -> page(online, "404") != null);
        View lawyers = page(online, "404").getView();
        RecyclerView list = lawyers.findViewById(R.id.online_rv);
        // The 11 law experts (21 to 31) come as 10 on the first page plus 1 after the pull.
        TestSupport.waitFor(rows(list, 10));
        pullUp(lawyers.findViewById(R.id.online_rl));
        TestSupport.waitFor(rows(list, 11));
        // The list is laid out again so that row 0 has a view holder to click.
        layoutTall(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(online, ExpertDetailUI.class);
        // The first row is expert 21, and its id and name reach ExpertDetailUI as String extras.
        assertEquals("21", detail.getStringExtra("expertId"));
        assertEquals("法律顾问01", detail.getStringExtra("expertName"));
    }

    @Test
    public void expertDetailShowsCommentsAndFollows() {
        // As a guest the first page shows 5 of expert 4's 6 comments; pullUp on the scroll view
        // loads the sixth.
        ExpertDetailUI guest = start(ExpertDetailUI.class, "expertName", "王建国", "expertId", "4");
        ListView comments = guest.findViewById(R.id.expert_lv);
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 5);
        assertEquals("￥50.00/次", text(guest, R.id.expert_price));
        assertTrue(((PullToRefreshScrollView) guest.findViewById(R.id.expert_scroll)).pullUp());
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 6);
        // The second work image opens the photo viewer at position 1 with all 3 picture URLs.
        guest.findViewById(R.id.work_iv2).performClick();
        Intent photos = next(guest, PhotoViewActivity.class);
        assertEquals(1, photos.getIntExtra("photo_position", -1));
        assertTrue(photos.getStringArrayListExtra("pics").get(1).endsWith("/upload/q4b.png"));
        assertEquals(3, photos.getStringArrayListExtra("pics").size());
        guest.findViewById(R.id.expert_rule).performClick();
        next(guest, RuleUI.class);
        // Follow as a guest opens LoginUI instead of calling the server.
        guest.findViewById(R.id.collect).performClick();
        next(guest, LoginUI.class);

        login(7);
        ExpertDetailUI user = start(ExpertDetailUI.class, "expertName", "王建国", "expertId", "4");
        TestSupport.waitFor(() -> ((ListView) user.findViewById(R.id.expert_lv)).getAdapter().getCount() == 5);
        // The same button toggles: the first click follows, the second unfollows, each confirmed
        // by its toast.
        user.findViewById(R.id.collect).performClick();
        waitToast("关注成功");
        user.findViewById(R.id.collect).performClick();
        waitToast("取消关注成功");
        user.findViewById(R.id.order).performClick();
        // WriteMsgUI takes the expert id under the lower-case key "expertid", unlike the
        // "expertId" key used by ExpertDetailUI.
        assertEquals("4", next(user, WriteMsgUI.class).getStringExtra("expertid"));

        // Logged in as expert 4, follow and order on the own profile are refused by toast, and no
        // screen starts.
        login(4);
        ExpertDetailUI self = start(ExpertDetailUI.class, "expertName", "王建国", "expertId", "4");
        TestSupport.waitFor(() -> ((ListView) self.findViewById(R.id.expert_lv)).getAdapter().getCount() == 5);
        self.findViewById(R.id.collect).performClick();
        waitToast("专家不能关注自己");
        self.findViewById(R.id.order).performClick();
        waitToast("专家不能预约自己");
        assertNull(shadowOf(self).peekNextStartedActivity());
    }

    @Test
    public void askPayUnpaidThenCancelTheQuestion() throws Exception {
        login(7);
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        // The tab host is put on TAB3 so the later to_home click can be seen switching it to TAB1.
        tabs.setCurrentTabByTag(EnumTAB.TAB3);
        WriteMsgUI write = start(WriteMsgUI.class, "expertid", "4");
        // Submitting with an empty question starts nothing.
        write.findViewById(R.id.msg_order).performClick();
        TestSupport.waitFor(() -> true);
        assertNull(shadowOf(write).peekNextStartedActivity());
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        ((EditText) write.findViewById(R.id.msg_et)).setText("门锁被撬怎么办？");
        // The counter shows length over the 200 limit: the question has 8 characters.
        assertEquals("8/200", text(write, R.id.msg_tv));
        write.findViewById(R.id.msg_order).performClick();
        Intent goPayIntent = next(write, GoPayUI.class);
        // The traceNo is kept to find this order in the server's list later.
        String traceNo = goPayIntent.getStringExtra("traceNo");

        GoPayUI goPay = start(goPayIntent, GoPayUI.class);
        assertEquals("门锁被撬怎么办？", text(goPay, R.id.ques_tv));
        // The price arrives from the server, so the test polls for it.
        TestSupport.waitFor(() -> "50.00元".equals(text(goPay, R.id.gopay_price)));
        goPay.findViewById(R.id.go_pay).performClick();
        PayUI pay = start(next(goPay, PayUI.class), PayUI.class);
        assertEquals("50.00元", text(pay, R.id.pay_price));
        // The first pay click, before any method is picked, ends in the not-installed toast
        // because no WeChat package exists yet.
        pay.findViewById(R.id.pay).performClick();
        waitToast("微信未安装.");
        // with an app named WeChat installed the order's WeChat map goes to the WeChat SDK, whose check of WeChat's signature fails here
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        pay.findViewById(R.id.wx_rl).performClick();
        pay.findViewById(R.id.pay).performClick();
        // The SDK's "sendReq failed" log line is the only sign of the failed WeChat request, so
        // the test waits for it.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        // With Alipay chosen, PayTask answers unpaid by default (tearDown resets it), giving the
        // failure toast while the pay screen stays open.
        pay.findViewById(R.id.zfb_rl).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitToast("支付失败");
        assertFalse(pay.isFinishing());
        // With PayTask answering paid, the result screen starts and the pay screen finishes.
        PayTask.setAnswerPaidForTest(true);
        pay.findViewById(R.id.pay).performClick();
        PayResultUI result = start(next(pay, PayResultUI.class), PayResultUI.class);
        assertTrue(pay.isFinishing());
        // to_home switches the tab host to TAB1 and finishes the result, go-pay and write screens
        // together.
        result.findViewById(R.id.to_home).performClick();
        assertEquals(EnumTAB.TAB1.name(), tabs.getTabHost().getCurrentTabTag());
        assertTrue(result.isFinishing() && goPay.isFinishing() && write.isFinishing());
        // A fresh result screen tests the other button, which opens MyQuestionUI with FLAG "1".
        PayResultUI again = start(PayResultUI.class);
        again.findViewById(R.id.look_question).performClick();
        assertEquals("1", next(again, MyQuestionUI.class).getStringExtra(MyQuestionUI.FLAG));

        JSONObject order = null;
        // Up to 50 of user 7's orders are scanned for the saved traceNo; the server still lists
        // that order as unpaid despite the paid result screen.
        for (Object row : TestSupport.post("question_list", "c", "7", "page", "1", "limit", "50").getJSONArray("myQuestionList")) {
            if (traceNo.equals(((JSONObject) row).getString("traceNo"))) {
                order = (JSONObject) row;
            }
        }
        assertEquals("待支付", order.getString("status"));
        QuestionDetailUI detail = start(QuestionDetailUI.class, "ID", order.getString("orderId"));
        TestSupport.waitFor(() -> "待支付".equals(text(detail, R.id.status)));
        assertEquals("去支付", text(detail, R.id.is_pay));
        // The pay button on an unpaid question reopens PayUI for the same traceNo.
        detail.findViewById(R.id.is_pay).performClick();
        assertEquals(traceNo, next(detail, PayUI.class).getStringExtra("traceNo"));
        assertEquals("取消提问", text(detail, R.id.ask));
        // Cancelling asks in a popup; confirming finishes the screen, and the server then reports
        // the order as cancelled.
        detail.findViewById(R.id.ask).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("已取消", TestSupport.post("question_detail", "c", "7", "orderId", order.getString("orderId")).getString("status"));
    }

    @Test
    public void rateAFinishedQuestionAndSeeAnswers() throws Exception {
        login(7);
        // Creating, paying and having expert 5 explain the order puts it in the finished state
        // before the screen loads.
        JSONObject order = TestSupport.post("create_order", "c", "7", "expertId", "5", "questionContent", "路由器密码多久换一次？");
        TestSupport.post("pay_success", "traceNo", order.getString("traceNo"));
        TestSupport.post("explain", "c", "5", "orderId", order.getString("orderId"));
        QuestionDetailUI detail = start(QuestionDetailUI.class, "ID", order.getString("orderId"));
        TestSupport.waitFor(() -> "已完成".equals(text(detail, R.id.status)));
        // On a finished question the ask button offers to ask the same expert again, and is_pay
        // opens the rating screen.
        assertEquals("再次提问", text(detail, R.id.ask));
        detail.findViewById(R.id.ask).performClick();
        assertEquals("5", next(detail, WriteMsgUI.class).getStringExtra("expertid"));
        detail.findViewById(R.id.is_pay).performClick();
        Intent assessIntent = next(detail, AssessUI.class);

        AssessUI assess = start(assessIntent, AssessUI.class);
        // One star is picked in each of three rows; the score checked below is 4.0, the mean of 3,
        // 5 and 4.
        assess.findViewById(R.id.star3).performClick();
        assess.findViewById(R.id.stars5).performClick();
        assess.findViewById(R.id.starss4).performClick();
        // Submitting without text leaves the rating screen open.
        assess.findViewById(R.id.assess_btn).performClick();
        TestSupport.waitFor(() -> true);
        assertFalse(assess.isFinishing());
        ((EditText) assess.findViewById(R.id.assess_et)).setText("解答及时");
        // The counter shows 4 characters of the 300 allowed.
        assertEquals("4/300", text(assess, R.id.assess_tv));
        assess.findViewById(R.id.assess_btn).performClick();
        // A successful rating closes both the rating screen and the question detail behind it.
        waitToast("评价成功");
        assertTrue(assess.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals("已评论", TestSupport.post("question_detail", "c", "7", "orderId", order.getString("orderId")).getString("isComment"));
        // With limit 1 only the first comment is read, which the test expects to be the one just
        // written.
        JSONObject comment = TestSupport.post("expertdetail", "expertId", "5", "page", "1", "limit", "1").getJSONArray("commentList").getJSONObject(0);
        assertEquals("解答及时", comment.getString("comment"));
        assertEquals(4.0, comment.getDoubleValue("score"), 0.01);

        // User 1's order 5 has two answer images; tapping the second opens the viewer at position
        // 1.
        login(1);
        QuestionDetailUI images = start(QuestionDetailUI.class, "ID", "5");
        RecyclerView grid = images.findViewById(R.id.rv_expert);
        TestSupport.waitFor(rows(grid, 2));
        assertEquals("已完成评价", text(images, R.id.is_pay));
        layoutTall(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item).performClick();
        assertEquals(1, next(images, PhotoViewActivity.class).getIntExtra("photo_position", -1));
        // User 2's order 7 has an answer video, whose URL is set once the detail loads.
        login(2);
        QuestionDetailUI video = start(QuestionDetailUI.class, "ID", "7");
        JCVideoPlayer player = video.findViewById(R.id.video_expert);
        TestSupport.waitFor(() -> player.getUrl() != null);
        assertTrue(player.getUrl().endsWith("/upload/ans7.mp4"));
    }

    @Test
    public void searchExpertsAndVideos() {
        SearchUI search = start(SearchUI.class, "source", "expert");
        ((EditText) search.findViewById(R.id.search_et)).setText("法律顾问");
        search.findViewById(R.id.search_iv).performClick();
        ListView experts = search.findViewById(R.id.search_lv);
        // "法律顾问" matches the 11 law experts: 10 on the first page, and add_more brings the
        // eleventh.
        TestSupport.waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 10);
        search.findViewById(R.id.add_more).performClick();
        TestSupport.waitFor(() -> experts.getAdapter().getCount() == 11);
        // Position 10 is the last row, expert 31.
        experts.performItemClick(null, 10, 10);
        assertEquals("31", next(search, ExpertDetailUI.class).getStringExtra("expertId"));

        ((EditText) search.findViewById(R.id.search_et)).setText("安");
        search.findViewById(R.id.search_iv).performClick();
        ListView videos = search.findViewById(R.id.search_lv2);
        // The video search shows 10 results; add_more2 adds the last one, and its label then reads
        // that there are no more.
        TestSupport.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 10);
        search.findViewById(R.id.add_more2).performClick();
        TestSupport.waitFor(() -> videos.getAdapter().getCount() == 11);
        assertEquals("没有更多了", text(search, R.id.add_tv2));
        // The last video row opens InformationUI with article 61.
        videos.performItemClick(null, 10, 10);
        assertEquals("61", next(search, InformationUI.class).getStringExtra("articleId"));
    }
}
