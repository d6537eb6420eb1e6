/*
 * Shows a centred dialog that asks for an image captcha before an SMS code is requested for a
 * phone number. The phone and request type are read from the arguments in onCreate. Each onStart
 * asks a CaptchaPresenter for a new captcha image, and tapping the image asks again. Submitting
 * sends the typed captcha, phone and type to the presenter. When smsCodeSent is called back, the
 * dialog dismisses itself and notifies the hosting activity if it implements OnSmsCodeListener.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.presenter.CaptchaPresenter;
import com.jallarel.wangxin.base.BaseMvpDialogFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.view.SimpleActionView;
import com.jallarel.wangxin.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.functions.Consumer;

public class VerifyCaptchaDialogFragment extends BaseMvpDialogFragment implements SimpleActionView {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.cet_captcha)
    EditText cetCaptcha;
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    Unbinder binder;

    /**
     * Filled from the arguments in onCreate; both stay null when no arguments were given.
     */
    private String phone;
    private String type;

    public interface OnSmsCodeListener {
        void requestSmsCodeSuccess();
    }

    /**
     * The keys "phone" and "type" must match the ones read in onCreate.
     */
    public static VerifyCaptchaDialogFragment newInstance(String phone, String type) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("type", type);
        VerifyCaptchaDialogFragment fragment = new VerifyCaptchaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter must be a CaptchaPresenter, because every use of it in this class casts to
        // that type.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate so that phone is available before the views are
        // initialised.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
            type = bundle.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_verify_captcha, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // Masks the fourth to seventh characters. For example, 12345678901 becomes 123****8901
        // (the first three characters, four stars, then everything from index 7). phone must be
        // non-null with at least seven characters.
        phoneTv.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    @Override
    protected void initData() {
        //kept blank
    }

    @Override
    protected void initListeners() {
        // Tapping the captcha image requests a fresh captcha from the presenter.
        bindClickWithInterval(ivCaptcha, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refreshCaptcha(o);
            }
        }, 1);
        bindClick(btnCancel, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onCancelClicked(o);
            }
        });
        bindClick(btnOk, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onSubmitClicked(o);
            }
        });
    }

    private void refreshCaptcha(Object o) throws Exception {
        ((CaptchaPresenter) presenter).loadCaptcha();
    }

    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    private void onSubmitClicked(Object o) throws Exception {
        String captcha = cetCaptcha.getText().toString();
        // An empty entry is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(getActivity(), "图形验证码不能为空");
            return;
        }
        ((CaptchaPresenter) presenter).sendSmsCode(captcha, phone, type);
    }

    protected CaptchaPresenter newPresenter() {
        return new CaptchaPresenter();
    }

    @Override
    public void onNetworkConnectFailed() {
        //kept blank
    }

    @Override
    public void onTokenInvalidate() {
        //kept blank
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is centred and wraps its content. A new captcha is requested on every
        // onStart, so returning to the dialog shows a fresh image.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((CaptchaPresenter) presenter).loadCaptcha();
    }

    @Override
    public void showMsg(String msg) {
        //kept blank
    }

    @Override
    public void hideLoadingView() {
        //kept blank
    }

    @Override
    public void showCaptcha(String imgUrl) {
        Activity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(imgUrl) && ivCaptcha != null) {
            // The image is loaded only while the activity exists, the URL is non-empty and the
            // view is still bound. Memory and disk caches are skipped, so each load fetches the
            // image again even when the URL repeats.
            Glide.with(this).load(imgUrl)
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(ivCaptcha);
        }
    }

    @Override
    public void captchaFail() {
        ToastUtil.showToast(getActivity(), "获取图形验证码失败，请重试");
    }

    @Override
    public void smsCodeFail() {
        //kept blank
    }

    @Override
    public void smsCodeSent() {
        // The isAdded check keeps dismiss from running on a fragment that is no longer attached.
        // The host is notified after the dismissal.
        if (isAdded()) {
            dismiss();
        }
        if (getActivity() != null && getActivity() instanceof OnSmsCodeListener) {
            ((OnSmsCodeListener) getActivity()).requestSmsCodeSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so that later presenter callbacks see ivCaptcha as null.
        binder.unbind();
    }
}
