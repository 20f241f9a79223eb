/*
 * Lets the user pick a city and returns it to the caller with CITY_REQUEST_CODE as the result
 * code. A pull to refresh asks the presenter for provinces. The four provinces whose English names
 * match dcNames are taken out of the list and shown as shortcuts in a header, and the remaining
 * provinces are listed, where a tap opens CityFragment. Every successful province load also asks
 * for location permission and starts an AMap fix, which the presenter turns into the "current
 * location" city. The launch type decides whether the header shows a "no limit" row, a "whole
 * country" row and province-wide choices.
 */
package com.melviria.hunter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.city.City;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.city.LocationID;
import com.melviria.hunter.bean.city.Province;
import com.melviria.hunter.event.CityChangeEvent;
import com.melviria.hunter.presenter.SelectCityPresenter;
import com.melviria.hunter.ui.adapter.ProvinceAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.fragment.CityFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LocationUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseSelectAcitivity<SelectCityPresenter, Province> implements SelectCityPresenter.Inter, View.OnClickListener {
    /**
     * Used both as the request code when opening and as the result code in returnResult.
     */
    public static final int CITY_REQUEST_CODE = 9999;
    public static final String CITY_NAME = "city_name";
    /**
     * Carries the int launch type in the request and a string, "city" or "country", in the result.
     */
    public static final String CITY_TYPE = "type";
    /**
     * The types combine three options: a "whole country" row, province-wide choice and a "no
     * limit" row. TYPE_ALL_COUNTRY_PROVINCE_NONE turns on all three and TYPE_NORMAL none of them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALL_COUNTRY = 1;
    public static final int TYPE_ALL_PROVINCE = 2;
    public static final int TYPE_ALL_COUNTRY_PROVINCE = 3;
    public static final int TYPE_NONE = 4;
    public static final int TYPE_ALL_COUNTRY_NONE = 5;
    public static final int TYPE_ALL_PROVINCE_NONE = 6;
    public static final int TYPE_ALL_COUNTRY_PROVINCE_NONE = 7;

    public TextView loc;
    /**
     * Filled by updateHeader in the order the provinces arrive from the presenter.
     */
    public TextView[] tvDcCities = new TextView[4];
    /**
     * Set only by onLocationSuccess, which also attaches the click listener, so loc cannot be
     * tapped before it has a value.
     */
    public CityEntity locCity;
    public TextView xtv_none;//不限城市
    private List<String> dcNames;
    private List<Province> districtCities;
    private View mHeader;
    private AMapLocationClient mClient;
    private ProvinceAdapter mAdapter;
    private CityFragment mFragment;
    /**
     * 1 for the province-wide types and 0 otherwise; passed on to CityFragment.load.
     */
    private int mShowAllProvince = 0;
    /**
     * Turns false after the first usable fix, so only one city lookup is made during the
     * activity's life.
     */
    private boolean canReuqestLoc = true;
    private int mType = 0;

    public static void openforResult(ActivityHelper helper) {
        Intent intent = new Intent(helper.getContext(), SelectCityActivity.class);
        helper.startActivityForResult(intent, CITY_REQUEST_CODE);
    }

    public static void openforResultType(ActivityHelper helper, int Type) {
        Intent intent = new Intent(helper.getContext(), SelectCityActivity.class);
        intent.putExtra(CITY_TYPE, Type);
        helper.startActivityForResult(intent, CITY_REQUEST_CODE);
    }

    @Override
    protected void onPre() {
        super.onPre();
        dcNames = new ArrayList<>();
        districtCities = new ArrayList<>();
        // Matched against Province.getEnglishname to pick out the header shortcuts.
        dcNames.add("beijing");
        dcNames.add("shanghai");
        dcNames.add("chongqing");
        dcNames.add("tianjin");
        // No extra means TYPE_NORMAL, with none of the optional rows shown.
        mType = getIntent().getIntExtra(CITY_TYPE, TYPE_NORMAL);
    }

    @Override
    public SelectCityPresenter getPresenter() {
        return new SelectCityPresenter(this);
    }

    @Override
    public XRecyclerViewAdapter getAdapter() {
        // initHeader adds its header to this adapter, so it relies on getAdapter having run first.
        mAdapter = new ProvinceAdapter(mRv, mData);
        return mAdapter;
    }

    @Override
    public void onPullToRefresh() {
        presenter.getProvincesList();
    }

    @Override
    public void onItemClickOpen(Province province) {
        // Uses the fragment made in getFragment and passes it the province-wide flag worked out in
        // initHeader.
        mFragment.load(province, mShowAllProvince);
    }

    @Override
    public BaseFragment getFragment() {
        mFragment = CityFragment.newInstance();
        return mFragment;
    }

    @Override
    public boolean isItemClickFinish() {
        return false;
    }

    @Override
    public String getActionBarTitle() {
        return "选择城市";
    }

    @Override
    public void initHeader() {
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_province_head, mRv, false);
        mAdapter.addHeaderView(mHeader);
        tvDcCities[0] = (TextView) mHeader.findViewById(R.id.xtv1);
        tvDcCities[1] = (TextView) mHeader.findViewById(R.id.xtv2);
        tvDcCities[2] = (TextView) mHeader.findViewById(R.id.xtv3);
        tvDcCities[3] = (TextView) mHeader.findViewById(R.id.xtv4);
        loc = (TextView) mHeader.findViewById(R.id.locCity);
        xtv_none = (TextView) mHeader.findViewById(R.id.tv_none);
        // The "no limit" row appears only for the four *_NONE types, and tapping it returns the
        // whole-country result.
        switch (mType) {
            case TYPE_NONE:
            case TYPE_ALL_COUNTRY_NONE:
            case TYPE_ALL_PROVINCE_NONE:
            case TYPE_ALL_COUNTRY_PROVINCE_NONE:
                xtv_none.setVisibility(View.VISIBLE);
                xtv_none.setOnClickListener(this);
                break;
            default:
                xtv_none.setVisibility(View.GONE);
                break;
        }

        // The "whole country" row appears for the four TYPE_ALL_COUNTRY* types and calls
        // returnResult(5).
        switch (mType) {
            case TYPE_ALL_COUNTRY:
            case TYPE_ALL_COUNTRY_PROVINCE:
            case TYPE_ALL_COUNTRY_NONE:
            case TYPE_ALL_COUNTRY_PROVINCE_NONE:
                mHeader.findViewById(R.id.ll_all).setVisibility(View.VISIBLE);
                mHeader.findViewById(R.id.rl_city_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult(5);
                    }
                });
                break;
            default:
                mHeader.findViewById(R.id.ll_all).setVisibility(View.GONE);
                break;
        }

        switch (mType) {
            case SelectCityActivity.TYPE_ALL_PROVINCE:
            case SelectCityActivity.TYPE_ALL_COUNTRY_PROVINCE:
            case SelectCityActivity.TYPE_ALL_PROVINCE_NONE:
            case SelectCityActivity.TYPE_ALL_COUNTRY_PROVINCE_NONE:
                mShowAllProvince = 1;
                break;
            default:
                mShowAllProvince = 0;
                break;
        }

    }

    @Override
    public void onProvinceListSuccess(List<Province> provinces) {
        mRefreshView.stopRefresh(true);
        // Clears and refills both lists, so a refresh does not duplicate rows or shortcuts.
        mData.clear();
        districtCities.clear();
        for (Province p : provinces) {
            if (dcNames.contains(p.getEnglishname())) {
                districtCities.add(p);
            }
        }
        // Fills the shortcuts and then starts location, so each successful load asks for location
        // again.
        updateHeader();
        // Removes the shortcut provinces from the incoming list itself. For example, 34 provinces
        // with 4 matches leave 30 rows below the header.
        provinces.removeAll(districtCities);
        mData.addAll(provinces);
        mAdapter.notifyDataSetChanged();
        generateKeyLetters();
    }

    @Override
    public void onLocationSuccess(LocationID mLid) {
        // Without a LocationID, the city from getCity is shown and returned instead.
        if (!Judge.isEmpty(mLid)) {
            CityEntity entity = new CityEntity(mLid.getName(), mLid.getId()
                    , mLid.getFirst_letter()
                    , mLid.getProvince().getId(), mLid.getProvince().getName());
            locCity = entity;
            loc.setText(locCity.getCityName());
            loc.setOnClickListener(this);
        } else {
            locCity = getCity();
            loc.setText(locCity.getCityName());
            loc.setOnClickListener(this);
        }
    }

    private void updateHeader() {
        // The shortcuts get text and listeners only when at least four matching provinces came
        // back; with fewer they stay as the layout has them and cannot be tapped.
        if (!Judge.isEmpty(districtCities) && districtCities.size() >= 4) {
            for (int i = 0; i < districtCities.size(); i++) {
                tvDcCities[i].setText(districtCities.get(i).getProvincename());
                tvDcCities[i].setOnClickListener(this);
            }
        }

        updateLoc();
    }

    private void updateLoc() {
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The old client is stopped and destroyed before a new one is made, so only one
                // location client runs.
                if (mClient != null) {
                    mClient.stopLocation();
                    mClient.onDestroy();
                }
                mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            // A non-zero error code is only logged and leaves the client running.
                            if (aMapLocation.getErrorCode() == 0) {
                                String nowCity = aMapLocation.getCity();
                                System.out.println("@city:"+nowCity);
                                // Needs a non-empty city name; the coordinates, longitude first,
                                // go to the presenter, which answers through onLocationSuccess.
                                if (!Judge.isEmpty(nowCity) && canReuqestLoc) {
                                    presenter.getCityInfoByLatLng(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                                    canReuqestLoc = false;
                                }
                                // Stops after any successful fix, even when no lookup was sent.
                                mClient.stopLocation();
                            } else {
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client if one was ever made.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_none:
                returnResult(5);
                break;
            case R.id.locCity:
                returnResult(4);
                break;
            case R.id.xtv1:
                returnResult(0);
                break;
            case R.id.xtv2:
                returnResult(1);
                break;
            case R.id.xtv3:
                returnResult(2);
                break;
            case R.id.xtv4:
                returnResult(3);
                break;
        }
    }

    /**
     * Position 0 to 3 picks a shortcut province, 4 the located city and 5 the whole country. For
     * example, tapping xtv2 gives 1, which returns the first city of districtCities.get(1).
     */
    private void returnResult(int position) {
        Intent intent = new Intent();
        if (position < 4) {
            Province p = districtCities.get(position);
            if (!Judge.isEmpty(p)) {
                // A shortcut province is returned as its first city, carrying that province's id
                // and name.
                City city = p.getCityList().get(0);
                CityEntity entity = new CityEntity(city.getCityname(), city.getCityid()
                        , city.getEnglishname()
                        , p.getProvinceID()
                        , p.getProvincename());
                if (!Judge.isEmpty(entity)) {
                    intent.putExtra(CITY_NAME, entity);
                    intent.putExtra(CITY_TYPE, "city");
                    setResult(CITY_REQUEST_CODE, intent);
                    // The picked city goes to updateCity before the change event is posted; the
                    // whole-country case below skips this step.
                    updateCity(entity);
                    CityChangeEvent.post();
                    finish();
                }
            }
        }

        if (position == 4) {//当前定位
            // Does nothing while no location has arrived, so the screen stays open.
            if (!Judge.isEmpty(locCity)) {
                intent.putExtra(CITY_NAME, locCity);
                intent.putExtra(CITY_TYPE, "city");
                setResult(CITY_REQUEST_CODE, intent);
                updateCity(locCity);
                CityChangeEvent.post();
                finish();
            }

        }
        if (position == 5) {//全国
            CityEntity cityEntity = new CityEntity();
            // City id -1, with type "country", marks the whole-country choice for the caller.
            cityEntity.setCityId(-1);
            intent.putExtra(CITY_NAME, cityEntity);
            intent.putExtra(CITY_TYPE, "country");
            setResult(CITY_REQUEST_CODE, intent);
            CityChangeEvent.post();
            finish();
        }
    }

}
