/*
 * Loads the expert categories and pages of the expert list for the online-experts screens, and
 * reports them to an ExpertOnLineListener. Each request goes through NetworkUtils with a
 * DataCallback. For the list, each callback also ends the refresh layout's refresh or load-more
 * and closes the loading dialog when one is given.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.expert.ExpertsBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import java.util.List;

import okhttp3.Call;

public class ExpertOnLineP extends PresenterBase {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private ExpertOnLineListener onLineListener;

    public ExpertOnLineP(BaseUI baseUI, ExpertOnLineListener expertOnLineListener) {
        setActivity(baseUI);
        onLineListener = expertOnLineListener;
    }

    public void getCategorys() {
        // The category request uses the fixed argument "4". Only a success reaches the listener,
        // so after a status error or network failure setCategorys is not called.
        NetworkUtils.getNetworkUtils().getCategorys("4", new DataCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean result, int requestCode) {
                List<CategoryBean.CategoryListBean> categoryList = result.getCategoryList();
                onLineListener.setCategorys(categoryList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {

            }
        });
    }

    /**
     * page is a decimal string that each callback parses. "1" counts as a refresh and any other
     * number as a load-more; a non-numeric page makes parseInt throw.
     */
    public void getOnlineList(String id, final String page, final MyRefreshLayout myRefreshLayout, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getExpertList(id, page, new DataCallback<ExpertsBean>() {
            @Override
            public void onSuccess(ExpertsBean result, int requestCode) {
                // Page 1 ends a pull-down refresh and any other page ends a load-more, so the
                // layout state that started this request is the one that gets ended.
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }

                // A non-empty list goes to setOnlines. An empty or missing list calls setEmpty
                // only on page 1; for example, page "3" with zero experts just ends the load-more.
                if (result.getExpertList() != null && result.getExpertList().size() != 0) {
                    List<ExpertsBean.ExpertListBean> expertList = result.getExpertList();
                    onLineListener.setOnlines(expertList);
                }
                if (Integer.parseInt(page) == 1 && (result.getExpertList() == null || result.getExpertList().size() == 0)) {
                    onLineListener.setEmpty();
                }
                //隐藏加载对话框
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
                // A status error reports empty only on the first page, as on success.
                if (Integer.parseInt(page) == 1) {
                    onLineListener.setEmpty();
                }
                //隐藏加载对话框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {

                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                // A network failure reports empty whatever the page, after ending the
                // matching refresh or load-more.
                onLineListener.setEmpty();
                //隐藏加载对话框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    public interface ExpertOnLineListener {
        //展示在线专家的TAB数据
        void setCategorys(List<CategoryBean.CategoryListBean> categoryList);

        //展示在线专家的内容listview
        void setOnlines(List<ExpertsBean.ExpertListBean> expertList);

        /**
         * Called when page 1 brings no experts, on a status error for page 1, and on any network
         * failure whatever the page.
         */
        void setEmpty();
    }
}
