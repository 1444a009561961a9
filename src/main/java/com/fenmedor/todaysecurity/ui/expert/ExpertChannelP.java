/*
 * Loads the channel's category tabs and the paged video lists for one tab, and reports results to
 * an ExpertChannelListener. getCategorys fetches the categories, prepends a local recommended
 * entry and hands the list to setCategoys. getVideoList ends the refresh or load-more state of the
 * given layout according to the page number. It then forwards any videos, signals an empty first
 * page, and dismisses the optional loading dialog in every outcome.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.expert.VideoListBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 知识频道展示逻辑
 */

public class ExpertChannelP extends PresenterBase {
    private ExpertChannelListener expertChannelListener;

    public ExpertChannelP(BaseUI activity, ExpertChannelListener expertChannelListener) {
        setActivity(activity);
        this.expertChannelListener = expertChannelListener;
    }

    public void getCategorys() {
        // Only a successful response reaches the listener; after status or transport errors no
        // tabs are delivered.
        NetworkUtils.getNetworkUtils().getCategorys("3", new DataCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean result, int requestId) {
                List<CategoryBean.CategoryListBean> categoryList = result.getCategoryList();
                expertChannelListener.setCategoys(addTuiJian(categoryList));
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    /**
     * Inserts a synthetic entry named 推荐, with type 4 and id 999, at index 0 of the given list and
     * returns that same list. The server's first category therefore becomes the second tab.
     */
    private List<CategoryBean.CategoryListBean> addTuiJian(List<CategoryBean.CategoryListBean> list) {
        CategoryBean.CategoryListBean categoryListBean = new CategoryBean.CategoryListBean();
        categoryListBean.setCategoryName("推荐");
        categoryListBean.setType(4);
        categoryListBean.setCategoryId(999);
        list.add(0, categoryListBean);
        return list;
    }


    /**
     * page must be a decimal integer string, because every callback parses it. Page 1 is treated
     * as a refresh and any other value as load-more.
     */
    public void getVideoList(final String type, final String id, final String page, final MyRefreshLayout myRefreshLayout, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getHomeInformations(type, id, page, new DataCallback<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean result, int requestId) {
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                List<VideoListBean.ArticleListBean> articleList = result.getArticleList();
                // Empty or null lists are not forwarded, so the listener never receives an empty
                // page through setVideos.
                if (articleList != null && articleList.size() != 0) {
                    expertChannelListener.setVideos(articleList);
                }
                // Only page 1 can report empty. Page "3" with no articles just ends load-more,
                // while page "1" with no articles calls setEmpty.
                if(Integer.parseInt(page) == 1 && (articleList == null || articleList.size()==0)){
                    expertChannelListener.setEmpty();
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    public interface ExpertChannelListener {
        void setCategoys(List<CategoryBean.CategoryListBean> categorys);

        void setVideos(List<VideoListBean.ArticleListBean> articleListBeen);
        void setEmpty();
    }
}
