/*
 * Models the earnings response. Only the nested DataBean carries fields: the record list, the
 * total income and the record count.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 我的收益：data.recordList、data.totalIncome、data.totalRecord
 */
public class AccountBean {

    public static class DataBean {

        private List<RecordListBean> recordList;
        /**
         * A string, not a number, so arithmetic or comparison needs parsing first; for example
         * "12.50" must go through a decimal parse before summing.
         */
        private String totalIncome;
        /**
         * An int count kept apart from the list, so it need not equal recordList.size().
         */
        private int totalRecord;

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class RecordListBean {

            private String nickName;
            private String createDate;
            /**
             * Per-record amount, also a string kept as sent, with the same parsing need as
             * totalIncome.
             */
            private String income;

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

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }
        }
    }
}
