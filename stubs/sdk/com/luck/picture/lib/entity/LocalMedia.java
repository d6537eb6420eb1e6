/*
 * Stand-in for PictureSelector 2.x's LocalMedia (one picked picture), written for this project
 * from its callers. This stand-in neither compresses nor crops: only the original path is set.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /** MIME 类型，如 image/jpeg */
    public String getPictureType() {
        return pictureType;
    }

    /** 未压缩：无压缩文件 */
    public String getCompressPath() {
        return null;
    }

    /** 未裁剪：无裁剪文件 */
    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return false;
    }
}
