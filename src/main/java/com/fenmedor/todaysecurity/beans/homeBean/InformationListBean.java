/*
 * Holds the home-feed response: a list of promoted entries and a list of regular entries, both of
 * the same entry type. Fastjson fills the lists through the setters. Each entry can also carry a
 * Bitmap that lives only in memory and is kept out of JSON in both directions, so entries restored
 * from a JSON cache come back without it.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 首页资讯列表（inforamtionlist / recomend 的 data）：推荐位 recommendList 与资讯 articleList。
 */
public class InformationListBean {

    private List<ArticleListBean> articleList;
    /**
     * Shares ArticleListBean with articleList, so the same row type serves both lists; either is
     * null if its key is absent.
     */
    private List<ArticleListBean> recommendList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public List<ArticleListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ArticleListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * articleType: 1 轮播, 2 单图, 3 多图, 4 视频, 5 内嵌播放视频, 6 广告; platform 2 为用户发布。
     */
    public static class ArticleListBean {

        private int articleId;
        /**
         * Chooses the row layout; for example 4 and 5 both mark video entries and differ in
         * whether playback is inline, while the 0 left by a missing key matches none of the codes.
         */
        private int articleType;
        private int platform;
        private String title;
        private String content;
        private String source;
        private String author;
        private String createDate;
        private String videoUrl;
        private List<ImgsBean> imgs;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        /** 视频帧缩略图，只在内存中，不参与 JSON 缓存 */
        @JSONField(serialize = false, deserialize = false)
        private Bitmap bitmap;

        /**
         * The exclusion is repeated on the getter and the setter because the library can discover
         * a property through its accessors as well as through its field; dropping it from either
         * could let serialization try to write the Bitmap.
         */
        @JSONField(serialize = false, deserialize = false)
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Parsing never fills it, so a freshly parsed or cache-restored entry has null here until
         * code calls this setter.
         */
        @JSONField(serialize = false, deserialize = false)
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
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
