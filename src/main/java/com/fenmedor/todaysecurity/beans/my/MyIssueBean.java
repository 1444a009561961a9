/*
 * Holds one page of the user's own published articles. DataBean pairs a total count with an
 * article list, and each article carries an id, title, source, date, an optional video URL and a
 * list of image URLs. Its article item has the same fields as JinAnInfoBean's article item but is
 * a separate class. The two are therefore not interchangeable, and a change to one does not reach
 * the other. Every accessor stores and returns values unchanged.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 我的发布列表：data.totalRecord、data.articleList。
 */
public class MyIssueBean {

    public static class DataBean {

        /**
         * The count reported by the source, never recomputed from articleList, so the two values
         * can disagree.
         */
        private int totalRecord;
        private List<ArticleListBean> articleList;

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        public static class ArticleListBean {
            private int articleId;
            private String title;
            private String source;
            private String createDate;
            private String videoUrl;
            /**
             * May be null or empty, so a layout keyed on the number of images must treat both
             * cases as zero.
             */
            private List<ImgsBean> imgs;

            public int getArticleId() {
                return articleId;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
}
