/*
 * Shows one colour group as a vertical list; tapping a colour posts a ChooseColorEvent with the
 * type and the chosen entry, then finishes the host activity. initView relies on the colorBean,
 * mType and list that onPre sets from the arguments written by getInstance. For NS_TYPE the
 * group's own NsColorsBean list is shown directly. For WG_TYPE each WgColors entry is copied into
 * a new NsColorsBean, so one adapter type serves both.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.ui.adapter.ChooseColorAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseColorFragment extends BaseFragment {
    private static final String TAG = "ChooseColorFragment";
    @BindView(R.id.rv_choose_color)
    RecyclerView mRvChooseColor;
    private ColorBean colorBean;
    private List<ColorBean.NsColorsBean> mNsColorsBeans;
    private ChooseColorAdapter mColorAdapter;

    private int mType = 0;

    public static BaseFragment getInstance(ColorBean colorBean, @ChooseColorActivity.FROM_TYPE int type) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("colorBean", colorBean);
        mBundle.putInt("type", type);
        ChooseColorFragment mChooseColorFragment = new ChooseColorFragment();
        mChooseColorFragment.setArguments(mBundle);
        return mChooseColorFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_choose_color;
    }

    @Override
    public void initView(View view) {
        // Any other type leaves the empty list from onPre, which shows the empty view.
        if (ChooseColorActivity.NS_TYPE == mType) {
            // The adapter then holds the bean's own list rather than a copy.
            mNsColorsBeans = colorBean.getNsColors();
        } else if (ChooseColorActivity.WG_TYPE == mType) {
            // Clearing first keeps a repeated initView from adding the same colours twice.
            mNsColorsBeans.clear();
            //-- 把外观颜色转换成 NsColorsBean
            for (int i = 0; i < colorBean.getWgColors().size(); i++) {
                ColorBean.NsColorsBean mNsColorsBean = new ColorBean.NsColorsBean();
                mNsColorsBean.setCarId(colorBean.getWgColors().get(i).getCarId());
                mNsColorsBean.setColorRgb(colorBean.getWgColors().get(i).getColorRgb());
                mNsColorsBean.setId(colorBean.getWgColors().get(i).getId());
                mNsColorsBean.setName(colorBean.getWgColors().get(i).getName());
                mNsColorsBean.setPicCount(colorBean.getWgColors().get(i).getPicCount());
                mNsColorsBean.setType(colorBean.getWgColors().get(i).getType());
                mNsColorsBeans.add(mNsColorsBean);
            }
        }
        mColorAdapter = new ChooseColorAdapter(mRvChooseColor, mNsColorsBeans);
        mRvChooseColor.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvChooseColor.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRvChooseColor.setAdapter(mColorAdapter);
        // Empty data shows the adapter's empty view instead of a blank list.
        if (mColorAdapter.getDataCount() != 0) mColorAdapter.showContent();
        else mColorAdapter.showEmpty();
        mColorAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes mNsColorsBeans, the same list that was given to the adapter.
                ChooseColorEvent.post(mType, mNsColorsBeans.get(position));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onPre() {
        // Turns on event-bus registration for this fragment's subscriber.
        isRegisterEventBus = true;
        colorBean = (ColorBean) getArguments().getSerializable("colorBean");
        mType = getArguments().getInt("type", 0);
        // The list is created only once, so an existing list survives a repeated onPre.
        if (mNsColorsBeans == null) mNsColorsBeans = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseColorEvent chooseColorEvent) {
    }
}
