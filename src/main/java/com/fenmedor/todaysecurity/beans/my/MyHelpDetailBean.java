/*
 * Wraps one help article: DataBean holds a single HelpBean whose title and content are plain
 * strings returned exactly as set.
 */
package com.fenmedor.todaysecurity.beans.my;

/**
 * 帮助详情：data.help.title、data.help.content（HTML）
 */
public class MyHelpDetailBean {

    public static class DataBean {

        private HelpBean help;

        public HelpBean getHelp() {
            return help;
        }

        public void setHelp(HelpBean help) {
            this.help = help;
        }

        public static class HelpBean {

            private String title;
            /**
             * Raw HTML markup, so it needs an HTML-capable view to render rather than a plain text
             * view; it is null when unset.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
