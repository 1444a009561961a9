/*
 * Binds a list of article beans to a RecyclerView feed, picking one of six row layouts from each
 * article's type number and filling titles, sources, dates, images or a video player from the
 * bean. onCreateViewHolder inflates the holder for the type, and onBindViewHolder routes by holder
 * class to a per-type set method. Most rows open InformationUI with the article id and platform
 * when clicked, while ad rows open WebUI. The list is shared with the caller and changed in place
 * by AddAll and clear, each followed by a full refresh. Static helpers shrink a Bitmap toward a
 * size limit by repeated rescaling and PNG encoding.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.ui.WebUI;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.utils.VideoFrameImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getArticleType values are matched against these constants. The number picks both the layout
     * and the holder class in onCreateViewHolder.
     */
    private static final int ITEM_TYPE_BANNER = 1;
    private static final int ITEM_NORMAL = 2;
    private static final int ITEM_MUTIL_IMAGE = 3;
    private static final int ITEM_VIDEO = 4;
    private static final int ITEM_ONLYVIDEO = 5;
    private static final int ITEM_AD = 6;
    private Context mContext;
    /**
     * Kept by reference from the constructor, so AddAll and clear also change the caller's list.
     */
    private List<InformationListBean.ArticleListBean> articleList;
    /**
     * Prefixed to image and video paths that do not already start with "http" (the setting
     * service_host_address_image). Values starting with "http" are used as they are.
     */
    private final String URL_HEAD;
    /**
     * Cleared after the first video-row bind that finds a loader set, so mLoader.initList runs at
     * most once per adapter.
     */
    private boolean isFirst = true;

    public HomeAdapter(Context context, List<InformationListBean.ArticleListBean> list) {
        mContext = context;
        articleList = list;
        URL_HEAD = context.getString(R.string.service_host_address_image);
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The article's type number is used directly as the view type, so the layout depends only
        // on that field.
        return articleList.get(position).getArticleType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("viewType", viewType + "");
        if (viewType == ITEM_TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.banner_item, parent, false));
        } else if (viewType == ITEM_NORMAL) {
            return new OneViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.oneinformation_item, parent, false));
        } else if (viewType == ITEM_MUTIL_IMAGE) {
            return new MutilViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.mutil_item, parent, false));
        } else if (viewType == ITEM_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.video_item, parent, false));
        } else if (viewType == ITEM_AD) {
            return new ADViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.ad_item, parent, false));
        }else if (viewType == ITEM_ONLYVIDEO) {
            return new OnlyVideoHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.video_player_item, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class rather than view type, so each branch handles whichever
        // holder onCreateViewHolder built for this position's type.
        if (holder instanceof OneViewHolder) {
            setOneViewHolder((OneViewHolder) holder, position, articleList);

        } else if (holder instanceof MutilViewHolder) {
            setMutilViewHolder((MutilViewHolder) holder, position, articleList);
        } else  if (holder instanceof ADViewHolder) {
            // Ad rows use content as the image path and the video URL as the web page link. With
            // null content, neither the image nor the click listener is set, so a recycled holder
            // keeps what it showed before.
            if(articleList.get(position).getContent()!=null){
                if(articleList.get(position).getContent().startsWith("http")){
                    UIUtils.loadCommentImg(((ADViewHolder) holder).ad, articleList.get(position).getContent());
                }else {
                    String url=URL_HEAD+articleList.get(position).getContent();
                    UIUtils.loadCommentImg(((ADViewHolder) holder).ad, url);
                }
                ((ADViewHolder) holder).ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(mContext,WebUI.class);
                        // The click reads the list again by the bound position, so it uses
                        // whatever article is at that index when the tap happens.
                        intent.putExtra("title",articleList.get(position).getTitle());
                        intent.putExtra("url",articleList.get(position).getVideoUrl());
                        mContext.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof BannerViewHolder) {
            setBannerViewHolder((BannerViewHolder) holder, position, articleList);
        } else if (holder instanceof VideoViewHolder) {
            setVideoHolder((VideoViewHolder) holder, position, articleList);
        }else  if (holder instanceof OnlyVideoHolder) {
            setOnlyVideoHolder((OnlyVideoHolder) holder, position, articleList);
        }
    }

    /**
     * Sets up the player with the video URL, prefixed by URL_HEAD unless it begins with http, and
     * an empty title string. It then loads the first image as the player's thumbnail.
     */
    private void setOnlyVideoHolder(OnlyVideoHolder holder, final int position, List<InformationListBean.ArticleListBean> articleList)  {
        final InformationListBean.ArticleListBean bean=articleList.get(position);
        if(bean.getTitle()!=null){
            holder.title.setText(bean.getTitle());
        }
        if (bean.getVideoUrl() != null) {
            if(bean.getVideoUrl().startsWith("http")){
                holder.jvPlayer.setUp(
                        bean.getVideoUrl(), 1,
                       "");
            }else {
                String url=URL_HEAD+bean.getVideoUrl();
                holder.jvPlayer.setUp(
                        url, 1,
                        "");
            }
        }
        // The thumbnail URL goes to loadCommentImg as it is, with no URL_HEAD prefix. An empty
        // image list skips the thumbnail.
        if(bean.getImgs().size()!=0&&bean.getImgs().get(0).getUrl()!=null){
            UIUtils.loadCommentImg(holder.jvPlayer.thumbImageView, bean.getImgs().get(0).getUrl());
        }

    }

    /**
     * Source of cached video-frame bitmaps for platform-2 video rows. It is called without a null
     * check when such a row binds, so setLoader must come first.
     */
    private VideoFrameImageLoader mLoader;

    public void setLoader(VideoFrameImageLoader mLoader) {
        this.mLoader = mLoader;
    }




    /**
     * Fills a video row. For platform 2 the picture comes from the loader's cache, keyed by the
     * formatted full video URL. Any other platform loads the bean's first image instead.
     */
    private void setVideoHolder(VideoViewHolder holder, final int position, List<InformationListBean.ArticleListBean> articleList) {
        if (isFirst && mLoader != null) {
            mLoader.initList();
            isFirst = false;
        }
        final InformationListBean.ArticleListBean bean=articleList.get(position);
        if(bean.getTitle()!=null){
            holder.title.setText(bean.getTitle());
        }
        if(bean.getSource()!=null){
            holder.fabu.setText(bean.getSource());

        }
        if(bean.getCreateDate()!=null){
            holder.time.setText(bean.getCreateDate());
        }

        if (bean.getPlatform()==2) {
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                // The cache key is built from URL_HEAD plus the video path, with no http check
                // here.
                final String mImageUrl = URL_HEAD + bean.getVideoUrl();
                // 设置tag防止图片给覆盖
                holder.videoIv.setTag(R.id.glide_tag, mImageUrl);
                // A cache hit shows the frame and also stores it on the bean. A miss shows
                // default_bg, and nothing in this method fetches the frame.
                Bitmap bitmap = mLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(mImageUrl));
                if (bitmap != null) {
                    holder.videoIv.setImageBitmap(bitmap);
                    bean.setBitmap(bitmap);
                } else {
                    holder.videoIv.setImageResource(R.mipmap.default_bg);
                }

            }
        }else {
            if(bean.getImgs().size()!=0&&bean.getImgs().get(0).getUrl()!=null){
                UIUtils.loadCommentImg(holder.videoIv, bean.getImgs().get(0).getUrl());
            }

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationUI.class);
                // The article id and platform go as strings under the keys articleId and form.
                // Video rows also pass the first image URL as img when the bean has one.
                intent.putExtra("articleId",bean.getArticleId()+"");
                intent.putExtra("form",bean.getPlatform()+"");
                if(bean.getImgs().size()>0) {
                    intent.putExtra("img", bean.getImgs().get(0).getUrl());
                }
              mContext.startActivity(intent);
          }
       });
    }


    /**
     * @Description:这里是压缩图片的大小
     */

    public static Bitmap getZoomImage(Bitmap bitmap, double maxKb) {
        if (bitmap == null) {
            return null;
        }

        if (bitmap.isRecycled()) {
            return null;
        }

        // Size is measured as the PNG encoding. length / 1024 is integer division before widening,
        // so 2047 bytes counts as 1 KB.
        double kb = bitmapToByteArray(bitmap, false).length / 1024;
        while (kb > maxKb) {
            // Each pass scales both sides by 1/sqrt(kb/maxKb), so the pixel area shrinks by that
            // ratio. For example, 400 KB with maxKb 100 gives a multiple of 4 and halves the width
            // and height. Encoded size need not follow area exactly, so the loop measures again
            // and may repeat.
            double multiple = kb / maxKb;
            bitmap = getZoomImage(bitmap, bitmap.getWidth()
                            / Math.sqrt(multiple),
                    bitmap.getHeight() / Math.sqrt(multiple)
            );
            kb = bitmapToByteArray(bitmap, false).length / 1024;
        }

        return bitmap;
    }
    /**
     * @Description 按指定大小、宽高比缩放图片
     */
    public static Bitmap getZoomImage(Bitmap orgBitmap, double newWidth,
                                      double newHeight) {
        if (null == orgBitmap) {
            return null;
        }

        if (orgBitmap.isRecycled()) {
            return null;
        }

        // A zero or negative target size returns null instead of a bitmap.
        if (newWidth <= 0 || newHeight <= 0) {
            return null;
        }

        // 获取图片的宽和高
        float width = orgBitmap.getWidth();
        float height = orgBitmap.getHeight();

        // 创建Matrix实例
        Matrix matrix = new Matrix();

        // Scale factors are target size over current size on each axis, so the aspect ratio
        // changes when they differ. For example, 200x100 scaled to 100x100 gives factors 0.5 and
        // 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 缩放图片
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, (int) width,
                (int) height, matrix, true);

        // The matrix is applied to the whole source with filtering. The source bitmap is not
        // recycled here.
        return newBitmap;
    }
    /**
     * @Description 将Bitmap 转换成byte[]
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        byte[] bs = null;
        if (bitmap == null) {
            return null;
        }

        if (bitmap.isRecycled()) {
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the bytes are the lossless encoding. Recycling happens
        // only after compress has read the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        bs = output.toByteArray();
        // A failure on close is only logged, because the bytes were already copied out.
        try {
            output.close();
        } catch (Exception e) {
            Log.e("tag", e.toString());
        }

        return bs;
    }

    /**
     * Banner rows show the title, source, date and first image. A click opens InformationUI with
     * the article id and platform.
     */
    private void setBannerViewHolder(BannerViewHolder holder, final int position, List<InformationListBean.ArticleListBean> articleList) {
        final InformationListBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.bannerTv.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }
        if (bean.getImgs().size() != 0 && bean.getImgs().get(0).getUrl() != null) {
            UIUtils.loadCommentImg(holder.bannerHome, bean.getImgs().get(0).getUrl());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId",bean.getArticleId()+"");
                intent.putExtra("form",bean.getPlatform()+"");
                mContext.startActivity(intent);
            }
        });
    }

    private void setMutilViewHolder(MutilViewHolder holder, int position, List<InformationListBean.ArticleListBean> articleList) {
        final InformationListBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }

        // Removes the images from a previous bind before adding one ImageView per image, because
        // recycled holders keep their children.
        holder.llMutil.removeAllViews();
        for (int j = 0; j < bean.getImgs().size(); j++) {
            ImageView imageView = new ImageView(mContext);
            int wd = mContext.getResources().getDisplayMetrics().widthPixels;//宽度
            // Each image takes an equal share of the screen width minus dm068, and its height
            // keeps the dm171:dm228 ratio. For example, a 1080 px width, dm068 of 60 px and 3
            // images give a width of 340 px. The loop body runs only when there is at least one
            // image, so the divisor is never zero.
            int width = (wd - (int) mContext.getResources().getDimension(R.dimen.dm068)) / bean.getImgs().size();
            int height = (int) (width * mContext.getResources().getDimension(R.dimen.dm171) / mContext.getResources().getDimension(R.dimen.dm228));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Every image, including the last, gets a dm010 right margin.
            layoutParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dm010), 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UIUtils.loadCommentImg(imageView, bean.getImgs().get(j).getUrl());
            holder.llMutil.addView(imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId",bean.getArticleId()+"");
                intent.putExtra("form",bean.getPlatform()+"");
                mContext.startActivity(intent);
            }
        });
    }

    private void setOneViewHolder(OneViewHolder holder, int position, List<InformationListBean.ArticleListBean> articleList) {
        final InformationListBean.ArticleListBean bean = articleList.get(position);
        // Text fields are set only when present. A null field leaves whatever a recycled holder
        // showed before.
        if (bean != null && bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean != null && bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean != null && bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }
        // Like the other rows, the first image URL is passed without URL_HEAD, and an empty list
        // skips the image.
        if (bean.getImgs().size() != 0 && bean.getImgs().get(0).getUrl() != null) {
            UIUtils.loadCommentImg(holder.oneIv, bean.getImgs().get(0).getUrl());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId",bean.getArticleId()+"");
                intent.putExtra("form",bean.getPlatform()+"");
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Appends in place to the list given to the constructor, then refreshes every row.
     */
    public void AddAll(List<InformationListBean.ArticleListBean> list) {
        articleList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list, so getItemCount returns 0 until AddAll adds items again.
     */
    public void clear() {
        articleList.clear();
        notifyDataSetChanged();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {


        private ImageView bannerHome;
        private TextView fabu;
        private TextView time;
        private TextView bannerTv;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Looks up each view once per holder, so binding only sets content.
            bannerHome = (ImageView) itemView.findViewById(R.id.banner_home);
            fabu = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            bannerTv = (TextView) itemView.findViewById(R.id.banner_tv);

        }
    }


    public class OneViewHolder extends RecyclerView.ViewHolder {


        private TextView title;
        private TextView fabu;
        private TextView time;
        private ImageView oneIv;

        public OneViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_home);
            fabu = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            oneIv = (ImageView) itemView.findViewById(R.id.one_iv);
            // The single image is sized once, when the holder is created: a third of the screen
            // width minus dm068, with the same dm171:dm228 ratio used by multi-image rows with
            // three images.
            int wd = mContext.getResources().getDisplayMetrics().widthPixels;//宽度
            int width = (wd - (int) mContext.getResources().getDimension(R.dimen.dm068)) / 3;
            int height = (int) (width * mContext.getResources().getDimension(R.dimen.dm171) / mContext.getResources().getDimension(R.dimen.dm228));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, 0, 0);
            oneIv.setLayoutParams(layoutParams);
        }
    }

    public class MutilViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout llMutil;
        private TextView title;
        private TextView fabu;
        private TextView time;

        public MutilViewHolder(View itemView) {
            super(itemView);
            // llMutil is filled with ImageViews at bind time rather than here, because the image
            // count varies per article.
            llMutil = (LinearLayout) itemView.findViewById(R.id.ll_mutil);
            title = (TextView) itemView.findViewById(R.id.title);
            fabu = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView fabu;
        private TextView time;
        private ImageView videoIv;

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.video_title);
            fabu = (TextView) itemView.findViewById(R.id.video_fabu);
            time = (TextView) itemView.findViewById(R.id.video_time);
            videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
        }
    }
    private class OnlyVideoHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private JCVideoPlayerStandard jvPlayer;

        public OnlyVideoHolder(View itemView) {
            super(itemView);
            // The player is taken from video_player_item and set up with a URL on each bind.
            jvPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.jv_player);
            title = (TextView) itemView.findViewById(R.id.videotitle);
        }
    }
    private class ADViewHolder extends RecyclerView.ViewHolder {

        private ImageView ad;

        public ADViewHolder(View itemView) {
            super(itemView);

            ad = (ImageView) itemView.findViewById(R.id.ad);
        }
    }
}
