/*
 * Shows a prompt screen that sends the user on to bind a withdrawal account of the kind named by
 * the "type" extra. actionStart stores that extra. The bind button's click reads it back, opens
 * the matching binding screen with request code 111, and then closes this screen.
 */
package com.jallarel.wangxin.activity.mine.wallet.bind;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.util.LogUtil;

public class UnbindActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.goto_bind_btn)
    Button gotoBindBtn;

    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, UnbindActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.complete_withdraw_info));
    }

    @Override
    protected void initListeners() {
        bindClick(gotoBindBtn, this::onGotoBindClick);
    }

    private void onGotoBindClick(Object o) throws Exception {
        // The type is matched by exact string. ALIPAY and BANDK_CARD open their binding screens,
        // WECHAT only logs. Any other value, or a missing extra, opens nothing.
        String type = getIntent().getStringExtra("type");
        if ("ALIPAY".equals(type)) {
            BindAlipayActivity.actionStart(UnbindActivity.this, 111);
        } else if ("BANDK_CARD".equals(type)) {
            BindBankCardActivity.actionStart(UnbindActivity.this, 111);
        } else if ("WECHAT".equals(type)) {
            LogUtil.log("type:" + type);
        }
        // Runs for every type, so this screen closes even when no binding screen was opened.
        finish();
    }
}
