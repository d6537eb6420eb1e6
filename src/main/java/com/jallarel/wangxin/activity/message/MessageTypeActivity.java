/*
 * Shows the message categories in a pull-to-refresh list and opens a category's message list on
 * tap. The presenter from newPresenter loads the categories. Each time the screen starts, onStart
 * turns the spinner on and calls onRefresh. The presenter answers through msgTypeData, showMsg,
 * onTokenInvalidate or onNetworkConnectFailed, and each of these stops the spinner. Leaving
 * through finishPage or the back key always sets RESULT_OK for a caller that used
 * startActivityForResult.
 */
package com.jallarel.wangxin.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.message.MessageTypeAdapter;
import com.jallarel.wangxin.presenter.message.MessageTypePresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFFFT;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.MessageTypeView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MessageTypeActivity extends BaseMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, MessageTypeView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initViews; every callback that touches it relies on initViews having run first.
     */
    private MessageTypeAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable factory so a subclass can supply its own
        // MessageTypePresenter; onRefresh casts the base presenter back to that type.
        return newPresenter();
    }

    public static void actionStart(Fragment fragment, int requestCode) {
        // A fragment that is not attached has no activity, so the launch is silently skipped and
        // no result will arrive for requestCode.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MessageTypeActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Used from outside an activity (the push receiver), so the screen starts in a new task.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MessageTypeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    protected MessageTypePresenter newPresenter() {
        return new MessageTypePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.msg_center));
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MessageTypeAdapter();


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationFFFT(this, 2.0F,
                getResources().getColor(R.color.bg_color)));
        adapter.bindToRecyclerView(recyclerView);
        // Inflated against the RecyclerView without attaching it, so it gets the list's layout
        // params; the adapter shows it while its data is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view_msg, recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageTypeAdapter msgAdapter = (MessageTypeAdapter) adapter;
        // position indexes the adapter's current data, so the list from the last msgTypeData call
        // decides which category opens.
        MessagesBean bean = msgAdapter.getData().get(position);
        MessageListActivity.actionStart(this, bean.getMessage_type_text(), bean.getMessage_type());
    }


    @Override
    public void finishPage(View view) {
        // Reports the same RESULT_OK as onBackPressed before finishing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The system back reports RESULT_OK too, so the caller (the Mine tab, which then refreshes its
     * unread mark) gets a result either way.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back from a category's message list
        // reloads the categories.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        ((MessageTypePresenter) presenter).loadMessageTypes();
    }

    @Override
    public void msgTypeData(List<MessagesBean> list) {
        // setNewData replaces the whole list rather than appending; an empty list brings up the
        // empty view.
        swipeRefreshLayout.setRefreshing(false);
        adapter.setNewData(list);
    }


    @Override
    public void onTokenInvalidate() {
        // Only the spinner is stopped here; the previously loaded list stays on screen.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkConnectFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    public void showMsg(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // Stops the spinner first, so an error message from the presenter also ends the
        // pull-to-refresh state.
        ToastUtil.showToast(this, msg);
    }
}
