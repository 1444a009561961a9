/*
 * Holds the article list under one theme directly on the outer class, with no nested DataBean and
 * no count or page field, so the response itself gives no total. Each ArticleListBean carries a
 * type int, a string id, title, author, source, date, a platform int, an optional video URL and
 * any number of image URLs. Every accessor stores and returns values unchanged.
 */
package com.fenmedor.todaysecurity.beans.navigation;

import java.util.List;

/**
 * themes 接口的 data：主题下的文章列表。
 */
public class ThemesBean {

    private List<ArticleListBean> articleList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public static class ArticleListBean {
        /**
         * articleType and platform are plain ints with no named constants here. They read 0 when
         * absent, and any branching on them lives in calling code.
         */
        private int articleType;
        /**
         * A String here, whereas the my beans keep articleId as an int, so passing it between them
         * needs a conversion that can fail on non-numeric text.
         */
        private String articleId;
        private String title;
        private String author;
        private String source;
        private String createDate;
        private int platform;
        private String videoUrl;
        private List<ImgsBean> imgs;

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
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
}
