/*
 * The holder class creates one ImageLoaderGlide on the first getInstance call, and every caller
 * then shares it.
 */
package com.hyphenate.easeui.utils.imageloader;

public class ImageLoaderUtils {

    public static final class SingletonHolder {
        public static final ImageLoader instance = new ImageLoaderGlide();
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.instance;
    }

}
