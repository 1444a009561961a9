/*
 * Loads home-screen data through NetworkUtils and passes it to a HomeListener: the category tabs,
 * the user's channels, and paged article lists either per category or for the recommended feed.
 * Each loader writes its JSON under its own ShareUtils key, such as "setCategotyData",
 * "getInformationListData" plus an id, or "getRecomendList", and its failure callbacks parse that
 * key back with fastjson. The article loaders also handle the request's UI state: they dismiss the
 * optional loading dialog and end the refresh or load-more state of the given MyRefreshLayout,
 * depending on whether page is "1".
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.beans.homeBean.MyCategoryBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * Presenter for the home screen. Successful responses are cached in ShareUtils, and the cache is
 * replayed when a first-page request fails.
 */
public class HomeP extends PresenterBase {

    /**
     * Receives all results; it is set once in the constructor and called from inside the network
     * callbacks.
     */
    private HomeListener homeListener;

    public HomeP(BaseUI activity, HomeListener homeListener) {
        setActivity(activity);
        this.homeListener = homeListener;
    }

    /**
     * Requests the categories with the fixed argument "1"; a status error and a network error take
     * the same cache path.
     */
    public void getCategoryData() {
        NetworkUtils.getNetworkUtils().getCategorys("1", new DataCallback<CategoryBean>() {
            @Override
            public void onError(Call call, Exception e, int status) {
                // Replays the cached list only when one was stored; with no cache the listener is
                // not called and the tabs keep their current contents.
                String setCategotyData = ShareUtils.getString("setCategotyData");
                if (!TextUtils.isEmpty(setCategotyData)) {
                    List<CategoryBean.CategoryListBean> categoryListBeen = JSONArray.parseArray(setCategotyData, CategoryBean.CategoryListBean.class);
                    homeListener.setCategotyData(categoryListBeen);
                }
            }

            @Override
            public void onSuccess(CategoryBean result, int code) {
                List<CategoryBean.CategoryListBean> categoryListBeen = result.getCategoryList();
                // A made-up recommend tab, id 999999 named 推荐, is inserted at index 0 of the
                // response's own list before delivery, so the recommended feed is the first tab.
                CategoryBean.CategoryListBean recommend = new CategoryBean.CategoryListBean();
                recommend.setCategoryId(999999);
                recommend.setCategoryName("推荐");
                categoryListBeen.add(0, recommend);
                homeListener.setCategotyData(categoryListBeen);
                // The cache is written after the recommend tab has been added, so a list replayed
                // from the cache already starts with it and must not get it a second time.
                ShareUtils.put("setCategotyData", JSONArray.toJSONString(categoryListBeen));
            }

            @Override
            public void onStatusError(String status, String message) {
                String setCategotyData = ShareUtils.getString("setCategotyData");
                if (!TextUtils.isEmpty(setCategotyData)) {
                    List<CategoryBean.CategoryListBean> categoryListBeen = JSONArray.parseArray(setCategotyData, CategoryBean.CategoryListBean.class);
                    homeListener.setCategotyData(categoryListBeen);
                }
            }
        });
    }

    /**
     * Fetches the user's channels; on success it prepends the same recommend entry as
     * getCategoryData, and on either kind of failure it replays the JSON stored under
     * "setMyCategory" when that value is not empty.
     */
    public void getMyCategoryData() {
        NetworkUtils.getNetworkUtils().getMyCategorys( new DataCallback<MyCategoryBean>() {
            @Override
            public void onError(Call call, Exception e, int status) {
                String setMyCategory = ShareUtils.getString("setMyCategory");
                if (!TextUtils.isEmpty(setMyCategory)) {
                    List<MyCategoryBean.MyCategoryListBean> categoryListBeen = JSONArray.parseArray(setMyCategory, MyCategoryBean.MyCategoryListBean.class);
                    homeListener.setMyCategory(categoryListBeen);
                }
            }

            @Override
            public void onSuccess(MyCategoryBean result, int code) {
                List<MyCategoryBean.MyCategoryListBean> categoryListBeen = result.getMyCategoryList();
                MyCategoryBean.MyCategoryListBean recommend = new MyCategoryBean.MyCategoryListBean();
                recommend.setCategoryId(999999);
                recommend.setCategoryName("推荐");
                categoryListBeen.add(0, recommend);
                homeListener.setMyCategory(categoryListBeen);
            }
            @Override
            public void onStatusError(String status, String message) {

                String setMyCategory = ShareUtils.getString("setMyCategory");
                if (!TextUtils.isEmpty(setMyCategory)) {
                    List<MyCategoryBean.MyCategoryListBean> categoryListBeen = JSONArray.parseArray(setMyCategory, MyCategoryBean.MyCategoryListBean.class);
                    homeListener.setMyCategory(categoryListBeen);
                }
            }
        });
    }


