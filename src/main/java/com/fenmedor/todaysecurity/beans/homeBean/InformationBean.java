/*
 * Holds the parsed detail response for one article: the article itself, related articles, a page
 * of comments and the publisher. Fastjson builds the nested types through their setters.
 * ArticleBean and CorrelationArticleListBean each declare their own ImgsBean, so their image lists
 * are distinct types and cannot be assigned to one another. No type here derives or validates
 * values, so absent keys leave lists and strings null and numbers 0.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import java.util.List;

/**
 * 资讯详情（informationdetail 的 data）：资讯、相关资讯、评论（分页）、发布者。
 */
public class InformationBean {

    private ArticleBean article;
    private List<CorrelationArticleListBean> correlationArticleList;
    /**
     * Holds only the comments of the requested page; it is null when the key is absent.
     */
    private List<CommentsListBean> commentsList;
    /**
     * Arrives as a JSON array even though it describes the publisher, so the publisher is read
     * from an element of the list, and a null or empty list means no publisher data.
     */
    private List<UserBean> user;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public List<CorrelationArticleListBean> getCorrelationArticleList() {
        return correlationArticleList;
    }

    public void setCorrelationArticleList(List<CorrelationArticleListBean> correlationArticleList) {
        this.correlationArticleList = correlationArticleList;
    }

    public List<CommentsListBean> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<CommentsListBean> commentsList) {
        this.commentsList = commentsList;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * status 2 为已发布；isCollection 1 为已收藏；tag 以逗号分隔。
     */
    public static class ArticleBean {

        private int articleId;
        /**
         * Only the value 2 is named as published; the 0 left by a missing key falls outside it.
         */
        private int status;
        private int categoryId;
        private String url;
        private String title;
        /**
         * Several tags in one string; "cctv,alarm".split(",") yields two tags, and null means
         * there are none.
         */
        private String tag;
        private String videoUrl;
        private String articleInfo;
        /**
         * An int flag rather than a boolean, so checks compare with 1; a missing key reads as 0,
         * not collected.
         */
        private int isCollection;
        private String author;
        private String source;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        private String createDate;
        private String content;
        /**
         * Image URLs wrapped in this class's own ImgsBean; a null list means the key was absent.
         */
        private List<ImgsBean> imgs;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getArticleInfo() {
            return articleInfo;
        }

        public void setArticleInfo(String articleInfo) {
            this.articleInfo = articleInfo;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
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

        /**
         * Nested two levels deep, so its full name is InformationBean.ArticleBean.ImgsBean.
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

    /**
     * Summary of a related article with its id, title, source, date and images but no body, so the
     * full text needs a separate detail response keyed by articleId.
     */
    public static class CorrelationArticleListBean {

        private int articleId;
        private int platform;
        private String title;
        private String source;
        private String createDate;
        private List<ImgsBean> imgs;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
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

    /**
     * One comment row; the commenter's display name and avatar travel with each comment, so no
     * separate user data is needed to show it.
     */
    public static class CommentsListBean {

        private String nickName;
        private String createDate;
        private String comment;
        private String headIco;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }

    }

    /**
     * 发布者：type 1 个人（nickName）, 2 企业（companyName）；isCollection 0 未关注, 1 已关注, 2 本人。
     */
    public static class UserBean {

        private int userId;
        /**
         * Decides which name field applies; for example, type 2 makes companyName the one to show.
         * The bean itself does not choose.
         */
        private int type;
        /**
         * Three states rather than a flag, so a test for followed must compare with 1; a test of
         * != 0 would also match 2, the viewer's own account.
         */
        private int isCollection;
        private String headIco;
        private String nickName;
        private String companyName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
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

    }
}
