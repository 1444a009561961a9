/*
 * Screen for choosing which news channels appear on the home page, shown as two DragSortGridLayout
 * grids: the upper one holds the user's channels and the lower one the list the server returns as
 * all categories. prepareData shows a loading dialog and asks ChannelP for both lists, then
 * setMyCategory fills the grids and setDismiss closes the dialog. Tapping a tile sends an add or
 * delete request, and the matching listener callback moves the tile only after that request
 * succeeds. back() returns the upper grid's items to the caller in a result intent.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.homeBean.MyCategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.NewsCategory;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.DragSortGridLayout;
import com.fenmedor.todaysecurity.views.ISortItem;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_channel_ui)
public class ChannelUI extends BaseUI implements ChannelP.ChannelListener {

    public static final String SHOW = "show";
    /**
     * Filled by setMyCategory from the response; mShowNewsCategories feeds mShowDsgl and
     * mAllNewsCategories feeds mHideDsgl.
     */
    List<NewsCategory> mAllNewsCategories = new ArrayList<>();
    List<NewsCategory> mShowNewsCategories = new ArrayList<>();
    @ViewInject(R.id.show_dsgl)
    DragSortGridLayout mShowDsgl;
    @ViewInject(R.id.hide_dsgl)
    DragSortGridLayout mHideDsgl;
    private ChannelP channelP;
    private Dialog dialog;

    /**
     * Result code passed to setResult in back().
     */
    private static final int RESULT_CODE = 3;
    @Override
    protected void back() {
        // The upper grid's sorted items become the result, in their on-screen order.
        List<NewsCategory> showNewsCategories = mShowDsgl.getSortedItems();
        Intent intent = new Intent(this, HomeUI.class);
        intent.putExtra(SHOW, (Serializable) showNewsCategories);
        // The recommend entry uses id 999999, the same id HomeP gives the recommend tab it
        // prepends to fetched lists, and it is inserted at index 0 of the list already placed in
        // the intent.
        NewsCategory tuiJian = new NewsCategory("推荐","999999");
        showNewsCategories.add(0,tuiJian);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void setControlBasis() {
        setTitle("频道分类");
        // The presenter receives this screen both as its activity and as its listener; prepareData
        // dereferences channelP, so it needs this assignment to have run first.
        channelP = new ChannelP(this, this);
        mShowDsgl.setAllowDrag(false, true);
        mShowDsgl.setOnItemClickListener(new DragSortGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ISortItem item) {
                // Deletion is requested only while the grid has more than 6 children, so at least
                // 6 channels remain: with 7 tiles a tap deletes one and leaves 6, while with 6
                // tiles the tap only shows the toast.
                if (mShowDsgl.getChildCount() > 6) {
                    channelP.getDeleteCategorys(view, item);
                } else {
                    ToastUtils.showToast("我的频道最少6个");
                }
            }
        });
        mHideDsgl.setAllowDrag(false, false);
        mHideDsgl.setOnItemClickListener(new DragSortGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ISortItem item) {
                // Adding has no upper limit; the tile moves to the upper grid only if the request
                // succeeds.
                channelP.getAddCategorys(view, item);
            }
        });
    }

    @Override
    protected void prepareData() {

        // Kept in a field so setDismiss can close it whichever way ChannelP's request ends.
        dialog = BaseDialog.createLoadingDialog(this, "", false);
        dialog.show();
        channelP.getMyCategoryData();
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    public void setMyCategory(List<MyCategoryBean.MyCategoryListBean> mycategorySs, List<MyCategoryBean.AllCategoryListBean> allcategorySs) {
        // Each response bean becomes a NewsCategory whose numeric id is turned into a string, so
        // id 12 becomes "12"; a null or empty list adds nothing.
        if (mycategorySs != null && mycategorySs.size() != 0) {
            for (int i = 0; i < mycategorySs.size(); i++) {
                MyCategoryBean.MyCategoryListBean myCategoryList = mycategorySs.get(i);
                String categoryName = myCategoryList.getCategoryName();
                int categoryId = myCategoryList.getCategoryId();
                NewsCategory newsCategory = new NewsCategory(categoryName, categoryId + "");
                mShowNewsCategories.add(newsCategory);
            }
        }
        if (allcategorySs != null && allcategorySs.size() != 0) {
            for (int i = 0; i < allcategorySs.size(); i++) {
                MyCategoryBean.AllCategoryListBean myCategoryList = allcategorySs.get(i);
                String categoryName = myCategoryList.getCategoryName();
                int categoryId = myCategoryList.getCategoryId();
                NewsCategory newsCategory = new NewsCategory(categoryName, categoryId + "");
                mAllNewsCategories.add(newsCategory);
            }
        }
        // The grids are set even when both lists were empty, and then show whatever the fields
        // already hold.
        mShowDsgl.setItems(mShowNewsCategories);
        mHideDsgl.setItems(mAllNewsCategories);

    }

    @Override
    public void setAddCategory(View view, ISortItem item) {
        // The tapped View leaves one grid and its item is handed to the other grid through
        // addItem.
        mHideDsgl.removeView(view);
        mShowDsgl.addItem(item);
    }

    @Override
    public void setDeleteCategory(View view, ISortItem item) {
        mShowDsgl.removeView(view);
        mHideDsgl.addItem(item);
    }

    @Override
    public void setDismiss() {
        // Guards against a callback that arrives before prepareData has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
