/*
 * Wraps the industry list response: DataBean holds one list of categories, each an int id with a
 * display name, and every accessor stores and returns references unchanged.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 行业列表（categorys 类型 5）：data.categoryList
 */
public class IndustryBean {

    public static class DataBean {

        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * categoryId defaults to 0 and categoryName to null when the source omits them, so an id
         * of 0 cannot be told apart from a missing one.
         */
        public static class CategoryListBean {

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
}
