/*
 * Holds the online expert list as ExpertListBean entries with id, name, avatar and introduction.
 */
package com.fenmedor.todaysecurity.beans.expert;

import java.util.List;

/**
 * 在线专家列表（expertlist 接口 type 1 的 data）
 */
public class ExpertsBean {

    /**
     * Null when the reply had no list, so callers check before iterating.
     */
    private List<ExpertListBean> expertList;

    public List<ExpertListBean> getExpertList() {
        return expertList;
    }

    public void setExpertList(List<ExpertListBean> expertList) {
        this.expertList = expertList;
    }

    public static class ExpertListBean {
        /**
         * Numeric id, unlike the string ids used for tab categories.
         */
        private int expertId;
        private String userName;
        private String introduction;
        /**
         * Avatar address, loaded by the list rows.
         */
        private String headIco;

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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }
    }
}
