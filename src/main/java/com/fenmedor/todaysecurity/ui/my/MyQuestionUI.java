/*
 * Shows the user's questions as a paged, pull-to-refresh list and sends each tap to the next step
 * for that question. MyQuestionP loads pages and reports back through onQuestionDataSuccess or
 * onQuestionDataError. Both callbacks stop the refresh and load-more indicators, and a success
 * puts the list into QuestionRvAdapter, whose data observer shows or hides the empty view.
 * Refresh, an OrderChangeEvent and load-more all go through loadData, with isInit true for a fresh
 * load and false for the next page. The click handlers index mData by adapter position.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.QuestionRvAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.fenmedor.todaysecurity.beans.my.MyQuestionBean;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.event.OrderChangeEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.expert.PayUI;
import com.fenmedor.todaysecurity.ui.expert.QuestionDetailUI;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.my_question_activity)
public class MyQuestionUI extends BaseUI implements MyQuestionP.MyQuestionListener, QuestionRvAdapter.ItemClickListener, MultiItemTypeAdapter.OnItemClickListener, MyRefreshLayoutListener {

    @ViewInject(R.id.rv_my_question)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.empty_question)
    View emptyView;

    @ViewInject(R.id.refresh_question)
    MyRefreshLayout mRefreshLayout;


    /**
     * Intent extra key: starts() puts it, while start() leaves it out, so flag stays null.
     */
    public static final String FLAG = "flag";
    private String flag;

    private MyQuestionP mP;
    private LinearLayoutManager mLayoutManager;
    private QuestionRvAdapter mAdapter;
    private List<MyQuestionBean.DataBean.MyQuestionListBean> mData;
    private RecyclerView.AdapterDataObserver mObserver;



    @Override
    protected void back() {
        // Writing "1".equals keeps a null flag (from start()) from throwing. Only flag "1"
        // switches the tab page to TAB4 before closing, so leaving this page lands on that tab.
        if ("1".equals(flag)) {
            TabUI.getTabUI().setCurrentTabByTag(EnumTAB.TAB4);
            finish();
        } else {
            finish();
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent){
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_question));
        flag = getIntent().getStringExtra(FLAG);
        initRecycleView();
        mRefreshLayout.setMyRefreshLayoutListener(this);

    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new QuestionRvAdapter(this, R.layout.my_question_item);
        mAdapter.setOnItemClickListener(this);
        // Adds dm020 of space above every item except the one at layout position 0, so items are
        // spaced apart but the list has no gap at its top.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int posi = parent.getChildLayoutPosition(view);
                if (posi != 0){
                    outRect.top = Utils.getUtils().getDimen(R.dimen.dm020);
                }
            }
        });
        // Only onChanged is overridden, so the empty view follows notifyDataSetChanged, as sent in
        // onQuestionDataSuccess. Finer notifications such as item inserts would not update it.
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        };
        mAdapter.registerAdapterDataObserver(mObserver);
        mAdapter.setClickListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        // mP is created here because onRefresh, onLoadMore and onOrderChangeEvent all reach
        // loadData, which calls into mP.
        mP = new MyQuestionP(this);
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }


    @Override
    public void onLoadOver() {

    }

    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent event) {
        // Reloads with isInit true, the same request a pull-to-refresh makes; load more works again.
        mRefreshLayout.setIsLoadingMoreEnabled(true);
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer so the adapter stops holding a callback that touches this
        // activity's empty view after destroy.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDestroy();
    }

    public void loadData(boolean isInit) {
        // The page size is the default_limit string resource, passed as text. isInit is passed
        // through unchanged: true from refresh and order changes, false from load-more.
        mP.getQuestionData(getString(R.string.default_limit), isInit);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyQuestionUI.class);
        context.startActivity(starter);
    }

    public static void starts(Context context, String flag) {
        Intent starter = new Intent(context, MyQuestionUI.class);
        starter.putExtra(FLAG, flag);
        context.startActivity(starter);
    }

    @Override
    public void onQuestionDataSuccess(List<MyQuestionBean.DataBean.MyQuestionListBean> result) {
        stopRefreshAnimal();
        // mData holds the same list the adapter shows, so click positions index straight into it.
        // The list is replaced each time, not appended here.
        mData = result;
        mAdapter.setDataArray(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuestionDataError(String msg) {
        stopRefreshAnimal();
        makeText(msg);
    }

    @Override
    public void onActionClick(View view, int position) {
        MyQuestionBean.DataBean.MyQuestionListBean bean = mData.get(position);
        String status = bean.getStatus();
        // Statuses are matched as exact strings. The unpaid status opens PayUI, while the
        // unanswered and finished statuses open ChatUI with its last argument false or true. Any
        // other status ignores the tap.
        switch (status) {
            case "待支付":
                String str = bean.getPrice();
                // Drops the last three characters of the price, e.g. "128.00" becomes "128". The
                // price text needs at least three characters.
                String price = str.substring(0,str.length()-3);
                PayUI.start(this, bean.getTraceNo() + "", price);
                break;
            case "待解答":
                ChatUI.start(this, bean.getThirdPartyId(), bean.getHeadIco(), bean.getUserName(), bean.getOrderId() + "", false);
                break;
            case "已完成":
                ChatUI.start(this, bean.getThirdPartyId(), bean.getHeadIco(), bean.getUserName(), bean.getOrderId() + "", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A tap on the whole row opens the question detail by order id; the adapter's separate
        // action click goes to onActionClick instead.
        QuestionDetailUI.start(this, mData.get(position).getOrderId() + "");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onRefresh(View view) {
        loadData(true);
    }

    @Override
    public void onLoadMore(View view) {
        // When the presenter reports no more pages, load-more is disabled and the user is told.
        // The load-more indicator is closed after 1000 ms so it stays visible briefly.
        // onOrderChangeEvent turns load-more back on.
        if (!mP.isLoadMore()) {
            mRefreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                }
            },1000);
        } else {
            mRefreshLayout.setIsLoadingMoreEnabled(true);
            loadData(false);
        }
    }

    /**
     * Ends both indicators because a response may answer either a refresh or a load-more.
     */
    public void stopRefreshAnimal() {
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
    }
}
