/*
 * Subclass of the mutils MediaBean whose id and title getters return null. Its URL getter returns
 * one fixed hard-coded address on every call, whatever the instance holds.
 */
package com.fenmedor.todaysecurity.beans;

public class MediaBean extends com.lidroid.mutils.media.MediaBean {
    @Override
    public String getMediaBeanId() {
        return null;
    }

    @Override
    public String getMediaBeanTitle() {
        return null;
    }

    @Override
    public String getMediaBeanUrl() {
        return "http://media.example/%5BSkytree%5D%5B%E6%B5%B7%E8%B4%BC%E7%8E%8B%5D%5BOne_Piece%5D%5B536%5D%5BGB_JP%5D%5BX264_AAC%5D%5B720P%5D%5BHDTVRIP%5D%5B%E5%A4%A9%E7%A9%BA%E6%A0%91%E5%8F%8C%E8%AF%AD%E5%AD%97%E5%B9%95%E7%BB%84%5D.mp4";
    }
}
