/*
 * Help list screen: it fills a RecyclerView from MyHelpP and opens a detail screen when an entry
 * is tapped. setControlBasis builds the adapter and hooks the refresh layout. prepareData then
 * creates the presenter and requests the first page directly. Pull-to-refresh reloads from the
 * first page, and load-more fetches the next page only while the presenter reports unloaded
 * records. Every success replaces the adapter data with the presenter's accumulated list and stops
 * both animations.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MyHelpDetailUI;
import com.fenmedor.todaysecurity.adapter.my.MyHelpRvAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.fenmedor.todaysecurity.beans.my.MyHelpBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.my_help_activity)
public class MyHelpUI extends BaseUI
        implements MultiItemTypeAdapter.OnItemClickListener,
        MyHelpP.MyHelpListener,
        MyRefreshLayoutListener{

    @ViewInject(R.id.rv_help)
    RecyclerView rvHelp;
    @ViewInject(R.id.refresh_my_help)
    MyRefreshLayout mRefreshLayout;
    private MyHelpRvAdapter mAdapter;
    private MyHelpP mP;
    /**
     * Refers to the presenter's accumulated list. It stays null until the first load succeeds, and
     * taps are resolved against it by position.
     */
    private List<MyHelpBean.DataBean.HelpBean> mData;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyHelpUI.class);
        context.startActivity(starter);
    }

    /**
     * Page size for the first load, refresh and load-more; the pages must share one size.
     */
    private String limit = "30";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_item_help));

        initAdapter();

        mRefreshLayout.setMyRefreshLayoutListener(this);
    }

    private void initAdapter()
    {
        mAdapter = new MyHelpRvAdapter(this,R.layout.item_help);
        mAdapter.setOnItemClickListener(this);
        rvHelp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvHelp.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        mP = new MyHelpP(this);
        // Requests the first page at once, without putting the layout into its refreshing state.
        mP.getHelp4Net(limit,true);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // 跳转进帮助详情界面
        MyHelpDetailUI.start(this,mData.get(position).getHelpId()+"",(position+1)+"");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void OnHelpDataSuccess(List<MyHelpBean.DataBean.HelpBean> dataList) {
        stopRefreshAnimal();
        mData = dataList;
        mAdapter.setDataArray(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnHelpDataError(String msg) {
        stopRefreshAnimal();
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        mP.getHelp4Net(limit,true);
    }

    @Override
    public void onLoadMore(View view) {
        // Once all records are loaded, load-more is switched off, a message is shown, and the
        // spinner is closed after 1000 ms. Otherwise load-more is switched back on and the next
        // page is fetched.
        if (!mP.isLoadMore()){
            mRefreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                }
            }, 1000);
        }else{
            mRefreshLayout.setIsLoadingMoreEnabled(true);
            mP.getHelp4Net(limit,false);
        }
    }

    /**
     * Closes both the load-more and the refresh animation, because success and error handling
     * cannot tell which kind of request finished.
     */
    public void stopRefreshAnimal() {
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
    }

}
