/*
 * Shows a theme's articles in a RecyclerView, one layout per article type. getItemViewType returns
 * the bean's articleType unchanged. onCreateViewHolder turns that type into a holder class, and
 * onBindViewHolder dispatches on the holder class to one set method per layout. Most set methods
 * fill title, source and date only when each is non-null, load the first image when there is one,
 * and open InformationUI with the articleId on click. The pure-video row instead hands its URL to
 * a JCVideoPlayerStandard, and multi-image rows size their image views at bind time from the
 * screen width.
 */
package com.fenmedor.todaysecurity.adapter.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.navigation.ThemesBean;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 导航模块 主题下的文章列表适配器
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Prefix for video URLs that do not start with "http": the setting service_host_address_image,
     * which ends with a slash, so such paths have no leading one.
     */
    private final String URL_HEAD;
    // 纯视频
    private static final int ITEM_ONLYVIDEO = 5;
    // 多图
    private static final int ITEM_MUTIL_IMAGES = 1;
    // 一图
    private static final int ITEM_TYPE_ONEINFORMATION = 2;
    // 多图
    private static final int ITEM_MUTIL_IMAGE = 3;
    // 视频
    private static final int ITEM_VIDEO = 4;
    // banner
    private static final int ITEM_TYPE_BANNER = 6;
    /**
     * The caller's list is stored as is, so addAll appends to that same list.
     */
    private List<ThemesBean.ArticleListBean> articleList;
    private Context mContext;

    public ThemeAdapter(Context mContext, List<ThemesBean.ArticleListBean> articleList) {
        this.mContext = mContext;
        this.articleList = articleList;
        // Read once here because resolving a string resource needs the Context.
        URL_HEAD = mContext.getString(R.string.service_host_address_image);
    }

    public void addAll(List<ThemesBean.ArticleListBean> list) {
        articleList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // articleType must be one of the six constants above, since onCreateViewHolder only builds
        // holders for those values.
        return articleList.get(position).getArticleType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.banner_item, parent, false));
        } else if (viewType == ITEM_TYPE_ONEINFORMATION) {
            return new OneViewHolder(LayoutInflater.from(mContext).inflate(R.layout.oneinformation_item, parent, false));
        } else if (viewType == ITEM_MUTIL_IMAGE) {
            return new MutilViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mutil_item, parent, false));
        } else if (viewType == ITEM_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false));
        } else if (viewType == ITEM_MUTIL_IMAGES) {
            return new MutilViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mutil_item, parent, false));
        } else if (viewType == ITEM_ONLYVIDEO) {
            return new OnlyVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.video_player_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type, which is why both multi-image types reach
        // setMutilViewHolder.
        if (holder instanceof OneViewHolder) {
            setOneViewHolder((OneViewHolder) holder, position, articleList);
        } else if (holder instanceof MutilViewHolder) {
            setMutilViewHolder((MutilViewHolder) holder, position, articleList);
        } else if (holder instanceof VideoViewHolder) {
            setVideoHolder((VideoViewHolder) holder, position, articleList);
        } else if (holder instanceof OnlyVideoHolder) {
            setOnlyVideoHolder((OnlyVideoHolder) holder, position, articleList);
        } else if (holder instanceof BannerViewHolder) {
            setBannerViewHolder((BannerViewHolder) holder, position, articleList);
        }
    }

    private void setBannerViewHolder(BannerViewHolder holder, int position, List<ThemesBean.ArticleListBean> articleList) {
        final ThemesBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.bannerTv.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }
        // getImgs() must return a list. An empty list skips the image, and only the first image is
        // shown.
        if (bean.getImgs().size() != 0) {
            if (bean.getImgs().get(0).getUrl() != null) {
                UIUtils.loadCommentImg(holder.bannerHome, bean.getImgs().get(0).getUrl());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationUI.class);
                // Only banner rows also pass the platform, under the key "form"; the other rows
                // send the articleId alone.
                intent.putExtra("articleId", "" + bean.getArticleId());
                intent.putExtra("form", "" + bean.getPlatform());
                mContext.startActivity(intent);
            }
        });
    }

    private void setOnlyVideoHolder(OnlyVideoHolder holder, int position, List<ThemesBean.ArticleListBean> articleList) {
        ThemesBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        // Null and empty URLs leave the player unset, so only the title and thumbnail are bound.
        if (bean.getVideoUrl() != null && !"".equals(bean.getVideoUrl())) {
            // Absolute URLs, http or https, are used as they are. Others get URL_HEAD in front,
            // e.g. "v/a.mp4" becomes URL_HEAD + "v/a.mp4".
            if (bean.getVideoUrl().startsWith("http")) {
                holder.jvPlayer.setUp(bean.getVideoUrl(), 1, "");
            } else {
                String url = URL_HEAD + bean.getVideoUrl();
                holder.jvPlayer.setUp(url, 1, "");
            }
        }
        // The first image becomes the player's thumbnail. The row sets no click listener of its
        // own.
        if (bean.getImgs().size() != 0 && bean.getImgs().get(0).getUrl() != null) {
            UIUtils.loadCommentImg(holder.jvPlayer.thumbImageView, bean.getImgs().get(0).getUrl());
        }
    }

    private void setOneViewHolder(OneViewHolder holder, int position, List<ThemesBean.ArticleListBean> articleList) {
        final ThemesBean.ArticleListBean bean = articleList.get(position);
        if (bean != null && bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }

        if (bean != null && bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean != null && bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }
        // Only the first image is loaded, through ImageLoaderUtils rather than UIUtils.
        if (bean.getImgs().size() != 0) {
            if (bean.getImgs().get(0).getUrl() != null) {
                ImageLoaderUtils.getInstance().loadImage(holder.oneIv, bean.getImgs().get(0).getUrl());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId", "" + bean.getArticleId());
                mContext.startActivity(intent);
            }
        });

    }

    private void setVideoHolder(VideoViewHolder holder, int position, List<ThemesBean.ArticleListBean> articleList) {
        final ThemesBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }
        if (bean.getImgs().size() != 0) {
            if (bean.getImgs().get(0).getUrl() != null) {
                // The thumbnail is a static image here. Tapping the row opens the article instead
                // of playing in place.
                ImageLoaderUtils.getInstance().loadImage(holder.videoIv, bean.getImgs().get(0).getUrl());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId", "" + bean.getArticleId());
                mContext.startActivity(intent);
            }
        });
    }

    private void setMutilViewHolder(MutilViewHolder holder, int position, List<ThemesBean.ArticleListBean> articleList) {
        final ThemesBean.ArticleListBean bean = articleList.get(position);
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            holder.fabu.setText(bean.getSource());
        }
        if (bean.getCreateDate() != null) {
            holder.time.setText(bean.getCreateDate());
        }

        // Holders are recycled, so image views from the previous bind must be removed or they
        // would pile up after the new ones.
        holder.llMutil.removeAllViews();
        for (int j = 0; j < bean.getImgs().size(); j++) {
            ImageView imageView = new ImageView(mContext);
            // Each image takes an equal share of the screen width minus dm068, with dm171:dm228 as
            // its height-to-width ratio. For example, with a 1080 px screen, dm068 at 80 px and 4
            // images: rowWidth is 1000 and width is 250. If dm171 and dm228 were 171 and 228 px,
            // height would be 250*171/228, which is 187.5, cut to 187.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int rowWidth = screenWidth - (int) mContext.getResources().getDimension(R.dimen.dm068);
            int width = rowWidth / bean.getImgs().size();
            int height = (int) ((width * mContext.getResources().getDimension(R.dimen.dm171)) / mContext.getResources().getDimension(R.dimen.dm228));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Only a right margin is set, which spaces the images within the row.
            layoutParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dm010), 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.getInstance().loadImage(imageView, bean.getImgs().get(j).getUrl());
            holder.llMutil.addView(imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InformationUI.class);
                intent.putExtra("articleId", "" + bean.getArticleId());
                mContext.startActivity(intent);
            }
        });
    }

    class OnlyVideoHolder extends RecyclerView.ViewHolder {
        private JCVideoPlayerStandard jvPlayer;
        private TextView title;

        public OnlyVideoHolder(View itemView) {
            super(itemView);
            jvPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.jv_player);
            title = (TextView) itemView.findViewById(R.id.videotitle);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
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

    class OneViewHolder extends RecyclerView.ViewHolder {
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
            // The single image gets a fixed third of the row width and the same dm171:dm228 ratio
            // as the multi-image rows. It is computed once when the holder is created, since it
            // does not depend on the bound item.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int rowWidth = screenWidth - (int) mContext.getResources().getDimension(R.dimen.dm068);
            int width = rowWidth / 3;
            int height = (int) ((width * mContext.getResources().getDimension(R.dimen.dm171)) / mContext.getResources().getDimension(R.dimen.dm228));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, 0, 0);
            oneIv.setLayoutParams(layoutParams);
        }
    }

    class MutilViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView fabu;
        private TextView time;
        private LinearLayout llMutil;

        public MutilViewHolder(View itemView) {
            super(itemView);
            llMutil = (LinearLayout) itemView.findViewById(R.id.ll_mutil);
            title = (TextView) itemView.findViewById(R.id.title);
            fabu = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerHome;
        private TextView fabu;
        private TextView time;
        private TextView bannerTv;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerHome = (ImageView) itemView.findViewById(R.id.banner_home);
            fabu = (TextView) itemView.findViewById(R.id.tv_source);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            bannerTv = (TextView) itemView.findViewById(R.id.banner_tv);
        }
    }
}
