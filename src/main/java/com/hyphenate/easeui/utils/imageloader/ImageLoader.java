/*
 * Image-loading contract with string-URL and File overloads for plain and circular loading.
 * ImageLoaderOptions carries the placeholder and error resources and the fit-XY flag.
 */
package com.hyphenate.easeui.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.File;

public interface ImageLoader {
    public void loadImage(ImageView imageView, String imageUrl);
    public void loadImage(ImageView imageView, File imageUrl);

    public void loadImage(ImageView imageView, String imageUrl, ImageLoaderOptions options);
    public void loadCircleImg(ImageView imageView, String imageUrl);
    public void loadCircleImg(ImageView imageView, File image, ImageLoaderOptions options);
    public void loadCircleImg(ImageView imageView, String imageUrl, ImageLoaderOptions options);

    /**
     * Plain mutable holder; fields left unset stay 0, false or null, so callers set the resource
     * ids they need.
     */
    class ImageLoaderOptions {
        public int loadingResId;
        public int loadErrorResId;
        public int loadThumbnail;
        public boolean isFitXY;
        public Transformation bitmapTransformation;
    }
}
