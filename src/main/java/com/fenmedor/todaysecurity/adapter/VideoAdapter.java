/*
 * Fills a ListView with video entries from a list held by reference. getView takes the bean at the
 * position, gets a CommonViewHolder for the video_item layout and fills in title, source, date and
 * cover image.
 */
package com.fenmedor.todaysecurity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.ResultExpertBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private List<ResultExpertBean.VideoListBean> videoList;

    public VideoAdapter(Context context, List<ResultExpertBean.VideoListBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        // The count follows the list's size, so the list must not be null, and changes appear
        // after notifyDataSetChanged.
        return this.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position; rows are built from videoList
        // directly in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultExpertBean.VideoListBean bean = this.videoList.get(position);
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.video_item);
        TextView mVideoTitle = cvh.getTv(R.id.video_title);
        TextView videofabu = cvh.getTv(R.id.video_fabu);
        TextView videoTime = cvh.getTv(R.id.video_time);
        ImageView videoIv = cvh.getIv(R.id.video_iv);
        // Each field is written only when non-null, so a missing title, source, date or image URL
        // leaves that view's current content unchanged.
        if (bean.getTitle() != null) {
            mVideoTitle.setText(bean.getTitle());
        }
        if (bean.getSource() != null) {
            videofabu.setText(bean.getSource());
        }
        if (bean.getCreateData() != null) {
            videoTime.setText(bean.getCreateData());
        }
        if (bean.getImgUrl() != null) {
            // The cover is loaded through EaseUI's image loader from the bean's URL.
            ImageLoaderUtils.getInstance().loadImage(videoIv, bean.getImgUrl());
        }
        // The holder's convertView is the row handed back to the list.
        return cvh.convertView;
    }
}
