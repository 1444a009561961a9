/*
 * Presenter that runs the navigation screens' network requests through NetworkUtils and passes
 * their results to a NaviListener given at construction. Each public method starts one
 * asynchronous request, whose DataCallback keeps the listener and any views passed in until it
 * runs. The category, unpaged theme and favourite requests report only success and silently drop
 * both error paths. The two paged theme requests also drive a PullToRefreshListView and an
 * optional loading dialog: they end the refresh and dismiss the dialog on success, status error
 * and transport error alike. They call setEmpty when the first page is empty or the server reports
 * a status error.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.CollectionBean;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class NavigationP extends PresenterBase{
    /**
     * Receives every result; it is set once in the constructor and used without a null check, so
     * it must not be null.
     */
    private NaviListener naviListener;

    public interface NaviListener {
        void setCategorys(List<CategoryBean.CategoryListBean> categoryList);
        void setThemeList(List<ThemeListBean.ClassifyListBean> classifyList, int page);
        void setCollect(ImageView follow, TextView themeNum);
        void setDelCollect(ImageView follow, TextView themeNum);
        void setEmpty();
        void setThemeLists(List<ThemeListBean.ClassifyListBean> classifyList);
    }

    public NavigationP(BaseUI baseUI, NaviListener naviListener) {
        setActivity(baseUI);
        this.naviListener = naviListener;
    }


    public void getNaviCategory() {
        // The category list is passed to setCategorys exactly as returned, with no null or empty
        // check.
        NetworkUtils.getNetworkUtils().getCategorys("2", new DataCallback<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean result, int code) {
                List<CategoryBean.CategoryListBean> categoryList = result.getCategoryList();
                naviListener.setCategorys(categoryList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int code) {

            }
        });
    }

    /**
     * Unlike getCityThemeList, a null or empty list is simply dropped here and nothing is
     * reported, not even setEmpty.
     */
    public void getCityThemeLists(String id, String page, String city) {
        NetworkUtils.getNetworkUtils().getCityThemeLists(id, page, city, new DataCallback<ThemeListBean>() {
            @Override
            public void onSuccess(ThemeListBean result, int code) {
                List<ThemeListBean.ClassifyListBean> classifyList = result.getClassifyList();
                if (!(classifyList == null || classifyList.size() == 0)) {
                    naviListener.setThemeLists(classifyList);
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int code) {

            }
        });
    }

    /**
     * Same endpoint as getThemeList but without paging info: non-empty lists go to setThemeLists,
     * and everything else is ignored.
     */
    public void getThemeLists(String parentType, String id, String page) {
        NetworkUtils.getNetworkUtils().getThemeLists(parentType, id, page, new DataCallback<ThemeListBean>() {
            @Override
            public void onSuccess(ThemeListBean result, int code) {
                List<ThemeListBean.ClassifyListBean> classifyList = result.getClassifyList();
                if (!(classifyList == null || classifyList.size() == 0)) {
                    naviListener.setThemeLists(classifyList);
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int code) {

            }
        });
    }
    /**
     * categoryLv is used without a check and must be non-null; loadingDialog may be null.
     */
    public void getThemeList(String parentType, String id, String page, final PullToRefreshListView categoryLv, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getThemeLists(parentType, id, page, new DataCallback<ThemeListBean>() {
            @Override
            public void onSuccess(ThemeListBean result, int code) {
                List<ThemeListBean.ClassifyListBean> classifyList = result.getClassifyList();
                // The total page count is what reaches setThemeList's second argument, which that
                // interface names page.
                int totalPage = result.getTotalPage();
                if (!(classifyList == null || classifyList.size() == 0)) {
                    naviListener.setThemeList(classifyList, totalPage);
                }
                // page must be a decimal number, or parseInt throws NumberFormatException inside
                // the callback. With page "1" and no items the listener gets setEmpty. With page
                // "3" and no items nothing is forwarded and the list only stops refreshing, so
                // earlier pages stay on screen.
                if (Integer.parseInt(page) == 1 && (classifyList == null || classifyList.size() == 0)) {
                    naviListener.setEmpty();
                }
                // Runs on every success, empty or not, so the pull-to-refresh indicator always
                // stops.
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // A status error is shown as an empty screen whatever the page, while onError
                // below leaves the content unchanged.
                naviListener.setEmpty();
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
    /**
     * Same handling as getThemeList; only the request also carries city.
     */
    public void getCityThemeList(String id, String page, String city, final PullToRefreshListView categoryLv, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getCityThemeLists(id, page, city, new DataCallback<ThemeListBean>() {
            @Override
            public void onSuccess(ThemeListBean result, int code) {
                List<ThemeListBean.ClassifyListBean> classifyList = result.getClassifyList();
                int totalPage = result.getTotalPage();
                if (!(classifyList == null || classifyList.size() == 0)) {
                    naviListener.setThemeList(classifyList, totalPage);
                }
                if (Integer.parseInt(page) == 1 && (classifyList == null || classifyList.size() == 0)) {
                    naviListener.setEmpty();
                }
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                naviListener.setEmpty();
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                categoryLv.onRefreshComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * follow and themeNum are not touched here; on success they are handed back to setCollect so
     * the listener can update them. The string "1" is passed unchanged to getCollection.
     */
    public void getFavorites(final String id, final ImageView follow, final TextView themeNum) {

        NetworkUtils.getNetworkUtils().getCollection("1", id, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int code) {
                naviListener.setCollect(follow, themeNum);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int code) {

            }
        });
    }
    /**
     * Mirrors getFavorites using getDelCollection and setDelCollect; a failure leaves the views as
     * they were.
     */
    public void getDelFavorites(final String id, final ImageView follow, final TextView themeNum) {

        NetworkUtils.getNetworkUtils().getDelCollection("1", id, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int code) {
                naviListener.setDelCollect(follow, themeNum);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int code) {

            }
        });


    }

}
