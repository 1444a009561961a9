/*
 * Activity that shows a paged list of articles for one category, whose title and id arrive as
 * Intent extras set by start. setControlBasis reads the extras, creates the presenter and
 * registers for refresh and load-more events. prepareData shows a loading dialog and requests the
 * current page, which depends on themeP and classifyId having been set in setControlBasis. Refresh
 * and load-more go through the same presenter with the page counter reset or incremented. The
 * presenter calls back setThemes or setEmpty, and setThemes uses the current page to choose
 * between rebuilding the adapter and appending to it.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.navigation.ThemeAdapter;
import com.fenmedor.todaysecurity.beans.navigation.ThemesBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_theme_ui)
public class ThemeUI extends BaseUI implements ThemeP.ThemeListener, MyRefreshLayoutListener {

    @ViewInject(R.id.theme_rv)
    RecyclerView themeRv;
    @ViewInject(R.id.theme_rl)
    MyRefreshLayout themeRl;
    @ViewInject(R.id.empty)
    ImageView empty;

    public static final String EXTRA_KEY_THEME = "theme";
    public static final String EXTRA_KEY_ID = "classifyId";

    private String classifyId;
    private ThemeP themeP;
    /**
     * Page number of the latest request, where 1 is the first page. onRefresh and onLoadMore
     * change it, and setThemes reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Created once in prepareData and passed again on every refresh and load-more, so each
     * callback calls dismiss on this same dialog.
     */
    private Dialog loadingDialog;

    private ThemeAdapter adapter;

    @Override
    protected void back() {
        finish();
    }

    /*
    * 设置布置相关
    * */
    @Override
    protected void setControlBasis() {
        // The activity acts as both the UI and the listener for its presenter.
        themeP = new ThemeP(this, this);

        Intent intent = getIntent();
        String theme = intent.getStringExtra(EXTRA_KEY_THEME);
        // If the extra was not supplied this is null, and it is passed to the presenter unchanged.
        classifyId = intent.getStringExtra(EXTRA_KEY_ID);
        setTitle(theme);

        themeRl.setIsLoadingMoreEnabled(true);
        themeRl.setMyRefreshLayoutListener(this);
    }

    @Override
    public void onLoadOver() {

    }

    /*
    * 准备数据
    * */
    @Override
    protected void prepareData() {
        // Shown before the first request; each presenter callback dismisses it.
        loadingDialog = BaseDialog.createLoadingDialog(this, "", false);
        loadingDialog.show();

        themeP.getThemes(classifyId, String.valueOf(page), themeRl, loadingDialog);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    /*
    * 设置文章列表
    * */
    @Override
    public void setThemes(List<ThemesBean.ArticleListBean> articleListBeen) {
        empty.setVisibility(View.GONE);
        for (ThemesBean.ArticleListBean articleBean : articleListBeen) {
            // Articles of type 1 with exactly one image are changed in place to type 6 before they
            // reach the adapter. For example, a type-1 article with three images keeps type 1.
            if (articleBean.getArticleType() == 1 && articleBean.getImgs().size() == 1) {
                articleBean.setArticleType(6);
            }
        }

        // Page 1 builds a new adapter and drops earlier items. Later pages append to it, or build
        // it when page 1 brought no articles.
        if (page == 1 || adapter == null) {
            themeRv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ThemeAdapter(this, articleListBeen);
            themeRv.setAdapter(adapter);
        } else {
            adapter.addAll(articleListBeen);
        }
    }

    @Override
    public void setEmpty() {
        empty.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh(View v) {
        // Resetting to 1 makes setThemes replace the adapter contents when the response arrives.
        page = 1;
        themeP.getThemes(classifyId, String.valueOf(page), themeRl, loadingDialog);
    }

    @Override
    public void onLoadMore(View v) {
        // The counter rises before the request is made and is not rolled back on failure, so after
        // a failed load-more the next one asks for the page after it.
        page++;
        themeP.getThemes(classifyId, String.valueOf(page), themeRl, loadingDialog);
    }

    /**
     * Starts this activity with both extras that setControlBasis reads.
     */
    public static void start(Context context, String theme, String classifyId) {
        Intent intent = new Intent(context, ThemeUI.class);
        intent.putExtra(EXTRA_KEY_THEME, theme);
        intent.putExtra(EXTRA_KEY_ID, classifyId);
        context.startActivity(intent);
    }
}
