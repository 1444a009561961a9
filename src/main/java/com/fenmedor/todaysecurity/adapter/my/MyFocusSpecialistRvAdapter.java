/*
 * Supplies the specialist variant of the focus list: it reports the specialist type constant to
 * FocusBaseAdapter and fills each row with the expert's name, collection count and head image.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.FocusBean;

public class MyFocusSpecialistRvAdapter extends FocusBaseAdapter<FocusBean.DataBean.MyExpertListBean> {

    public MyFocusSpecialistRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public String getType() {
        return FocusBean.TYPE_SPECIALIST;
    }

    @Override
    public void setViewHolder(ViewHolder holder, FocusBean.DataBean.MyExpertListBean data, int position) {
        holder.setText(R.id.tv_name, data.getUserName());
        // Appending an empty string turns the count into text for setText, so 7 becomes "7".
        holder.setText(R.id.tv_focus_number, data.getCollectionNum() + "");
        holder.loadHeadImg(R.id.iv_head, data.getHeadIco());
    }
}
