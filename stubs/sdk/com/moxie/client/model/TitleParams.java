/*
 * Stand-in for the Moxie SDK's TitleParams (the look of its title bar), written for this project
 * from its callers. Kept only; this stand-in shows no page.
 */
package com.moxie.client.model;

public class TitleParams {
    private final int leftNormalImgResId;
    private final int titleColor;
    private final int backgroundDrawable;
    private final boolean immersedEnable;

    private TitleParams(Builder b) {
        leftNormalImgResId = b.leftNormalImgResId;
        titleColor = b.titleColor;
        backgroundDrawable = b.backgroundDrawable;
        immersedEnable = b.immersedEnable;
    }

    public static class Builder {
        private int leftNormalImgResId;
        private int titleColor;
        private int backgroundDrawable;
        private boolean immersedEnable;

        public Builder leftNormalImgResId(int resId) {
            leftNormalImgResId = resId;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder backgroundDrawable(int resId) {
            backgroundDrawable = resId;
            return this;
        }

        public Builder immersedEnable(boolean enable) {
            immersedEnable = enable;
            return this;
        }

        public TitleParams build() {
            return new TitleParams(this);
        }
    }
}
