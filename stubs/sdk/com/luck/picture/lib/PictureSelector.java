/*
 * Stand-in for PictureSelector 2.x's entry class, written for this project from its callers.
 * Instead of the library's own album and camera pages it asks the system for a picture
 * (ACTION_GET_CONTENT, or ACTION_IMAGE_CAPTURE for the camera) and reads the result back.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {
    // obtainMultipleResult only gets the result intent, so the app context and the limit of the
    // last request are kept here.
    static Context appContext;
    static int lastMaxSelectNum = Integer.MAX_VALUE;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored here, and both pickers ask only for images, while PictureSelector uses
     * it to choose between images, video and audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    /**
     * 读取选择结果：多选时的 ClipData、单选时的 data uri，或相机只返回的预览图。
     * content:// 的图片复制到缓存目录，使 getPath() 总是一个可读的文件路径。
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The limit is whatever the latest forResult of any selector stored, or
            // Integer.MAX_VALUE before any, so a result read after another request is cut to that
            // later request's limit.
            if (result.size() >= lastMaxSelectNum) {
                break;
            }
            LocalMedia media = uri == null ? null : toMedia(uri, result.size());
            if (media != null) {
                result.add(media);
            }
        }
        Bundle extras = data.getExtras();
        Object thumb = extras == null ? null : extras.get("data");
        if (result.isEmpty() && thumb instanceof Bitmap && appContext != null) {
            File file = cacheFile("jpg", 0);
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getPath(), "image/jpeg"));
            } catch (Exception e) {
                Log.w("PictureSelector", "cannot save the camera picture", e);
            }
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, int index) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new LocalMedia(uri.getPath(), mimeOf(uri.getPath()));
        }
        String type = appContext == null ? null : appContext.getContentResolver().getType(uri);
        if (type == null || !type.startsWith("image/")) {
            type = mimeOf(uri.getPath());
        }
        if (appContext == null) {
            return new LocalMedia(uri.toString(), type);
        }
        String ext = type.substring("image/".length()).replace("jpeg", "jpg");
        File file = cacheFile(ext, index);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new LocalMedia(file.getPath(), type);
        } catch (Exception e) {
            Log.w("PictureSelector", "cannot read " + uri, e);
            return new LocalMedia(uri.toString(), type);
        }
    }

    private static File cacheFile(String ext, int index) {
        return new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + "." + ext);
    }

    private static String mimeOf(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.US);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }
}
