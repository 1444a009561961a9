/*
 * Shows a paged list of expert videos for the id in the fragment arguments, fetched through
 * ExpertChannelP. Each request passes a type string chosen from id, the id itself and the page,
 * and the presenter answers with setVideos or setEmpty. Page 1 replaces the adapter and later
 * pages append to it. All videos are released when the fragment pauses.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.expert.VideoPlayerAdapter;
import com.fenmedor.todaysecurity.beans.expert.VideoListBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertChannelP;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

/**
 * 特邀专家视频
 */
public class ExpertVideoFragment extends BaseFragment implements
        ExpertChannelP.ExpertChannelListener,MyRefreshLayoutListener{


    /**
     * Key for the id argument, read back in setControlBasis.
     */
    public static final String ID = "id";
    @ViewInject(R.id.empty)
    ImageView empty;

    public static ExpertVideoFragment newInstance() {
        return new ExpertVideoFragment();
    }

    @ViewInject(R.id.expert_rv)
    RecyclerView expertRv;
    @ViewInject(R.id.expert_rl)
    MyRefreshLayout expertRl;
    private ExpertChannelP expertChannelP;
    private Dialog loadingDialog;
    private String id;
    private VideoPlayerAdapter adapter;
    /**
     * Shared by prepareData, refresh and load-more; setVideos checks it to choose between a new
     * adapter and addAll.
     */
    private int page=1;

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player started through JCVideoPlayer when this fragment pauses, so a list
        // video does not keep playing.
        JCVideoPlayer.releaseAllVideos();
    }




    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
         view = inflater.inflate(R.layout.expert_video_fragment, container, false);
    }


    @Override
    protected void setControlBasis() {
        expertChannelP=new ExpertChannelP((BaseUI) getContext(),this);
        // Reads the id stored under ID. The layout manager is set here once, while the adapter is
        // attached only when the first page arrives.
        id = getArguments().getString(ID);
        expertRl.setIsLoadingMoreEnabled(true);
        expertRl.setMyRefreshLayoutListener(this);
        expertRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false));
    }


    @Override
    protected void prepareData() {
        loadingDialog = BaseDialog.createLoadingDialog(getContext(),"",false);
        loadingDialog.show();
        // The first argument is "4" when id, as text, equals "999", and "1" otherwise; the "" + id
        // concatenation turns a null id into the text "null", so that case also gets "1".
        expertChannelP.getVideoList(TextUtils.equals("999","" + id) ? "4":"1", id, String.valueOf(page),expertRl,loadingDialog);
    }

    @Override
    public void setCategoys(List<CategoryBean.CategoryListBean> categoryList) {
        //没用
    }

    @Override
    public void setVideos(List<VideoListBean.ArticleListBean> articleList) {
        empty.setVisibility(View.GONE);
        // The adapter exists only after a page-1 response, so appends rely on that earlier call.
        if (page == 1) {
            adapter = new VideoPlayerAdapter(getContext(),articleList);
            expertRv.setAdapter(adapter);
        }else {
            adapter.addAll(articleList);

        }

    }

    @Override
    public void setEmpty() {

        empty.setVisibility(View.VISIBLE);
    }



    @Override
    public void onRefresh(View view) {
        page = 1;
        expertChannelP.getVideoList(TextUtils.equals("999","" + id) ? "4":"1",
                id, String.valueOf(page),expertRl,loadingDialog);
    }

    @Override
    public void onLoadMore(View view) {
        // Incremented before the request, so setVideos receives the higher page number and appends
        // to the existing adapter.
        page++;
        expertChannelP.getVideoList(TextUtils.equals("999","" + id) ? "4":"1",
                id, String.valueOf(page),expertRl,loadingDialog);
    }
}
