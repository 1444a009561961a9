/*
 * Holds the channel-settings response as two lists: the channels the user has chosen and the
 * remaining ones. Both entry types carry the same id and name but are separate classes, so moving
 * a channel between lists means building an object of the other type and copying both fields.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import java.util.List;

/**
 * 我的频道（myCategoryList）和其余频道（allCategoryList）。
 */
public class MyCategoryBean {

    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    private List<MyCategoryListBean> myCategoryList;
    private List<AllCategoryListBean> allCategoryList;

    public List<MyCategoryListBean> getMyCategoryList() {
        return myCategoryList;
    }

    public void setMyCategoryList(List<MyCategoryListBean> myCategoryList) {
        this.myCategoryList = myCategoryList;
    }

    public List<AllCategoryListBean> getAllCategoryList() {
        return allCategoryList;
    }

    public void setAllCategoryList(List<AllCategoryListBean> allCategoryList) {
        this.allCategoryList = allCategoryList;
    }

    public static class MyCategoryListBean {
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /**
     * A distinct type from MyCategoryListBean even though the fields match, so a
     * List<MyCategoryListBean> cannot hold these entries without conversion.
     */
    public static class AllCategoryListBean {
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
