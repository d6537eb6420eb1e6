/*
 * Holds one image path string, reachable via the public field or its accessors.
 */
package com.jallarel.wangxin.model;

public class CaptchaBean {

    public String imgPath;


    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
