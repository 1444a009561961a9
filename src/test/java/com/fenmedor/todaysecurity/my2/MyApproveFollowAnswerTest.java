/*
 * Robolectric tests of the user-center screens cover the approval form, an expert's answer list
 * and its detail screens, a paid question, and the follow screen with its four tabs. Each test
 * logs in first, either as a freshly registered user or as a seeded account. It then starts a
 * screen and polls with TestSupport.waitFor until the asynchronous load has filled the views it
 * reads. TestSupport.post and NetworkUtils calls with an Answer callback put data on the server
 * directly, so the screens open on a known state. The helpers pick and count come from
 * MyPostsTest, and shownTab finds the visible page of MyFocusUI.
 */
package com.fenmedor.todaysecurity.my2;

import static com.fenmedor.todaysecurity.my2.MyPostsTest.count;
import static com.fenmedor.todaysecurity.my2.MyPostsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.my.MyCenterTestBase;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertDetailUI;
import com.fenmedor.todaysecurity.ui.fragment.MyFocusJinAnFragment;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.my.JinAnInfoUI;
import com.fenmedor.todaysecurity.ui.my.MyApproveUI;
import com.fenmedor.todaysecurity.ui.my.MyExplainDetailUI;
import com.fenmedor.todaysecurity.ui.my.MyExplainUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.ui.navigation.ThemeListUI;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Approval request (person form, album and camera pictures), the expert's answers, my follows and an unfollow. */
@RunWith(RobolectricTestRunner.class)
public class MyApproveFollowAnswerTest extends MyCenterTestBase {

