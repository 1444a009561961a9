/*
 * Lists the user's followed themes from FocusBean.TYPE_THEME data. It sets up its own vertical
 * list with gray gaps between rows. The first page from onDataSuccess is stored, and loadMore
 * appends further pages onto it before re-setting the adapter's data. A click opens one of two
 * screens depending on the theme's isChild flag.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.FocusThemeRvAdapter;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.ui.navigation.ThemeListUI;
import com.fenmedor.todaysecurity.ui.navigation.ThemeUI;
import com.lidroid.mutils.utils.Utils;

public class MyFocusThemeFragment extends BaseFocusFragment {
    private FocusThemeRvAdapter mAdapter;
    private FocusBean.DataBean mDataBean;

    @Override
    public int getRootView() {
        return R.layout.my_focus_fragment;
    }

    @Override
    public String loadDataType() {
        return FocusBean.TYPE_THEME;
    }

    @Override
    public void onDataSuccess(FocusBean.DataBean data) {
        completeRefresh();
        mDataBean = data;
        mAdapter.setDataArray(mDataBean.getMyClassifyList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(FocusBean.DataBean data) {
        completeRefresh();
        // Appends onto the list from onDataSuccess, which must have run first to set mDataBean.
        mDataBean.getMyClassifyList().addAll(data.getMyClassifyList());
        mAdapter.setDataArray(mDataBean.getMyClassifyList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int currentCount() {
        // Unlike the specialist fragment, this has no null guard, so it requires a stored data
        // bean.
        return mDataBean.getMyClassifyList().size();
    }

    @Override
    public String getDataId(int position) {
        return "" + mDataBean.getMyClassifyList().get(position).getClassifyId();
    }

    /**
     * Leaves the root view's background as the layout defines it, whereas the other focus
     * fragments force it to white.
     */
    @Override
    protected void initRootView() {

    }

    @Override
    protected void initRecycleView() {
        mAdapter = new FocusThemeRvAdapter(getContext(), R.layout.item_focus_theme);
        mAdapter.setListener(this);

        // Rows stack top to bottom in normal order, because the reverseLayout argument is false.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a bottom gap of the dm010 dimension, and nothing is added on the
                // other sides.
                outRect.bottom = Utils.getUtils().getDimen(getContext(), R.dimen.dm010);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent) {
                // Fills the whole canvas behind the rows, so the gaps created by getItemOffsets
                // show this gray color.
                c.drawColor(getResources().getColor(R.color.gray_bg_default));
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onTopParentClick(String heightId, int position) {
        FocusBean.DataBean.MyClassifyListBean myThemeBean
                = mDataBean.getMyClassifyList().get(position);
        int id = myThemeBean.getClassifyId();
        // An isChild value of 0 opens ThemeUI with the theme's name and id. A value of 1 opens
        // ThemeListUI with the id only. Any other value opens nothing.
        switch (myThemeBean.getIsChild()) {
            case 0:
                ThemeUI.start(getContext(), myThemeBean.getClassifyName(), "" + id);
                break;
            case 1:
                ThemeListUI.start(getContext(), "" + id);
                break;
        }
    }
}
