/*
 * Narrows ItemViewDelegate to article beans and re-declares its three methods abstract, so the
 * big-image, small-image, video and multi-image delegates share one type.
 */
package com.fenmedor.todaysecurity.adapter.my;

import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;

public abstract class JinAnRvBaseDelegate implements ItemViewDelegate<JinAnInfoBean.DataBean.ArticleListBean>{
    @Override
    public abstract int getItemViewLayoutId();

    @Override
    public abstract boolean isForViewType(JinAnInfoBean.DataBean.ArticleListBean item, int position);

    @Override
    public abstract void convert(ViewHolder holder, JinAnInfoBean.DataBean.ArticleListBean bean, int position);
}
