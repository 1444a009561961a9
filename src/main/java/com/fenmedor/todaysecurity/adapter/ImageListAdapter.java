/*
 * Binds image rows by asking an ImageUrlProvider, per position, for the image view id and URL, and
 * reports taps back to it. convert stores the position on the view as a tag under R.id.glide_tag;
 * onClick reads that tag to tell the provider which position was tapped.
 */
package com.fenmedor.todaysecurity.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;

public class ImageListAdapter<T> extends CommonAdapter<T> implements View.OnClickListener {
    private ImageUrlProvider mProvider;

    public interface ImageUrlProvider {
        String getImageUrl(int position);

        @IdRes
        int getImageViewId(int layoutId, int position);

        void imageViewClick(ImageView imageView, int position);
    }

    public ImageListAdapter(Context context, int layoutId, ImageUrlProvider provider) {
        super(context, layoutId);
        this.mProvider = provider;
    }

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        // The provider is asked for the view id three times, so it must return the same id for a
        // given layout and position.
        holder.loadImg(this.mProvider.getImageViewId(this.mLayoutId, position), this.mProvider.getImageUrl(position));
        holder.setTag(this.mProvider.getImageViewId(this.mLayoutId, position), R.id.glide_tag, position);
        holder.setOnClickListener(this.mProvider.getImageViewId(this.mLayoutId, position), this);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on convert having set this tag; a view without it would fail to unbox.
        int position = (Integer) v.getTag(R.id.glide_tag);
        this.mProvider.imageViewClick((ImageView) v, position);
    }
}
