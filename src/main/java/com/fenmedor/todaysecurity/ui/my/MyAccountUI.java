/*
 * Shows the user's earnings screen: a refreshable list of account records and a total income
 * figure. prepareData creates a MyAccountP and starts an initial load, and pull-to-refresh repeats
 * that load. Load-more asks for the next page only while MyAccountP.isLoadMore reports remaining
 * records. Both the success and the error callbacks end the refresh and load-more animations.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MyAccountAdapter;
import com.fenmedor.todaysecurity.beans.my.AccountBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.List;

/**
 *
 * 我的收益
 */

@ContentView(R.layout.my_account_activity)
public class MyAccountUI extends BaseUI implements MyAccountP.MyAccountListener, MyRefreshLayoutListener{
    @ViewInject(R.id.refresh_my_account)
    MyRefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_my_account)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_account_earnings)
    TextView tv_account_earnings;

    private MyAccountAdapter mAdapter;
    private List<AccountBean.DataBean.RecordListBean> mData;
    private MyAccountP mP;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Above KitKat the status bar is made transparent, so the title bar gets a top margin
        // equal to the status bar height to stay below it; the cast expects the title view to sit
        // in a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.transparencyBar(this);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            RelativeLayout titleView = getTitleView();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }
        setTitle(getString(R.string.my_item_account));
        initAdapter();
        mRefreshLayout.setMyRefreshLayoutListener(this);
    }

    private void initAdapter() {
        mAdapter = new MyAccountAdapter(this, R.layout.item_my_account);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        mP = new MyAccountP(this);
        loadData(true);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 加载数据
     * @param isInit  是否是初始化
     */
    private void loadData(boolean isInit) {
        // The page size comes from the default_limit string resource.
        mP.loadAccountData(getString(R.string.default_limit), isInit);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadDataSuccess(List<AccountBean.DataBean.RecordListBean> recordList, String totalIncome) {
        stopRefreshAnimal();
        // recordList is the presenter's accumulated list, so resetting the adapter with it shows
        // every page loaded so far.
        mData = recordList;
        mAdapter.setDataArray(mData);
        mAdapter.notifyDataSetChanged();
        DecimalFormat df = new DecimalFormat("0.00");
        // Formats with two decimals, so "12.5" becomes "12.50"; a string that does not parse as a
        // double throws here.
        tv_account_earnings.setText(df.format(Double.parseDouble(totalIncome)));
    }

    @Override
    public void onLoadDataError(String msg) {
        stopRefreshAnimal();
        makeText(msg);
    }

    public void stopRefreshAnimal() {
        mRefreshLayout.loadMoreComplete();
        // Both completions are called because one callback serves both refresh and load-more
        // requests.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onRefresh(View v) {
        loadData(true);
    }

    @Override
    public void onLoadMore(View v) {
        // With nothing left to load, load-more is disabled, a toast is shown and the load-more
        // indicator is closed after 1000 ms, and no request is sent.
        if (!mP.isLoadMore()) {
            mRefreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                }
            }, 1000);
        } else {
            // Load-more is switched back on here, on a load-more call while more data
            // remains, and by a refresh (MyRefreshLayout.beginRefreshing).
            mRefreshLayout.setIsLoadingMoreEnabled(true);
            loadData(false);
        }

    }
}
