/*
 * Robolectric tests of the navigation tab. NavigationUI lists categories and, in a fragment, the
 * themes of the chosen one, with paging by pull, a region popup for the first category and per-row
 * follow buttons. ThemeListUI shows a theme's children in a grid, and ThemeUI shows a theme's
 * articles. setUp starts the test server, resets the static NavigationUI.mPos and logs out, and
 * tearDown logs out again, because both the index and UserManager's user outlive a single test.
 * The helpers reach the theme list through the fragment in navi_container and return null until it
 * exists, so waitFor conditions can poll them during loading.
 */
package com.fenmedor.todaysecurity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.navigation.NavigationUI;
import com.fenmedor.todaysecurity.ui.navigation.ThemeListUI;
import com.fenmedor.todaysecurity.ui.navigation.ThemeUI;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The navigation tab against the stub server: categories (type 2) with their themes (国内 201 has 11,
 * 行业 203 has 2), the 国内 region popup, following a theme, a theme's children grid and its articles
 * (视频监控 1312 has 15, 海淀科技园 1102 none).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTabTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // mPos is static, so a value left by one test would choose the category the next test
        // opens on.
        NavigationUI.mPos = 0;
        login(0);
    }

    @After
    public void tearDown() {
        // UserManager is a singleton; resetting to guest keeps one test's login out of the next.
        login(0);
    }

    /** userId 0 = guest; otherwise a seeded user. */
    private static void login(int userId) {
        // A guest is a null user bean; a seeded user is a bean that carries only its id.
        UserInfoBean.DataBean.UserBean user = null;
        if (userId != 0) {
            user = new UserInfoBean.DataBean.UserBean();
            user.setUserId(userId);
        }
        UserManager.getInstance().setUserBean(user);
    }

    private static NavigationUI startNavigation(int themes) {
        return startNavigation(new Intent(RuntimeEnvironment.getApplication(), NavigationUI.class), themes);
    }

    private static NavigationUI startNavigation(Intent intent, int themes) {
        NavigationUI ui = Robolectric.buildActivity(NavigationUI.class, intent).setup().get();
        // Waits until the fragment's list exists, holds exactly the expected number of themes and
        // is not refreshing, so callers start from a settled first page.
        TestSupport.waitFor(() -> themeList(ui) != null && adapter(ui).getCount() == themes && !themeList(ui).isRefreshing());
        return ui;
    }

    private static PullToRefreshListView themeList(NavigationUI ui) {
        // Each step may still be null while the fragment is being attached; null is returned
        // instead of throwing so the method can sit inside waitFor.
        Fragment shown = ui.getSupportFragmentManager().findFragmentById(R.id.navi_container);
        View fragment = shown == null ? null : shown.getView();
        return fragment == null ? null : (PullToRefreshListView) fragment.findViewById(R.id.category_lv);
    }

    private static ListAdapter adapter(NavigationUI ui) {
        // The adapter sits on the inner refreshable ListView; callers must already have waited for
        // themeList to be non-null.
        return themeList(ui).getRefreshableView().getAdapter();
    }

    private static ThemeListBean.ClassifyListBean theme(NavigationUI ui, int i) {
        return (ThemeListBean.ClassifyListBean) adapter(ui).getItem(i);
    }

    private static void clickRow(ListView list, int i) {
        // Fires the list's item click for position i with no row view, using the adapter's id for
        // that position.
        list.performItemClick(null, i, list.getItemIdAtPosition(i));
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next started activity's intent and fails if none was started or if it targets
        // a different class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryThemesPageByPullAndOpenByKind() {
        // the navigation tab as TabUI hosts it
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        // TabUI's TAB2 spec carries the intent that the tab would start, and NavigationUI is
        // started from that same intent.
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(EnumTAB.TAB2.name())).getContentAsIntent();
        assertEquals(NavigationUI.class.getName(), tab.getComponent().getClassName());
        NavigationUI ui = startNavigation(tab, 10);
        ListView categories = ui.findViewById(R.id.navi_lv);
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("国内", categories.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.guo_nei).getVisibility());

        PullToRefreshListView themes = themeList(ui);
        // pullUp loads the next page: the first page has 10 themes and 国内 has 11, so one more
        // arrives; pullDown then goes back to the first 10.
        assertTrue(themes.pullUp());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 11 && !themes.isRefreshing());
        assertEquals("天津港口安全", theme(ui, 10).getClassifyName());
        assertTrue(themes.pullDown());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 10 && !themes.isRefreshing());

        // 行业: no region bar; 智能安防 has children, 消防器材 has none
        clickRow(categories, 2);
        // Switching category swaps in a new fragment, so the wait also requires the list to differ
        // from the old reference held in themes.
        TestSupport.waitFor(() -> themeList(ui) != themes && themeList(ui) != null && adapter(ui).getCount() == 2);
        assertEquals(View.GONE, ui.findViewById(R.id.guo_nei).getVisibility());
        // The first 行业 theme has children and opens ThemeListUI keyed by its id; the second has
        // none and opens ThemeUI with its name and id.
        clickRow(themeList(ui).getRefreshableView(), 0);
        assertEquals("1301", next(ui, ThemeListUI.class).getStringExtra(ThemeListUI.EXTRA_KEY));
        clickRow(themeList(ui).getRefreshableView(), 1);
        Intent theme = next(ui, ThemeUI.class);
        assertEquals("消防器材", theme.getStringExtra(ThemeUI.EXTRA_KEY_THEME));
        assertEquals("1302", theme.getStringExtra(ThemeUI.EXTRA_KEY_ID));

        // 专题 has no themes: the empty view
        clickRow(categories, 3);
        // The empty view is a sibling of the list and is found through the list's parent.
        TestSupport.waitFor(() -> themeList(ui) != null && ((View) themeList(ui).getParent()).findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(ui).getCount());

        // an index kept from a visit that listed more categories opens the first one
        NavigationUI.mPos = 4;
        // With four categories the valid indexes are 0 to 3, so a stored 4 is out of range and is
        // reset to 0 on start.
        startNavigation(10);
        assertEquals(0, NavigationUI.mPos);
    }

    @Test
    public void pickedRegionReloadsFromFirstPage() {
        NavigationUI ui = startNavigation(10);
        // Paging to 11 rows first shows that a region pick starts over at page one instead of
        // adding to the list.
        assertTrue(themeList(ui).pullUp());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 11 && !themeList(ui).isRefreshing());

        View regionBar = ui.findViewById(R.id.guo_nei);
        regionBar.performClick();
        // The popup is the latest one the application shadow recorded; province index 3 must list
        // three cities.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView provinces = popup.getContentView().findViewById(R.id.classify_mainlist);
        ListView cities = popup.getContentView().findViewById(R.id.classify_morelist);
        assertEquals("广东", provinces.getAdapter().getItem(3));
        clickRow(provinces, 3);
        assertEquals(3, cities.getAdapter().getCount());
        clickRow(cities, 2);
        // Picking a city closes the popup, restores the window alpha to 1, writes both names on
        // the bar and reloads the themes for that city.
        assertFalse(popup.isShowing());
        assertEquals(1f, ui.getWindow().getAttributes().alpha, 0f);
        assertEquals("广东", ((TextView) ui.findViewById(R.id.province)).getText().toString());
        assertEquals("深圳", ((TextView) ui.findViewById(R.id.city)).getText().toString());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 1 && !themeList(ui).isRefreshing());
        assertEquals("深圳网安", theme(ui, 0).getClassifyName());

        // the whole province
        regionBar.performClick();
        assertTrue(popup.isShowing());
        // City index 0 stands for the whole province: both of its themes load, and the city label
        // reads 全部.
        clickRow(cities, 0);
        TestSupport.waitFor(() -> adapter(ui).getCount() == 2 && !themeList(ui).isRefreshing());
        assertEquals("全部", ((TextView) ui.findViewById(R.id.city)).getText().toString());

        // a province tapped, the popup closed without a city: a refresh keeps 广东 as the bar shows
        regionBar.performClick();
        // A province is tapped and the popup is closed by the bar with no city picked; the refresh
        // below must still use the province the bar shows, whose first theme is 广州消防.
        clickRow(provinces, 9);
        regionBar.performClick();
        assertTrue(themeList(ui).pullDown());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 2 && !themeList(ui).isRefreshing());
        assertEquals("广州消防", theme(ui, 0).getClassifyName());
        // Reopening the popup and picking city index 1 now applies the province tapped earlier, as
        // the new province label shows.
        regionBar.performClick();
        clickRow(cities, 1);
        assertEquals("湖北", ((TextView) ui.findViewById(R.id.province)).getText().toString());
        TestSupport.waitFor(() -> adapter(ui).getCount() == 1 && !themeList(ui).isRefreshing());
        assertEquals("武汉防汛", theme(ui, 0).getClassifyName());
    }

    @Test
    public void followAndUnfollowThemeAfterGuestIsSentToLogin() {
        NavigationUI ui = startNavigation(10);
        ListView list = themeList(ui).getRefreshableView();
        // Row 6 is built directly from the adapter, so its follow button and follower count can be
        // driven without scrolling.
        View row = adapter(ui).getView(6, null, list);
        TextView count = row.findViewById(R.id.theme_num);
        int followers = theme(ui, 6).getCollectionNum();

        // As a guest the follow tap launches LoginUI.
        row.findViewById(R.id.follow).performClick();
        next(ui, LoginUI.class);

        // With user 8 the same tap follows: the toast, the count rising by one and isCollection of
        // 1 show that both the row's bean and its view were updated.
        login(8);
        row.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注人数: " + (followers + 1), count.getText().toString());
        assertEquals(1, theme(ui, 6).getIsCollection());

        // a re-bound row keeps the followed state, so the next tap unfollows
        row = adapter(ui).getView(6, row, list);
        // count still refers to the same TextView because row was passed back as the convert view,
        // so the unfollow is seen there as the count returns to its first value.
        row.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注人数: " + followers, count.getText().toString());
    }

    @Test
    public void themeWithChildrenOpensGridWithFollow() {
        NavigationUI ui = startNavigation(10);
        // Theme 0 has children, so its click opens ThemeListUI, and the grid activity is started
        // from that intent.
        assertEquals(1, theme(ui, 0).getIsChild());
        clickRow(themeList(ui).getRefreshableView(), 0);
        ThemeListUI grid = Robolectric.buildActivity(ThemeListUI.class, next(ui, ThemeListUI.class)).setup().get();
        GridView gv = grid.findViewById(R.id.theme_gv);
        TestSupport.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 2);

        // Cell 1 is built straight from the grid adapter; its follow button takes the same path as
        // the theme rows: guest to login, then follow and unfollow.
        View cell = gv.getAdapter().getView(1, null, gv);
        assertEquals("海淀科技园", ((TextView) cell.findViewById(R.id.theme_title)).getText().toString());
        cell.findViewById(R.id.follow).performClick();
        next(grid, LoginUI.class);
        login(8);
        cell.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        cell.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping cell 0 opens ThemeUI with that child's name and id.
        gv.performItemClick(null, 0, 0);
        Intent theme = next(grid, ThemeUI.class);
        assertEquals("朝阳群众", theme.getStringExtra(ThemeUI.EXTRA_KEY_THEME));
        assertEquals("1101", theme.getStringExtra(ThemeUI.EXTRA_KEY_ID));
    }

    @Test
    public void themeArticlesLoadMoreAndOpenArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeUI.class)
                .putExtra(ThemeUI.EXTRA_KEY_THEME, "视频监控").putExtra(ThemeUI.EXTRA_KEY_ID, "1312");
        ThemeUI ui = Robolectric.buildActivity(ThemeUI.class, intent).setup().get();
        RecyclerView rv = ui.findViewById(R.id.theme_rv);
        // The first page holds 10 of the 15 articles; onLoadMore on the refresh layout fetches the
        // other 5, and beginRefreshing goes back to 10.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        assertEquals("视频监控", ((TextView) ui.findViewById(R.id.title)).getText().toString());

        ui.onLoadMore(ui.findViewById(R.id.theme_rl));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, ui.findViewById(R.id.empty).getVisibility());
        ((MyRefreshLayout) ui.findViewById(R.id.theme_rl)).beginRefreshing();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10);

        RecyclerView.Adapter adapter = rv.getAdapter();
        // A holder is created and bound by hand for position 0, so the click runs on a bound row;
        // the article id it passes must be 20.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals("20", next(ui, InformationUI.class).getStringExtra("articleId"));

        // a theme without articles shows the empty view
        intent.putExtra(ThemeUI.EXTRA_KEY_ID, "1102");
        ThemeUI none = Robolectric.buildActivity(ThemeUI.class, intent).setup().get();
        TestSupport.waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }
}
