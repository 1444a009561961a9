// Stand-in for the mUtils helper library's media.MediaBean: the base of a playable media item.
package com.lidroid.mutils.media;

public abstract class MediaBean {

    public abstract String getMediaBeanId();

    public abstract String getMediaBeanTitle();

    public abstract String getMediaBeanUrl();
}
