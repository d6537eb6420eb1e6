/*
 * Writes images into a "wangxin" folder at the root of external storage and asks the media scanner
 * to index each new file. saveBitmap compresses a Bitmap to JPEG and returns the outcome directly.
 * saveDecodedImage decodes Base64 text to raw bytes and reports the outcome through SaveCallback.
 * Both name files after the current time in milliseconds.
 */
package com.jallarel.wangxin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.jallarel.wangxin.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 类描述：图片保存工具类
 */
public class ImageSaveUtil {

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        boolean result = false;
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "wangxin");

        if (!dir.exists()) {
            dir.mkdir();
        }
        long time = System.currentTimeMillis();
        String fileName = time + ".jpg";
        File file = new File(dir, fileName);
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality is 60 of 100. The result is compress's own success flag, and it is
                // returned even though the scan broadcast below is still sent.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                fileOutputStream.flush();
            }
            Uri uri = Uri.fromFile(file);
            // The broadcast asks the media scanner to add the file to the media store.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    public static void saveDecodedImage(String base64, String suffix, SaveCallback callback) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "wangxin");
        if (!dir.exists()) {
            dir.mkdir();
        }
        long time = System.currentTimeMillis();
        // suffix is the extension without its dot, e.g. "png".
        String fileName = time + "." + suffix;
        File file = new File(dir, fileName);
        // This check comes after the name is built but before any file is opened, so null data
        // creates no file.
        if (base64 == null) {//图像数据为空
            callback.onFailed();
            return;
        }
        Decoder.Base64Decoder decoder = new Decoder.Base64Decoder();
        try {
            byte[] bFile = decoder.decode(base64);
            for (int i = 0; i < bFile.length; ++i) {
                if (bFile[i] < 0) {//调整异常数据
                    bFile[i] += 256;
                }
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bFile);
                out.flush();
            }
            Uri uri = Uri.fromFile(file);
            // The broadcast goes through the application context, not a caller's context.
            MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            callback.onSaved();

        } catch (Exception e) {
            // Any decode or write exception ends in onFailed, so callback must not be null on this
            // path or on the null-data path.
            callback.onFailed();
        }


    }

    public interface SaveCallback {
        void onSaved();

        void onFailed();
    }

}
