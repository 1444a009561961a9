/*
 * Glide-backed loader behind ImageLoaderUtils. getImageUrl from ImageLoaderLogic first prefixes
 * relative string URLs with the image host. Circular loads decode a bitmap, center-crop it and
 * apply CropCircleTransformation, while plain loads fit-center without animation. Every request
 * also asks Glide for a thumbnail at 10% size first. Plain string loads pass through the base
 * class's loadImage checks before reaching commonLoadImage. File loads skip those checks and use
 * no placeholder or error image.
 */
package com.hyphenate.easeui.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;

import java.io.File;

public class ImageLoaderGlide extends ImageLoaderLogic {

    @Override
    public void loadCircleImg(ImageView imageView, String imageUrl, ImageLoaderOptions options) {
        // options must be non-null here, because unlike loadImage there is no fallback to
        // defaultOptions.
        String appendUrl = getImageUrl(imageView.getContext(), imageUrl);

        Glide.with(imageView.getContext())
                .load(appendUrl)
                .asBitmap()
                .thumbnail(0.1f)
                .centerCrop()
                .error(options.loadErrorResId)
                .placeholder(options.loadingResId)
                .transform( new CropCircleTransformation(imageView.getContext()))
                .into(imageView);
    }

    @Override
    public void loadCircleImg(ImageView imageView, File image, ImageLoaderOptions options) {
        Glide.with(imageView.getContext())
                .load(image)
                .asBitmap()
                .centerCrop()
                .error(options.loadErrorResId)
                .thumbnail(0.1f)
                .placeholder(options.loadingResId)
                .transform( new CropCircleTransformation(imageView.getContext()))
                .into(imageView);
    }

    /**
     * Uses the default head icon for both the loading and error states, so callers of the
     * two-argument form need no options.
     */
    @Override
    public void loadCircleImg(ImageView imageView, String imageUrl) {
        ImageLoaderOptions options = new ImageLoaderOptions();
        options.loadErrorResId = R.mipmap.defalut_head_icon;
        options.loadingResId = R.mipmap.defalut_head_icon;
        loadCircleImg(imageView, imageUrl, options);
    }

    @Override
    public void loadImage(ImageView imageView, String imageUrl, ImageLoaderOptions options) {
        // The base class applies the null-options fallback, the empty-URL error image and FIT_XY
        // scaling before commonLoadImage.
        super.loadImage(imageView, imageUrl, options);
    }

    @Override
    public void loadImage(ImageView imageView, File imageUrl) {
        loadLocalImage(imageView, imageUrl);
    }

    public void loadLocalImage(ImageView imageView, File imagePath){
        commonLoadImage2Local(imageView,imagePath);
    }

    /**
     * No placeholder or error resource is set for local files.
     */
    private void commonLoadImage2Local(ImageView imageView, File imagePath){
        Glide.with(imageView.getContext())
                .load(imagePath)
                .thumbnail(0.1f)
                .dontAnimate()
                .fitCenter()
                .into(imageView);

    }

    @Override
    void commonLoadImage(ImageView imageView, String imageUrl, ImageLoaderOptions options) {
        // imageUrl is non-empty here because the base loadImage handles empty URLs before calling
        // this.
        String appendUrl = getImageUrl(imageView.getContext(), imageUrl);
        Glide.with(imageView.getContext())
                .load(appendUrl)
                .fitCenter()//缩放模式
                .dontAnimate()
                .thumbnail(0.1f)
                .placeholder(options.loadingResId)
                .error(options.loadErrorResId)
                .into(imageView);
    }
}
