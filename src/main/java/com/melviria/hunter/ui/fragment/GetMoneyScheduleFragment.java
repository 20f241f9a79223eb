/*
 * Shows the progress of one withdrawal application, identified by an int id carried in the
 * fragment's argument Bundle. open() stores the id under the key "withdrawApplyId" and launches
 * the container activity. onPre reads the id back. initView wires the action bar and asks the
 * presenter for details, and the presenter answers through onSuccess or onFail. onSuccess masks
 * the payee account and shows the applied amount with a plus sign.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.GetMoneyScheduleBean;
import com.melviria.hunter.presenter.GetMoneySchedulePresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

public class GetMoneyScheduleFragment extends BaseFragment<GetMoneySchedulePresenter> implements GetMoneySchedulePresenter.Inter{
    /**
     * Holds the application id read from the arguments. It stays 0 until onPre runs, and initView
     * sends whatever value it holds at that moment.
     */
    private int mWithdrawApplyId;

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.ali_name)
    TextView mName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;

    /**
     * The key "withdrawApplyId" must match the key read in onPre, or getInt quietly yields 0 and
     * the detail request is sent with id 0.
     */
    public static void open(ActivityHelper helper,int id){
        Bundle bundle = new Bundle();
        bundle.putInt("withdrawApplyId",id);
        XFragmentContainerActivity.open(helper,GetMoneyScheduleFragment.class.getName(),bundle,0);
    }
    @Override
    protected void onPre() {
        // Bundle.getInt returns 0 when the key is absent. getArguments() is only non-null when the
        // fragment was opened through open() or given arguments some other way.
        mWithdrawApplyId = getArguments().getInt("withdrawApplyId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_money_schedule;
    }

    @Override
    public GetMoneySchedulePresenter getPresenter() {
        return new GetMoneySchedulePresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("提现进度");
        mXab.hasFinishBtn(getActivity());
        // The right-hand action opens a call prompt, but first it requests CALL_PHONE with request
        // code 100 through XPermission. The prompt appears only once the permission is granted.
        mXab.setRightOne("联系客服",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The number shown in the dialog text and the digits in the "tel:" URI
                        // below are separate literals. Changing one without the other makes the
                        // dialog show a number different from the one dialed.
                        showDialog("400-000-0000", "呼叫", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and leaves placing the call to the user.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                                .parse("tel:" + "4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // mDialog is inherited. It is dismissed after
                                        // startActivity so the prompt does not remain when the
                                        // user comes back from the dialer.
                                        mDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial the user sees the permission tips dialog instead of the call
                        // prompt.
                        XPermission.showTipsDialog(getContext());
                    }
                });
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is sent last, after the bound views are configured, because onSuccess and
        // onFail write straight into those views.
        presenter.getDetail(mWithdrawApplyId);
    }

    @Override
    public void onSuccess(GetMoneyScheduleBean getMoneyScheduleBean) {
        String payeeAccount = getMoneyScheduleBean.getPayeeAccount();
        // A blank payee account leaves the name view with whatever text the layout gives it.
        if (!Judge.isEmpty(payeeAccount)){
            mName.setText(FormatUtils.getHiddenName(payeeAccount));
        }
        // The amount is formatted by FormatUtils.formatDouble and prefixed with "+", which shows
        // it as money coming in.
        mTvMoney.setText("+"+FormatUtils.formatDouble(getMoneyScheduleBean.getApplyMoney()));
    }

    @Override
    public void onFail(String error) {
        // A failure only shows the error text as a toast and leaves the name and amount views
        // unchanged.
        XToast.normal(error);
    }
}
