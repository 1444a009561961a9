/*
 * Binds a list of related articles into ListView rows using one of two layouts. getItemViewType
 * picks the layout for each position: an article whose platform is 2, or that has at most two
 * images, gets the single-picture row, and every other article gets a row with a horizontal strip
 * of pictures. getView branches on that same value, so each row is filled using the layout that
 * matches its type. Picture sizes are worked out again from the screen width on every bind, and
 * ImageLoaderUtils does the image loading.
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
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import java.util.List;

public class ResultDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and not copied, so getCount and every bind read the caller's list as it is
     * at that moment.
     */
    private List<InformationBean.CorrelationArticleListBean> articleList;
    /**
     * Row type codes must stay within 0 to getViewTypeCount() minus 1, because ListView uses them
     * as indexes into its recycle pools.
     */
    private static final int ITEM_TYPE_ONEINFORMATION = 0;
    private static final int ITEM_TYPE_MUTILIMAGE = 1;

    public ResultDetailAdapter(Context context, List<InformationBean.CorrelationArticleListBean> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes ListView keep a separate recycle pool for each, so the
        // convertView it passes to getView was built for the same layout.
        return 2;

    }

    @Override
    public int getItemViewType(int position) {
        // Platform 2 always gets type 0, whatever its images. Otherwise three or more images give
        // type 1. For example, platform 1 with 3 images gives 1, and platform 1 with 2 images
        // gives 0.
        return articleList.get(position).getPlatform() == 2 ? ITEM_TYPE_ONEINFORMATION : (articleList.get(position).getImgs().size() > 2? ITEM_TYPE_MUTILIMAGE : ITEM_TYPE_ONEINFORMATION);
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
        InformationBean.CorrelationArticleListBean articleListBean = articleList.get(i);
        switch (itemViewType){
            case ITEM_TYPE_ONEINFORMATION:
                // Single-picture row, used for any number of images, including none.
                final CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.oneinformation_item);
                TextView tvTitle = cvh.getTv(R.id.title_home);
                TextView tvFabu = cvh.getTv(R.id.tv_source);
                TextView tvTime = cvh.getTv(R.id.tv_time);
                ImageView ivOne = cvh.getIv(R.id.one_iv);
                //设置图片的宽高  宽：屏幕宽度-左右边距按三等分
                int width = context.getResources().getDisplayMetrics().widthPixels;
                //资讯一图图片宽
                int leftRight = (width - (int) context.getResources().getDimension(R.dimen.dm068))/3;
                // Height keeps the dm171-to-dm228 ratio of the width. For example, a 1080 px
                // screen with dm068 at 60 px gives a width of (1080 - 60) / 3 = 340 and a height
                // of 340 × dm171 / dm228.
                int height = (int) (leftRight * context.getResources().getDimension(R.dimen.dm171) / context.getResources().getDimension(R.dimen.dm228));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftRight, height);
                params.setMargins(0, 0, 0, 0);
                ivOne.setLayoutParams(params);
                tvTitle.setText(articleListBean.getTitle());
                tvFabu.setText(articleListBean.getSource());
                tvTime.setText(articleListBean.getCreateDate());
                // The placeholder is set first so that a recycled row does not keep the previous
                // article's picture when this article has no image or a null URL.
                ivOne.setImageResource(R.mipmap.default_bg);
                // Only the first image is shown. An empty list or a null URL leaves the
                // placeholder in place.
                if (articleListBean.getImgs().size() != 0) {
                    if(articleListBean.getImgs().get(0).getUrl() != null) {
                        ImageLoaderUtils.getInstance().loadImage(ivOne, articleListBean.getImgs().get(0).getUrl());
                    }
                }
                v = cvh.convertView;
                break;
            case ITEM_TYPE_MUTILIMAGE:
                final CommonViewHolder cvh1 = CommonViewHolder.createCVH(view, viewGroup, R.layout.mutil_item);
                LinearLayout llMutli = (LinearLayout) cvh1.getView(R.id.ll_mutil);
                // A recycled row still holds the image views added for its previous article, and
                // without this the strip would keep growing on every bind.
                llMutli.removeAllViews();
                TextView tvTitle1 = cvh1.getTv(R.id.title);
                TextView tvFabu1 = cvh1.getTv(R.id.tv_source);
                TextView tvTime1 = cvh1.getTv(R.id.tv_time);
                tvTitle1.setText(articleListBean.getTitle());
                tvFabu1.setText(articleListBean.getSource());
                tvTime1.setText(articleListBean.getCreateDate());
                // This branch is reached only with more than two images, so here it runs for
                // exactly three and the divisor is never zero.
                if(articleListBean.getImgs().size() <= 3){
                    for(int j = 0; j < articleListBean.getImgs().size(); j++){
                        ImageView imageView = new ImageView(context);
                        //设置图片的宽高  宽：屏幕宽度-左右边距按三等分
                        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
                        //资讯三图图片宽
                        int leftRightScreen = (widthScreen - (int) context.getResources().getDimension(R.dimen.dm068))/articleListBean.getImgs().size();
                        int heightScreen = (int) (leftRightScreen * context.getResources().getDimension(R.dimen.dm171) / context.getResources().getDimension(R.dimen.dm228));
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(leftRightScreen, heightScreen);
                        // Every image, including the last, gets a right margin of dm010.
                        params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dm010), 0);
                        imageView.setLayoutParams(params1);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderUtils.getInstance().loadImage(imageView, articleListBean.getImgs().get(j).getUrl());
                        llMutli.addView(imageView);
                    }
                } else {
                    // More than three images: only the first three are shown, each taking a third
                    // of the available width.
                    for(int j = 0; j < 3; j++){
                        ImageView imageView = new ImageView(context);
                        //设置图片的宽高  宽：屏幕宽度-左右边距按三等分
                        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
                        //资讯三图图片宽
                        int leftRightScreen = (widthScreen - (int) context.getResources().getDimension(R.dimen.dm068))/3;
                        int heightScreen = (int) (leftRightScreen * context.getResources().getDimension(R.dimen.dm171) / context.getResources().getDimension(R.dimen.dm228));
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(leftRightScreen, heightScreen);
                        params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dm010), 0);
                        imageView.setLayoutParams(params1);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderUtils.getInstance().loadImage(imageView, articleListBean.getImgs().get(j).getUrl());
                        llMutli.addView(imageView);
                    }
                }
                v = cvh1.convertView;
                break;
        }
        // v stays null only for a type code outside the two that getItemViewType returns.
        return v;
    }
}
