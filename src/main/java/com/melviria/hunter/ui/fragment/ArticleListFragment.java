/*
 * Shows a paged list of articles of one type, with pull-to-refresh and load-more. onPre reads the
 * type from the arguments. Refresh resets pageNum to 1 and requests that page, while load-more and
 * retry request the current pageNum. onArticleSuccess hands each page to the adapter, whose
 * returned number becomes pageNum. A tap opens the article's mobile URL as a web page through
 * RouteManager.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Article;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.ArticlePresenter;
import com.melviria.hunter.ui.adapter.ArticleAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;

import java.util.List;

public class ArticleListFragment extends BaseFragment<ArticlePresenter> implements ArticlePresenter.Inter {
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArticleAdapter mAdapter;
    /**
     * Page to request next; starts at 1 and every refresh resets it there.
     */
    private int pageNum = 1;
    /**
     * Article category passed to the presenter; 0 if the arguments lack "type".
     */
    private int type = 0;

    public static ArticleListFragment newInstance(int type) {
        ArticleListFragment articleListFragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    @Override
    public ArticlePresenter getPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void initView(View view) {
        refreshView.setAutoRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                presenter.getArticleList(type, pageNum);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mAdapter = new ArticleAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry asks for the same pageNum again, since a failure leaves it unchanged.
                presenter.getArticleList(type, pageNum);
            }

            @Override
            public void onLoadMore() {
                presenter.getArticleList(type, pageNum);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the adapter's own items, and the URL is wrapped by
                // WebBean.getWebPage before routing.
                RouteManager.getInstance(ArticleListFragment.this).route(WebBean.getWebPage(mAdapter.getItem(position).getUrlMobile()));
            }
        });
    }

    @Override
    protected void onPre() {
        type = getArguments().getInt("type");
    }

    @Override
    public void onArticleSuccess(List<Article> articles) {
        refreshView.stopRefresh(true);
        // The third argument is true for a page of 20 or more articles and false otherwise; e.g.
        // 20 give true, 7 give false. The value returned becomes the page that the next load-more
        // or retry requests.
        pageNum = mAdapter.interfaceSuccess(articles, pageNum, articles.size() >= 20);
    }

    @Override
    public void onArticleFailure(String msg) {
        // A failure stops the spinner and, past the first page, puts the footer into its error
        // state. pageNum and the list are left as they were.
        refreshView.stopRefresh(true);
        if (pageNum > 1) {
            mAdapter.showLoadError();
        }
    }
}
