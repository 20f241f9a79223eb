/*
 * Shows the cars of one series, picked by serialId, in a list managed by BaseListFragment, and
 * posts the tapped car as a SelectActivityCarEvent. newInstance stores serialId in the arguments
 * and onPre reads it back. Each pull-to-refresh asks the presenter for that series' cars, and the
 * answer arrives in onListSuccess or onFail, both of which stop the refresh.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityCarCarBean;
import com.melviria.hunter.event.SelectActivityCarEvent;
import com.melviria.hunter.presenter.SelectActivityCarPresenter;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class SelectActivityCarFragment extends BaseListFragment<SelectActivityCarPresenter, SelectActivityCarCarBean>
        implements SelectActivityCarPresenter.Inter {

    /**
     * Use this factory so the argument is set before onPre reads it. The id is stored as given,
     * without any check.
     */
    public static SelectActivityCarFragment newInstance(int serialId) {
        SelectActivityCarFragment fragment = new SelectActivityCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int serialId;

    @Override
    protected void onPre() {
        super.onPre();
        // A missing argument gives 0, which is still passed to the presenter on refresh.
        serialId = getArguments().getInt("serialId", 0);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_select_activity_car;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public SelectActivityCarPresenter getPresenter() {
        return new SelectActivityCarPresenter(this);
    }

    @Override
    public void initOtherViews() {

    }

    @Override
    public void adapterBindData(XViewHolder holder, SelectActivityCarCarBean data, int position) {
        // A year of 0 means no year prefix. For example, year 2018 and name X shows "2018款 X",
        // while year 0 shows just X.
        if (data.getCarYear() != 0) {
            holder.setText(R.id.tv, data.getCarYear() + "款 " + data.getCarName());
        } else {
            holder.setText(R.id.tv, data.getCarName());
        }
    }

    @Override
    public void onPullToRefresh() {
        presenter.getList(serialId);
    }

    @Override
    public void onItemClickOpen(SelectActivityCarCarBean o, int position) {
        // The choice leaves this fragment only through the posted event. Nothing here sets an
        // activity result.
        SelectActivityCarEvent.post(o);
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onListSuccess(List<SelectActivityCarCarBean> list) {
        // The refresh ends first, then the rows are replaced. There is no empty-state message, so
        // an empty result leaves the list blank.
        mRefreshView.stopRefresh(true);
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    @Override
    public void onFail(String s) {
        // A failure keeps the earlier rows, because the adapter is not cleared here.
        mRefreshView.stopRefresh(true);
        XToast.error(s);
    }
}
