/*
 * Models the knowledge-channel video list: one list of entries, each with a title, a video address
 * held in content and a list of images. Fastjson fills the nested types through their setters.
 */
package com.fenmedor.todaysecurity.beans.expert;

import java.util.List;

/**
 * 知识频道视频列表（inforamtionlist 接口的 data）
 */
public class VideoListBean {

    private List<ArticleListBean> articleList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public static class ArticleListBean {
        private String title;
        /**
         * 视频地址
         */
        private String content;
        /**
         * Images are wrapped objects rather than bare strings, so each URL is read with getUrl();
         * the list is null when the key is absent.
         */
        private List<ImgsBean> imgs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }
    }

    public static class ImgsBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
