/*
 * Exercises the list screens of the "my" centre end to end against the stub server that the base
 * class starts: earnings paging, failing first loads, message centre paging and edit mode,
 * deleting a message, help and about, and the action on each question status. Each test logs in
 * through the base helper, opens a screen with start(), and polls with TestSupport.waitFor until
 * the asynchronous loads land. It then reads rows laid out by row() and checks the intents
 * captured by next(). Toasts show when paging ends or a load fails, so ShadowToast is reset
 * wherever a later wait must see only newer toasts.
 */
package com.fenmedor.todaysecurity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.adapter.my.MyHelpDetailUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.expert.PayUI;
import com.fenmedor.todaysecurity.ui.expert.QuestionDetailUI;
import com.fenmedor.todaysecurity.ui.fragment.MyMessageEditFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyMessageFragment;
import com.fenmedor.todaysecurity.ui.my.AboutUsUI;
import com.fenmedor.todaysecurity.ui.my.JinAnInfoUI;
import com.fenmedor.todaysecurity.ui.my.MyAccountUI;
import com.fenmedor.todaysecurity.ui.my.MyExplainUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageDetailUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/** Earnings, message centre, help, about and my questions against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterListsTest extends MyCenterTestBase {

    /**
     * Text of a TextView inside a row; the cast throws ClassCastException if the id names a view
     * of another type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the items held by the adapter, not the rows laid out, so it grows as soon as a page
     * is bound.
     */
    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void earningsLoadPageByPageToTheEnd() {
        login("13800000004");
        MyAccountUI ui = start(MyAccountUI.class);
        View list = ui.findViewById(R.id.rv_my_account);
        // Waits for the first page, then fixes its size at exactly 10 items.
        TestSupport.waitFor(() -> count(list) > 0);
        assertEquals(10, count(list));
        String noMore = ui.getString(R.string.no_more_data);
        // The loop ends only when the latest toast is the no-more-data text; each round asks for
        // one more page and waits until either the count grows or that toast appears.
        while (!noMore.equals(toast())) {
            // Copied into a local because the lambda below needs an effectively final value.
            int before = count(list);
            ui.onLoadMore(list);
            TestSupport.waitFor(() -> count(list) > before || noMore.equals(toast()));
        }
        // BigDecimal adds the decimal prices exactly; substring(1) drops the one-character
        // currency sign, so "￥12.50" becomes 12.50.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            assertTrue(text(row, R.id.tv_account_title).matches("解答用户.+的问题"));
            sum = sum.add(new BigDecimal(text(row, R.id.tv_account_price).substring(1)));
        }
        // setScale(2) prints the sum with two decimals, e.g. 12.5 plus 3 gives "15.50", to match
        // the header total; without a rounding mode it throws if the sum has more decimals.
        assertEquals(sum.setScale(2).toString(), ((TextView) ui.findViewById(R.id.tv_account_earnings)).getText().toString());

        // at the end: pull down, then a finger pull up over the whole list loads the second page again
        MyRefreshLayout refresh = ui.findViewById(R.id.refresh_my_account);
        // A pull down reloads from the first page, so the count falls back to 10 before the pull
        // up.
        refresh.beginRefreshing();
        TestSupport.waitFor(() -> count(list) == 10);
        // pullUp lays the whole list out and sends down, two moves and up from y 1000 to 100; a
        // count above 10 shows the refresh reset paging to page two.
        pullUp(refresh, list);
        TestSupport.waitFor(() -> count(list) > 10);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedFirstLoadStopsTheIndicatorsAndLoadsNoMore() {
        // a guest's lists are refused by the server
        for (Class<?> type : new Class<?>[]{MyQuestionUI.class, MyExplainUI.class, MyAccountUI.class, MyIssueUI.class, MyFocusUI.class}) {
            // Cleared so the wait below sees only the toast from this screen's failed first load.
            ShadowToast.reset();
            FragmentActivity ui = start((Class<? extends FragmentActivity>) type);
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
            View screen = ui.getWindow().getDecorView();
            // spinning() searches the decor view for any MyRefreshLayout still showing a child
            // after its first; none may be visible after the failure.
            assertFalse(type.getSimpleName(), spinning(screen));
            // Begins with the activity as the load-more target and keeps the last visible fragment
            // that is a MyRefreshLayoutListener, so screens whose list lives in a fragment get the
            // call there; the cast below throws if neither is a listener.
            Object lists = ui;
            for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
                lists = f instanceof MyRefreshLayoutListener && !f.isHidden() ? f : lists;
            }
            ((MyRefreshLayoutListener) lists).onLoadMore(screen);
            // Runs the main looper so the toast from onLoadMore is shown before the check.
            idle();
            // The simple class name in the message tells which screen failed.
            assertTrue(type.getSimpleName(), ShadowToast.showedToast(ui.getString(R.string.no_more_data)));
        }
        // a poster who does not exist: a pull down fails too, and stops
        JinAnInfoUI page = start(JinAnInfoUI.class, new Intent(application, JinAnInfoUI.class).putExtra(JinAnInfoUI.EXTRA_ID, "999"));
        // The first load for this id must end with this error toast.
        TestSupport.waitFor(() -> ShadowToast.showedToast("用户不存在"));
        ShadowToast.reset();
        MyRefreshLayout refresh = page.findViewById(R.id.refresh_jinan);
        // A pull down repeats the failing load; the toast was cleared just before, so the wait
        // matches only the new one.
        refresh.beginRefreshing();
        TestSupport.waitFor(() -> ShadowToast.showedToast("用户不存在"));
        // The refresh layout itself must have hidden its indicator after the failed reload.
        assertFalse(spinning(refresh));
    }

    @Test
    public void messagesPageAndCheckAll() {
        login("13800000001");
        MyMessageCenterUI ui = start(MyMessageCenterUI.class);
        // The list lives in the fragment in my_message_container, so its views are looked up
        // through that fragment's view.
        Fragment listFragment = ui.getSupportFragmentManager().findFragmentById(R.id.my_message_container);
        View list = listFragment.getView().findViewById(R.id.rv_message_center);
        // The first page holds exactly 10 messages; one load more must add a second page.
        TestSupport.waitFor(() -> count(list) == 10);
        ((MyMessageFragment) listFragment).onLoadMore(list);
        TestSupport.waitFor(() -> count(list) > 10);

        // edit mode: check all, then uncheck all
        ui.findViewById(R.id.iv_right).performClick();
        // Lets the fragment transaction for edit mode commit before editList() looks for the edit
        // fragment.
        idle();
        View edit = editList(ui);
        // The check-all button sits in the edit list's parent, not in the list.
        View all = ((View) edit.getParent()).findViewById(R.id.tv_all_check);
        // The first click must select every row, checked at the last one; the second must clear
        // them all, checked at the first, so both ends are covered.
        all.performClick();
        assertTrue(row(edit, count(edit) - 1).findViewById(R.id.iv_message_check).isSelected());
        all.performClick();
        assertFalse(row(edit, 0).findViewById(R.id.iv_message_check).isSelected());
    }

    /**
     * Returns the list of the first MyMessageEditFragment among the activity's fragments, and
     * fails the test if edit mode created none.
     */
    private static View editList(MyMessageCenterUI ui) {
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMessageEditFragment) {
                return f.getView().findViewById(R.id.rv_message_center);
            }
        }
        throw new AssertionError("no edit fragment");
    }

    @Test
    public void ownMessageReadThenDeleted() {
        login(register()); // a new user has one welcome message
        MyMessageCenterUI ui = start(MyMessageCenterUI.class);
        Fragment listFragment = ui.getSupportFragmentManager().findFragmentById(R.id.my_message_container);
        View list = listFragment.getView().findViewById(R.id.rv_message_center);
        // A new user's list holds exactly one message.
        TestSupport.waitFor(() -> count(list) == 1);
        View welcome = row(list, 0);
        assertEquals("欢迎加入今日安全", text(welcome, R.id.tv_message_center_desc));
        welcome.performClick();
        // The intent captured from the row click starts the detail screen, so the detail gets
        // exactly the extras the list passed.
        MyMessageDetailUI detail = start(MyMessageDetailUI.class, next(ui, MyMessageDetailUI.class));
        TextView content = detail.findViewById(R.id.tv_message_detail);
        // The detail text loads asynchronously; an empty text means it has not arrived yet.
        TestSupport.waitFor(() -> content.getText().length() > 0);
        assertEquals("您已注册成功，欢迎使用今日安全。", content.getText().toString());

        ui.findViewById(R.id.iv_right).performClick();
        idle();
        View edit = editList(ui);
        // Checks the only row in edit mode, then deletes it.
        row(edit, 0).findViewById(R.id.iv_message_check).performClick();
        ((View) edit.getParent()).findViewById(R.id.tv_delete).performClick();
        // Both the normal list and the edit list must drop to zero, so a delete has to update the
        // data of both fragments.
        TestSupport.waitFor(() -> count(list) == 0 && count(edit) == 0);
        assertEquals(View.VISIBLE, listFragment.getView().findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void helpListDetailAndAbout() {
        login("13800000002");
        MyHelpUI ui = start(MyHelpUI.class);
        View list = ui.findViewById(R.id.rv_help);
        // The help list holds exactly 6 entries.
        TestSupport.waitFor(() -> count(list) == 6);
        View first = row(list, 0);
        assertEquals("Q1:如何注册账号？", text(first, R.id.tv_help_title));
        ui.onLoadMore(list);
        // toast() only runs the main looper, so the no-more-data toast must appear without waiting
        // for the network.
        assertEquals(ui.getString(R.string.no_more_data), toast());

        first.performClick();
        Intent intent = next(ui, MyHelpDetailUI.class);
        // The position extra is a string, and the first row (adapter index 0) sends "1".
        assertEquals("1", intent.getStringExtra(MyHelpDetailUI.EXTRA_KEY_POSITION));
        MyHelpDetailUI detail = start(MyHelpDetailUI.class, intent);
        TextView content = detail.findViewById(R.id.tv_help_detail_content);
        TestSupport.waitFor(() -> content.getText().length() > 0);
        assertEquals("Q1:如何注册账号？", ((TextView) detail.findViewById(R.id.tv_help_detail_title)).getText().toString());
        assertTrue(content.getText().toString().startsWith("在登录页点击注册"));

        AboutUsUI about = start(AboutUsUI.class);
        // The about page must load the URL from the net_about string resource into its WebView.
        assertEquals(about.getString(R.string.net_about), shadowOf((WebView) about.findViewById(R.id.wv_about)).getLastLoadedUrl());
    }

    @Test
    public void myQuestionsActByStatus() {
        login("13800000001");
        MyQuestionUI ui = start(MyQuestionUI.class);
        View list = ui.findViewById(R.id.rv_my_question);
        TestSupport.waitFor(() -> count(list) > 0);
        // Collects every status shown, so the last assertion proves the data reaches the completed
        // and cancelled branches.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            String status = text(row, R.id.tv_question_state);
            seen.add(status);
            assertTrue(text(row, R.id.tv_question_price).startsWith("￥"));
            View action = row.findViewById(R.id.tv_question_action);
            // What the action button does depends on the status text of its row.
            action.performClick();
            if ("待支付".equals(status)) {
                Intent pay = next(ui, PayUI.class);
                // The price extra is the shown price without the leading currency sign and without
                // a trailing two-digit fraction, so "￥30.00" becomes "30".
                assertEquals(text(row, R.id.tv_question_price).replaceAll("^￥|\\.\\d\\d$", ""), pay.getStringExtra("price"));
            } else if ("待解答".equals(status) || "已完成".equals(status)) {
                // Both statuses open the chat; its state extra is true only for a completed
                // question.
                assertEquals("已完成".equals(status), next(ui, ChatUI.class).getBooleanExtra("state", false));
            } else {
                // Any other status starts nothing; a cancelled row hides its action with
                // INVISIBLE, which keeps its space, and the others keep it visible.
                assertEquals(null, shadowOf(ui).getNextStartedActivity());
                assertEquals("已取消".equals(status) ? View.INVISIBLE : View.VISIBLE, action.getVisibility());
            }
            // A row click opens the question detail whatever the status; next() also takes that
            // intent off the queue, so the next row's checks begin empty.
            row.performClick();
            next(ui, QuestionDetailUI.class);
        }
        assertTrue(seen.toString(), seen.contains("已完成") && seen.contains("已取消"));
    }
}
