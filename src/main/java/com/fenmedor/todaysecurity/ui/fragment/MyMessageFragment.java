/*
 * Read-only message center list whose data and paging belong to the host MyMessageCenterUI.
 * Refresh and load-more gestures are forwarded to the activity. The resulting list comes back as a
 * MessageListEvent, which replaces been and closes both refresh states. Setting up the view posts
 * a MessageEvent with a false flag and calls MessageManager's setNewMessage(true). An adapter
 * observer shows the empty view when there are no items, and tapping a row opens the detail screen
 * for its record id.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MessageCenterRvAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;
import com.fenmedor.todaysecurity.event.MessageEvent;
import com.fenmedor.todaysecurity.event.MessageListEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageDetailUI;
import com.fenmedor.todaysecurity.utils.MessageManager;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心fragment
 */

public class MyMessageFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener,
        MyRefreshLayoutListener {

    /**
     * Messages shown by the adapter; set only from MessageListEvent, so it stays null until the
     * first event arrives.
     */
    List<MessageListBean.DataBean.MessageBean> been;
    @ViewInject(R.id.rv_message_center)
    RecyclerView rvMessageCenter;
    @ViewInject(R.id.iv_empty)
    View emptyView;
    private MessageCenterRvAdapter messageCenterRvAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.AdapterDataObserver mObserver;
    private MyMessageCenterUI mActivity;
    @ViewInject(R.id.refresh_my_message)
    MyRefreshLayout mRefreshLayout;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_message_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The host must be MyMessageCenterUI, since refresh and paging are delegated to it.
        mActivity = (MyMessageCenterUI) getActivity();
        messageCenterRvAdapter = new MessageCenterRvAdapter(getContext(), R.layout.messagecenter_item);
        messageCenterRvAdapter.setOnItemClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMessageCenter.setLayoutManager(linearLayoutManager);
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = messageCenterRvAdapter.getItemCount();
                emptyView.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
            }
        };
        messageCenterRvAdapter.registerAdapterDataObserver(mObserver);

        rvMessageCenter.setAdapter(messageCenterRvAdapter);
        mRefreshLayout.setMyRefreshLayoutListener(this);
        // A false flag is what makes MyNoApproveInfoFragment's handlerMessage hide the message
        // badge.
        EventBus.getDefault().post(new MessageEvent(false));
        MessageManager.getInstance().setNewMessage(true);
    }

    @Override
    protected void prepareData() {
        // Shows whatever list an earlier event left in been.
        messageCenterRvAdapter.setDataArray(been);
        messageCenterRvAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(MessageListEvent messageListEvent) {
        been = messageListEvent.getList();
        upDataView();
    }

    private void upDataView() {
        // Both indicators are closed, because one event answers both refresh and load-more.
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
        if (messageCenterRvAdapter != null) {
            messageCenterRvAdapter.setDataArray(been);
            messageCenterRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes been, the list last handed to the adapter.
        MyMessageDetailUI.start(getContext(), "" + been.get(position).getRecordid());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in setControlBasis.
        messageCenterRvAdapter.unregisterAdapterDataObserver(mObserver);
        super.onDetach();
    }

    @Override
    public void onRefresh(View view) {
        mActivity.refresh();
    }

    @Override
    public void onLoadMore(View view) {
        // Same end-of-data handling as a paged list: turn off load-more, show a toast, and close
        // the footer after 1000 ms; otherwise re-enable it and ask the activity for the next page.
        if (!mActivity.isLoadMore()) {
            mRefreshLayout.setIsLoadingMoreEnabled(false);
            makeText(getString(R.string.no_more_data));
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                }
            }, 1000);
        } else {
            mRefreshLayout.setIsLoadingMoreEnabled(true);
            mActivity.loadMore();
        }
    }
}
