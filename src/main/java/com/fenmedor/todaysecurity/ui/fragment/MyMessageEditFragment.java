/*
 * Editable copy of the message center list, with a check mark per row, a select-all toggle and
 * batch delete. prepareData takes the current list from the MyMessageCenterUI host. Later lists
 * arrive through a MessageListEvent subscription or setData, and each one replaces mData and
 * redraws the adapter. Check state is kept on the message beans. Deletion joins the record ids of
 * checked rows into one string and hands it to the activity.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MessageEditRvAdapter;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;
import com.fenmedor.todaysecurity.event.MessageListEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑消息中心fragment
 */

public class MyMessageEditFragment extends BaseFragment implements MessageEditRvAdapter.EditListener {

    @ViewInject(R.id.rv_message_center)
    RecyclerView rvMessageEdit;
    private MessageEditRvAdapter mEditRvAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<MessageListBean.DataBean.MessageBean> mData;
    /**
     * Records whether the last select-all tap checked everything. Single-row toggles in onSelected
     * and new data leave it unchanged.
     */
    private boolean isAll = false;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_message_edit_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        mEditRvAdapter = new MessageEditRvAdapter(getContext(), R.layout.item_message_edit);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMessageEdit.setLayoutManager(linearLayoutManager);
        rvMessageEdit.setAdapter(mEditRvAdapter);
        mEditRvAdapter.setListener(this);

    }

    @Subscribe
    public void onEvent(MessageListEvent messageListEvent) {
        mData = messageListEvent.getList();
        upDataView();
    }

    private void upDataView() {
        // Guards against an event that arrives before setControlBasis has built the adapter.
        if (mEditRvAdapter != null) {
            mEditRvAdapter.setDataArray(mData);
            mEditRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void prepareData() {
        // The host activity must be MyMessageCenterUI, or this cast throws.
        mData = ((MyMessageCenterUI) getActivity()).getMData();
        mEditRvAdapter.setDataArray(mData);
        mEditRvAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.tv_all_check, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_check:
                checkAll();
                break;
            case R.id.tv_delete:
                deleteMessage();
                break;
        }
    }

    public void setData(List<MessageListBean.DataBean.MessageBean> mData) {
        this.mData = mData;
        mEditRvAdapter.setDataArray(mData);
        mEditRvAdapter.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    private void checkAll() {
        // Sets every row to the same state whatever each row held before. Example: three rows with
        // one checked and isAll false all become checked, and the next tap unchecks all three.
        for (MessageListBean.DataBean.MessageBean messageBean : mData) {
            messageBean.setChecked(!isAll);
        }
        isAll = !isAll;
        mEditRvAdapter.notifyDataSetChanged();
    }

    /**
     * 删除消息
     */
    private void deleteMessage() {
        // Example: rows with record ids 5 and 9 checked give "5,9," with a trailing comma.
        StringBuffer sb = new StringBuffer();
        for (MessageListBean.DataBean.MessageBean messageBean : mData) {
            if (messageBean.isChecked()) {
                sb.append(messageBean.getRecordid() + ",");
            }
        }
        // With nothing checked the string is empty and the activity is not called.
        if (!TextUtils.isEmpty(sb.toString())) {
            ((MyMessageCenterUI) getActivity()).deleteMessage(sb.toString());
        }
    }

    @Override
    public void onSelected(int position) {
        // The position indexes mData, so the adapter must be showing this same list.
        MessageListBean.DataBean.MessageBean messageBean = mData.get(position);
        messageBean.setChecked(!messageBean.isChecked());
        mEditRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
