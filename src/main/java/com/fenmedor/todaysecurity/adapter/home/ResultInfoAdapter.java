/*
 * Binds article search results into ListView rows and chooses the layout per position. An article
 * with more than one image gets a strip that holds all of its images, and one with zero or one
 * image gets the single-picture row. getItemViewType and getView share that decision, so a
 * recycled view always matches its type. Picture sizes are computed again from the screen width on
 * each bind, and ImageLoaderUtils does the image loading.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.homeBean.ResultInformationBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * 搜索完成后的资讯搜索结果适配器
 */
public class ResultInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the rows reflect the caller's list each time getCount and getView run.
     */
    private List<ResultInformationBean.ArticleListBean> articleList;
    private static final int ITEM_TYPE_ONEINFORMATION = 0;
    private static final int ITEM_TYPE_MUTILIMAGE = 1;

    public ResultInfoAdapter(Context context, List<ResultInformationBean.ArticleListBean> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools, one per layout, so a convertView is only reused for a row of the same
        // type.
        return 2;
    }



    @Override
    public int getItemViewType(int position) {
        // For example, 2 images give type 1, while 1 image or 0 images give type 0.
        return articleList.get(position).getImgs().size() > 1 ? ITEM_TYPE_MUTILIMAGE : ITEM_TYPE_ONEINFORMATION;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(i);
        View v = null;
        switch (itemViewType) {
            case ITEM_TYPE_ONEINFORMATION:
                final ResultInformationBean.ArticleListBean articleListBean = articleList.get(i);
                final CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.oneinformation_item);
                TextView tvTitle = cvh.getTv(R.id.title_home);
                TextView tvFabu = cvh.getTv(R.id.tv_source);
                TextView tvTime = cvh.getTv(R.id.tv_time);
                ImageView ivOne = cvh.getIv(R.id.one_iv);
                tvTitle.setText(articleListBean.getTitle());
                tvFabu.setText(articleListBean.getSource());
                tvTime.setText(articleListBean.getCreateDate());
                // The placeholder is set before loading so that a recycled row does not show the
                // previous article's picture when there is no usable URL.
                ivOne.setImageResource(R.mipmap.default_bg);
                // Only the first image is loaded, and only when it has a non-null URL.
                if (articleListBean.getImgs().size() != 0) {
                    if(articleListBean.getImgs().get(0).getUrl() != null) {
                        ImageLoaderUtils.getInstance().loadImage(ivOne, articleListBean.getImgs().get(0).getUrl());
                    }
                }
                //设置图片的宽高  宽：屏幕宽度-左右边距按三等分
                int width = context.getResources().getDisplayMetrics().widthPixels;
                //资讯一图图片宽
                int leftRight = (width - (int) context.getResources().getDimension(R.dimen.dm068))/3;
                // The width is a third of the screen minus dm068, whatever the image count, and
                // the height follows the dm171-to-dm228 ratio. For example, (1080 - 60) / 3 = 340
                // px wide.
                int height = (int) (leftRight * context.getResources().getDimension(R.dimen.dm171) / context.getResources().getDimension(R.dimen.dm228));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftRight, height);
                params.setMargins(0, 0, 0, 0);
                ivOne.setLayoutParams(params);
                v = cvh.convertView;
                break;
            case ITEM_TYPE_MUTILIMAGE:
                final ResultInformationBean.ArticleListBean articleListBean1 = articleList.get(i);
                final CommonViewHolder cvh1 = CommonViewHolder.createCVH(view, viewGroup, R.layout.mutil_item);
                LinearLayout llMutli = (LinearLayout) cvh1.getView(R.id.ll_mutil);
                // Clears the image views that a recycled row kept from its previous article, so
                // they do not pile up.
                llMutli.removeAllViews();
                TextView tvTitle1 = cvh1.getTv(R.id.title);
                TextView tvFabu1 = cvh1.getTv(R.id.tv_source);
                TextView tvTime1 = cvh1.getTv(R.id.tv_time);
                tvTitle1.setText(articleListBean1.getTitle());
                tvFabu1.setText(articleListBean1.getSource());
                tvTime1.setText(articleListBean1.getCreateDate());
                // All images are shown, with no cap. Type 1 guarantees at least two, so the
                // divisor below is never zero. For example, four images on a 1080 px screen with
                // dm068 at 60 px are each (1080 - 60) / 4 = 255 px wide.
                for(int j = 0; j < articleListBean1.getImgs().size(); j++){
                    ImageView imageView = new ImageView(context);
                    //设置图片的宽高  宽：屏幕宽度-左右边距按图片数等分
                    int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
                    //资讯多图图片宽
                    int leftRightScreen = (widthScreen - (int) context.getResources().getDimension(R.dimen.dm068))/articleListBean1.getImgs().size();
                    int heightScreen = (int) (leftRightScreen * context.getResources().getDimension(R.dimen.dm171) / context.getResources().getDimension(R.dimen.dm228));
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(leftRightScreen, heightScreen);
                    params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dm010), 0);
                    imageView.setLayoutParams(params1);
                    // FIT_XY stretches each picture to fill its box, while ResultDetailAdapter
                    // crops with CENTER_CROP.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoaderUtils.getInstance().loadImage(imageView, articleListBean1.getImgs().get(j).getUrl());
                    llMutli.addView(imageView);
                }
                v = cvh1.convertView;
                break;
        }
        return v;
    }

}
