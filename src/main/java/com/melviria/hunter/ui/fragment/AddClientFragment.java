/*
 * Collects a new client's name and phone and lets the user pick an activity and then a car series,
 * then submits them through the presenter. Typing in either text field, returning to the screen,
 * and every picker result all run checkData, which keeps the submit button in step with the
 * fields. A car series can only be picked after an activity, and picking a new activity clears the
 * car. On success the screen posts a ClientEvent and closes; on failure it only shows the error.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.event.ClientEvent;
import com.melviria.hunter.presenter.AddClientPresenter;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class AddClientFragment extends BaseFragment<AddClientPresenter> implements AddClientPresenter.Inter {

    public static void open(ActivityHelper helper) {
        // No arguments are needed, so the bundle stays empty.
        Bundle args = new Bundle();
        // Opened with animation ActivityAnim.HORIZONTAL through the fragment container.
        XFragmentContainerActivity.open(helper, AddClientFragment.class.getName(), args, ActivityAnim.HORIZONTAL);
    }

    @Override
    public AddClientPresenter getPresenter() {
        // The presenter gets this fragment as its callback, and answers through onAddSuccess or
        // onAddFailure.
        return new AddClientPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_client;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("新建客户");
        mXab.hasFinishBtn(getActivity());
        // This runs once before the watchers are attached, so the button state matches the fields'
        // starting text.
        checkData();

        mEtPhone.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkData();
            }
        });
        mEtName.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkData();
            }
        });
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking again on resume keeps the button state right after coming back from a picker
        // screen.
        checkData();
    }

    /**
     * With any field empty the button is disabled. With all filled but a non-Chinese name, the
     * button is disabled and a toast is shown on every call, including every
     * keystroke.
     */
    private void checkData() {
        if (Judge.isEmpty(mEtName.getText().toString()) || Judge.isEmpty(mEtPhone.getText().toString())
                || Judge.isEmpty(mTvCar.getText().toString()) || Judge.isEmpty(mTvActivity.getText().toString())) {
            mBtSubmit.setEnabled(false);
            mBtSubmit.setClickable(false);
        } else {
            if (Judge.isChinese(mEtName.getText().toString())) {
                mBtSubmit.setEnabled(true);
                mBtSubmit.setClickable(true);
            } else {
                mBtSubmit.setEnabled(false);
                mBtSubmit.setClickable(false);
                XToast.error("请输入中文名字");
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.tv_choose_car, R.id.tv_choose_activity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The button is only enabled once both picker texts are filled, and those texts
                // are set in onActivityResult together with carId and activityId.
                presenter.addClient(mEtName.getText().toString(), carId, mEtPhone.getText().toString(),activityId);
                break;
            case R.id.tv_choose_car:
                // activityId is still 0 until an activity result arrives, and the series picker is
                // opened with that id.
                if (activityId == 0)
                    XToast.warning("请先选择活动");
                else
                    SelectActivitySerialFragment.openForSerialResult(this, activityId);
                break;
            case R.id.tv_choose_activity:
                // The result branch below checks only the result code 1234, not this request code.
                ChooseActivitiesFragment.openForResult(this, 1234);
                break;
        }
    }

    @Override
    public void onAddSuccess() {
        XToast.success("添加成功");
        // Other screens are told through a ClientEvent with code 1 before this one closes.
        ClientEvent.post(1);
        finish();
    }

    @Override
    public void onAddFailure(String error) {
        XToast.error(error);
    }

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_choose_car)
    TextView mTvCar;
    @BindView(R.id.tv_choose_activity)
    TextView mTvActivity;
    @BindView(R.id.btn_submit)
    Button mBtSubmit;

    /**
     * Both stay 0 until onActivityResult sets them.
     */
    private int activityId, carId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: serial selection result, 1234: activity selection result
        if (requestCode == 1000 && resultCode == 1000) {
            String carName = data.getStringExtra("serialName");
            mTvCar.setText(carName);
            carId = data.getIntExtra("serialId", 0);
        } else if (resultCode == 1234) {
            ActivityBean activityBean = (ActivityBean) data.getSerializableExtra("data");
            mTvActivity.setText(activityBean.getName());
            activityId = activityBean.getId();
            mTvCar.setText("");
            carId = 0;
        }
        // The check runs after every result, even one that matches neither branch.
        checkData();
    }
}
