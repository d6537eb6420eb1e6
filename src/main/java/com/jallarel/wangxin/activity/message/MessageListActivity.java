/*
 * Lists messages of one type, taken from the launching intent, with pull-to-refresh and paged
 * load-more through a MessagePresenter. The page field is shared by requests and responses.
 * Refresh resets it to 1 and load-more increments it. messageData and the failure callbacks read
 * it to decide whether to stop the refresh spinner or update the load-more footer. A tap on an
 * unread item asks the presenter to mark it read, and a confirmed long press asks it to delete the
 * item. The success callbacks then change the item in place or remove it from the adapter.
 */
package com.jallarel.wangxin.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.message.MessageAdapter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFFFT;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.MessagesView;
import com.jallarel.wangxin.presenter.message.MessagePresenter;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.model.mine.MessagesModel;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;


public class MessageListActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, MessagesView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page of the request in flight. Page 1 replaces the list; higher pages append to it.
     */
    private int page = 1;

    private MessageAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createMessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }


    /**
     * The type extra is read again on each load and passed to the presenter.
     */
    public static void actionStart(Activity activity, String title, String type) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);

        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DividerItemDecorationFFFT dividerItemDecoration = new DividerItemDecorationFFFT(this, 2,
                getResources().getColor(R.color.bg_color));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter.bindToRecyclerView(recyclerView);
        // The empty view is inflated against the list as parent, but it is not attached to it
        // directly.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_view_msg, recyclerView, false));
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Clicks mark an item read; long presses offer to delete it.
        adapter.setOnItemClickListener(this);//阅读
        adapter.setOnItemLongClickListener(this);//删除
    }

    @Override
    protected void initData() {
        // The spinner is turned on by hand because onRefresh is called directly here, not by a
        // pull. messageData for page 1 turns it off.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initListeners() {

    }

    protected MessagePresenter createMessagePresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (110 == requestCode)) {
            LogUtil.log("查看订单详情后返回");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes messageData replace the list instead of appending to it.
        page = 1;
        ((MessagePresenter) presenter).loadMessages(page, getIntent().getStringExtra("type"));
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request: after page 2 loads, the next request asks for page 3.
        page += 1;
        ((MessagePresenter) presenter).loadMessages(page, getIntent().getStringExtra("type"));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only items whose view flag is "0" are sent to be marked. After readSuccess sets the flag
        // to "1", later taps on that item do nothing.
        if ("0".equals(this.adapter.getData().get(position).getView())) {
            ((MessagePresenter) presenter).markRead(this.adapter.getData().get(position));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at position is looked up only when the user confirms, not when the dialog
        // opens.
        new AlertDialog.Builder(this).setCancelable(true)
                .setIcon(R.mipmap.ic_launcher).setTitle(getString(R.string.tips)).setMessage(getString(R.string.delete_msg))
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    ((MessagePresenter) presenter).deleteMessage(this.adapter.getData().get(position));
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void messageData(MessagesModel data) {
        // A first page replaces every item and only stops the spinner. Later pages append and then
        // either end load-more or reopen it.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setNewData(data.getMessages());
        } else {
            adapter.addData(data.getMessages());
            // Example: with 3 pages in total, page 3 gives 3 >= 3 and the footer shows the end,
            // while page 2 completes so another load can follow.
            if (page >= data.getPageTotals()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void readSuccess(MessagesBean messagesBean) {
        if (null != messagesBean) {
            // Changes the bean in place, so the new flag shows once the adapter redraws.
            messagesBean.setView("1");
            // Skips the redraw if the response arrives after the activity is destroyed.
            if (null != adapter && !isDestroyed()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void readFail(MessagesBean messagesBean) {

    }

    @Override
    public void deleteSuccess(MessagesBean messagesBean, String msg) {
        //删除成功：1）删除列表对对应的项；2）刷新列表

        if (null != messagesBean && null != adapter && !isDestroyed()) {
            // Removes the matching object from the adapter's backing list, then redraws the whole
            // list.
            adapter.getData().remove(messagesBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFail(MessagesBean messagesBean, String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onTokenInvalidate() {
        // A failed first page stops the spinner; a failed later page marks the footer as failed.
        // The same split applies to the network and message callbacks.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onNetworkConnectFailed() {
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showMsg(String message) {
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
            // Every failed load reaches here once, so the retry asks for the failed page again.
            page--;
        }
        // The toast is shown in both cases, after the list state has been reset.
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
