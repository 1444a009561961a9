/*
 * Binds an article row with a large image: title, source, creation date and the first image's URL.
 */
package com.fenmedor.todaysecurity.adapter.my;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;

public class JinAnBigImgDelegate extends JinAnRvBaseDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_jinan_big_img;
    }

    /**
     * Accepts every item and position.
     */
    @Override
    public boolean isForViewType(JinAnInfoBean.DataBean.ArticleListBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, JinAnInfoBean.DataBean.ArticleListBean bean, int position) {
        holder.setText(R.id.tv_title,bean.getTitle());
        holder.setText(R.id.tv_source,bean.getSource());
        holder.setText(R.id.tv_time,bean.getCreateDate());
        // With a null or empty image list, loadImg is not called and iv_img is left as it was.
        if (bean.getImgs() != null && bean.getImgs().size() > 0)
            holder.loadImg(R.id.iv_img,bean.getImgs().get(0).getUrl());
    }
}
