/*
 * Shows a paged list of articles of one type, loaded through a FindNewsPresenter into a
 * RecyclerView under a pull-to-refresh layout. The type travels in the fragment arguments from
 * newInstance() and is read back in onCreateView(). A pull or loadData() resets page to 1 and asks
 * the presenter for it, while scrolling to the footer raises page and asks for the next one. The
 * presenter answers through the FindNewsView callbacks, which replace or append rows by the
 * current page, stop the spinner, and allow or end further load-more. page is the state shared by
 * requests and answers, so it must still hold the requested page when a callback arrives.
 */
package com.jallarel.wangxin.fragment.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.adapter.homepage.ArticleAdapter;
import com.jallarel.wangxin.presenter.FindNewsPresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.TopDividerItemDecoration;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.FindNewsView;
import com.jallarel.wangxin.model.home.ArticleBean;
import com.jallarel.wangxin.model.news.FindNewsModel;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ArticleFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, FindNewsView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout refreshLayout;
    /**
     * Article type from the arguments. It stays null when none were set and is passed unchanged to
     * the presenter.
     */
    private String type;
    private ArticleAdapter adapter;
    /**
     * Last requested page, counted from 1. It is raised before each load-more request and stepped
     * back when a later page fails.
     */
    private int page = 1;


    /**
     * Stores the type under the "type" key, which onCreateView() reads back.
     */
    public static ArticleFragment newInstance(String type) {
        ArticleFragment listFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_article_list, container, false);
        // Fills the @BindView fields from rootView. The returned binding is not kept here.
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();

        if (bundle != null) {
            type = bundle.getString("type");
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes showFindNews() replace the rows instead of appending them.
        page = 1;
        ((FindNewsPresenter) presenter).loadNews(page, type);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter() so a subclass can supply another FindNewsPresenter. The
        // casts in onRefresh() and onLoadMoreRequested() rely on it being one.
        return newPresenter();
    }

    protected FindNewsPresenter newPresenter() {
        return new FindNewsPresenter();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // Shows the spinner before the direct onRefresh() call, since that call does not come from
        // a pull gesture.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Wires pulls to onRefresh() and builds the adapter that every data and failure callback
        // uses.
        refreshLayout.setOnRefreshListener(this);
        initAdapter();
    }


    @Override
    public void showFindNews(FindNewsModel list) {
        // The first page replaces the list, later pages are appended
        if (page == 1) {
            adapter.setNewData(list.getArticles());
        } else {
            adapter.addData(list.getArticles());
        }
        refreshLayout.setRefreshing(false);
        // Example: with 3 page totals, pages 1 and 2 take the loadMoreComplete() branch and page 3
        // takes loadMoreEnd(). A total of 0 also takes loadMoreEnd() on page 1.
        if (page >= list.getPageTotals()) {
            // Ends load-more so the footer stops asking for more pages; a new onRefresh() starts
            // again from page 1.
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void hideLoadingView() {
        // Stops only the spinner; page and the load-more footer keep their state.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTokenInvalidate() {
        refreshLayout.setRefreshing(false);
        // Only a failed later page settles the footer and steps page back, so that the next
        // load-more asks for it again. A failed first page just stops the spinner.
        if (page != 1) {
            page--;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onNetworkConnectFailed() {
        refreshLayout.setRefreshing(false);
        // Same recovery as onTokenInvalidate(): a failed later page is stepped back so that the
        // next load-more requests it again.
        if (page != 1) {
            page--;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMsg(String msg) {
        refreshLayout.setRefreshing(false);
        // Stops the spinner and shows the message as a toast; page is not changed.
        ToastUtil.showToast(getActivity(), msg);
    }


    /**
     * Builds a vertical list with an empty adapter, a top divider, an empty-state view, the custom
     * footer, and this fragment as load-more listener.
     */
    private void initAdapter() {
        adapter = new ArticleAdapter(new ArrayList<ArticleBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopDividerItemDecoration(getActivity(),
                2, 0));
        adapter.bindToRecyclerView(recyclerView);
        // Inflated with recyclerView as parent but not attached, so its layout params suit the
        // list; the adapter shows it while there are no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,
                recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEnableLoadMore(true);
        // Passing recyclerView lets the adapter follow scrolling and call onLoadMoreRequested()
        // when the footer is reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleBean bean = ((ArticleAdapter) adapter).getData().get(position);
        // Rows without a URL do nothing. Others open a web page titled with the news-details
        // string, passing the title, the description, an empty string and the URL.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            ShareWebViewActivity.actionStart(getActivity(), false, true,
                    getString(R.string.news_details),
                    bean.getTitle(), bean.getDescription(), "", bean.getUrl());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that the answer is appended; the failure callbacks step it
        // back.
        page++;
        ((FindNewsPresenter) presenter).loadNews(page, type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
