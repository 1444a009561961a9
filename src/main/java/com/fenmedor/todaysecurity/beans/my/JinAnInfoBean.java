/*
 * Carries one publisher's profile page. DataBean pairs a single MyUserBean with the list of
 * articles that publisher posted, and each article may hold a video URL and any number of image
 * URLs. Every accessor stores and returns the reference given, so the lists are shared with
 * whoever set them. An absent myUser or articleList stays null, so callers check both before
 * filling the header or the list.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 金安人信息：data.myUser 为发布者，data.articleList 为其发布的资讯。
 */
public class JinAnInfoBean {

    public static class DataBean {

        /**
         * A single object rather than a list, so a missing publisher leaves it null instead of
         * empty.
         */
        private MyUserBean myUser;
        private List<ArticleListBean> articleList;

        public MyUserBean getMyUser() {
            return myUser;
        }

        public void setMyUser(MyUserBean myUser) {
            this.myUser = myUser;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        /**
         * type 1 为个人，其它为企业。
         */
        public static class MyUserBean {
            /**
             * A missing type reads 0, which by the rule above counts as an enterprise, not a
             * person. Both nickName and companyName are kept so that either case can be shown.
             */
            private int type;
            private String headIco;
            private String nickName;
            private String companyName;
            private String categoryName;
            /**
             * Follower count as an int, 0 when absent, with no check against negative values.
             */
            private int collectionNum;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getHeadIco() {
                return headIco;
            }

            public void setHeadIco(String headIco) {
                this.headIco = headIco;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }
        }

        /**
         * Article item. videoUrl and imgs are separate fields, so one article can carry both, one
         * or neither, and code choosing a layout decides which one wins.
         */
        public static class ArticleListBean {
            private int articleId;
            private String title;
            private String source;
            private String createDate;
            private String videoUrl;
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

            /**
             * Image entry holding only a URL string; the order within imgs is kept as set.
             */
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
