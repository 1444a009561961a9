/*
 * Holds one page of help topics: DataBean pairs the list of entries with a total count. Each
 * HelpBean carries only an id and a title; the body is not held here, and MyHelpDetailBean carries
 * title and content instead.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 帮助列表：data.help、data.totalRecord
 */
public class MyHelpBean {

    public static class DataBean {

        private List<HelpBean> help;
        /**
         * Independent of help.size(). Comparing the two shows how many entries remain, for example
         * 25 total with 20 loaded leaves 5.
         */
        private int totalRecord;

        public List<HelpBean> getHelp() {
            return help;
        }

        public void setHelp(List<HelpBean> help) {
            this.help = help;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class HelpBean {

            private int helpId;
            private String title;

            public int getHelpId() {
                return helpId;
            }

            public void setHelpId(int helpId) {
                this.helpId = helpId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
