/*
 * Shows the cities of one province as a list and returns the picked place to the calling activity
 * as a result. The host calls load with a Province, which refills the shared city list in place,
 * sets the current province and, when asked, adds a whole-province header row. Tapping a city
 * builds a CityEntity from that city plus the current province, while tapping the header returns
 * the Province itself. Both paths set the result, post CityChangeEvent and finish the activity.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.city.City;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.city.Province;
import com.melviria.hunter.event.CityChangeEvent;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.CityAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省级所有城市fragment
 */

public class CityFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private CityAdapter mAdapter;
    private List<City> mList;
    private View mHeader;
    /**
     * Set by load. City rows exist only after load, so it is already set whenever onItemClick
     * reads its id and name.
     */
    private Province mCurrentProvince;

    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void onPre() {
        // Created here because initView hands this same list to the adapter, and load changes it
        // in place rather than replacing it.
        mList = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));
        // Pull-to-refresh and load-more are off because the list comes wholly from the province
        // passed to load.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setCanRefresh(false);
        mAdapter = new CityAdapter(mRv, mList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Inflated with the RecyclerView as parent for its layout params but not attached. Load
        // decides whether to add it as a header.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_text, mRv, false);
    }

    @Override
    public void onItemClick(View v, int position) {
        CityEntity cityEntity = new CityEntity();
        cityEntity.setCityId(mList.get(position).getCityid());
        cityEntity.setCityName(mList.get(position).getCityname());
        cityEntity.setEnglishName(mList.get(position).getEnglishname());
        // The province fields come from the last load call, not from the City row.
        cityEntity.setProvinceId(mCurrentProvince.getProvinceID());
        cityEntity.setProvinceName(mCurrentProvince.getProvincename());
        returnResult(cityEntity);
    }

    /**
     * Only the value 1 for mShowAllProvince adds the whole-province header. The header is removed
     * before being added so that repeated loads keep a single copy.
     */
    public void load(Province province, int mShowAllProvince) {
        mCurrentProvince = province;
        mList.clear();
        mList.addAll(mCurrentProvince.getCityList());
        if (mShowAllProvince == 1) {
            ((TextView) mHeader.findViewById(R.id.name)).setText("全省");
            mAdapter.removeHeaderView(mHeader);
            mAdapter.addHeaderView(mHeader);
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The listener captures this province, so each load with the header replaces
                    // both the listener and the Province it returns.
                    intent.putExtra("city_name", province);
                    intent.putExtra("type", "province");
                    getActivity().setResult(SelectCityActivity.CITY_REQUEST_CODE, intent);
                    CityChangeEvent.post();
                    getActivity().finish();
                }
            });
        }
        // Needed because the list was changed in place and the header may have been added.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets result code CITY_REQUEST_CODE and finishes only when Judge accepts the entity. Otherwise
     * the screen stays open with no result.
     */
    private void returnResult(CityEntity city) {
        Intent intent = new Intent();
        if (!Judge.isEmpty(city)) {
            intent.putExtra("city_name", city);
            // The type extra tells the caller whether city_name holds a CityEntity, as here, or a
            // Province from the header path.
            intent.putExtra("type", "city");
            getActivity().setResult(SelectCityActivity.CITY_REQUEST_CODE, intent);
            CityChangeEvent.post();
            getActivity().finish();
        }
    }


}
