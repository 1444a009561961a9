/*
 * Carries the category list the server returns. Each entry pairs an id with a display name and a
 * numeric type that tells which section of the app the category belongs to.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import java.util.List;

/**
 * 分类列表（categorys 接口的 data）。type: 1 首页资讯, 2 导航, 4 专家, 5 行业。
 */
public class CategoryBean {

    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryListBean {
        private int categoryId;
        private String categoryName;
        /**
         * Compared against the numeric codes listed on the class; an absent key leaves 0, which
         * matches none of them.
         */
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
