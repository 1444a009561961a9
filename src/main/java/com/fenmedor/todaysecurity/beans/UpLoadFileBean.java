/*
 * Result of a file upload.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 上传文件的结果：data.url（图片服务地址下的路径）
 */
public class UpLoadFileBean {

    /**
     * The returned url is a path under the image service address, not a full address.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
