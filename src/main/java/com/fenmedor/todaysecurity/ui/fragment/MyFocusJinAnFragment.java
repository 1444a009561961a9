/*
 * Shows the user's followed items of type FocusBean.TYPE_JINAN as a list. It gives the base focus
 * fragment its layout, type key and adapter. onDataSuccess stores the first page's data bean and
 * hands its user list to the adapter. loadMore appends later pages onto that stored list.
 * currentCount, getDataId and onTopParentClick all index that accumulated list.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.FocusJinAnRvAdapter;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.ui.my.JinAnInfoUI;

public class MyFocusJinAnFragment extends BaseFocusFragment {
    private FocusJinAnRvAdapter mAdapter;
    private FocusBean.DataBean mDataBean;

    @Override
    public int getRootView() {
        return R.layout.my_focus_fragment;
    }

    @Override
    public String loadDataType() {
        return FocusBean.TYPE_JINAN;
    }

    @Override
    public void onDataSuccess(FocusBean.DataBean data) {
        completeRefresh();
        mDataBean = data;
        mAdapter.setDataArray(mDataBean.getMyUsersList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(FocusBean.DataBean data) {
        completeRefresh();
        // Appends into the list kept from onDataSuccess rather than replacing it. It requires
        // onDataSuccess to have set mDataBean first.
        mDataBean.getMyUsersList().addAll(data.getMyUsersList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int currentCount() {
        // Counts every row loaded so far across pages. It has no null check, so it must only run
        // after the first page has arrived.
        return mDataBean.getMyUsersList().size();
    }

    @Override
    public String getDataId(int position) {
        // The int id becomes a string by concatenation, for example userId 42 gives "42".
        return "" + mDataBean.getMyUsersList().get(position).getUserId();
    }

    @Override
    protected void initRootView() {
        view.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initRecycleView() {
        mAdapter = new FocusJinAnRvAdapter(getContext(), R.layout.item_focus_jinan);
        // Registers this fragment as the adapter's listener, so the adapter can call back into it,
        // for example through onTopParentClick.
        mAdapter.setListener(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onTopParentClick(String heightId, int position) {
        // The position indexes the combined list, so rows added by loadMore resolve to their own
        // user ids.
        int id = mDataBean.getMyUsersList().get(position).getUserId();
        JinAnInfoUI.start(getContext(), "" + id);
    }
}
