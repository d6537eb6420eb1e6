/*
 * Shows a customer service contact taken from a ServiceBean passed in the launch intent and lets
 * the user reach it through a chat app link or a dialog. actionStart stores the bean in the
 * extras, and initViews reads it back. initData fills the name, job number and avatar, and
 * initListeners wires the two rows to callQq and showWechatDialog. When no bean arrives,
 * serviceBean stays null and every use falls back to an empty string or a dash.
 */
package com.jallarel.wangxin.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.dialog.fragment.WechatCustomerServiceDialogFragment;
import com.jallarel.wangxin.model.mine.ServiceBean;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.bumptech.glide.Glide;

public class ConsultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    /**
     * Null when the intent had no extras; every reader checks for that.
     */
    private ServiceBean serviceBean;

    public static void actionStart(Context context, ServiceBean serviceBean) {
        Intent intent = new Intent(context, ConsultActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one read back in initViews.
        bundle.putParcelable("serviceBean", serviceBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cunsult;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceBean = bundle.getParcelable("serviceBean");
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText(getString(R.string.dedicated_customer_service));
        tvName.setText(getString(R.string.customer_service,
                serviceBean != null ? serviceBean.getName() : ""));
        tvAccount.setText(getString(R.string.job_number,
                serviceBean != null ? serviceBean.getJob_number() : ""));

        LogUtil.info("ConsultActivity", "avatarpath:" + (serviceBean != null ? serviceBean.getAvatar() : ""));
        // The avatar is requested only when there is a non-empty address; otherwise the view keeps
        // whatever the layout gave it.
        if (serviceBean != null && !TextUtils.isEmpty(serviceBean.getAvatar())) {
            Glide.with(this)
                    .load(serviceBean != null ? serviceBean.getAvatar() : "")
                    .into(ivAvatar);
        }
    }

    @Override
    protected void initListeners() {
        bindClick(llQq, this::callQq);
        bindClick(llWechat, this::showWechatDialog);
    }


    /**
     * 调用QQ
     */
    private void callQq(Object object) throws Exception {
        try {
            // With no bean the uin parameter ends up empty.
            String uriStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + (serviceBean != null ? serviceBean.getQq() : "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, getString(R.string.qq_not_install));
        }
    }

    /**
     * 弹出微信客服窗口
     */
    private void showWechatDialog(Object object) throws Exception {
        // The name falls back to a dash, while the two other values fall back to empty strings.
        WechatCustomerServiceDialogFragment.newInstance(serviceBean != null ? serviceBean.getWechat() : "",
                serviceBean != null ? serviceBean.getName() : "--",
                serviceBean != null ? serviceBean.getWechat_qrcode() : "")
                .show(getSupportFragmentManager(), "WechatCustomerService");
    }
}
