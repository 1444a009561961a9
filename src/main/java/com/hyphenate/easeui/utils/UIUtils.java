/*
 * Null-guarded helpers that fill text views and load images through the shared ImageLoaderUtils
 * instance. Each method acts only on usable input, meaning a string with non-whitespace content or
 * a file that exists. Otherwise it leaves the view untouched, so any earlier text or image stays.
 * Head-image helpers use the default head icon as both placeholder and error image.
 */
package com.hyphenate.easeui.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.imageloader.ImageLoader;
import com.hyphenate.easeui.utils.imageloader.ImageLoaderUtils;

import java.io.File;

public class UIUtils {
	/**
	 * isEmpty covers null and "", and the trimmed-length check also skips whitespace-only strings
	 * such as "  ".
	 */
	public static void setText(TextView view, @Nullable String txt) {
		if(!TextUtils.isEmpty(txt) && TextUtils.getTrimmedLength(txt) > 0) {
			view.setText(txt);
		}
	}

	public static void setTextPrice(TextView view, @Nullable String txt) {
		if(!TextUtils.isEmpty(txt) && TextUtils.getTrimmedLength(txt) > 0) {
			// Example: "12.50" is shown as "￥12.50"; the price string is neither parsed nor
			// formatted.
			view.setText("￥" + txt);
		}
	}

	public static void loadCircleImg(ImageView view, @Nullable String url) {
		if(!TextUtils.isEmpty(url) && TextUtils.getTrimmedLength(url) > 0) {
			ImageLoaderUtils.getInstance().loadCircleImg(view, url);
		}
	}

	public static void loadHeadImg(ImageView view, @Nullable File file) {
		if(file != null && file.exists()) {
			ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
			options.loadErrorResId = R.mipmap.defalut_head_icon;
			options.loadingResId = R.mipmap.defalut_head_icon;
			ImageLoaderUtils.getInstance().loadCircleImg(view, file, options);
		}
	}


	public static void loadHeadImg(ImageView view, @Nullable String url) {
		if(!TextUtils.isEmpty(url) && TextUtils.getTrimmedLength(url) > 0) {
			ImageLoader.ImageLoaderOptions options = new ImageLoader.ImageLoaderOptions();
			options.loadErrorResId = R.mipmap.defalut_head_icon;
			options.loadingResId = R.mipmap.defalut_head_icon;
			ImageLoaderUtils.getInstance().loadCircleImg(view, url, options);
		}
	}

	public static void loadCommentImg(ImageView view, @Nullable String url) {
		if(!TextUtils.isEmpty(url) && TextUtils.getTrimmedLength(url) > 0) {
			ImageLoaderUtils.getInstance().loadImage(view, url);
		}
	}
	/**
	 * Unlike the string overload, this goes through loadImage(File), which sets no placeholder or
	 * error image.
	 */
	public static void loadCommentImg(ImageView view, @Nullable File url) {
		if(url!= null && url.exists()) {
			ImageLoaderUtils.getInstance().loadImage(view, url);
		}
	}
}
