/*
 * Presenter for the article detail screen, which loads an article and adds or removes favourites,
 * posts comments and updates tags through the shared network helper. Results go back through
 * InformationListener: detail data after a load, and a plain notice after a favourite change or a
 * comment. Only the detail load acts on errors, and it then just stops the refresh and closes the
 * dialog. The other calls ignore failures, and upDateTag ignores its result entirely.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenmedor.todaysecurity.beans.NetBaseBean;
import com.fenmedor.todaysecurity.beans.homeBean.CollectionBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

/**
 * @title 类描述：资讯详情数据处理层。
 */
public class InformationP extends PresenterBase {
    /**
     * Receives all results; set once in the constructor.
     */
    private InformationListener informationListener;

    /**
     * Registers the screen with the base presenter and keeps the callback.
     */
    public InformationP(BaseUI baseUI, InformationListener informationListener) {
        setActivity(baseUI);
        this.informationListener = informationListener;
    }

    /**
     * 回调接口
     */
    public interface InformationListener {
        /**
         * Receives the article, its related articles, its comments and the first user entry, which
         * is null when the response has no users.
         */
        void setInformation(InformationBean.ArticleBean articleBean, List<InformationBean.CorrelationArticleListBean> correlationArticleListBean,
                            List<InformationBean.CommentsListBean> commentsListBean,InformationBean.UserBean  userBean);
        void setComment();
        void setCollect(String type);
        void setDelCollect(String type);
    }

    /**
     * 获取资讯详情数据
     */
    public void getInformations(String id, String page, final PullToRefreshScrollView informationScroll, final Dialog loadingDialog) {
        // The page argument is passed through with the id, so the same call serves both a refresh
        // and paging.
        NetworkUtils.getNetworkUtils().getInformationDetail(id, page, new DataCallback<InformationBean>() {
            @Override
            public void onSuccess(InformationBean informationBean, int n) {
                InformationBean.ArticleBean articleBean = informationBean.getArticle();
                List<InformationBean.CorrelationArticleListBean> correlationArticleListBean = informationBean.getCorrelationArticleList();
                List<InformationBean.CommentsListBean> commentsListBean= informationBean.getCommentsList();
                // The response holds users as a list; only the first entry reaches the screen.
                List<InformationBean.UserBean> users=informationBean.getUser();
                if(users==null||users.size()==0){
                    informationListener.setInformation(articleBean, correlationArticleListBean, commentsListBean,null);
                }else {
                    InformationBean.UserBean userBean=users.get(0);
                    informationListener.setInformation(articleBean, correlationArticleListBean, commentsListBean,userBean);
                }

                // The scroll view is required on every outcome, while the dialog may be null and
                // is closed only when it is given.
                informationScroll.onRefreshComplete();
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onStatusError(String errCode, String errMsg) {
                // A status error only ends the refresh and closes the dialog; the screen keeps its
                // old content.
                informationScroll.onRefreshComplete();
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onError(Call request, Exception e, int n) {
                informationScroll.onRefreshComplete();
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 添加收藏。
     */
    public void getFavorites(final String type, String id) {
        NetworkUtils.getNetworkUtils().getCollection(type, id, new DataCallback<CollectionBean>() {

            @Override
            public void onSuccess(CollectionBean result, int n) {
                // The type given by the caller is returned, so the screen knows which favourite
                // state to show.
                informationListener.setCollect(type);
            }

            // A failed add is not reported, so the screen keeps its previous favourite state.
            @Override
            public void onStatusError(String errCode, String errMsg) {

            }

            @Override
            public void onError(Call request, Exception e, int n) {

            }
        });
    }

    /**
     * 删除收藏。
     */
    public void getDelFavorites(final String type, String id) {
        NetworkUtils.getNetworkUtils().getDelCollection(type, id, new DataCallback<CollectionBean>() {

            @Override
            public void onSuccess(CollectionBean result, int n) {
                // As with adding, only success reaches the screen, echoing the caller's type.
                informationListener.setDelCollect(type);
            }

            @Override
            public void onStatusError(String errCode, String errMsg) {

            }

            @Override
            public void onError(Call request, Exception e, int n) {

            }
        });
    }

    /**
     * 发布评论
     */
    public void getComment(String id,String comment) {
        NetworkUtils.getNetworkUtils().getAddComment(id,comment, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int n) {
                // No data is passed back, so the screen must reload to show the new comment.
                informationListener.setComment();
            }

            @Override
            public void onStatusError(String errCode, String errMsg) {

            }

            @Override
            public void onError(Call request, Exception e, int n) {

            }
        });
    }

    /**
     * 更新用户关注标签。
     */
    public void upDateTag(String tagId,String tagList){
        // Nothing is reported back, whether the request succeeds or fails.
        NetworkUtils.getNetworkUtils().updateTag(tagId, tagList, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean, int n) {

            }

            @Override
            public void onStatusError(String errCode, String errMsg) {

            }

            @Override
            public void onError(Call request, Exception e, int n) {

            }
        });
    }
}
