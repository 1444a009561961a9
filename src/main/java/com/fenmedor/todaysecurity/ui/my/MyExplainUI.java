/*
 * Screen listing the user's answers with pull-to-refresh and load-more, driven by MyExplainP.
 * setControlBasis wires the adapter and the refresh layout, and prepareData then builds the
 * presenter and starts a refresh. Refresh requests page data with isInit true, and load-more asks
 * the presenter whether anything is left before it fetches. Each success hands back the
 * presenter's accumulated list, which becomes both the adapter data and mList, the list that item
 * clicks index into. An ExplainEvent reloads from the first page.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.AnswerRvAdapter;
import com.fenmedor.todaysecurity.beans.my.AnswerBean;
import com.fenmedor.todaysecurity.event.ExplainEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.my_answer_activity)
public class MyExplainUI extends BaseUI implements AnswerRvAdapter.OnAnswerAdapterClickListener, MyRefreshLayoutListener, MyExplainP.MyAnswerListener {

    @ViewInject(R.id.rv_answer)
    RecyclerView answerRecycleView;
    @ViewInject(R.id.refresh_my_answer)
    MyRefreshLayout refresh;
    @ViewInject(R.id.iv_empty)
    View emptyView;

    private MyExplainP mP;
    private AnswerRvAdapter mAdapter;
    /**
     * Kept as a field so onDestroy can unregister the same observer instance.
     */
    private RecyclerView.AdapterDataObserver mObserver;

    /**
     * Refers to the presenter's accumulated answer list. It stays null until the first load
     * succeeds, and item clicks read from it by position.
     */
    private List<AnswerBean.DataBean.AnswerListBean> mList;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_item_answer));

        initAdapter();

        refresh.setMyRefreshLayoutListener(this);
    }

    private void initAdapter() {
        mAdapter = new AnswerRvAdapter(this, R.layout.my_answer_rv_item);

        answerRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a top gap to every row except the one at layout position 0, so gaps appear only
        // between rows.
        answerRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);

                if (position != 0)
                    outRect.top = Utils.getUtils().getDimen(R.dimen.dm020);
            }
        });

        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // notifyDataSetChanged in onLoadDataSuccess reaches this onChanged, which shows
                // the empty view when the adapter has no items and hides it otherwise.
                emptyView.setVisibility(mAdapter.getItemCount() <= 0 ?View.VISIBLE : View.GONE);
            }
        };
        mAdapter.registerAdapterDataObserver(mObserver);

        answerRecycleView.setAdapter(mAdapter);

        mAdapter.setAdapterClickListener(this);
    }

    @Override
    protected void prepareData() {
        mP = new MyExplainP(this);
        initData();
    }

    private void initData() {
        // Starts the layout's refresh state. The first page itself is requested in onRefresh with
        // isInit true.
        refresh.beginRefreshing();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy so the observer no longer touches emptyView once the
        // screen is torn down.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ExplainEvent event) {
        // Reloads from the first page whenever an ExplainEvent is delivered.
        initData();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyExplainUI.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemClick(int position, View view) {

        AnswerBean.DataBean.AnswerListBean bean = mList.get(position);

        switch (view.getId()) {
            case R.id.item_answer:
                // The numeric order id is turned into a String for the detail screen.
                MyExplainDetailUI.start(this, bean.getOrderId() + "", bean.getThirdPartyId());
                break;
            case R.id.go_chat_item:

                // Only an exact match of the status against this literal passes true as ChatUI's
                // last argument. Any other status, including null, passes false.
                if (TextUtils.equals(bean.getStatus(),"已解答"))
                    ChatUI.start(this, bean.getThirdPartyId(), bean.getHeadIco(), bean.getNickName(), bean.getOrderId() + "", true);
                else
                    ChatUI.start(this, bean.getThirdPartyId(), bean.getHeadIco(), bean.getNickName(), bean.getOrderId() + "", false);

                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        mP.getAnswerDataP(getString(R.string.default_limit),true);
    }

    @Override
    public void onLoadMore(View view) {
        // When the presenter reports that every record is loaded, load-more is switched off and a
        // message is shown. The spinner is then closed 1000 ms later through a posted Runnable.
        // Otherwise load-more is switched back on and the next page is fetched with isInit false.
        if (!mP.isLoadMore()){
            refresh.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.loadMoreComplete();
                }
            }, 1000);
        }else{
            refresh.setIsLoadingMoreEnabled(true);
            mP.getAnswerDataP(getString(R.string.default_limit),false);
        }
    }

    @Override
    public void onLoadDataSuccess(List<AnswerBean.DataBean.AnswerListBean> data) {
        this.mList = data;
        mAdapter.setDataArray(mList);
        mAdapter.notifyDataSetChanged();
        // Ends both the refresh and the load-more animation, because the same callback answers
        // both kinds of request.
        stopRefreshAnimal();
    }

    @Override
    public void onLoadDataError(String error) {
        stopRefreshAnimal();
        makeText(error);
    }

    public void stopRefreshAnimal() {
        refresh.loadMoreComplete();
        refresh.refreshComplete();
    }
}