    @Test
    public void personApprovalNeedsAPictureThenIsSubmitted() {
        // Registers a fresh account and logs in as it, so the approval state asserted at the end
        // belongs to this user alone.
        login(register());
        MyApproveUI approve = start(MyApproveUI.class);
        // The form opens on the enterprise type, so the first submit is rejected for the empty
        // enterprise name before any picture is asked for.
        assertEquals("企业", ((TextView) approve.findViewById(R.id.tv_approve)).getText().toString());
        approve.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入企业名称", toast());

        // Tapping the type row switches the form to the person type; idling the main looper runs
        // whatever the tap queued before the label is read.
        approve.findViewById(R.id.ll_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人", ((TextView) approve.findViewById(R.id.tv_approve)).getText().toString());
        // With the person form the submit now stops at the missing ID card pictures instead of the
        // name.
        approve.findViewById(R.id.tv_right).performClick();
        assertEquals("请上传身份证照片", toast());

        // Each of the two card slots is filled through its own add button and the picker dialog;
        // the front slot takes picker entry 1 and the back slot entry 0.
        for (int id : new int[]{R.id.ulv_idcard_front, R.id.ulv_idcard_contrary}) {
            View slot = approve.findViewById(id);
            slot.findViewById(R.id.iv_add).performClick();
            pick(id == R.id.ulv_idcard_front ? 1 : 0); // album, then camera
            // The slot's delete icon turning visible marks that its picture has been set; waiting
            // here keeps the second slot from being tapped while the first is still loading.
            TestSupport.waitFor(() -> slot.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        }
        approve.findViewById(R.id.tv_right).performClick();
        // A successful submit finishes the activity, so the toast and the user's isThrough of 0
        // are checked only after that.
        TestSupport.waitFor(approve::isFinishing);
        assertEquals("认证已提交，请等待审核", toast());
        assertEquals(0, UserManager.getInstance().getUserBean().getIsThrough());
    }

    @Test
    public void expertSeesAnswersAndTheirDetail() {
        // Logs in as a seeded expert account whose answer list must hold at least four rows, among
        // them the answered lost-property question and an unanswered one.
        login("13800000004");
        MyExplainUI answers = start(MyExplainUI.class);
        RecyclerView list = (RecyclerView) answers.findViewById(R.id.rv_answer);
        TestSupport.waitFor(() -> count(list) >= 4);
        View done = null;
        View open = null;
        // Scans laid-out rows until both are set: done is the row with that question, and open is
        // the last unanswered row seen by the time done is also found.
        for (int i = 0; done == null || open == null; i++) {
            View row = rows(list).getChildAt(i);
            if ("捡到遗失物不归还违法吗？".equals(((TextView) row.findViewById(R.id.tv_answer_intro)).getText().toString())) {
                done = row;
            }
            open = "未解答".equals(((TextView) row.findViewById(R.id.tv_answer_state)).getText().toString()) ? row : open;
        }
        assertEquals("已解答", ((TextView) done.findViewById(R.id.tv_answer_state)).getText().toString());
        // The row's chat button is expected to launch ChatUI, and a tap on the row itself the
        // detail screen.
        done.findViewById(R.id.go_chat_item).performClick();
        next(answers, ChatUI.class);
        done.findViewById(R.id.item_answer).performClick();

        // The detail screen is started from the intent the row click produced, so it receives the
        // same extras the list passed.
        MyExplainDetailUI detail = start(MyExplainDetailUI.class, next(answers, MyExplainDetailUI.class));
        TestSupport.waitFor(() -> detail.findViewById(R.id.tv_answer_detail_question) != null);
        assertEquals("捡到遗失物不归还违法吗？",
                ((TextView) detail.findViewById(R.id.tv_answer_detail_question)).getText().toString());
        assertEquals("已解答", ((TextView) detail.findViewById(R.id.tv_answer_detail_state)).getText().toString());

        // both kinds of detail (answered, waiting) load again after a rotation
        open.findViewById(R.id.item_answer).performClick();
        MyExplainDetailUI waiting = start(MyExplainDetailUI.class, next(answers, MyExplainDetailUI.class));
        // Each detail screen is recreated as a rotation would; the state text read beforehand is
        // what the new instance must show once its own load completes, for the answered and the
        // waiting kind alike.
        for (MyExplainDetailUI shown : new MyExplainDetailUI[]{detail, waiting}) {
            TestSupport.waitFor(() -> shown.findViewById(R.id.tv_answer_detail_state) != null);
            String state = ((TextView) shown.findViewById(R.id.tv_answer_detail_state)).getText().toString();
            MyExplainDetailUI rotated = recreate(shown);
            TestSupport.waitFor(() -> rotated.findViewById(R.id.tv_answer_detail_state) != null
                    && state.equals(((TextView) rotated.findViewById(R.id.tv_answer_detail_state)).getText().toString()));
        }
    }

    @Test
    public void paidQuestionAwaitsAnswerOnceItsExpertFetchesIt() {
        // Seeds a paid question on the server: an order for expert 5 with the question text, then
        // its payment, found by the traceNo from the order response, which must report the paid
        // status.
        JSONObject order = TestSupport.post("create_order", "c", "8", "expertId", "5", "questionContent", "网银被盗刷怎么办？");
        assertEquals("已支付", TestSupport.post("pay_success", "traceNo", order.getString("traceNo")).getString("status"));
        // The expert's answer list is opened and must load at least one row before the other
        // account is checked.
        login("13800000005");
        RecyclerView list = (RecyclerView) start(MyExplainUI.class).findViewById(R.id.rv_answer);
        TestSupport.waitFor(() -> count(list) > 0);
        // Another seeded account logs in; the first row of its question list must show the
        // question as waiting for an answer.
        login("13800000008");
        RecyclerView mine = (RecyclerView) start(MyQuestionUI.class).findViewById(R.id.rv_my_question);
        TestSupport.waitFor(() -> count(mine) > 0);
        assertEquals("待解答", ((TextView) row(mine, 0).findViewById(R.id.tv_question_state)).getText().toString());
    }

    @Test
    public void followsOfEachKindOpenTheirScreenAndCanBeCancelled() {
        login(register());
        // Each pair is the type and id passed to getCollection; the test waits for every response
        // so all four follows exist before the screen loads.
        String[][] follows = {{"1", "1001"}, {"2", "2"}, {"3", "4"}, {"4", "1"}};
        for (String[] follow : follows) {
            Answer done = new Answer();
            NetworkUtils.getNetworkUtils().getCollection(follow[0], follow[1], done);
            TestSupport.waitFor(() -> done.data != null);
        }
        MyFocusUI focus = start(MyFocusUI.class);
        TabLayout tabs = (TabLayout) focus.findViewById(R.id.tl_my_focus);
        // names and opens are indexed by tab: tab n must list exactly one row titled names[n], and
        // tapping its top area must launch opens[n].
        String[] names = {"北京治安", "李四", "王建国", "全国公安机关开展夏季治安打击整治行动"};
        Class<?>[] opens = {ThemeListUI.class, JinAnInfoUI.class, ExpertDetailUI.class, InformationUI.class};
        View row = null;
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = (RecyclerView) shownTab(focus).findViewById(R.id.rv_my_focus);
            TestSupport.waitFor(() -> count(list) == 1);
            // row outlives the loop, so after it ends it holds the row of the last tab.
            row = rows(list).getChildAt(0);
            assertEquals(names[tab], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            row.findViewById(R.id.layout_top_parent).performClick();
            next(focus, opens[tab]);
        }
        // Cancelling the follow from the last tab's row empties that list, and the page then shows
        // its empty image.
        row.findViewById(R.id.swipe_focus).performClick();
        RecyclerView articles = (RecyclerView) shownTab(focus).findViewById(R.id.rv_my_focus);
        TestSupport.waitFor(() -> count(articles) == 0);
        assertEquals(View.VISIBLE, shownTab(focus).findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void followedUsersPageOnAfterAFailedLoadMoreAndAnUnfollow() {
        login(register());
        // Twelve users are followed so the list needs two pages: ten on the first, two on the
        // second.
        for (String user : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "21", "22", "23", "24"}) {
            Answer done = new Answer();
            NetworkUtils.getNetworkUtils().getCollection("2", user, done);
            TestSupport.waitFor(() -> done.data != null);
        }
        MyFocusUI focus = start(MyFocusUI.class);
        ((TabLayout) focus.findViewById(R.id.tl_my_focus)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) shownTab(focus).findViewById(R.id.rv_my_focus);
        TestSupport.waitFor(() -> count(list) == 10);
        MyFocusJinAnFragment users = null;
        // The fragment behind the users tab is taken from the fragment manager so that onLoadMore
        // can be called on it directly.
        for (Fragment f : focus.getSupportFragmentManager().getFragments()) {
            users = f instanceof MyFocusJinAnFragment ? (MyFocusJinAnFragment) f : users;
        }
        // The logged-in user is kept so it can be restored after the refused request.
        UserInfoBean.DataBean.UserBean me = UserManager.getInstance().getUserBean();
        UserManager.getInstance().setUserBean(null); // the next page is refused
        users.onLoadMore(list);
        // With no user the load-more request yields the login prompt toast and adds no rows.
        TestSupport.waitFor(() -> "请先登录".equals(toast()));
        UserManager.getInstance().setUserBean(me);
        users.onLoadMore(list);
        // Once the user is back, the same call loads the remaining two: 10 + 2 = 12.
        TestSupport.waitFor(() -> count(list) == 12);
        list.scrollBy(0, 100000); // to the end of the list as laid out on the screen
        // After the scroll adapter position 11 has a view holder, so the last row's name can be
        // read.
        assertEquals("张三", ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_name)).getText().toString());
        users.onLoadMore(list); // nothing more: load more is switched off

        rows(list).getChildAt(0).findViewById(R.id.swipe_focus).performClick(); // the list reloads from its first page
        TestSupport.waitFor(() -> count(list) == 10);
        // After the unfollow the server holds 11 follows; the reload shows ten, and pulling up
        // brings the eleventh.
        pullUp((MyRefreshLayout) shownTab(focus).findViewById(R.id.refresh_my_focus), list);
        TestSupport.waitFor(() -> count(list) == 11);
    }

    /** The tab's page that is shown (the others are hidden). */
    private static View shownTab(MyFocusUI focus) {
        // Returns the first child of the tab container that is visible, and throws an
        // AssertionError when none is.
        ViewGroup container = (ViewGroup) focus.findViewById(R.id.fl_my_focus_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no tab shown");
    }
}
