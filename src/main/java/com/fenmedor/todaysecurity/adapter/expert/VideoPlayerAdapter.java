/*
 * Lists video articles in a RecyclerView, each video_player_item row holding a
 * JCVideoPlayerStandard player and a title. Binding sets the row title and points the player at
 * the article content, which holds either a full URL or a path relative to the image host. It then
 * loads the first image as the player's thumbnail. addAll appends to the list given to the
 * constructor and refreshes every row.
 */
package com.fenmedor.todaysecurity.adapter.expert;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.VideoListBean;
import com.fenmedor.todaysecurity.utils.UIUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoPlayerAdapter extends RecyclerView.Adapter<VideoPlayerAdapter.VideoViewHolder> {
    private Context context;
    private List<VideoListBean.ArticleListBean> articles;

    /**
     * Prefix for video paths that are not full URLs: the setting service_host_address_image, which
     * ends with a slash, so paths bring none.
     */
    private final String URL_HEAD;

    public VideoPlayerAdapter(Context context, List<VideoListBean.ArticleListBean> articles) {
        this.context = context;
        this.articles = articles;
        // Read once here, so every row bound later reuses the same prefix without going back to
        // the resources.
        URL_HEAD = context.getString(R.string.service_host_address_image);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_player_item,parent,false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoListBean.ArticleListBean bean = articles.get(position);
        if (bean.getTitle() != null)
            holder.title.setText(bean.getTitle());

        if (bean.getContent() != null) {
            // Any content starting with http, https included, is used as it stands; anything else
            // is treated as a relative path.
            if (bean.getContent().startsWith("http")) {
                holder.jvPlayer.setUp(bean.getContent(), 1, "");
            } else {
                // For example, content "media/a.mp4" becomes the image host setting followed
                // directly by "media/a.mp4".
                String path = URL_HEAD + bean.getContent();
                holder.jvPlayer.setUp(path, 1, "");
            }
        }

        // The first image supplies the thumbnail; without one a recycled row shows none.
        if (bean.getImgs().size() != 0 && bean.getImgs().get(0).getUrl() != null)
            UIUtils.loadCommentImg(holder.jvPlayer.thumbImageView, bean.getImgs().get(0).getUrl());
        else
            holder.jvPlayer.thumbImageView.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void addAll(List<VideoListBean.ArticleListBean> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Looks up the player and title views once when the row is inflated, so binding only sets
     * their contents.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private JCVideoPlayerStandard jvPlayer;
        private TextView title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            jvPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.jv_player);
            title = (TextView) itemView.findViewById(R.id.videotitle);
        }
    }
}
