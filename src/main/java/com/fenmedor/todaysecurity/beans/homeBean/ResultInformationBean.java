/*
 * Holds one page of article search results plus the total page count. Its entries are a trimmed
 * form of the home-feed entry, with no type, platform, body or video fields, so a search row can
 * show only the title, source, date and images.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import java.util.List;

/**
 * 资讯搜索结果（inforamtionlist type 2 的 data）。
 */
public class ResultInformationBean {

    private List<ArticleListBean> articleList;
    /**
     * Total pages of the search; because it is a primitive, a response without the key reads as 0,
     * the same as a search with no pages.
     */
    private int totalPage;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * A separate type from InformationListBean.ArticleListBean, so search entries cannot be passed
     * where feed entries are expected.
     */
    public static class ArticleListBean {

        private int articleId;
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
}
