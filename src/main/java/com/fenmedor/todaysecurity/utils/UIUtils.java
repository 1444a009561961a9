/*
 * Sets text and loads images into views only when the supplied value is usable, and otherwise
 * leaves the view untouched. A string must be non-empty and not only whitespace; a File must be
 * non-null and must exist. Images are loaded through the shared ImageLoaderUtils instance, and the
 * head-image methods show the default head icon while loading and on error.
 */
package com.fenmedor.todaysecurity.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.hyphenate.easeui.utils.imageloader.ImageLoader;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import java.io.File;

public class UIUtils {

    /**
     * A whitespace-only string passes isEmpty but has a trimmed length of 0, so it is skipped as
     * well; the view keeps its previous text instead of being cleared.
     */
    public static void setText(TextView textView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.getTrimmedLength(content) > 0) {
            textView.setText(content);
        }
    }
    public static void setTextPrice(TextView textView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.getTrimmedLength(content) > 0) {
            // Adds the currency sign in front, so content 99 is shown as ￥99.
            textView.setText("￥"+content);
        }
    }

    public static void loadCircleImg(ImageView imageView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.getTrimmedLength(content) > 0) {
            // Loads a circular image without the placeholder or error image that loadHeadImg sets.
            ImageLoaderUtils.getInstance().loadCircleImg(imageView, content);
        }
    }

    public static void loadHeadImg(ImageView imageView, @Nullable File content) {
        if (content == null) {
            return;
        }
        if (content.exists()) {
            ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
            // The default head icon is shown both while loading and when loading fails.
            options.loadErrorResId = R.mipmap.defalut_head_icon;
            options.loadingResId=R.mipmap.defalut_head_icon;
            ImageLoaderUtils.getInstance().loadCircleImg(imageView, content, options);
        }
    }
    /**
     * String form of loadHeadImg; it uses the same icon options with the blank checks of setText.
     */
    public static void loadHeadImg(ImageView imageView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.getTrimmedLength(content) > 0) {
            ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
            options.loadErrorResId = R.mipmap.defalut_head_icon;
            options.loadingResId=R.mipmap.defalut_head_icon;
            ImageLoaderUtils.getInstance().loadCircleImg(imageView, content, options);
        }
    }
    public static void loadCommentImg(ImageView imageView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.getTrimmedLength(content) > 0) {
            // Loads the image without circle cropping or placeholder options.
            ImageLoaderUtils.getInstance().loadImage(imageView, content);
        }
    }
    public static void loadCommentImg(ImageView imageView, @Nullable File file) {
        if (file==null){
            return;
        }
        // A file that does not exist is ignored and never passed to the loader.
        if(file.exists()){
            ImageLoaderUtils.getInstance().loadImage(imageView, file);
        }
    }

}
