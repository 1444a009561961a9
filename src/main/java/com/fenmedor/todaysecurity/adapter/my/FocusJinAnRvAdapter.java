/*
 * Fills a followed-user row of the focus list with head image, display name and collectionNum,
 * tagging clicks with the TYPE_JINAN constant.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.FocusBean;

public class FocusJinAnRvAdapter extends FocusBaseAdapter<FocusBean.DataBean.MyUsersListBean> {

    public FocusJinAnRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private String type = FocusBean.TYPE_JINAN;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setViewHolder(ViewHolder holder, FocusBean.DataBean.MyUsersListBean bean, int position) {
        holder.loadHeadImg(R.id.iv_head,bean.getHeadIco());
        // A type of 1 shows the nickname; any other value shows the company name instead.
        if (bean.getType() == 1){
            holder.setText(R.id.tv_name,bean.getNickName());
        }else {
            holder.setText(R.id.tv_name,bean.getCompanyName());
        }
        // Appending an empty string turns the number into text.
        holder.setText(R.id.tv_focus_number,bean.getCollectionNum()+"");
    }

}
