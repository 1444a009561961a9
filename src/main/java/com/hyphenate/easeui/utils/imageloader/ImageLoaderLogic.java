/*
 * Shared front end for loaders. It resolves null options to defaultOptions, shows the error image
 * for an empty URL and applies FIT_XY when requested. It then hands off to the subclass's
 * commonLoadImage.
 */
package com.hyphenate.easeui.utils.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

public abstract class ImageLoaderLogic implements ImageLoader {

    /**
     * Shared mutable options, used whenever none are passed; changing its fields affects every
     * later default load.
     */
    public static ImageLoaderOptions defaultOptions = new ImageLoaderOptions();

    static {
        defaultOptions.loadingResId = R.mipmap.default_bg;
        defaultOptions.loadErrorResId = R.mipmap.default_bg;
        defaultOptions.isFitXY = true;
    }

    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, defaultOptions);
    }

    @Override
    public void loadImage(ImageView imageView, String imageUrl, ImageLoaderOptions options) {
        if (options == null) {
            options = defaultOptions;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(options.loadErrorResId);
        } else {
            if (options.isFitXY) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            commonLoadImage(imageView, imageUrl, options);
        }
    }

    abstract void commonLoadImage(ImageView imageView, String imageUrl, ImageLoaderOptions options);

    public String getImageUrl(Context context, String imageUrl){
        if (!imageUrl.startsWith("http")) {
            Log.i("ImageLoader", context.getString(R.string.service_host_address_image).concat(imageUrl));
            imageUrl = context.getString(R.string.service_host_address_image).concat(imageUrl);
        }
        return imageUrl;
    }
}
