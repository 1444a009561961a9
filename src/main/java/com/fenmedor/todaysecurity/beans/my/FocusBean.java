/*
 * Holds the followed-items response in one shape for all four kinds. The outer class carries only
 * the type codes, and DataBean carries a total count plus one list per kind, each list with its
 * own item class. Every member is a plain field with a getter and setter that store and return the
 * reference as given, with no checks or copies. Fields never set keep Java defaults, so int fields
 * read 0 and lists read null. A caller showing one kind must null-check the list it picks rather
 * than assume it is empty.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 我的关注：按 type 返回 myClassifyList / myUsersList / myExpertList / myArticleList 之一。
 * type 与收藏接口 collect 的 type 相同。
 */
public class FocusBean {

    /**
     * The four type codes are the strings "1" to "4", not ints, so they must be compared with
     * equals rather than ==. They cannot be matched against the int type field of MyUsersListBean
     * without a conversion.
     */
    public static final String TYPE_THEME = "1";
    public static final String TYPE_JINAN = "2";
    public static final String TYPE_SPECIALIST = "3";
    public static final String TYPE_ARTICLE = "4";

    /**
     * Payload of the response; FocusBean itself has no instance fields, so callers work with this
     * nested class and the outer constants only.
     */
    public static class DataBean {

        /**
         * Count read as given and 0 when absent; it is never derived from any list's size, so it
         * can differ from the number of items actually held.
         */
        private int totalRecord;
        /**
         * Each of the four lists is set independently, and setting one leaves the others
         * untouched, so a DataBean reused across types can still carry a list from an earlier
         * type.
         */
        private List<MyClassifyListBean> myClassifyList;
        private List<MyUsersListBean> myUsersList;
        private List<MyExpertListBean> myExpertList;
        private List<MyArticleListBean> myArticleList;

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<MyClassifyListBean> getMyClassifyList() {
            return myClassifyList;
        }

        public void setMyClassifyList(List<MyClassifyListBean> myClassifyList) {
            this.myClassifyList = myClassifyList;
        }

        public List<MyUsersListBean> getMyUsersList() {
            return myUsersList;
        }

        public void setMyUsersList(List<MyUsersListBean> myUsersList) {
            this.myUsersList = myUsersList;
        }

        public List<MyExpertListBean> getMyExpertList() {
            return myExpertList;
        }

        public void setMyExpertList(List<MyExpertListBean> myExpertList) {
            this.myExpertList = myExpertList;
        }

        public List<MyArticleListBean> getMyArticleList() {
            return myArticleList;
        }

        public void setMyArticleList(List<MyArticleListBean> myArticleList) {
            this.myArticleList = myArticleList;
        }

        /**
         * Item of the theme list; isChild and collectionNum are plain ints with no range check,
         * and imgUrl is passed through as an unvalidated string.
         */
        public static class MyClassifyListBean {
            private int classifyId;
            private int isChild;
            private String classifyName;
            private String imgUrl;
            private int collectionNum;

            public int getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(int classifyId) {
                this.classifyId = classifyId;
            }

            public int getIsChild() {
                return isChild;
            }

            public void setIsChild(int isChild) {
                this.isChild = isChild;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public void setClassifyName(String classifyName) {
                this.classifyName = classifyName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }
        }

        /**
         * Item of the user list; it carries both nickName and companyName plus an int type, and
         * the choice of which name to show is left to callers.
         */
        public static class MyUsersListBean {
            private int userId;
            private int type;
            private String headIco;
            private String nickName;
            private String companyName;
            private int collectionNum;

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

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }
        }

        /**
         * Item of the expert list; it names the person by userName, where the user item uses
         * nickName and companyName instead.
         */
        public static class MyExpertListBean {
            private int expertId;
            private String userName;
            private String headIco;
            private int collectionNum;

            public int getExpertId() {
                return expertId;
            }

            public void setExpertId(int expertId) {
                this.expertId = expertId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadIco() {
                return headIco;
            }

            public void setHeadIco(String headIco) {
                this.headIco = headIco;
            }

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }
        }

        /**
         * Item of the article list; createDate stays an unparsed string, and imgs may be null or
         * empty, so code showing a cover image must check the size before reading index 0.
         */
        public static class MyArticleListBean {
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

            /**
             * One image entry holding only a URL; the nesting lets each article carry any number
             * of images, including none.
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
