/*
 * Robolectric tests of the home tab against the test server: channel tabs and their feeds, channel
 * management through ChannelUI's result, the article screen's comments, favourites, follows and
 * related articles, the share popup, and search with paging and history. Each test starts logged
 * out, and users are switched by posting login events instead of going through a screen. Article
 * screens are opened through openInformation, which records their controllers so tearDown can
 * destroy them. Because Robolectric does not lay views out by itself, showRow forces a phone-sized
 * layout so view holders exist. drag synthesizes the touch gestures that refresh a feed or load
 * more of it.
 */
package com.fenmedor.todaysecurity.home;

import static com.fenmedor.todaysecurity.home.HomeTests.click;
import static com.fenmedor.todaysecurity.home.HomeTests.text;
import static com.fenmedor.todaysecurity.home.HomeTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.beans.homeBean.NewsCategory;
import com.fenmedor.todaysecurity.ui.WebUI;
import com.fenmedor.todaysecurity.ui.home.ChannelUI;
import com.fenmedor.todaysecurity.ui.home.HomeUI;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.home.SearchUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.views.DragSortGridLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab against the stub server: channels (type 1: 要闻 … 国际, 8 of them a user's by default),
 * 安防 with 15 articles (12 a page), 国际 with none, article 40 (by user 2, one comment) and the
 * search for "安全" (25 articles, 10 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        HomeTests.logout();
    }

    /** Article screens opened by a test; closed after it, so no frame of theirs runs into the next test. */
    private final List<ActivityController<InformationUI>> articles = new ArrayList<>();

    @After
    public void tearDown() {
        HomeTests.logout();
        // Logout runs first, then every article screen opened during the test is paused, stopped
        // and destroyed.
        for (ActivityController<InformationUI> article : articles) {
            article.pause().stop().destroy();
        }
    }

    private InformationUI openInformation(Intent intent) {
        ActivityController<InformationUI> article = Robolectric.buildActivity(InformationUI.class, intent).setup();
        // Recording the controller is what lets tearDown close the screen; the caller only gets
        // the activity.
        articles.add(article);
        return article.get();
    }

    private static HomeUI startHome(int tabs) {
        HomeUI home = Robolectric.buildActivity(HomeUI.class).setup().get();
        ViewPager pager = home.findViewById(R.id.home_vp);
        // Tabs fill in only after the server answers with the channels, so this waits for the
        // exact tab count as well as the adapter: 11 for a guest and 9 for the logged-in users
        // here.
        TestSupport.waitFor(() -> pager.getAdapter() != null && ((TabLayout) home.findViewById(R.id.home_tab)).getTabCount() == tabs);
        return home;
    }

    private static View page(HomeUI home, int position) {
        ViewPager pager = home.findViewById(R.id.home_vp);
        pager.setCurrentItem(position);
        // The wait ends only when the fragment the adapter returns for this position has a view.
        android.support.v4.app.Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        TestSupport.waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** Lays the list out at a phone's size, scrolled to the row. */
    private static void showRow(RecyclerView list, int position) {
        // Scrolling before the measure and layout passes makes the laid-out rows start around the
        // target. findViewHolderForAdapterPosition then returns a holder for it instead of null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static int rows(View page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.recycle_home)).getAdapter();
        // The -1 separates a list whose adapter isn't set yet from an empty one, so waits such as
        // rows == 12 or rows > 0 can't pass early.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // The gesture has a down event at fromY, moves to the midpoint and then to toY, and an up
        // event 60 ms after the down. For example, 400 to 100 drags up by 300 px to load more, and
        // 100 to 400 drags down to refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void guestSeesAllChannelsWithFeedsAndLoadsMore() throws Exception {
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A 4x3 frame is registered for the video URL at time -1, so the row's thumbnail can later
        // be compared to it with sameAs.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication().getString(R.string.service_host_address_image) + "v12.mp4", -1, frame);
        HomeUI home = startHome(11);
        TabLayout tabs = home.findViewById(R.id.home_tab);
        assertEquals("推荐", tabs.getTabAt(0).getText());

        View recommend = page(home, 0);
        TestSupport.waitFor(() -> rows(recommend) > 0);
        RecyclerView feed = recommend.findViewById(R.id.recycle_home);
        int ad = 0;
        // This scans from row 0 for the first row of view type 6, the row that carries the R.id.ad
        // view.
        while (feed.getAdapter().getItemViewType(ad) != 6) {
            ad++;
        }
        showRow(feed, ad);
        feed.findViewHolderForAdapterPosition(ad).itemView.findViewById(R.id.ad).performClick();
        // The fragment's click starts its activity through the host, so the intent is queued on
        // the home activity.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebUI.class.getName(), web.getComponent().getClassName());
        WebUI webUI = Robolectric.buildActivity(WebUI.class, web).setup().get();
        assertEquals("https://www.example.com/ad/lock", shadowOf((WebView) webUI.findViewById(R.id.wv_about)).getLastLoadedUrl());
        assertEquals("智能门锁限时优惠", text(webUI, R.id.title));

        View security = page(home, 2);
        // The first page of the channel at position 2 has 12 rows. Pulling up from row 11 loads
        // the remaining 3 to give 15, and pulling down from row 0 refreshes back to the first page
        // of 12.
        TestSupport.waitFor(() -> rows(security) == 12);
        RecyclerView list = security.findViewById(R.id.recycle_home);
        showRow(list, 11);
        drag(security.findViewById(R.id.rl_home), 400, 100);
        TestSupport.waitFor(() -> rows(security) == 15);
        showRow(list, 0);
        drag(security.findViewById(R.id.rl_home), 100, 400);
        TestSupport.waitFor(() -> rows(security) == 12);
        showRow(list, 8);
        // Row 8 is a video row whose thumbnail arrives asynchronously, so the wait ends when its
        // drawable is a bitmap equal to the registered frame.
        ImageView videoRow = list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.video_iv);
        TestSupport.waitFor(() -> videoRow.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) videoRow.getDrawable()).getBitmap().sameAs(frame));
        showRow(list, 8);
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("2", video.getStringExtra("form"));
        InformationUI videoUI = openInformation(video);
        TestSupport.waitFor(() -> text(videoUI, R.id.infor_title).equals("商场安保人员培训纪实"));
        assertEquals(View.VISIBLE, videoUI.findViewById(R.id.infor_player).getVisibility());
        String page = shadowOf((WebView) videoUI.findViewById(R.id.information_wv)).getLastLoadedUrl();
        // The WebView's last URL is fetched directly, and the HTML it returns must contain the
        // article's title and body text.
        String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("商场安保人员培训纪实") && html.contains("商场安保团队开展应急处置与安全巡查培训。"));

        View international = page(home, 10);
        // The channel at position 10 has no articles, so its empty view becomes visible.
        TestSupport.waitFor(() -> international.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        click(home, R.id.add);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginUI.class.getName(), login.getComponent().getClassName());
        // A guest who taps add is sent to a login that only closes afterwards, with EXTRA_FINISH
        // set to true.
        assertTrue(login.getBooleanExtra(LoginUI.EXTRA_FINISH, false));
        click(home, R.id.search_home);
        assertEquals("home", shadowOf(home).getNextStartedActivity().getStringExtra(HomeUI.SOURCE));

        // Logged in on the guests' last channel, the user's channels come back from management.
        HomeTests.login(2, "13800000002");
        click(home, R.id.add);
        // Channel management is started for a result, so its intent comes from the for-result
        // queue and is later answered with receiveResult.
        Intent manage = shadowOf(home).getNextStartedActivityForResult().intent;
        ChannelUI channels = Robolectric.buildActivity(ChannelUI.class, manage).setup().get();
        TestSupport.waitFor(() -> ((DragSortGridLayout) channels.findViewById(R.id.show_dsgl)).getChildCount() > 0);
        click(channels, R.id.back);
        // The result code 3 matches what ChannelUI sets on back. Afterwards the tab count equals
        // the size of the returned list, and the selected tab is 推荐.
        shadowOf(home).receiveResult(manage, 3, shadowOf(channels).getResultIntent());
        assertEquals(((List<?>) shadowOf(channels).getResultIntent().getSerializableExtra(ChannelUI.SHOW)).size(), tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    @Test
    public void userMovesChannelsBothWaysKeepingSix() {
        // A freshly registered user starts with the default channels: 8 shown and 2 hidden.
        int userId = HomeTests.registerUser("13911110003", "123456");
        HomeTests.login(userId, "13911110003");
        HomeUI home = startHome(9);
        click(home, R.id.add);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChannelUI.class.getName(), request.intent.getComponent().getClassName());

        ChannelUI channels = Robolectric.buildActivity(ChannelUI.class, request.intent).setup().get();
        DragSortGridLayout shown = channels.findViewById(R.id.show_dsgl);
        DragSortGridLayout hidden = channels.findViewById(R.id.hide_dsgl);
        TestSupport.waitFor(() -> shown.getChildCount() == 8 && hidden.getChildCount() == 2);
        // Clicking a shown channel moves it to the hidden grid: 8 becomes 7 and then 6. The third
        // click is refused with a toast at the minimum of 6, and clicking a hidden channel brings
        // one back to give 7 shown and 3 hidden.
        shown.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shown.getChildCount() == 7 && hidden.getChildCount() == 3);
        shown.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shown.getChildCount() == 6);
        shown.getChildAt(0).performClick();
        waitForToast("我的频道最少6个");
        assertEquals(6, shown.getChildCount());
        hidden.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shown.getChildCount() == 7 && hidden.getChildCount() == 3);

        click(channels, R.id.back);
        assertEquals(3, shadowOf(channels).getResultCode());
        Intent result = shadowOf(channels).getResultIntent();
        @SuppressWarnings("unchecked")
        List<NewsCategory> shownList = (List<NewsCategory>) result.getSerializableExtra(ChannelUI.SHOW);
        // The returned list has 8 entries against 7 shown grid children, with 推荐 first.
        assertEquals(8, shownList.size());
        assertEquals("推荐", shownList.get(0).getItemTitle());

        shadowOf(home).receiveResult(request.intent, 3, result);
        TabLayout tabs = home.findViewById(R.id.home_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 8);
        // The home tabs follow the returned list's order, so tab 7 carries the list's eighth
        // title.
        assertEquals(shownList.get(7).getItemTitle(), tabs.getTabAt(7).getText());

        // The server refuses an unknown user's channels and recommendations: the cached ones are
        // shown, and a refresh or load-more of them ends without adding rows.
        View cached = page(home, 0);
        TestSupport.waitFor(() -> rows(cached) > 0);
        // The unknown user 99999 is refused by the server, so the new home screen must show the
        // rows cached from the earlier page.
        HomeTests.login(99999, "13900009999");
        View recommend = page(startHome(9), 0);
        TestSupport.waitFor(() -> rows(recommend) == rows(cached));
        MyRefreshLayout layout = recommend.findViewById(R.id.rl_home);
        layout.beginRefreshing();
        // The refresh has ended when the layout's child at index 1 is hidden again.
        TestSupport.waitFor(() -> layout.getChildAt(1).getVisibility() == View.GONE);
        showRow(recommend.findViewById(R.id.recycle_home), rows(cached) - 1);
        drag(layout, 400, 100);
        // Right after the pull-up, the child at index 2 is visible while the load runs. It is
        // hidden once the load ends, and the row count stays at the cached count.
        assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
        TestSupport.waitFor(() -> layout.getChildAt(2).getVisibility() == View.GONE);
        assertEquals(rows(cached), rows(recommend));
    }

    private InformationUI openArticle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationUI.class).putExtra(InformationUI.EXTRA_ID, id);
        InformationUI ui = openInformation(intent);
        // The title is filled only after the server answers, so the wait is on non-empty title
        // text.
        TestSupport.waitFor(() -> text(ui, R.id.infor_title).length() > 0);
        return ui;
    }

    private static void sendComment(InformationUI ui, String comment) {
        EditText input = ui.findViewById(R.id.quote_et);
        input.requestFocus();
        input.setText(comment);
        // Sending IME_ACTION_SEND to the field runs the same path as the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void articleCommentsCollectAndFollow() {
        InformationUI guest = openArticle("40");
        sendComment(guest, "guest");
        // A guest's comment is not sent; it opens LoginUI instead.
        assertEquals(LoginUI.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        int userId = HomeTests.registerUser("13911110004", "123456");
        HomeTests.login(userId, "13911110004");
        InformationUI ui = openArticle("40");
        ListView comments = ui.findViewById(R.id.quote_lv);
        assertEquals("小区发现可疑人员徘徊", text(ui, R.id.infor_title));
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("李四", text(ui, R.id.company_name));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.follows).getVisibility());

        // An empty comment does nothing: after the looper runs, no toast exists in this test.
        sendComment(ui, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        sendComment(ui, "已转告邻居");
        waitForToast("评论成功");
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);
        // After a successful comment the list grows from 1 to 2 and the input is cleared.
        assertEquals("", text(ui, R.id.quote_et));

        // Collect and follow each toggle, so a second click undoes the first, with its own toast.
        click(ui, R.id.collect);
        waitForToast("收藏成功");
        click(ui, R.id.collect);
        waitForToast("取消收藏成功");
        click(ui, R.id.follows);
        waitForToast("关注成功");
        click(ui, R.id.follows);
        waitForToast("取消关注成功");

        ((ListView) ui.findViewById(R.id.info_lv)).performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> text(ui, R.id.infor_title).equals("北京警方破获系列盗窃案"));
        assertEquals(2, ((android.view.ViewGroup) ui.findViewById(R.id.tag_ll)).getChildCount());
        // The tags read (盗窃, 北京) put the article sharing both first after the banners and ads.
        RecyclerView feed = page(startHome(9), 0).findViewById(R.id.recycle_home);
        // The recommend feed is read from a new home screen. Its row 4 must be the article just
        // read, and the wait ensures the list has more than 4 rows first.
        TestSupport.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 4);
        showRow(feed, 4);
        assertEquals("北京警方破获系列盗窃案", ((android.widget.TextView) feed.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.title_home)).getText());

        for (int i = 0; i < 11; i++) {
            // 11 comments are posted to article 9 directly on the server. The screen shows a first
            // page of 10, and pulling up brings the 11th.
            TestSupport.post("add_comment", "c", "" + userId, "type", "1", "targetId", "9", "comment", "评论" + i);
        }
        InformationUI many = openArticle("9");
        ListView manyComments = many.findViewById(R.id.quote_lv);
        assertEquals(10, manyComments.getAdapter().getCount());
        ((PullToRefreshScrollView) many.findViewById(R.id.information_scroll)).pullUp();
        TestSupport.waitFor(() -> manyComments.getAdapter().getCount() == 11);

        HomeTests.login(2, "13800000002");
        InformationUI own = openArticle("40");
        click(own, R.id.follows);
        // User 2 wrote article 40, so the follow is refused.
        waitForToast("自己不能关注自己");
    }

    @Test
    public void shareAnArticle() {
        InformationUI ui = openArticle("6");
        click(ui, R.id.share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.share_gridView);
        // The share grid has 4 items. Item 0 answers with a toast because the messaging app isn't
        // installed, and item 2 closes the popup.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitForToast("请安装微信客户端");
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        TestSupport.waitFor(() -> !popup.isShowing());
    }

    private static void search(SearchUI ui, String key) {
        HomeTests.type(ui, R.id.search_et, key);
        click(ui, R.id.search_iv);
    }

    @Test
    public void searchPagesKeepsAndClearsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUI.class).putExtra(SearchUI.SOURCE, "home");
        SearchUI ui = Robolectric.buildActivity(SearchUI.class, intent).setup().get();
        ListView results = ui.findViewById(R.id.search_lv);
        // A blank search, by button or keyboard, sends nothing and shows no loading dialog.
        search(ui, " ");
        ((EditText) ui.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Neither a blank search by button nor one by keyboard opens a loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
        search(ui, "不存在的内容");
        TestSupport.waitFor(() -> ui.findViewById(R.id.noresult_iv).getVisibility() == View.VISIBLE);
        search(ui, "安全");
        // The 25 results arrive in pages of 10: 10, then 20 with the label still offering more,
        // then 25 with the end label and add_more no longer clickable.
        TestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 10);
        assertEquals(View.GONE, ui.findViewById(R.id.noresult_iv).getVisibility());
        click(ui, R.id.add_more);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 20);
        assertEquals("点击加载", text(ui, R.id.add_tv));
        click(ui, R.id.add_more);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 25);
        assertEquals("没有更多了", text(ui, R.id.add_tv));
        assertFalse(ui.findViewById(R.id.add_more).isClickable());
        results.performItemClick(null, 0, 0);
        // Clicking a result starts an activity that carries the article id.
        assertNotNull(shadowOf(ui).getNextStartedActivity().getStringExtra(SearchUI.ARTICLE_ID));
        for (String key : new String[] {"监控", "消防", "门禁", "反诈"}) {
            search(ui, key);
        }

        SearchUI again = Robolectric.buildActivity(SearchUI.class, intent).setup().get();
        ListView history = again.findViewById(R.id.historylv);
        // The history shows 5 keys, newest first, plus a last row holding the clean-history
        // control, so 反诈 is at 0 and 安全 is at 4.
        assertEquals(5 + 1, history.getAdapter().getCount());
        assertEquals("反诈", ((android.widget.TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.history_name)).getText().toString());
        View older = history.getAdapter().getView(4, null, history);
        assertEquals("安全", ((android.widget.TextView) older.findViewById(R.id.history_name)).getText().toString());
        // Clicking a history entry runs that search again and yields the first page of 10.
        history.performItemClick(older, 4, 4);
        ListView againResults = again.findViewById(R.id.search_lv);
        TestSupport.waitFor(() -> againResults.getAdapter() != null && againResults.getAdapter().getCount() == 10);

        history.getAdapter().getView(5, null, history).findViewById(R.id.clean_history).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming in the popup closes it and empties both the list, leaving only the control
        // row, and the stored history.
        confirm.getContentView().findViewById(R.id.confirm).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(com.fenmedor.todaysecurity.utils.HistoryDbUtils.getAllHistory("今日安全").isEmpty());
    }
}
