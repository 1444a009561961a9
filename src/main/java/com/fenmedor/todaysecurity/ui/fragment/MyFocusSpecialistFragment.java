/*
 * Lists the user's followed specialists from FocusBean.TYPE_SPECIALIST data. onDataSuccess keeps
 * the first page's bean and gives its expert list to the adapter. loadMore appends further pages
 * onto that stored list and passes the list to the adapter again. Count, id lookup and click
 * handling all read the accumulated expert list, and a click opens ExpertDetailUI for the chosen
 * expert.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.MyFocusSpecialistRvAdapter;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.ui.expert.ExpertDetailUI;

public class MyFocusSpecialistFragment extends BaseFocusFragment {
    private MyFocusSpecialistRvAdapter mAdapter;
    private FocusBean.DataBean mDataBean;

    @Override
    protected void initRootView() {
        view.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initRecycleView() {
        mAdapter = new MyFocusSpecialistRvAdapter(getContext(), R.layout.item_focus_spcialist);
        mAdapter.setListener(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getRootView() {
        return R.layout.my_focus_fragment;
    }

    @Override
    public String loadDataType() {
        return FocusBean.TYPE_SPECIALIST;
    }

    @Override
    public void onDataSuccess(FocusBean.DataBean data) {
        completeRefresh();
        mDataBean = data;
        mAdapter.setDataArray(data.getMyExpertList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(FocusBean.DataBean data) {
        completeRefresh();
        // Merges the new page into the list from onDataSuccess, so mDataBean must already be set.
        // The merged list is then re-set on the adapter before notifying it.
        mDataBean.getMyExpertList().addAll(data.getMyExpertList());
        mAdapter.setDataArray(mDataBean.getMyExpertList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int currentCount() {
        // Returns 0 before any page has been stored, so it can be asked for the count before the
        // first load completes.
        return mDataBean == null ? 0 : mDataBean.getMyExpertList().size();
    }

    @Override
    public String getDataId(int position) {
        return "" + mDataBean.getMyExpertList().get(position).getExpertId();
    }

    @Override
    public void onTopParentClick(String heightId, int position) {
        // Both the title and the id come from the same row. The expert's user name becomes the
        // detail screen's title and the expert id is passed as a string.
        FocusBean.DataBean.MyExpertListBean bean
                = mDataBean.getMyExpertList().get(position);
        int id = bean.getExpertId();
        String title = bean.getUserName();
        ExpertDetailUI.start(getContext(), title, "" + id);
    }
}
