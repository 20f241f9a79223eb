/*
 * Searches the shops of one activity by keyword and returns the picked shop to the caller.
 * openForReasult passes the activity id, onPre reads it, and every search goes through
 * ShopPresenter.search with that id and the current text. Typing starts a refresh that searches,
 * and the keyboard's search key searches behind a progress dialog. Replies land in
 * onShopListSuccess or onShopListFailure, and tapping a row sets result 1001 with the dealer name
 * and id, then finishes.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityShopBean;
import com.melviria.hunter.presenter.ShopPresenter;
import com.melviria.hunter.ui.adapter.SelectActivityShopAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.XKeyboardUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class ShopSearchFragment extends BaseFragment<ShopPresenter> implements ShopPresenter.Inter {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private int activityId;

    /**
     * 打开搜索UI
     *
     * @param activityId 活动ID
     */
    public static void openForReasult(int activityId, ActivityHelper helper) {
        // Request code 1000; the caller receives a 1001 result that carries "dealerName" and
        // "dealerId".
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        XFragmentContainerActivity.openForResult(helper, ShopSearchFragment.class.getName(), bundle, 1000,0);

    }


    @Override
    public ShopPresenter getPresenter() {
        return new ShopPresenter(this);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_search;
    }

    @Override
    public void initView(View view) {
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh, retry and every text change all search with the text as it is
                // at that moment, so an empty box also sends a search.
                presenter.search(activityId,mEt.getText().toString());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mAdapter = new SelectActivityShopAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.search(activityId,mEt.getText().toString());
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a refresh and so a new request; the clear icon shows only
                // while there is text.
                mRefreshView.autoRefresh();
                if (!Judge.isEmpty(s.toString())) {
                    mIvCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                intent.putExtra("dealerName", mAdapter.getItem(position).getDealerName());
                intent.putExtra("dealerId", mAdapter.getItem(position).getDealerId());
                getActivity().setResult(1001, intent);
                finish();
            }
        });

        mIvCancel.setVisibility(View.GONE);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged as well, which starts another refresh.
                mIvCancel.setVisibility(View.GONE);
                mEt.setText("");
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // The search key always closes the keyboard and is consumed; empty text sends
                // nothing, and otherwise a progress dialog opens that the success or failure
                // callback hides.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    XKeyboardUtils.closeKeyboard(getActivity());
                    if (Judge.isEmpty(textView.getText().toString())) {
                        handled = true;
                    } else {
                        if (!Judge.isEmpty(textView.getText().toString())) {
                            showProgressDialog();
                            presenter.search(activityId,textView.getText().toString());
                        } else {
                            XToast.error("请输入关键字");
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    private SelectActivityShopAdapter mAdapter;

    @Override
    protected void onPre() {
        // Reads the id put in by openForReasult; if the key is missing, getInt returns 0.
        activityId = getArguments().getInt("activityId");
    }

    @Override
    public void onShopListSuccess(List<SelectActivityShopBean> shopBeans) {
        hideProgressDialog();
        // Old rows are dropped on every reply, so an empty reply leaves only the no-result
        // message.
        mAdapter.clear();
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(shopBeans)) {
            mAdapter.clear();
            mAdapter.addAll(shopBeans);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.showEmpty("没有搜到结果，换个关键词试试");
        }
    }

    @Override
    public void onShopListFailure(String msg) {
        hideProgressDialog();
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }
}
