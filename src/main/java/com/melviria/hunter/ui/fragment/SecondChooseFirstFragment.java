/*
 * Lets the user pick one broker from a list that the presenter fetches, then hands the choice back
 * to the calling screen as an activity result. openForResult packs the activity id, the dealer id
 * and the current mobile number into the arguments, and onPre reads them back. initView connects a
 * refresh view whose listener calls presenter.getList with those ids, and onListSuccess or onFail
 * end that refresh. The mobile number passed in decides which rows start out marked as chosen.
 * Tapping a row returns that broker's name, id and mobile with result code 1002 and closes the
 * host activity.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SecondChooseFirstBean;
import com.melviria.hunter.presenter.SecondChooseFirstPresenter;
import com.melviria.hunter.ui.adapter.SecondChooseFirstAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class SecondChooseFirstFragment extends BaseFragment<SecondChooseFirstPresenter> implements SecondChooseFirstPresenter.Inter {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private SecondChooseFirstAdapter mAdapter;
    private int activityId;
    private int dealerId;
    private String mobile;

    /**
     * The bundle keys here must match the ones read in onPre. The bundle and request code 1000 go
     * to XFragmentContainerActivity, which hosts this fragment by its class name.
     */
    public static void openForResult(ActivityHelper helper, int activityId, int dealerId, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        bundle.putInt("dealerId", dealerId);
        bundle.putString("mobile",mobile);
        XFragmentContainerActivity.openForResult(helper, SecondChooseFirstFragment.class.getName(), bundle, 1000, 0);
    }

    @Override
    protected void onPre() {
        // A missing id falls back to 0 and is still sent to the presenter. A missing mobile leaves
        // the field null, so no row is marked in onListSuccess.
        activityId = getArguments().getInt("activityId", 0);
        dealerId = getArguments().getInt("dealerId", 0);
        mobile = getArguments().getString("mobile");
    }

    @Override
    public SecondChooseFirstPresenter getPresenter() {
        // The presenter gets this fragment as its Inter callback, so its results come back through
        // onListSuccess and onFail.
        return new SecondChooseFirstPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second_choose_first;
    }

    @Override
    public void initView(View view) {

        mXab.setTitle("选择车顾问");
        mXab.hasFinishBtn(getActivity());

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the ids stored in onPre. No other code here calls getList, so this listener
                // is the only place the list is requested.
                presenter.getList(activityId, dealerId);
            }
        });

        //适配器
        mAdapter = new SecondChooseFirstAdapter(mRv);
        //设置没有分页
        mAdapter.isLoadMore(false);
        //设置适配器
        mRv.setAdapter(mAdapter);
        //设置item监听事件
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //把选中的车顾问作为结果返回
                Intent intent = new Intent();
                // The row's bean is fetched by position once for each extra. The three keys must
                // match what the caller reads from the returned intent.
                intent.putExtra("brokerName", mAdapter.getItem(position).getBrokerName());
                intent.putExtra("brokerId", mAdapter.getItem(position).getBrokerId());
                intent.putExtra("mobile", mAdapter.getItem(position).getMobile());
                // The result code is 1002, not Activity.RESULT_OK, so the caller has to check for
                // 1002 to see this pick.
                getActivity().setResult(1002,intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onListSuccess(List<SecondChooseFirstBean> lists) {
        // The refresh is stopped before either branch runs, so it ends whether the list is empty
        // or not.
        mRefreshView.stopRefresh(true);
        // Clearing first makes each refresh replace the rows instead of appending to them.
        mAdapter.clear();
        if (!Judge.isEmpty(lists)){

            //根据传递的mobile号设置初始值
            for (SecondChooseFirstBean bean : lists) {
                // Rows whose mobile equals the passed-in number get choose set to true, and every
                // other row is reset to false. For example, with mobile "A" and rows A, B and C,
                // only the first row is marked. If two rows share that number, both are marked.
                if (bean.getMobile().equals(mobile)) {
                    bean.setChoose(true);
                }else {
                    bean.setChoose(false);
                }
            }

            mAdapter.addAll(lists);
        }else {
            mAdapter.showEmpty("暂无车顾问");
        }
    }

    @Override
    public void onFail(String s) {
        // Unlike onListSuccess, this does not clear the adapter, so rows from an earlier load stay
        // visible under the error toast.
        mRefreshView.stopRefresh(true);
        XToast.error(s);
    }
}
