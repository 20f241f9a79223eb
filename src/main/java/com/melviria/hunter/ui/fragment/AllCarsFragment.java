/*
 * Lets the user pick a car model within one series, with the models split into tabs. Each open
 * method packs the series id into arguments, and optionally the Serial and an all-models flag,
 * which onPre reads. initView then asks the presenter for the series' models. onCarTypeSuccess
 * copies the tab titles and the title-to-models map into the fields that TabAdapter reads, so each
 * tab page is built from them. With the all-models flag, a title-bar action returns the whole
 * series to the caller under result code 2468.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Brand;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.Serial;
import com.melviria.hunter.presenter.SelectAllCarPresenter;
import com.melviria.hunter.ui.adapter.AllCarAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllCarsFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    /**
     * Tab titles in display order; each title is also the key into allCarTypes, so the two are
     * refilled together.
     */
    private List<String> titles;
    /**
     * Models per tab title; a LinkedHashMap keeps the order in which the presenter's map was
     * filled.
     */
    private LinkedHashMap<String, List<CarType>> allCarTypes;
    AllCarAdapter mAdapter;
    private TabAdapter mHeadXPageAdapter;
    @BindView(R.id.vp)
    ViewPager viewPager;
    private Serial mSerial;
    private int mSerialId;
    private boolean isAll = false;

    /**
     * Passes only the id, so in onPre mSerial stays null and isAll reads false, and the all-models
     * action is not added.
     */
    public static void openForCar(ActivityHelper helper, int serialId){
        Bundle bundle = new Bundle();
        bundle.putInt("SerialId",serialId);
        XFragmentContainerActivity.openForResult(helper, AllCarsFragment.class.getName(),bundle,1357, 0);
    }
    /**
     * Passes the Serial and its id as "SerialId", which onPre reads for the id used in the
     * load.
     */
    public static void openForCar(ActivityHelper helper, Serial serial){
        Bundle bundle = new Bundle();
        bundle.putInt("SerialId",serial.getId());
        bundle.putSerializable("Serial",serial);
        XFragmentContainerActivity.openForResult(helper, AllCarsFragment.class.getName(),bundle,1357, 0);
    }

    /**
     * Same as the Serial overload plus "isAll", which makes initView add the action that returns
     * the Serial itself.
     */
    public static void openForAllCar(ActivityHelper helper, Serial serial){
        Bundle bundle=new Bundle();
        bundle.putInt("SerialId",serial.getId());
        bundle.putSerializable("Serial",serial);
        bundle.putBoolean("isAll",true);
        XFragmentContainerActivity.openForResult(helper, AllCarsFragment.class.getName(),bundle,1357, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars;
    }

    @Override
    protected void onPre() {
        titles=new ArrayList<>();
        allCarTypes=new LinkedHashMap<>();
        // Every open method supplies a bundle, so getArguments() is not null here; a missing
        // "isAll" reads as false.
        mSerialId=getArguments().getInt("SerialId");
        isAll=getArguments().getBoolean("isAll");
        mSerial= (Serial) getArguments().getSerializable("Serial");
        // Tab pages are managed through the activity's support fragment manager.
        mHeadXPageAdapter=new TabAdapter(getActivity().getSupportFragmentManager());
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择车款");
        mXab.hasFinishBtn(getActivity());
        // mSerial is set whenever this branch runs, because openForAllCar is the only method that
        // puts "isAll" and it also puts the Serial.
        if(isAll){
            mXab.setRightOne("不限车款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().setResult(2468,getSerialIntent(mSerial));
                    getActivity().finish();
                }
            });
        }
        // The request starts once the views exist, since the success callback attaches the pager
        // adapter to them.
        presenter.getAllMasterSerialCars(mSerialId);
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {

    }

    @Override
    public void onMasterFailure(String msg) {

    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {

    }

    @Override
    public void onBrandFailure(String msg) {

    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes) {
        // An empty or missing tab list leaves the previous tabs and pager untouched.
        if(Judge.isEmpty(tabLists)) {
            return;
        }
        titles.clear();
        titles.addAll(tabLists);
        allCarTypes.clear();
        allCarTypes.putAll(all);
        // The adapter is attached only after titles and map hold the new data. The tab strip is
        // bound after that because it takes its pages and titles from the pager's adapter.
        viewPager.setAdapter(mHeadXPageAdapter);
        mStl.setViewPager(viewPager);
    }

    @Override
    public void onCarTypeFailure(String msg) {
        // the adapter is never created in this fragment
        if (mAdapter != null) {
            mAdapter.showError();
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }
    @Override
    public void onMaster(Master master) {

    }

    /**
     * Same result shape as AllSerialFragment uses: "type" names the kind of pick and "data" holds
     * the picked object.
     */
    private Intent getSerialIntent(Serial serial){
        Intent intent=new Intent();
        intent.putExtra("type","Serial");
        intent.putExtra("data",serial);
        return intent;
    }
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position picks a title, and the title picks the model list; e.g. titles ["A","B"]
            // and position 1 give the list stored under "B".
            return CarTypeListFragment.getInstance((ArrayList)allCarTypes.get(titles.get(position)));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * POSITION_NONE marks every existing page as stale whenever a data change is reported, so
         * pages are rebuilt from the current titles rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
