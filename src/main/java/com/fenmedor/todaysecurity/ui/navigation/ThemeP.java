/*
 * Requests one page of theme articles for a category and passes the result to a ThemeListener. It
 * then ends the refresh layout's pull-to-refresh or load-more state and closes the optional
 * loading dialog. Page "1" is treated as a refresh: a null or empty list on that page calls
 * setEmpty, while an empty later page only ends loading. Success, status errors and transport
 * errors all end the layout state and dismiss the dialog, so the spinner stops whatever the
 * outcome.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.navigation.ThemesBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import java.util.List;

import okhttp3.Call;

public class ThemeP extends PresenterBase {
    private ThemeListener themeListener;

    public ThemeP(BaseUI ui, ThemeListener listener) {
        setActivity(ui);
        themeListener = listener;
    }

    /**
     * page is a decimal string that each callback parses with Integer.parseInt, so a non-numeric
     * value throws inside the callback. loadingDialog may be null, but myRefreshLayout is used
     * without a check.
     */
    public void getThemes(String classifyId, final String page, final MyRefreshLayout myRefreshLayout, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getThemeArticle(classifyId, page, new DataCallback<ThemesBean>() {
            @Override
            public void onSuccess(ThemesBean response, int id) {
                List<ThemesBean.ArticleListBean> articleList = response.getArticleList();
                if (articleList != null) {
                    // Only a non-empty list reaches setThemes, so the listener never receives an
                    // empty list.
                    if (articleList.size() != 0) {
                        themeListener.setThemes(articleList);
                    }
                }
                // Example: page "1" with zero articles shows the empty state, while page "3" with
                // zero articles does not, leaving the earlier items on screen.
                if (Integer.parseInt(page) == 1 && (articleList == null || articleList.size() == 0)) {
                    themeListener.setEmpty();
                }
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String statusError) {
                // Neither listener method is called on a failure, so the list and the empty view
                // stay as they were.
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public interface ThemeListener {
        void setThemes(List<ThemesBean.ArticleListBean> articleListBeen);

        void setEmpty();
    }
}
