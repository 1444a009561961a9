/*
 * Binds the user's published articles into swipe rows with a delete action and a clickable top
 * area, and reports both to a DeleteListener with the row position. The head image is a cached
 * video frame when the article has a video, otherwise the first listed image, otherwise a default.
 * setLoader must be called before the first row binds, because convert initialises the
 * VideoFrameImageLoader on the first bind and reads from it for every video row.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.MyIssueBean;
import com.fenmedor.todaysecurity.utils.VideoFrameImageLoader;

public class MyIssueAdapter extends CommonAdapter<MyIssueBean.DataBean.ArticleListBean>
        implements View.OnClickListener {

    private DeleteListener mListener;

    private VideoFrameImageLoader mLoader;

    /**
     * Ensures initList runs on the loader only once, on the first convert call.
     */
    private boolean isFirst = true;

    public MyIssueAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setLoader(VideoFrameImageLoader loader) {
        mLoader = loader;
    }

    public void setListener(DeleteListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, MyIssueBean.DataBean.ArticleListBean data, int position) {
        if (isFirst) {
            mLoader.initList();
            isFirst = false;
        }
        holder.setText(R.id.tv_swipe_delete
                , mContext.getString(R.string.information_delete));
        // Both clickable views carry the row position as a tag so onClick can report which row was
        // tapped.
        holder.setTag(R.id.swipe_focus, position);
        holder.setOnClickListener(R.id.swipe_focus, this);
        holder.setOnClickListener(R.id.layout_top_parent, this);
        holder.setText(R.id.tv_name, data.getTitle());
        holder.setText(R.id.tv_focus_author, data.getSource());
        holder.setTag(R.id.layout_top_parent, position);
        holder.setText(R.id.tv_focus_date, data.getCreateDate());
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            // The full address joins the image host resource with the article's relative video
            // path. It is stored under glide_tag on the image view.
            String mImageUrl = mContext.getString(R.string.service_host_address_image) + data.getVideoUrl();
            holder.setTag(R.id.iv_head, R.id.glide_tag, mImageUrl);
            // Only a frame that is already cached is shown; on a miss the default background is
            // set so a recycled row does not keep its old image.
            Bitmap bitmap = mLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(mImageUrl));
            if (bitmap != null) {
                ((ImageView) holder.getView(R.id.iv_head)).setImageBitmap(bitmap);
            } else {
                ((ImageView) holder.getView(R.id.iv_head)).setImageResource(R.mipmap.default_bg);
            }
        } else if (data.getImgs() != null && data.getImgs().size() > 0) {
            holder.loadImg(R.id.iv_head, data.getImgs().get(0).getUrl());
        } else {
            holder.setImageResource(R.id.iv_head, R.mipmap.default_bg);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.swipe_focus:
                    mListener.deleteClick(v, position);
                    break;
                case R.id.layout_top_parent:
                    mListener.itemClick(v, position);
                    break;
            }
        }
    }

    public interface DeleteListener {
        void deleteClick(View v, int position);

        void itemClick(View v, int position);
    }
}
