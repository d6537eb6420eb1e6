/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (which kind of media to pick), written for
 * this project from its callers.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** 只选图片 */
    public static int ofImage() {
        return 1;
    }
}
