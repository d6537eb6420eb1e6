/*
 * Shows the app's About screen: a title, a version line and a list whose rows open fixed web
 * pages. initData builds the list with AboutAdapter and registers the activity as its click
 * listener. onItemClick maps the row position to a page title and address and passes both to
 * CommonWebViewActivity.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.adapter.mine.AboutAdapter;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.widget.recyclerDivider.TopDividerItemDecoration;
import com.jallarel.wangxin.callback.ItemClickListener;

public class AboutActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    AboutAdapter adapter;


    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.version_tv)
    TextView versionTv;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.about_us));
        // The version text is appended straight after the app name with no separator between them.
        versionTv.setText(getString(R.string.app_name) + "1.0.0");
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row gets a divider of size 5 drawn in the background colour.
        recycler_view.addItemDecoration(new TopDividerItemDecoration(this, 5,
                getResources().getColor(R.color.bg_color)));
        adapter = new AboutAdapter(this);
        // The adapter calls back into onItemClick with the row position, so the switch below must
        // follow the row order the adapter builds.
        adapter.setOnItemClickListener(this);
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions 0 to 3 each open one page in CommonWebViewActivity with the same true flag;
        // any other position does nothing.
        switch (position) {
            //新功能介绍
            case 0:
                CommonWebViewActivity.actionStart(this, true, getString(R.string.new_function_introduction), "https://app.company.example/app/newFeatures");
                break;
            //服务协议
            case 1:
                CommonWebViewActivity.actionStart(this, true, getString(R.string.service_protocol), "https://app.company.example/app/serviceAgreement");
                break;
            //隐私协议
            case 2:
                CommonWebViewActivity.actionStart(this, true, getString(R.string.privacy_protocol), "https://app.company.example/app/privacyAgreement");
                break;
            //版权信息
            case 3:
                CommonWebViewActivity.actionStart(this, true, getString(R.string.copyright_information),
                        "https://app.company.example/app/version");
                break;
        }
    }
}
