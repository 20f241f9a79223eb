/*
 * Searches tasks by the phone number typed into a text field and lists them with a button whose
 * action depends on each task's status. Each text edit calls autoRefresh on the refresh view,
 * whose listener sends the current text to TaskPresenter.search. The IME search key sends it only
 * after Judge.isPhoneValid accepts it, and shows a progress dialog first. Results come back
 * through the TaskPresenter.Inter callbacks, which hide the dialog, stop the refresh and then fill
 * or empty the adapter. Row buttons either open an approval screen chosen by broker role or call
 * presenter.cancel, and a successful cancel triggers another refresh.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.melviria.hunter.bean.TaskBean;
import com.melviria.hunter.presenter.TaskPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.XKeyboardUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办搜索
 */

public class ClientSearchFragment extends BaseFragment<TaskPresenter>
        implements TaskPresenter.Inter {

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClientAdapter mAdapter;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private int pageNum;//页标

    /**
     * Starts this screen inside XFragmentContainerActivity, identified by its class name, with an
     * empty bundle and request code 0.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, ClientSearchFragment.class.getName(), bundle, 0);
    }

    @Override
    public TaskPresenter getPresenter() {
        // The presenter receives this fragment as its TaskPresenter.Inter, so its results arrive
        // in the callback methods below.
        return new TaskPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_client_search;
    }

    @Override
    public void initView(View view) {
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh searches with whatever the field holds at that moment, without the
                // phone check that the search key applies.
                presenter.search(mEt.getText().toString());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mAdapter = new ClientAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The adapter's retry action repeats the same search that a refresh runs.
                presenter.search(mEt.getText().toString());
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing through the cancel icon, requests a refresh, so
                // the list follows the text as it is typed. The clear icon is visible only while
                // Judge finds the text non-empty.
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
        // Hidden at first because the field starts empty. After that, onTextChanged keeps it in
        // step with the text.
        mIvCancel.setVisibility(View.GONE);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvCancel.setVisibility(View.GONE);
                // Setting empty text fires onTextChanged, which also hides the icon and requests a
                // refresh.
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
                // Returning true consumes the search action whether or not a search was sent.
                // Other actions return false and get default handling. Empty text only closes the
                // keyboard.
                boolean b = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    XKeyboardUtils.closeKeyboard(getActivity());
                    if (!Judge.isEmpty(textView.getText().toString())) {
                        if (Judge.isPhoneValid(textView.getText().toString())) {
                            // Only text that passes Judge.isPhoneValid is searched here. Otherwise
                            // an error toast asks for a valid mobile number and no request is
                            // made.
                            showProgressDialog();
                            presenter.search(textView.getText().toString());
                        } else {
                            XToast.error("请输入正确的手机号");
                        }
                    }
                    b = true;
                }
                return b;
            }
        });
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onTaskListSuccess(List<TaskBean> taskBeans) {
        hideProgressDialog();
        // The adapter is cleared before the empty check, so an empty result replaces the old rows
        // with the empty-state message.
        mAdapter.clear();
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(taskBeans)) {
            mAdapter.clear();
            mAdapter.addAll(taskBeans);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.showEmpty("暂无待办任务");
        }
    }

    @Override
    public void onTaskListFailure(String msg) {
        hideProgressDialog();
        // On failure the existing rows stay, and only the refresh indicator and the dialog are
        // dismissed.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        // A successful cancel reloads the list through the refresh view so that the withdrawn
        // task's new status shows.
        mRefreshView.autoRefresh();
        XToast.success("撤销成功");
    }

    @Override
    public void onCancelFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }


    /**
     * Binds TaskBean rows using item_task_list. Its list starts empty and is filled by
     * onTaskListSuccess.
     */
    public class ClientAdapter extends XRecyclerViewAdapter<TaskBean> {

        public ClientAdapter(@NonNull RecyclerView mRecyclerView) {
            super(mRecyclerView, new ArrayList<>(), R.layout.item_task_list);
        }

        @Override
        protected void bindData(XViewHolder holder, TaskBean data, int position) {
            holder.setText(R.id.tv_name, data.getCustomerName());
            holder.setText(R.id.tv_phone, data.getMobile());
            holder.setText(R.id.tv_status, data.getTaskStatusName());
            holder.setText(R.id.tv_title, data.getActName());
            holder.setImageUrl(R.id.iv_avatar, data.getLogo(), R.drawable.zhanwei_full);
            holder.setText(R.id.tv_price, data.getAmount() + "元");
            holder.setText(R.id.tv_time, data.getDate());
            // Rows are recycled, so each branch sets the visibility of the views it uses instead
            // of relying on layout defaults. Status 0 opens an approval screen with a last
            // argument of false, status 1 withdraws the task, and status 2 shows a blue notice
            // with no button.
            switch (data.getStatus()) {
                case 0://核销
                    holder.setVisible(R.id.tv_reason, false);
                    holder.setVisible(R.id.tv_button, true);
                    holder.setVisible(R.id.ll_worning, false);
                    holder.setText(R.id.tv_button, "核销");
                    // The listener captures this row's data and is replaced on every bind, so a
                    // recycled view acts on the task it currently shows.
                    holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Broker role 1 opens FirstNetApprovedFragment, and any other role
                            // opens SecondNetApprovedFragment, both with the same activity and
                            // task ids.
                            if (data.getBrokerRole() == 1) {
                                FirstNetApprovedFragment.open(ClientSearchFragment.this, data.getActivityId(), data.getId(), false);
                            } else {
                                SecondNetApprovedFragment.open(ClientSearchFragment.this, data.getActivityId(), data.getId(), false);
                            }

                        }
                    });
                    break;
                case 1://撤回
                    holder.setVisible(R.id.tv_reason, false);
                    holder.setVisible(R.id.tv_button, true);
                    holder.setVisible(R.id.ll_worning, false);
                    holder.setText(R.id.tv_button, "撤回");
                    holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The outcome arrives in onCancelSuccess, which refreshes the list, or
                            // in onCancelFail, which shows the error.
                            presenter.cancel(data.getId());
                        }
                    });
                    break;
                case 2://提交审核
                    holder.setVisible(R.id.tv_reason, false);
                    holder.setVisible(R.id.tv_button, false);
                    holder.setVisible(R.id.ll_worning, true);
                    holder.setBackgroundRes(R.id.iv_tr, R.drawable.ic_tr_blue);
                    holder.setBackgroundRes(R.id.tv_worning, R.drawable.bg_worning_blue);
                    holder.setText(R.id.tv_worning, "已由合作车顾问提交审核，通过将给您银行打款");
                    break;
                case 3:
                    holder.setVisible(R.id.tv_reason, false);
                    holder.setVisible(R.id.tv_button, true);
                    holder.setVisible(R.id.ll_worning, true);
                    // Status 3 uses the red notice and opens the same approval screens as status
                    // 0, but with a last argument of true.
                    holder.setBackgroundRes(R.id.iv_tr, R.drawable.ic_tr_red);
                    holder.setBackgroundRes(R.id.tv_worning, R.drawable.bg_worning_red);
                    holder.setText(R.id.tv_worning, "请与示例平台客服联系");
                    holder.setText(R.id.tv_button, "修改信息");
                    holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.getBrokerRole() == 1) {
                                FirstNetApprovedFragment.open(ClientSearchFragment.this, data.getActivityId(), data.getId(), true);
                            } else {
                                SecondNetApprovedFragment.open(ClientSearchFragment.this, data.getActivityId(), data.getId(), true);
                            }

                        }
                    });
                    break;
                // Any other status hides the reason text and the buttons.
                default:
                    holder.setVisible(R.id.tv_reason, false);
                    holder.setVisible(R.id.tv_button, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button3, false);
                    break;
            }
        }
    }
}
