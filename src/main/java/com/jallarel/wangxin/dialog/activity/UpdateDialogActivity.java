/*
 * Shows a new-version dialog whose body is HTML content taken from an UpdateBean. actionStart
 * passes the bean as a Parcelable. initData reads it back, loads its content into the WebView and
 * hides cancel and its divider when compulsory is 1. Confirm opens the update URL in another app.
 * Cancel and back close the dialog, or for a compulsory update close all activities.
 */
package com.jallarel.wangxin.dialog.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.model.UpdateBean;
import com.jallarel.wangxin.util.ToastUtil;

public class UpdateDialogActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_update)
    WebView wvUpdate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private UpdateBean updateInfo;
    /**
     * Holds the time of the last back press, used to spot a second press within 1500 ms during a
     * compulsory update.
     */
    private long lastBackPressTime = 0;

    public static void actionStart(Activity activity, UpdateBean updateInfo) {
        if (updateInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, UpdateDialogActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("updateBean", updateInfo);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            updateInfo = extras.getParcelable("updateBean");
        }
        tvTitle.setText(getString(R.string.new_version));
        wvUpdate.loadData(updateInfo.getContent(), "text/html;charset=UTF-8", null);
        // Only the value 1 makes the update compulsory; any other value leaves the cancel path
        // available.
        if (updateInfo.getCompulsory() == 1) {
            tvCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        bindClick(tvConfirm, this::onConfirmClick);
        bindClick(tvCancel, this::onCancelClick);
    }

    private void onConfirmClick(Object o) throws Exception {
        if (updateInfo == null) {
            finish();
            return;
        }
        openUpdateUrl(updateInfo.getUpdate_url());
        // A compulsory update keeps the dialog open after the URL is opened, so a user who comes
        // back still faces it.
        if (updateInfo.getCompulsory() != 1) {
            finish();
        }
    }

    private void onCancelClick(Object o) throws Exception {
        if (updateInfo == null) {
            finish();
            return;
        }
        if (updateInfo.getCompulsory() == 1) {
            ToastUtil.showToast(this, getString(R.string.please_update_new_version));
            closeAllActivities();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (updateInfo != null && updateInfo.getCompulsory() == 1) {
            //强制更新的版本
            if ((System.currentTimeMillis() - lastBackPressTime) < 1500) {
                ToastUtil.showToast(this, getString(R.string.please_update_new_version));
                closeAllActivities();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_update_dialog;
    }

    /**
     * Any exception thrown while parsing the URL or starting the view activity is caught and
     * reported with a toast instead of crashing the dialog.
     */
    private void openUpdateUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(this, getString(R.string.create_task_fail));
        }
    }
}
