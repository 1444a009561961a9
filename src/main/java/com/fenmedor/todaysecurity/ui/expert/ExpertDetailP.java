/*
 * Loads one expert's details with a page of comments, and adds or removes that expert from
 * favorites, reporting through ExpertListener. getExpert ends the scroll view's refresh and
 * dismisses the optional loading dialog whichever callback runs. The favorite calls notify the
 * listener only on success.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenmedor.todaysecurity.beans.expert.ExpertDetailBean;
import com.fenmedor.todaysecurity.beans.homeBean.CollectionBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 知识页面展示逻辑
 */
public class ExpertDetailP extends PresenterBase {
    private ExpertListener expertListener;

    public ExpertDetailP(BaseUI activity, ExpertListener expertListener) {
        setActivity(activity);
        this.expertListener = expertListener;
    }

    /**
     * The id and page strings are both passed through to getExpertDetail without parsing.
     */
    public void getExpert(String id, final String page, final PullToRefreshScrollView expertScroll, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getExpertDetail(id, page, new DataCallback<ExpertDetailBean>() {
            @Override
            public void onSuccess(ExpertDetailBean result, int requestId) {
                // The listener is called only when the response carries an expert. The comment
                // list is passed on as received, unchecked, and may be null or empty.
                if (result != null && result.getExpert() != null) {
                    ExpertDetailBean.ExpertBean expert = result.getExpert();
                    List<ExpertDetailBean.CommentListBean> commentList = result.getCommentList();
                    expertListener.setExpert(expert, commentList);
                }
                // Runs even when no expert was delivered, so every callback ends the
                // pull-to-refresh indicator.
                expertScroll.onRefreshComplete();
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                expertScroll.onRefreshComplete();
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                expertScroll.onRefreshComplete();
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Adds the expert to favorites using the same type value "3" as getDelFavorites. setCollect
     * runs only on success, so with any error the listener is not called.
     */
    public void getFavorites(String id) {
        NetworkUtils.getNetworkUtils().getCollection("3", id, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int requestId) {
                expertListener.setCollect();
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
     * Reverses getFavorites with the same type value; setDelCollect runs only on success.
     */
    public void getDelFavorites(String id) {
        NetworkUtils.getNetworkUtils().getDelCollection("3", id, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int requestId) {
                expertListener.setDelCollect();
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
     * Called from the network callbacks above; setExpert receives the expert and its comment page
     * together.
     */
    public interface ExpertListener {
        void setExpert(ExpertDetailBean.ExpertBean expert, List<ExpertDetailBean.CommentListBean> comments);

        void setCollect();

        void setDelCollect();
    }
}
