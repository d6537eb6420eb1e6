/*
 * Shows a bottom-anchored payment sheet where a six-character password is typed on an on-screen
 * keyboard and, once complete, is sent to a PayWithPasswordPresenter along with the order and card
 * numbers stored in the arguments. The fragment implements PayStatusView so that payment outcomes
 * reaching it are passed on to the host, which is captured in onAttach only when the host
 * implements PayStatusView. Views are bound in onCreateView and released in onDestroyView. The
 * host reference is dropped in onDestroy, so outcomes arriving after that are ignored.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.setting.ModifyPayPswActivity;
import com.jallarel.wangxin.presenter.PayWithPasswordPresenter;
import com.jallarel.wangxin.base.BaseMvpDialogFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.view.PayStatusView;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;

import io.reactivex.functions.Consumer;

/**
 * 余额支付弹出框
 */
public class BalancePayDialogFragment extends BaseMvpDialogFragment implements PayStatusView {

    @BindView(R.id.code_view)
    CodeView codeView;
    @BindView(R.id.keyborad_view)
    KeyboardView keyboradView;
    @BindView(R.id.hide_iv)
    ImageView hideIv;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    Unbinder binder;

    /**
     * Host that receives payment outcomes; it stays null when the host does not implement
     * PayStatusView and is cleared in onDestroy, and in both cases every forwarded callback
     * becomes a no-op.
     */
    private PayStatusView listener;

    /**
     * The keys "orderNo" and "card_no" must match the ones read back in onComplete. Passing them
     * through setArguments lets them survive re-creation of the fragment.
     */
    public static BalancePayDialogFragment newInstance(String orderNo,String cardNo) {
        BalancePayDialogFragment frag = new BalancePayDialogFragment();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putString("card_no", cardNo);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter must be a PayWithPasswordPresenter because onComplete casts it to that
        // type.
        return newPresenter();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host of the wrong type does not stop attachment: the problem is only logged, and
        // listener stays null.
        if (activity instanceof PayStatusView) {
            listener = (PayStatusView) activity;
        } else {
            LogUtil.error("BalancePayDialogFragment", new IllegalAccessException("Context must implements OrderPayStatusView"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it is called in onCreate rather than
        // later in the lifecycle.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_balance_pay, container, false);
        // The returned binder is kept so that onDestroyView can null the bound view fields again.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    protected PayWithPasswordPresenter newPresenter() {
        return new PayWithPasswordPresenter();
    }

    @Override
    protected void initViews() {
        keyboradView.setHideViewStatus(false);
        codeView.setShowType(2);
        // The password is six characters long. Attaching the code view to the keyboard routes key
        // presses into it.
        codeView.setLength(6);
        keyboradView.setCodeView(codeView);
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {

            }

            @Override
            public void onComplete(String value) {
                // Without arguments or without a presenter, a finished password is dropped
                // silently. The pay type is always the literal "3", and the card number may be
                // null when it was not supplied.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    if (presenter != null) {
                        ((PayWithPasswordPresenter) presenter).payWithPassword(bundle.getString("orderNo"), "3", value, bundle.getString("card_no"));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The hide icon only dismisses the dialog; no payCancel is sent to the host from here.
        bindClick(hideIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        bindClick(forgetPwdTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openModifyPayPassword(o);
            }
        });
    }

    private void openModifyPayPassword(Object o) throws Exception {
        // The dialog is left open while the password screen starts, so the user returns to it
        // afterwards.
        ModifyPayPswActivity.actionStart(getActivity(),getString(R.string.back_pay_pwd));
    }

    @Override
    public void paySuccess() {
        // Each outcome callback only forwards to the host and never dismisses the dialog, so
        // closing it on success or failure is left to the host.
        if (listener != null) {
            listener.paySuccess();
        }
    }

    @Override
    public void payFail() {
        if (listener != null) {
            listener.payFail();
        }
    }

    @Override
    public void payCancel() {
        if (listener != null) {
            listener.payCancel();
        }
    }

    @Override
    public void orderClosed() {
        if (listener != null) {
            listener.orderClosed();
        }
    }

    @Override
    public void getPayStatus(String statusResult) {
        //kept blank
    }

    /**
     * Any message from the presenter is shown; the outcome reaches the host through the pay
     * callbacks that follow it.
     */
    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getActivity(), msg);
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
        // Window attributes are applied in onStart because the dialog window exists by then.
        // Bottom gravity with full width makes the dialog sit as a sheet along the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the host here means a presenter callback that arrives late cannot reach a
        // destroyed activity.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so it relies on onDestroyView running once for each
        // onCreateView.
        binder.unbind();
    }


    @Override
    public void hideLoadingView() {
        //kept blank
    }
}
