/*
 * A list of followed articles, plugged into the focus list base class through its hooks: the data
 * type to request, the layout and background, and the adapter. The first result replaces the list,
 * and later pages are appended to the same bean's article list. Taps open the tapped article's
 * detail screen by its id.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.FocusInformationAdapter;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.ui.home.InformationUI;

public class MyFocusInformationFragment extends BaseFocusFragment {
    /**
     * The adapter registers this fragment as its listener, so taps come back through
     * onTopParentClick.
     */
    private FocusInformationAdapter mAdapter;
    /**
     * Holds the list the adapter shows. It stays null until the first onDataSuccess arrives.
     */
    private FocusBean.DataBean mDataBean;


    @Override
    public String loadDataType() {
        // Asks the base class to load only article entries.
        return FocusBean.TYPE_ARTICLE;
    }

    @Override
    protected void initRootView() {
        view.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initRecycleView() {
        mAdapter = new FocusInformationAdapter(getContext(), R.layout.item_focus_informaition);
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
    public void onDataSuccess(FocusBean.DataBean mData) {
        completeRefresh();
        // Replaces any earlier list with the fresh first page.
        mDataBean = mData;
        mAdapter.setDataArray(mData.getMyArticleList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(FocusBean.DataBean moreData) {
        completeRefresh();
        // Appends to the list kept from onDataSuccess, so a first page must have arrived before
        // more can be added.
        mDataBean.getMyArticleList().addAll(moreData.getMyArticleList());
        mAdapter.setDataArray(mDataBean.getMyArticleList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int currentCount() {
        // Reports 0 while nothing has loaded, and otherwise the number of articles held.
        return mDataBean == null ? 0 : mDataBean.getMyArticleList().size();
    }

    @Override
    public String getDataId(int position) {
        // The numeric article id at this position, turned into a string.
        return "" + mDataBean.getMyArticleList().get(position).getArticleId();
    }

    @Override
    public void onTopParentClick(String type, int position) {
        // The article id at the tapped position is what the detail screen opens.
        int id = mDataBean.getMyArticleList().get(position).getArticleId();
        InformationUI.start(getContext(), "" + id);
    }


}
