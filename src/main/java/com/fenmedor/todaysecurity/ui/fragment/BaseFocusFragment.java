/*
 * Shared base for the focus list screens. It inflates a layout chosen by the subclass, attaches a
 * vertical RecyclerView with the subclass adapter, and loads pages through a MyFocusP presenter.
 * Data comes back from MyFocusP through the listener callbacks that subclasses implement
 * (onDataSuccess, loadMore, currentCount). Pull-to-refresh and load-more both call getData with
 * the default limit and the subclass's loadDataType. setControlBasis reads view, so it depends on
 * loadViewLayout having run first. The refresh, load-more and cancel handlers use the presenter
 * that loadData creates.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.FocusBaseAdapter;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.my.MyFocusP;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;

/**
 * 关注基类
 */
public abstract class BaseFocusFragment extends BaseFragment
        implements MyRefreshLayoutListener,
        MyFocusP.MyFocusPListener,
        FocusBaseAdapter.FocusAdapterEventListener {

    RecyclerView mRecyclerView;
    MyRefreshLayout mRefreshLayout;
    View emptyView;

    protected MyFocusP mMyFocusP;

    /**
     * Kept so onDestroy can unregister the same observer instance, so getAdapter must return the
     * same adapter on every call.
     */
    private RecyclerView.AdapterDataObserver mObserver;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getRootView(), container, false);
        emptyView = view.findViewById(R.id.iv_empty);
        initRootView();
    }

    @Override
    protected void setControlBasis() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_my_focus);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initRecycleView();
        mRecyclerView.setAdapter(getAdapter());

        // 空数据处理
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(getAdapter().getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        };
        getAdapter().registerAdapterDataObserver(mObserver);

        mRefreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_my_focus);
        mRefreshLayout.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        // 加载数据
        loadData();
    }

    @Override
    public void onDestroy() {
        getAdapter().unregisterAdapterDataObserver(mObserver);
        super.onDestroy();
    }


    // 我的关注方法分开 用于重写方法
    public void loadData() {
        // A new presenter is created on every call and replaces the one that refresh and load-more
        // use; it passes the same true flag as onRefresh, while onLoadMore passes false.
        mMyFocusP = new MyFocusP(this);
        mMyFocusP.getData(getString(R.string.default_limit), loadDataType(), true);
    }


    // 下拉刷新
    @Override
    public void onRefresh(View view) {
        mMyFocusP.getData(getString(R.string.default_limit), loadDataType(), true);
    }

    // 上拉加载
    @Override
    public void onLoadMore(View view) {
        // When the presenter reports no further pages, the load-more indicator is disabled and the
        // spinner is closed by loadMoreComplete 1000 ms later instead of at once.
        if (!mMyFocusP.isLoadMore()) {
            // 禁用加载提示
            mRefreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                }
            }, 1000);
        } else {
            // 启用加载提示
            mRefreshLayout.setIsLoadingMoreEnabled(true);
            // 加载更多数据
            mMyFocusP.getData(getString(R.string.default_limit), loadDataType(), false);
        }
    }

    // 接受刷新数据错误
    @Override
    public void onDataError(String msg) {
        makeText(msg);
    }

    /**
     * Ends both the load-more and the refresh indicators, so it can be called after either kind of
     * request finishes.
     */
    public void completeRefresh() {
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
    }

    protected abstract void initRootView();

    public abstract int getRootView();

    public abstract String loadDataType();

    protected abstract void initRecycleView();

    public abstract RecyclerView.Adapter getAdapter();

    // 子类传递数据
    // 取消关注
    public abstract String getDataId(int position);

    @Override
    public abstract void loadMore(FocusBean.DataBean data);

    @Override
    public abstract void onDataSuccess(FocusBean.DataBean data);

    @Override
    public abstract int currentCount();

    // 处理接受取消关注数据
    @Override
    public void onCancelFocus(String type, int position) {
        // The adapter reports a list position, and the subclass maps it to the item id that is
        // sent with the cancel request.
        mMyFocusP.cancelFocus(type, getDataId(position));
    }

    @Override
    public void onCancelFocusError(String msg) {
        makeText(msg);
    }

    @Override
    public void onCancelFocusSuccess() {
        // 刷新本页面，从第一页起，加载更多可再用
        mRefreshLayout.setIsLoadingMoreEnabled(true);
        loadData();
    }
}
