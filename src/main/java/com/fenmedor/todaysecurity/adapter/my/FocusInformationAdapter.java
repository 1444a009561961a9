/*
 * Fills a followed-article row of the focus list with its title, first image, source and creation
 * date; clicks are reported with the article type constant.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.FocusBean;

public class FocusInformationAdapter extends FocusBaseAdapter<FocusBean.DataBean.MyArticleListBean>{
    public FocusInformationAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public String getType() {
        // Sent with every cancel or row click to mark the position as one in the article list.
        return FocusBean.TYPE_ARTICLE;
    }

    @Override
    public void setViewHolder(ViewHolder holder, FocusBean.DataBean.MyArticleListBean bean, int position) {
        holder.setText(R.id.tv_name,bean.getTitle());
        // Only the first image is shown. With a null or empty list, iv_head shows the default.
        holder.setImageResource(R.id.iv_head, R.mipmap.default_bg);
        if (bean.getImgs() != null && bean.getImgs().size() > 0){
            holder.loadImg(R.id.iv_head,bean.getImgs().get(0).getUrl());
        }
        // Source goes into the author field and the creation date into the date field.
        holder.setText(R.id.tv_focus_author,bean.getSource());
        holder.setText(R.id.tv_focus_date,bean.getCreateDate());
    }
}
