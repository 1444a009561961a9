/*
 * Fills a followed-classify row of the focus list with its image, classify name and collectionNum,
 * tagging clicks with the TYPE_THEME constant.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.FocusBean;

import java.util.List;

public class FocusThemeRvAdapter extends FocusBaseAdapter<FocusBean.DataBean.MyClassifyListBean> {

    public FocusThemeRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private String type = FocusBean.TYPE_THEME;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setViewHolder(ViewHolder holder, FocusBean.DataBean.MyClassifyListBean bean, int position) {
        holder.loadImg(R.id.iv_head,bean.getImgUrl());
        holder.setText(R.id.tv_name,bean.getClassifyName());
        holder.setText(R.id.tv_focus_number,bean.getCollectionNum()+"");
    }

    @Override
    public void setDataArray(List mData) {
        super.setDataArray(mData);
    }
}
