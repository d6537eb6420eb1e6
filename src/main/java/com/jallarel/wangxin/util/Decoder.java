package com.jallarel.wangxin.util;

import android.util.Base64;

/**
 * 解码工具：Base64Decoder 把 Base64 文本（如网页传来的图片数据）还原成字节。
 */
public class Decoder {

    public static class Base64Decoder {

        /**
         * Throws IllegalArgumentException when the text is not valid Base64.
         */
        public byte[] decode(String base64) {
            return Base64.decode(base64, Base64.DEFAULT);
        }
    }
}
