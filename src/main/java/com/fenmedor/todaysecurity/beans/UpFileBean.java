/*
 * Describes one file to upload or already uploaded.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 待上传或已上传的文件：本地路径或网络地址，类型（1 图片，2 视频），是否为本地文件
 */
public class UpFileBean {

    private String path;
    private int type;
    /**
     * True when path is a local file path, false when it is a network address.
     */
    private boolean file;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }
}
