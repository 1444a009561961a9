/*
 * Shows the home article list for the category id in the arguments, paging through HomeP. The id
 * "999999" uses the recommend request instead of the category list; it sends UserManager's getC()
 * value when the user is logged in and an empty string otherwise. Responses arrive in
 * setInformationList, which gathers video URLs for a frame loader and then either replaces the
 * adapter on page 1 or appends. An empty response arrives in setEmpty, which clears the list.
 * prepareData, onRefresh and onLoadMore share the same branching and the page counter.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.adapter.home.HomeAdapter;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.beans.homeBean.MyCategoryBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.home.HomeP;
import com.fenmedor.todaysecurity.utils.VideoFrameImageLoader;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页资讯列表
 */
public class HomeFragment extends BaseFragment implements
        HomeP.HomeListener
        ,MyRefreshLayoutListener {





    public static final String ID = "id";
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.recycle_home)
    RecyclerView recyclerHome;
    @ViewInject(R.id.rl_home)
    MyRefreshLayout rlHome;
    @ViewInject(R.id.empty)
    ImageView empty;

    /**
     * Stores the id under ID so setControlBasis can read it back from the arguments.
     */
    public static HomeFragment newInstance(String id) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ID,id);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    private HomeAdapter adapter;
    private String id;
    private HomeP homeP;

    /**
     * Page sent with each request. prepareData and onRefresh set it to 1, onLoadMore increments
     * it, and setInformationList reads it.
     */
    int page = 1;
    /**
     * Created in prepareData and passed to the refresh and load-more requests as well.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.home_fragment,container,false);

    }

    @Override
    protected void setControlBasis() {
        homeP = new HomeP((BaseUI) getContext(), this);
        id = getArguments().getString(ID);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerHome.setLayoutManager(linearLayoutManager);
        rlHome.setIsLoadingMoreEnabled(true);
        rlHome.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        dialog = BaseDialog.createLoadingDialog(getContext(), "", false);
        dialog.show();
        // Reset so that loading the fragment's data again starts from the first page.
        page=1;
        if (TextUtils.equals(id,"999999")) {
            if (application.isLogin()) {
                homeP.getRecomendList(UserManager.getInstance().getC(), String.valueOf(page), rlHome,dialog);
            } else {
                homeP.getRecomendList("", String.valueOf(page), rlHome,dialog);
            }
        }else {
            homeP.getInformationListData(id,String.valueOf(page),rlHome,dialog);
        }


    }



    @Override
    public void setCategotyData(List<CategoryBean.CategoryListBean> result) {

    }

    @Override
    public void setMyCategory(List<MyCategoryBean.MyCategoryListBean> result) {

    }

    /**
     * Full video URLs collected from responses, each built as the image host string followed by
     * the article's videoUrl.
     */
    private List<String> videoList = new ArrayList<>();
    @Override
    public void setInformationList(List<InformationListBean.ArticleListBean> articleList) {


        empty.setVisibility(View.GONE);
        // An article adds a URL only when its videoUrl is non-empty, its articleType is 4 and its
        // platform is 2.
        for (int i=0;i<articleList.size();i++) {
            if (!TextUtils.isEmpty(articleList.get(i).getVideoUrl()) && articleList.get(i).getArticleType() == 4 && articleList.get(i).getPlatform() == 2) {
                videoList.add(getString(R.string.service_host_address_image) + articleList.get(i).getVideoUrl());
            }
        }

            if (page == 1) {
                adapter = new HomeAdapter(getActivity(), articleList);
                // A loader is attached only when the URL list is non-empty.
                if (videoList.size() != 0) {
                    VideoFrameImageLoader loader = new VideoFrameImageLoader(getContext(), recyclerHome, videoList.toArray(new String[videoList.size()]));
                    adapter.setLoader(loader);
                }

                recyclerHome.setAdapter(adapter);
            } else {
                // On later pages, a new loader over the current URL list replaces the adapter's
                // previous one before the new articles are appended.
                if (videoList.size() != 0) {
                    VideoFrameImageLoader loader = new VideoFrameImageLoader(getContext(), recyclerHome, videoList.toArray(new String[videoList.size()]));
                    adapter.setLoader(loader);
                }
                adapter.AddAll(articleList);
            }

    }

    @Override
    public void setEmpty() {
        // adapter stays null until the first page has arrived, which is why it is checked before
        // clearing.
        if (adapter != null) {
            adapter.clear();
        }
        empty.setVisibility(View.VISIBLE);
    }



    @Override
    public void onRefresh(View view) {
        page = 1;
        if (TextUtils.equals(id,"999999")) {
            if (application.isLogin()) {
                homeP.getRecomendList(UserManager.getInstance().getC(), String.valueOf(page), rlHome,dialog);
            } else {
                homeP.getRecomendList("", String.valueOf(page), rlHome,dialog);
            }
        }else {
            homeP.getInformationListData(id,String.valueOf(page),rlHome,dialog);
        }

    }

    @Override
    public void onLoadMore(View view) {
        // The page goes up before the request, so the response is appended instead of replacing
        // the adapter.
        page++;
        if (TextUtils.equals(id,"999999")) {
            if (application.isLogin()) {
                homeP.getRecomendList(UserManager.getInstance().getC(), String.valueOf(page), rlHome,dialog);
            } else {
                homeP.getRecomendList("", String.valueOf(page), rlHome,dialog);
            }
        }else {
            homeP.getInformationListData(id,String.valueOf(page),rlHome,dialog);
        }

    }
}
