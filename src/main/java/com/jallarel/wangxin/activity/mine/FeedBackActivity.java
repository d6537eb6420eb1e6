/*
 * Lets the user send feedback text with an optional contact and up to three images. Tapping the
 * grid position just past the picked photos asks for storage and camera permissions, then opens
 * PictureSelector. Its result replaces selectedMedia and starts uploading every image on an IO
 * thread, and each successful upload adds a server path to uploadedImagePaths. Submitting requires
 * content; when images are picked it waits for a path for each one, joins the paths with commas
 * and hands the map to the presenter, whose answer arrives in submitFeedback. The upload
 * disposable is cancelled on a new selection and in onDestroy.
 */
package com.jallarel.wangxin.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.SelectedPhotoAdapter;
import com.jallarel.wangxin.presenter.FeedbackPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.callback.ItemClickListener;
import com.jallarel.wangxin.dialog.PermissionDialog;
import com.jallarel.wangxin.model.CaptchaBean;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.util.ImageUploader;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.StringUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.FeedbackView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseMvpActivity implements ItemClickListener, FeedbackView {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.et_email)
    EditText mEmail;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * The current picker selection. The adapter shows it, and it is passed back to the picker so
     * earlier picks stay ticked.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Server paths for the current batch only, in the order the uploads answer, which need not
     * match the order of selectedMedia.
     */
    private ArrayList<String> uploadedImagePaths = new ArrayList<>();
    private SelectedPhotoAdapter adapter;
    private Disposable disposable;
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.feedback));

        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectedPhotoAdapter(this, selectedMedia);
        adapter.setOnItemClickListener(this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        bindClick(btnOk, (o) -> submitFeedbackForm(o));
    }

    private void submitFeedbackForm(Object o) throws Exception {
        String content = mContent.getText().toString();
        String email = mEmail.getText().toString();
        // Content is required. The email field is optional and is added under contact only when it
        // is not empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, getString(R.string.please_input_question));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        if (!TextUtils.isEmpty(email)) {
            map.put("contact", email);
        }
        // Without images the form goes out at once, with no images key.
        if (selectedMedia.size() == 0) {
            ((FeedbackPresenter) presenter).submitFeedback(map);
            return;
        }
        // Fewer paths than picks means an upload is still pending or has failed. With 3 picks and
        // 2 answers, 2 < 3, so the user is told to wait. A failed upload never adds a path, so
        // only a new selection clears this check.
        if (uploadedImagePaths.size() < selectedMedia.size()) {
            ToastUtil.showToast(FeedBackActivity.this, getString(R.string.pic_not_upload_complete));
            return;
        }
        // Joins the paths with a comma between each pair and none at the end, so paths a, b and c
        // give "a,b,c".
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < uploadedImagePaths.size(); i++) {
            stringBuffer.append(uploadedImagePaths.get(i));
            if (i < uploadedImagePaths.size() - 1) {
                stringBuffer.append(",");
            }
        }
        LogUtil.i("FeedBackActivity", "上传的图片：" + stringBuffer.toString());
        map.put("images", stringBuffer.toString());
        ((FeedbackPresenter) presenter).submitFeedback(map);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(FeedBackActivity.this, msg);
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the position one past the last selected photo reacts; taps on the photos themselves
        // do nothing here.
        if (position == selectedMedia.size()) {
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .onDenied(permissions -> {
                        onPermissionDenied(permissions);
                    })
                    .onGranted(perms -> {
                        openPictureSelector(perms);
                    }).start();
        }
    }

    private void onPermissionDenied(List<String> permissions) {
        // Builds one message from the denied permissions in the order they are listed, with the
        // comma string only between names. For example, camera then read storage gives reject +
        // permission_3 + comma + permission_2 + permission_tips.
        String mainTip = getString(R.string.reject);
        String subTip = "";
        for (String s : permissions) {
            LogUtil.d("FeedBackActivity", "s:-->" + s);
            if (Manifest.permission.CAMERA.equals(s)) {
                subTip = subTip + (TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_3);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(s)) {
                subTip = subTip + (TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_2);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s)) {
                subTip = subTip + (TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_1);
            }
        }
        String tip = mainTip + subTip + getString(R.string.permission_tips);
        showDialog(tip);
    }

    private void openPictureSelector(List<String> perms) {
        // Opens a multiple-image gallery with a camera option, capped at three images. It is
        // seeded with selectedMedia, so the result is the whole new selection and not just the
        // additions. Compression is on, which is why uploadImage prefers the compressed path. The
        // result comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(3)
                .selectionMedia(selectedMedia)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A permission dialog left open is closed each time the activity becomes visible again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showDialog(String tip) {
        // The dialog is built only once. Later calls show that same instance and do not pass the
        // new tip.
        if (dialog == null) {
            dialog = PermissionDialog.showPermissionDialog(this, tip, null);
        } else {
            dialog.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            // Clears and refills the same list instead of assigning a new one, because the adapter
            // was built over this list instance.
            selectedMedia.clear();
            selectedMedia.addAll(resultList);
            adapter.notifyDataSetChanged();

            // Cancels the subscription still emitting the previous selection before a new batch
            // starts.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Uploads the whole new selection, including photos that were already uploaded in an
            // earlier batch.
            uploadSelectedImages(selectedMedia);
        }
    }

    /**
     * A new list is started for the batch, so answers of an earlier batch, which go to its own list,
     * leave the count checked on submit to the current selection.
     */
    private void uploadSelectedImages(ArrayList<LocalMedia> selectedMedia) {
        uploadedImagePaths = new ArrayList<>();
        // Both subscribeOn and observeOn use the IO scheduler, so uploadImage runs off the main
        // thread, once per item in order.
        disposable = Observable.fromIterable(selectedMedia)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(localMedia -> uploadImage(localMedia));
    }

    private void uploadImage(LocalMedia localMedia) throws Exception {
        // Captures the list that is current when this upload starts. A later batch assigns a new
        // list to the field, and this callback keeps writing to its own list.
        ArrayList<String> batchPaths = uploadedImagePaths;
        // Uses the compressed file when the picker made one, and the original path otherwise.
        String imagePath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
        String pictureType = localMedia.getPictureType();
        ImageUploader.uploadImageSecondary(imagePath, pictureType, new Callback<HttpRespond<CaptchaBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                try {
                    // An empty response adds no path and shows nothing, so the submit check keeps
                    // waiting for this image.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    HttpRespond<CaptchaBean> respond = response.body();
                    // Any code other than 1 counts as a failed upload.
                    if (respond.code != 1) {
                        ToastUtil.showToast(FeedBackActivity.this, getString(R.string.pic_upload_fail));
                        return;
                    }
                    batchPaths.add(StringUtil.toTrimmedString(respond.data.getImgPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("FeedBackActivity", "onResponse Exception:---> " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {
                ToastUtil.showToast(FeedBackActivity.this, getString(R.string.pic_upload_fail));
                LogUtil.e("FeedBackActivity", "onFailure Exception:---> " + t.getMessage());
            }
        });
    }

    @Override
    public void submitFeedback(HttpRespond httpRespond) {
        ToastUtil.showToast(mContext, httpRespond.msg);
        // The server message is shown either way; only code 1 closes the screen.
        if (httpRespond.code == 1) {
            finish();
        }
    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    protected void onDestroy() {
        // Stops any emissions still pending from the upload batch when the screen goes away.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }
}
