/*
 * Binds an article row that shows all its images side by side. On each bind the image container is
 * emptied, then one ImageView per image URL is created, sized to an equal share of the screen
 * width and loaded, before the title, source and date are set.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;
import com.fenmedor.todaysecurity.utils.UIUtils;

public class JinAnMultiDelegate extends JinAnRvBaseDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_jinan_mulit;
    }

    @Override
    public boolean isForViewType(JinAnInfoBean.DataBean.ArticleListBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, JinAnInfoBean.DataBean.ArticleListBean bean, int position) {

        ViewGroup view = (ViewGroup) holder.getView(R.id.ll_multi);
        // Clearing first keeps a recycled row from piling up images from earlier binds.
        view.removeAllViews();
        addView(view,bean);
        holder.setText(R.id.tv_title,bean.getTitle());
        holder.setText(R.id.tv_source,bean.getSource());
        holder.setText(R.id.tv_time,bean.getCreateDate());
    }

    private void addView(ViewGroup itemView, JinAnInfoBean.DataBean.ArticleListBean bean) {
        Context mContext = itemView.getContext();
        // With an empty image list the loop body never runs, so the division below is never
        // reached with zero.
        for (int j = 0; j < bean.getImgs().size(); j++) {
            ImageView imageView = new ImageView(mContext);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            float dimension = mContext.getResources().getDimension(R.dimen.dm068);
            // For example, a 1080 px screen, dm068 at 68 px and three images give (1080 - 68) / 3
            // = 337 px each, plus a dm010 right margin.
            int realPixels = (widthPixels-(int) dimension) / bean.getImgs().size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(realPixels, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dm010), 0);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemView.addView(imageView);

            UIUtils.loadCommentImg(imageView,bean.getImgs().get(j).getUrl());

        }
    }
}
