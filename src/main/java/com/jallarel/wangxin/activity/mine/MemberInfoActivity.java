/*
 * Lets the user edit the stored profile: nickname, real name, ID-card number and avatar. initViews
 * fills the form from the user info in AppPrefs and locks the real-name and ID-card fields once
 * both are on record. initData then attaches this activity as text watcher, so any later edit
 * makes back or finishPage ask before leaving. Save validates the input and hands it to the
 * presenter, whose updateSuccess returns RESULT_OK and closes the screen. Tapping the avatar asks
 * for storage and camera permissions, offers camera or gallery, previews the picked image and
 * uploads it on a background thread.
 */
package com.jallarel.wangxin.activity.mine;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.presenter.UpdateUserInfoPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.view.ProfileUpdateView;
import com.jallarel.wangxin.dialog.PermissionDialog;
import com.jallarel.wangxin.dialog.fragment.ChooseDialogFragment;
import com.jallarel.wangxin.model.CaptchaBean;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.ImageUploader;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.util.ValidateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own MVP view, text watcher and choice listener, so the presenter, the three edit
 * fields and the avatar dialog all call back into this one instance.
 */
public class MemberInfoActivity extends BaseMvpActivity<ProfileUpdateView, UpdateUserInfoPresenter> implements TextWatcher,
        ProfileUpdateView, ChooseDialogFragment.OnChooseListener {

    @BindView(R.id.tv_phone_num)
    TextView         tvPhoneNum;
    @BindView(R.id.et_id_card_num)
    EditText         etIdCardNum;
    @BindView(R.id.tv_is_info)
    TextView         tvIsInfo;
    @BindView(R.id.et_true_name)
    EditText         etTrueName;
    @BindView(R.id.iv_head_img)
    RoundImageView   ivHeadImg;
    @BindView(R.id.btn_save)
    Button           btnSave;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.et_nick_name)
    EditText         etNickName;
    /**
     * Permission-denied dialog, built once by showConfirmDialog and reused on later denials.
     */
    private AlertDialog alertDialog;
    /**
     * Latest avatar upload subscription; a new pick disposes it first if it is still active.
     */
    private Disposable disposable;

    /**
     * Set by any edit to the three fields and never reset, so a change that is later undone still
     * triggers the exit prompt.
     */
    private boolean contentChanged = false;

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass can supply another presenter by overriding
        // that protected method.
        return buildPresenter();
    }

    /**
     * Started for a result so the fragment receives the RESULT_OK set after a saved profile or an
     * uploaded avatar; a detached fragment (no activity) starts nothing.
     */
    public static void actionStart(Fragment fragment, int requestValue) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MemberInfoActivity.class);
        fragment.startActivityForResult(intent, requestValue);
    }

    @Override
    public void finishPage(View view) {
        // Uses the same unsaved-changes check as the back key.
        confirmExit();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.base_info));

        final UserInfoBean userInfo = AppPrefs.getInstance().getUserInfo();
        // Without stored user info only the title is set and the fields stay blank.
        if (userInfo == null) {
            return;
        }
        // Counts as verified only when real_info exists and both ID card and real name are
        // non-empty. The verified branch disables both fields, makes them unfocusable and removes
        // their key listeners, so no keyboard input can reach them.
        if (userInfo.getReal_info() == null || TextUtils.isEmpty(userInfo.getReal_info().getId_card()) ||
                TextUtils.isEmpty(userInfo.getReal_info().getRealname())) {
            tvIsInfo.setText(getString(R.string.not_real_name_authentication));
            etTrueName.setEnabled(true);
            etTrueName.setFocusable(true);
        } else {
            tvIsInfo.setText(getString(R.string.real_name_authentication));
            tvIsInfo.setTextColor(getResources().getColor(R.color.colorDarkGray));
            etTrueName.setEnabled(false);
            etTrueName.setFocusable(false);
            etTrueName.setKeyListener(null);
            etIdCardNum.setEnabled(false);
            etIdCardNum.setFocusable(false);
            etIdCardNum.setKeyListener(null);
        }

        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(this).load(userInfo.getAvatar()).apply(new RequestOptions()
                    .placeholder(R.mipmap.default_avatar)).into(ivHeadImg);
        }
        etNickName.setText(userInfo.getNickname());

        // Masks the middle digits by keeping the first three characters and everything from index
        // 7, e.g. 12345678901 becomes 123****8901; expects a non-null phone at least seven
        // characters long.
        String phone = userInfo.getPhone();
        StringBuilder phoneSb = new StringBuilder();
        phoneSb.append(phone.substring(0, 3)).append("****").append(phone.substring(7));
        tvPhoneNum.setText(phoneSb.toString());

        // Without real_info the name and ID fields keep their empty text.
        if (userInfo.getReal_info() == null) {
            return;
        }
        etTrueName.setText(userInfo.getReal_info().getRealname());
        etIdCardNum.setText(userInfo.getReal_info().getId_card());
    }

    @Override
    protected void initData() {
        // Watchers are attached only here, so text set on these fields before this point does not
        // mark the form as changed.
        etNickName.addTextChangedListener(this);
        etTrueName.addTextChangedListener(this);
        etIdCardNum.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_info;
    }

    @Override
    protected void initListeners() {
        // The handlers are declared to throw Exception to fit the callback type that bindClick
        // takes.
        bindClick(ivHeadImg, this::onAvatarClick);
        bindClick(btnSave,   this::onSaveClick);
    }

    private void onSaveClick(Object o) throws Exception {
        submitProfile();
    }

    protected UpdateUserInfoPresenter buildPresenter() {
        return new UpdateUserInfoPresenter();
    }

    /**
     * This and the following presenter callbacks are empty, so loading, network failure, token
     * expiry and update failure show nothing here; only showMsg gives feedback.
     */
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void updateSuccess() {
        // RESULT_OK reaches the fragment that used actionStart; finishing directly skips the exit
        // prompt.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFail() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dismisses the permission dialog whenever the activity comes back to the foreground, so
        // it does not stay open over the screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * The first call builds the dialog with msg; later calls reshow that same instance, so its
     * text stays as built the first time even if a different set of permissions was denied.
     */
    private void showConfirmDialog(String msg) {
        if (alertDialog == null) {
            alertDialog = PermissionDialog.showPermissionDialog(this, msg,
                    (dialogInterface, i) -> onDialogConfirmed(dialogInterface, i));
        } else {
            alertDialog.show();
        }
    }

    /**
     * Confirming opens the avatar chooser directly, without asking for the permissions again.
     */
    private void onDialogConfirmed(DialogInterface dialogInterface, int i) {
        showAvatarChooser();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        contentChanged = true;
    }

    private void onAvatarClick(Object o) throws Exception {
        requestPermissions();
    }

    /**
     * Checks run in order and the first failure shows its toast and stops: the nickname must not
     * contain a double quote, then real name and ID number must be non-empty, then each must pass
     * its ValidateUtils check. An empty nickname is accepted, and an empty or invalid real name
     * gives the same message.
     */
    private void submitProfile() {
        String nickNameStr = etNickName.getText().toString().trim();
        LogUtil.log("MemberInfoActivity", "nickNameStr: " + nickNameStr);
        if (nickNameStr.contains("\"")) {
            ToastUtil.showToast(this, getString(R.string.nick_name_no_special_character));
            return;
        }

        String idCardNumStr = etIdCardNum.getText().toString().trim();
        String trueNameStr = etTrueName.getText().toString().trim();
        if (TextUtils.isEmpty(trueNameStr)) {
            ToastUtil.showToast(this, getString(R.string.please_input_real_name));
            return;
        }
        if (TextUtils.isEmpty(idCardNumStr)) {
            ToastUtil.showToast(this, getString(R.string.please_id_num));
            return;
        }
        if (!ValidateUtils.isValidRealName(trueNameStr)) {
            ToastUtil.showToast(this, getString(R.string.please_input_real_name));
            return;
        }
        if (!ValidateUtils.isValidIdCard(idCardNumStr)) {
            ToastUtil.showToast(this, getString(R.string.please_input_right_id_num));
            return;
        }

        // Reached only when every check passes; the result comes back through updateSuccess or
        // updateFail.
        presenter.updateUserInfo(nickNameStr, idCardNumStr, trueNameStr);

    }


    private void requestPermissions() {
        // Asks for the three permissions in one request; a grant opens the chooser and a denial
        // builds the explanation dialog.
        AndPermission.with(this)
                .permission(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.CAMERA)
                .onDenied(s -> onPermissionDenied(s))
                .onGranted(s -> onPermissionGranted(s))
                .start();
    }

    /**
     * Builds the text from the reject string, then the denied permission names joined by the comma
     * string, then the tips. For example, camera and read denied in that order give reject +
     * permission_3 + comma + permission_2 + permission_tips. The first name gets no leading comma
     * because subTip is still empty.
     */
    private void onPermissionDenied(List<String> permissions) {
        String msg = getString(R.string.reject);
        String subTip = "";
        for (String s : permissions) {
            LogUtil.log("MemberInfoActivity", "s:-->" + s);
            if (permission.CAMERA.equals(s))
                subTip += ((TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_3));
            if (permission.READ_EXTERNAL_STORAGE.equals(s))
                subTip += ((TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_2));
            if (permission.WRITE_EXTERNAL_STORAGE.equals(s))
                subTip += ((TextUtils.isEmpty(subTip) ? "" : getString(R.string.comma)) + getString(R.string.permission_1));
        }
        showConfirmDialog(msg + subTip + getString(R.string.permission_tips));
    }

    private void onPermissionGranted(List<String> permissions) {
        // 同意
        showAvatarChooser();
    }

    private void showAvatarChooser() {
        ChooseDialogFragment dialogFragment = ChooseDialogFragment.newInstance(getString(R.string.modify_avatar), getString(R.string.phone), getString(R.string.images));
        dialogFragment.show(getSupportFragmentManager(), "choose_dia");
    }

    /**
     * The first option takes a photo with the camera. Both options select one image, crop it to
     * 1:1 and compress it. Both use PictureConfig.CHOOSE_REQUEST, which onActivityResult must match.
     */
    @Override
    public void onChooseFirst() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onChooseSecond() {
        // Same settings as onChooseFirst, except that it opens the gallery and passes
        // isCamera(true).
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for CHOOSE_REQUEST is handled; a cancelled pick or any other
        // request does nothing beyond super.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // An empty or missing selection leaves the avatar and upload state unchanged.
                if (result == null || result.size() <= 0) {
                    return;
                }
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                // Single selection, so only the first entry is used. The preview prefers the
                // compressed path, then the cropped one, then the original, the same order
                // uploadAvatarFile uses, so the preview matches the uploaded file.
                LocalMedia media = result.get(0);
                Glide.with(this).load(media.isCompressed() ? media.getCompressPath() :
                        media.isCut() ? media.getCutPath() : media.getPath()).into(ivHeadImg);

                uploadAvatar(media);
            }
        }
    }

    private void uploadAvatar(LocalMedia media) {
        // Moves the upload onto an io thread. Adding the subscription to the base class's
        // disposables puts it in that shared collection along with the others.
        disposable = Observable.just(media)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(m -> uploadAvatarFile(m));

        disposables.add(disposable);
    }

    /**
     * A body code of 1 counts as success. RESULT_OK is set without finishing, so the caller can
     * refresh when the user leaves. Any other code or a missing body shows the failure message.
     */
    private void uploadAvatarFile(LocalMedia m) throws Exception {
        ImageUploader.uploadImage(m.isCompressed() ? m.getCompressPath() : m.isCut() ? m.getCutPath() : m.getPath(),
                m.getPictureType(), new Callback<HttpRespond<CaptchaBean>>() {

                    @Override
                    public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                        // A null response shows no message at all.
                        if (response != null) {
                            HttpRespond<CaptchaBean> body = response.body();
                            if (body != null && body.code == 1) {
                                ToastUtil.showToast(MemberInfoActivity.this, getString(R.string.avatar_pic_upload_success));
                                setResult(RESULT_OK);
                            } else {
                                ToastUtil.showToast(MemberInfoActivity.this, getString(R.string.avatar_pic_upload_fail));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {
                        ToastUtil.showToast(MemberInfoActivity.this, getString(R.string.avatar_pic_upload_fail));
                        LogUtil.logError("MemberInfoActivity", "onFailure Exception:---> " + t.getMessage());
                    }
                });
    }

    private void confirmExit() {
        // The prompt is not cancelable, so only its buttons close it; the negative button has no
        // listener and just closes the dialog, leaving the page open.
        if (contentChanged) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.exit_without_save))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.sure), (dialog, which) -> onExitConfirmed(dialog, which))
                    .show();
            return;
        }
        finish();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so unsaved edits are confirmed before the page
        // closes.
        confirmExit();
    }
}
