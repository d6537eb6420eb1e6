/*
 * Requests read and write external storage together through AndPermission. A grant calls
 * PermissionGrantedListener.granted without regard to which permissions were listed. A denial
 * opens a dialog that names the refused permissions in Chinese. That dialog is kept, so
 * dismissDialog can close it and later denials reuse it.
 */
package com.jallarel.wangxin.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jallarel.wangxin.dialog.PermissionDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 类描述：权限申请类
 */
public class PermissionUtil {

    /**
     * Null until the first denial, and reused by showMessageDialog afterwards.
     */
    private AlertDialog permissionDialog;

    public void requestStoragePermission(Activity activity,
                                         PermissionGrantedListener listener) {
        AndPermission.with(activity)
                .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .onDenied(list ->
                        showDeniedDialog(activity, list)).onGranted(list ->
                notifyGranted(listener, list)
        ).start();
    }

    private void showDeniedDialog(Activity activity, List<String> deniedPermissions) {
        // Names are joined with 、 in list order: if both are denied with READ first, content reads
        // 访问手机存储、数据本地存储. A list with neither permission leaves content empty.
        String content = "";
        for (String permission : deniedPermissions) {
            if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {

                content += (TextUtils.isEmpty(content) ? "" : "、") + "访问手机存储";
            } else if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {

                content += (TextUtils.isEmpty(content) ? "" : "、") + "数据本地存储";
            }
        }
        // 用户拒绝授权了，不管是否勾选了禁止询问，或者部分同意了，部分残忍拒绝了。
        showMessageDialog(activity, "您拒绝了" + content + "等权限，为保证正常使用，请开启权限。");
    }

    private static void notifyGranted(PermissionGrantedListener listener,
                                      List<String> grantedPermission) {
        if (listener != null) {
            listener.granted();
        }
    }

    /**
     * Does nothing when no dialog was built or the dialog is already hidden.
     */
    public void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private void showMessageDialog(Activity activity, String message) {
        // The dialog is built once. Later calls show it again with this call's message, which
        // names the set denied this time.
        if (permissionDialog == null) {
            permissionDialog = PermissionDialog.showPermissionDialog(activity, message, null);
        } else {
            permissionDialog.setMessage(message);
            permissionDialog.show();
        }
    }

    public interface PermissionGrantedListener {
        void granted();
    }

}
