/*
 * Shows one message, passed in as a Parcelable under the "bean" extra, in title, type, time and
 * content views. One launcher starts it for a result from an activity; the other starts it from
 * any context with the new-task flag. On back, a loaded message's id is returned as "msg_id" with
 * RESULT_OK.
 */
package com.jallarel.wangxin.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.model.mine.MessagesBean;

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private MessagesBean message;

    /**
     * The caller's onActivityResult gets this request code back with the msg_id result set on
     * back.
     */
    public static void actionStart(Activity activity, int requestCode, MessagesBean messagesBean) {
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", messagesBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void actionStart(Context mContext, MessagesBean messagesBean) {
        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
        // The new-task flag is needed to start an activity from a context that is not an activity.
        // This path uses startActivity, so no result comes back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", messagesBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void finishPage(View view) {
        // Sends finishPage through onBackPressed so the same result is set there as well.
        this.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.msg_details));
        Bundle bundle = getIntent().getExtras();
        // With no extras or no bean, the detail views keep whatever the layout gives them.
        if (bundle != null) {
            message = bundle.getParcelable("bean");
        }
        if (message != null) {
            titleTv.setText(message.getTitle());
            typeTv.setText(message.getMessage_type_text());
            timeTv.setText(message.getCreate_time());
            contentTv.setText(message.getContent());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity. With no message, no
        // result is set.
        if (null != message) {
            setResult(RESULT_OK, new Intent().putExtra("msg_id", message.getMessage_id()));
        }
        super.onBackPressed();
    }
}
