/*
 * Holds the tag list offered when publishing: DataBean wraps a list of tags, each a name plus a
 * selection flag, and the accessors only store and return values.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 发布信息的标签数据：data.tagList。
 */
public class IssueBean {

    public static class DataBean {

        private List<TagListBean> tagList;

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListBean> tagList) {
            this.tagList = tagList;
        }

        /**
         * checked 只在客户端使用。作为 HashMap 的键，保持对象本身的 equals/hashCode。
         */
        public static class TagListBean {
            private String tagName;
            /**
             * checked starts false for every new tag. Because the class keeps identity equals and
             * hashCode, flipping checked never changes the hash, so the tag stays findable as a
             * map key.
             */
            private boolean checked;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
