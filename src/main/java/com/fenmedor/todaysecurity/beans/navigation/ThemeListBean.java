/*
 * Holds one page of themes directly, with no nested DataBean: the total page count and the theme
 * list sit on the outer class. Each ClassifyListBean carries an id, a name, a child flag, a
 * follower count, a follow flag and an image URL. Every accessor stores and returns values
 * unchanged.
 */
package com.fenmedor.todaysecurity.beans.navigation;

import java.util.List;

/**
 * themeList 接口的 data：分类下的主题列表和总页数。
 */
public class ThemeListBean {

    /**
     * Counts pages rather than items, unlike the totalRecord fields in the my beans, and reads 0
     * when absent.
     */
    private int totalPage;
    private List<ClassifyListBean> classifyList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * 主题：isChild 为 1 表示有子主题，isCollection 为 0 表示未关注。
     */
    public static class ClassifyListBean {
        private int classifyId;
        private String classifyName;
        private int isChild;
        private int collectionNum;
        /**
         * An int flag with no link to collectionNum. A caller toggling follow state must write it
         * back with setIsCollection and adjust collectionNum itself, because neither setter
         * updates the other.
         */
        private int isCollection;
        private String imgUrl;

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public int getIsChild() {
            return isChild;
        }

        public void setIsChild(int isChild) {
            this.isChild = isChild;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
