/*
 * Runs keyword searches through NetworkUtils and turns each response into calls on the
 * SearchListener passed to the constructor. getSearchInformation fetches one page of articles.
 * getSearchExpert fetches one page of experts and one page of videos from a single response. Both
 * methods take the keyword, the page number as a string and an optional loading dialog, and every
 * callback path dismisses that dialog when it is not null. A status error reports an empty result,
 * while a transport error only closes the dialog and leaves the screen as it was.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.expert.ResultExpertBean;
import com.fenmedor.todaysecurity.beans.homeBean.ResultInformationBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class SearchP extends PresenterBase {

    private SearchListener searchListener;

    /**
     * The UI is registered with the base presenter, and the listener receives every result, so
     * both must refer to a live screen while requests are in flight.
     */
    public SearchP(BaseUI ui, SearchListener listener) {
        setActivity(ui);
        searchListener = listener;
    }

    /**
     * 资讯列表请求
     */
    public void getSearchInformation(String name, String p, final Dialog loadingDialog) {

        NetworkUtils.getNetworkUtils().getSearchInformations(name, p, new DataCallback<ResultInformationBean>() {
            @Override
            public void onSuccess(ResultInformationBean response, int id) {
                List<ResultInformationBean.ArticleListBean> articleLists = response.getArticleList();
                int totalPage = response.getTotalPage();
                // The list and page total are handed over before the empty check. For an empty
                // list the listener therefore gets setResultInfData first and then setEmpty, and
                // the later call decides what stays visible.
                searchListener.setResultInfData(articleLists, totalPage);

                if (articleLists == null || articleLists.size() == 0) {
                    searchListener.setEmpty();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                searchListener.setEmpty();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception error, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取专家视频
     */
    public void getSearchExpert(String name, String p, final Dialog loadingDialog) {

        NetworkUtils.getNetworkUtils().getExpertSearchList(name, p, new DataCallback<ResultExpertBean>() {
            @Override
            public void onSuccess(ResultExpertBean response, int id) {
                // Experts and videos are paged separately. expTotalPage comes from the top-level
                // total, and videoTotalPage comes from the nested video-number object.
                List<ResultExpertBean.ExpertListBean> expertList = response.get_expertList();
                List<ResultExpertBean.VideoListBean> videoList = response.get_videoList();
                ResultExpertBean.VideoNumberBean videoNumber = response.getVideoNumber();
                int videoTotalPage = videoNumber.getVideoTotalPage();
                int expTotalPage = response.getTotalPage();
                searchListener.setResultExpData(expertList, videoList, expTotalPage, videoTotalPage);

                // These three checks exclude one another. Both lists empty gives setEmpty, only
                // experts empty gives setExpertGone, only videos empty gives setVideoGone, and
                // both non-empty gives none of them. For example, zero experts and three videos
                // trigger setExpertGone alone.
                if ((expertList == null || expertList.size() == 0) && (videoList == null || videoList.size() == 0)) {
                    searchListener.setEmpty();
                }
                if ((expertList == null || expertList.size() == 0) && videoList != null && videoList.size() != 0) {
                    searchListener.setExpertGone();
                }
                if (expertList != null && expertList.size() != 0 && (videoList == null || videoList.size() == 0)) {
                    searchListener.setVideoGone();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                searchListener.setEmpty();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception error, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * In onSuccess, the empty and gone calls always follow the matching data call. On a status
     * error, setEmpty arrives alone.
     */
    public interface SearchListener {
        void setResultInfData(List<ResultInformationBean.ArticleListBean> mlistData, int totalPage);

        void setResultExpData(List<ResultExpertBean.ExpertListBean> expertLiB, List<ResultExpertBean.VideoListBean> videoList,
                              int expTotalPage, int videoTotalPage);

        void setEmpty();

        void setExpertGone();

        void setVideoGone();

    }
}
