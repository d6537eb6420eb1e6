/*
 * Shows a dialog telling the user that a permission was refused. It offers two buttons: a cancel
 * button whose behaviour the caller supplies, and a settings button that opens this app's details
 * page in system settings. showPermissionDialog builds the dialog, shows it and returns it already
 * showing.
 */
package com.jallarel.wangxin.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jallarel.wangxin.R;

public class PermissionDialog {

    public static AlertDialog showPermissionDialog(Activity activity, String message, DialogInterface.OnClickListener negativeListener) {

        // The dialog is non-cancelable, so back presses and outside taps don't dismiss it and the
        // user must pick a button. A null or empty message falls back to the built-in refusal
        // text.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "您拒绝了应用权限，为保证正常使用，请开启权限。" : message)
                .setNegativeButton("取消", negativeListener)
                .setPositiveButton("去设置", (di, i) -> openAppSettings(activity, di, i))
                .show();

        return dialog;
    }

    // Opens this app's system settings page so the user can grant permissions
    private static void openAppSettings(Activity activity, DialogInterface di, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" scheme with this app's package name selects this app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Skips the start when no activity handles the intent, since startActivity would otherwise
        // throw.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

}
