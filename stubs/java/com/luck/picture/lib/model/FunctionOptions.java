// Stand-in for the PictureSelector library's FunctionOptions: the picker's settings. The stand-in shows no picker
// screen, so only type, compression, select mode and maximum count matter; the look settings are accepted and dropped.
package com.luck.picture.lib.model;

public class FunctionOptions {
    final int type;
    final boolean compress;
    final int selectMode;
    final int maxSelectNum;

    private FunctionOptions(Builder builder) {
        type = builder.type;
        compress = builder.compress;
        selectMode = builder.selectMode;
        maxSelectNum = builder.maxSelectNum;
    }

    public static class Builder {
        private int type = 1;
        private boolean compress;
        private int selectMode = 1;
        private int maxSelectNum = 9;

        /** 1 image, 2 video. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        /** 1 several, 2 one. */
        public Builder setSelectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /**
         * These three compression settings are ignored here: with setCompress(true) the stub
         * always writes a JPEG copy at quality 80, whereas PictureSelector uses them to choose how
         * it compresses.
         */
        public Builder setEnablePixelCompress(boolean enable) {
            return this;
        }

        public Builder setEnableQualityCompress(boolean enable) {
            return this;
        }

        public Builder setCompressFlag(int flag) {
            return this;
        }

        public Builder setShowCamera(boolean show) {
            return this;
        }

        public Builder setImageSpanCount(int count) {
            return this;
        }

        public Builder setLeftBackDrawable(int drawableId) {
            return this;
        }

        public Builder setNumComplete(boolean numComplete) {
            return this;
        }

        public Builder setClickVideo(boolean clickVideo) {
            return this;
        }

        public Builder setThemeStyle(int color) {
            return this;
        }

        public Builder setPreviewColor(int color) {
            return this;
        }

        public Builder setCompleteColor(int color) {
            return this;
        }

        public Builder setStatusBar(int color) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionOptions create() {
            return new FunctionOptions(this);
        }
    }
}
