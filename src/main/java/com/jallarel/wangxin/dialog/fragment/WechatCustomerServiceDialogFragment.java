/*
 * Shows a full-width dialog at the bottom of the screen with a customer-service chat account's
 * name and an optional QR code image. The user can copy the account and jump to the chat app.
 * newInstance puts the account, name and QR code URL into the fragment arguments. onCreate reads
 * them back into fields that initViews and the click handlers use. The ButterKnife binding made in
 * onCreateView fills the view fields, and onDestroyView releases it.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseDialogFragment;
import com.jallarel.wangxin.util.ClipboardUtil;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.bumptech.glide.Glide;

public class WechatCustomerServiceDialogFragment extends BaseDialogFragment {

    /**
     * Null until onCreate reads the arguments; the copy handler passes it to the clipboard helper
     * as it is.
     */
    private String wechatAccount = null;
    private String qrcode = null;
    /**
     * The placeholder only survives when there are no arguments, because onCreate overwrites it
     * with whatever the "name" key holds, null included.
     */
    private String displayName = "--" ;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.wechat_qrcode)
    ImageView wechatQrcode;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    Unbinder unbinder;

    /**
     * @param qrcode 可能为空
     */
    public static WechatCustomerServiceDialogFragment newInstance(String wechatAccount, String name, String qrcode){
        // The values go into the arguments Bundle rather than straight into fields, so the
        // platform can restore them if it recreates the fragment.
        WechatCustomerServiceDialogFragment dialog = new WechatCustomerServiceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wechatAccount", wechatAccount);
        bundle.putString("name", name);
        bundle.putString("qrcode", qrcode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            wechatAccount = bundle.getString("wechatAccount");
            qrcode = bundle.getString("qrcode");
            displayName = bundle.getString("name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the content is set, so the dialog shows no title bar above the
        // inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_custom_wechat,container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // A null or empty URL skips the Glide load, and the image view keeps whatever the layout
        // gives it.
        if(!TextUtils.isEmpty(qrcode)){
            Glide.with(this).load(qrcode).into(wechatQrcode);
        }
        // The name fills the placeholder of the string resource.
        tvName.setText(getString(R.string.somebody_wechat, displayName));
    }

    @Override
    protected void initListeners() {
        // The handlers declare Exception, which the callback type taken by bindClick must allow
        // for these lambdas to compile.
        bindClick(btnCopy, (o) -> onCopyClicked(o));
        bindClick(ivClose, (o) -> onCloseClicked(o));
    }

    private void onCopyClicked(Object o) throws Exception {
        LogUtil.debug("WechatCustomerServiceDi", "wechatAccount-->" + wechatAccount);
        // The chat app opens and the dialog closes only when the copy reports success; on false
        // the dialog stays open.
        if(ClipboardUtil.copyToClipboard(getActivity(), wechatAccount)){
            openWechat();
            dismiss();
        }
    }

    private void onCloseClicked(Object o) throws Exception {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if(null != window) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity with match-parent width turns the dialog into a full-width sheet. The
            // transparent background removes the default window frame, so the layout's own
            // background shows.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The explicit component targets that package's launcher activity, and NEW_TASK starts
            // it in its own task.
            ComponentName cn = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(getActivity(), getString(R.string.wechat_not_install));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws on a second unbind, so this must run
        // once per created view.
        unbinder.unbind();
    }
}
