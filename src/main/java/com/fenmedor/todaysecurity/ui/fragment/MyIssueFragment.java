/*
 * Shows a paged list of the user's own issue articles for one tab. The tab is picked by a position
 * argument that a DataProvider turns into a type string. lazyLoad creates the MyIssueP presenter
 * and starts a first-page refresh; pull-to-refresh, load-more and delete then call the presenter,
 * which answers through onLoadDataSuccess or onLoadDataError. Each successful load replaces
 * mDataArray, builds the video URLs for a new frame loader, and hands both to the adapter, whose
 * data observer toggles the empty view. setProvider must be called before lazyLoad, since refresh,
 * load-more, delete and item clicks all ask mProvider for the type.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MyIssueAdapter;
import com.fenmedor.todaysecurity.beans.my.MyIssueBean;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueP;
import com.fenmedor.todaysecurity.utils.VideoFrameImageLoader;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问题fragment
 */

public class MyIssueFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MyIssueP.MyIssueListener, MyIssueAdapter.DeleteListener {

    /**
     * Bundle key written by newInstance and read back in loadViewLayout.
     */
    private static final String ARG_POSITION = "TYPE";
    @ViewInject(R.id.rv_my_issue)
    RecyclerView rvIssue;
    @ViewInject(R.id.refresh_my_issue)
    MyRefreshLayout refreshLayout;
    private MyIssueAdapter mAdapter;
    private List<MyIssueBean.DataBean.ArticleListBean> mDataArray;
    private MyIssueP mP;
    private RecyclerView.AdapterDataObserver mObserver;
    @ViewInject(R.id.iv_empty)
    View emptyView;
    /**
     * Tab index from the arguments; typeProvider maps it to the type string sent with every
     * request and switched on in itemClick.
     */
    private int mPosition;
    /**
     * Rebuilt on each load with the full URL of every item that has a video, in list order.
     */
    private List<String> videoList = new ArrayList<>();
    private DataProvider mProvider;

    public interface DataProvider {
        String typeProvider(int position);
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Needs the fragment to be created through newInstance, since getArguments() returns null
        // when no arguments were set.
        mPosition = getArguments().getInt(ARG_POSITION);
        view = inflater.inflate(R.layout.my_issue_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        refreshLayout.setMyRefreshLayoutListener(this);
        initRecycleView();
    }

    public void setProvider(DataProvider provider) {
        this.mProvider = provider;
    }

    private void initRecycleView() {
        mAdapter = new MyIssueAdapter(getContext(), R.layout.item_focus_informaition);
        mAdapter.setListener(this);
        // Only onChanged is overridden, which notifyDataSetChanged triggers, so the empty view is
        // rechecked after each load; item-range notifications would not reach it.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = mAdapter.getItemCount();
                emptyView.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.registerAdapterDataObserver(mObserver);
        rvIssue.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvIssue.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {

    }

    public static MyIssueFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        MyIssueFragment myIssueFragment = new MyIssueFragment();
        myIssueFragment.setArguments(bundle);
        return myIssueFragment;
    }

    @Override
    public void onRefresh(View view) {
        Log.i("refresh", "触发");
        // The last argument is true for this refresh and false for the next-page call in
        // onLoadMore.
        mP.getData(getString(R.string.default_limit), mProvider.typeProvider(mPosition), true);
    }

    @Override
    public void onLoadMore(View view) {
        // When the presenter reports no further page, load-more is switched off, a toast is shown,
        // and the footer is closed 1000 ms later rather than at once.
        if (!mP.isLoadMore()) {
            refreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.loadMoreComplete();
                }
            }, 1000);
        } else {
            // Load-more is re-enabled here because a previous end-of-data pass may have turned it
            // off.
            refreshLayout.setIsLoadingMoreEnabled(true);
            mP.getData(getString(R.string.default_limit), mProvider.typeProvider(mPosition), false);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the observer registered in initRecycleView before the fragment goes away.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDestroy();
    }

    @Override
    public void onLoadDataSuccess(List<MyIssueBean.DataBean.ArticleListBean> data) {
        // Both states are closed, because the same callback serves refresh and load-more.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        // The presenter's list replaces the field rather than being appended to it, and
        // deleteClick and itemClick index this same list by adapter position.
        mDataArray = data;
        videoList.clear();
        for (int i = 0; i < mDataArray.size(); i++) {
            // Null or empty URLs are skipped, so videoList positions need not match list
            // positions. Example: three items where only the second has "v.mp4" give a one-entry
            // list holding the host string plus "v.mp4".
            if (!TextUtils.isEmpty(mDataArray.get(i).getVideoUrl())) {
                videoList.add(getString(R.string.service_host_address_image) + mDataArray.get(i).getVideoUrl());
            }
        }
        // A new loader is built on every load from the current video URLs and the RecyclerView.
        VideoFrameImageLoader loader = new VideoFrameImageLoader(getContext(), rvIssue,
                videoList.toArray(new String[videoList.size()]));
        mAdapter.setLoader(loader);
        mAdapter.setDataArray(mDataArray);
        // Also fires the observer, which shows the empty view when the new list is empty.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDataError(String errorMsg) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
        makeText(errorMsg);
    }

    @Override
    public void onDeleteSuccess() {
        // After a delete, the list is reloaded from the first page instead of removing the row
        // locally; load more works again.
        refreshLayout.setIsLoadingMoreEnabled(true);
        mP.getData(getString(R.string.default_limit), mProvider.typeProvider(mPosition), true);
    }

    @Override
    public void onDeleteError(String msg) {
        makeText(msg);
    }

    @Override
    public void deleteClick(View view, int position) {
        // The article id is turned into a String by concatenation before it is sent.
        mP.deleteData(mDataArray.get(position).getArticleId() + "");
    }

    @Override
    public void itemClick(View view, int position) {
        // Type "4" opens with flags "1","2"; types "2" and "3" both use "0","2"; any other type
        // uses "0","0".
        switch (mProvider.typeProvider(mPosition)) {
            case "4":
                InformationUI.starts(getContext(), mDataArray.get(position).getArticleId() + "", "1", "2");
                break;
            case "2":
                InformationUI.starts(getContext(), mDataArray.get(position).getArticleId() + "", "0", "2");
                break;
            case "3":
                InformationUI.starts(getContext(), mDataArray.get(position).getArticleId() + "", "0", "2");
                break;
            default:
                InformationUI.starts(getContext(), mDataArray.get(position).getArticleId() + "", "0", "0");
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // mP exists only from this point, so onRefresh and onLoadMore depend on lazyLoad having
        // run first.
        mP = new MyIssueP(this);
        // beginRefreshing only shows the indicator; the request itself starts through the direct
        // onRefresh call.
        refreshLayout.beginRefreshing();
        onRefresh(refreshLayout);
    }
}