    /**
     * Callbacks the home screen implements; setInformationList receives both fresh and cached
     * article lists, and setEmpty is raised only for page 1.
     */
    public interface HomeListener {
        void setCategotyData(List<com.fenmedor.todaysecurity.beans.homeBean.CategoryBean.CategoryListBean> categoryListBeen);

        void setInformationList(List<InformationListBean.ArticleListBean> informationListBean);

        void setEmpty();
        void setMyCategory(List<MyCategoryBean.MyCategoryListBean> categoryListBeen);
    }

    /**
     * Loads one page of articles for category id; page is a decimal string in which "1" means a
     * refresh and any other value a load-more. The cache key is "getInformationListData" plus id,
     * so id "5" gives "getInformationListData5" and each category keeps its own entry.
     * myRefreshLayout is used without a null check and must be set, while dialog may be null.
     */
    public void getInformationListData(final String id, final String page, final MyRefreshLayout myRefreshLayout, final Dialog dialog) {
        NetworkUtils.getNetworkUtils().getHomeInformations(id, page, new DataCallback<InformationListBean>() {

            @Override
            public void onStatusError(String status, String message) {
                // Every callback dismisses the dialog first, so the loading dialog closes whatever
                // the outcome.
                if (dialog != null) {
                    dialog.dismiss();
                }

                // A load-more, or page 1 with no cached list, stops the spinner, and page 1 then
                // shows the empty state. Page 1 with a cached list stops it and delivers that list.
                String getInformationListData = ShareUtils.getString("getInformationListData" + id);
                if (TextUtils.isEmpty(getInformationListData) || Integer.parseInt(page) != 1) {
                    if (Integer.parseInt(page) != 1) {
                        myRefreshLayout.loadMoreComplete();
                    } else {
                        myRefreshLayout.refreshComplete();
                    }
                    if (Integer.parseInt(page) == 1) {
                        homeListener.setEmpty();
                    }
                } else {
                    myRefreshLayout.refreshComplete();
                    // The replayed list is the last one cached for this id, which can come from
                    // any page, because every non-empty success overwrites the key.
                    List<InformationListBean.ArticleListBean> informationListBeen = JSONArray.parseArray(getInformationListData, InformationListBean.ArticleListBean.class);
                    homeListener.setInformationList(informationListBeen);
                }

            }

            @Override
            public void onSuccess(InformationListBean result, int code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Ends the matching gesture: page "1" ends a refresh, while for example page "3"
                // ends a load-more.
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                List<InformationListBean.ArticleListBean> articleListBean = result.getArticleList();
                // When recommendations are present they come first, sorted by ascending article
                // type, with the normal articles appended after them; that combined list is what
                // gets delivered and cached.
                if (result.getRecommendList() != null && result.getRecommendList().size() != 0) {
                    List<InformationListBean.ArticleListBean> informationListBeen = result.getRecommendList();
                    Collections.sort(informationListBeen, new Comparator<InformationListBean.ArticleListBean>() {
                        @Override
                        public int compare(InformationListBean.ArticleListBean articleListBean, InformationListBean.ArticleListBean t1) {
                            int nums = articleListBean.getArticleType();
                            int numt1 = t1.getArticleType();
                            return nums > numt1 ? 1 : -1;

                        }
                    });
                    if (articleListBean != null) {
                        informationListBeen.addAll(articleListBean);
                    }
                    homeListener.setInformationList(informationListBeen);
                    ShareUtils.put("getInformationListData" + id,JSONArray.toJSONString(informationListBeen));
                } else if (result.getArticleList() != null && result.getArticleList().size() != 0) {
                    homeListener.setInformationList(articleListBean);
                    ShareUtils.put("getInformationListData" + id,JSONArray.toJSONString(articleListBean));

                }
                // This check looks only at the article list, so page 1 can deliver recommendations
                // and still raise setEmpty when it has no plain articles.
                if (Integer.parseInt(page) == 1 && (articleListBean == null || articleListBean.size() == 0)) {
                    homeListener.setEmpty();
                }
            }

            @Override
            public void onError(Call call, Exception e, int status) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Same branches as onStatusError, except that page 1 without a cache only ends the
                // refresh and does not call setEmpty, so the screen keeps what it showed before.
                String getInformationListData = ShareUtils.getString("getInformationListData" + id);
                if (TextUtils.isEmpty(getInformationListData) || Integer.parseInt(page) != 1) {
                    if (Integer.parseInt(page) != 1) {
                        myRefreshLayout.loadMoreComplete();
                    } else {
                        myRefreshLayout.refreshComplete();
                    }
                } else {
                    myRefreshLayout.refreshComplete();
                    List<InformationListBean.ArticleListBean> informationListBeen = JSONArray.parseArray(getInformationListData, InformationListBean.ArticleListBean.class);
                    homeListener.setInformationList(informationListBeen);
                }
            }
        });
    }

    /**
     * This has the same flow and paging rules as getInformationListData, with one difference. All
     * values of c share the single cache key "getRecomendList", so a failed first page replays the
     * last recommended list that was cached, whatever its c.
     */
    public void getRecomendList(final String c, final String page, final MyRefreshLayout myRefreshLayout, final Dialog dialog) {
        NetworkUtils.getNetworkUtils().getRecomendList(c, page, new DataCallback<InformationListBean>() {
            @Override
            public void onSuccess(InformationListBean result, int code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (Integer.parseInt(page) != 1) {
                    myRefreshLayout.loadMoreComplete();
                } else {
                    myRefreshLayout.refreshComplete();
                }
                // The article list is read before the branches below, because the final empty
                // check uses it whichever branch ran.
                List<InformationListBean.ArticleListBean> articleListBean = result.getArticleList();

                if (result.getRecommendList() != null && result.getRecommendList().size() != 0) {
                    List<InformationListBean.ArticleListBean> informationListBeen = result.getRecommendList();
                    Collections.sort(informationListBeen, new Comparator<InformationListBean.ArticleListBean>() {
                        @Override
                        public int compare(InformationListBean.ArticleListBean articleListBean, InformationListBean.ArticleListBean t1) {
                            int nums = articleListBean.getArticleType();
                            int numt1 = t1.getArticleType();
                            return nums > numt1 ? 1 : -1;

                        }
                    });
                    if (articleListBean != null) {
                        informationListBeen.addAll(articleListBean);
                    }
                    homeListener.setInformationList(informationListBeen);
                    // Both success branches write the shared key, so a later page that returns
                    // items replaces the page 1 list that a failure would replay.
                    ShareUtils.put("getRecomendList", JSONArray.toJSONString(informationListBeen));
                } else if (result.getArticleList() != null && result.getArticleList().size() != 0) {
                    homeListener.setInformationList(articleListBean);
                    ShareUtils.put("getRecomendList", JSONArray.toJSONString(articleListBean));
                }
                if (Integer.parseInt(page) == 1 && (articleListBean == null || articleListBean.size() == 0)) {
                    homeListener.setEmpty();
                }
            }

            @Override
            public void onStatusError(String status, String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String getRecomendList = ShareUtils.getString("getRecomendList");
                // For page 1 with no cache this path also raises setEmpty, while onError below
                // only ends the refresh.
                if (TextUtils.isEmpty(getRecomendList) || Integer.parseInt(page) != 1) {
                    if (Integer.parseInt(page) != 1) {
                        myRefreshLayout.loadMoreComplete();
                    } else {
                        myRefreshLayout.refreshComplete();
                    }
                    if (Integer.parseInt(page) == 1) {
                        homeListener.setEmpty();
                    }
                } else {
                    myRefreshLayout.refreshComplete();
                    List<InformationListBean.ArticleListBean> informationListBeen = JSONArray.parseArray(getRecomendList, InformationListBean.ArticleListBean.class);
                    homeListener.setInformationList(informationListBeen);
                }
            }

            @Override
            public void onError(Call call, Exception e, int status) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String getRecomendList = ShareUtils.getString("getRecomendList");
                if (TextUtils.isEmpty(getRecomendList) || Integer.parseInt(page) != 1) {
                    if (Integer.parseInt(page) != 1) {
                        myRefreshLayout.loadMoreComplete();
                    } else {
                        myRefreshLayout.refreshComplete();
                    }
                } else {
                    // A cached list is replayed only for page 1; a failed load-more just ends the
                    // load-more state and delivers nothing.
                    myRefreshLayout.refreshComplete();
                    List<InformationListBean.ArticleListBean> informationListBeen = JSONArray.parseArray(getRecomendList, InformationListBean.ArticleListBean.class);
                    homeListener.setInformationList(informationListBeen);
                }
            }
        });
    }
}
