/*
 * Carries an uploaded head image's server URL, fixed at construction, and a local file that stays
 * null until setFile is called.
 */
package com.fenmedor.todaysecurity.event;

import java.io.File;

/**
 * Description :头像上传成功：服务器上的地址和本地文件
 */
public class UPHeadEvent {
    private String headUrl;
    private File file;

    public UPHeadEvent(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
