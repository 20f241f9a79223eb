/*
 * Confirms an order before payment. It shows the order price, loads coupons into a spinner, lets
 * the user choose Ali or wallet payment, and then opens PayFragment for a result. onSuccess fills
 * the coupon names (arrayList) and the CouponBean objects (list) in the same order, so one spinner
 * position indexes both. The wallet choice sticks only after getWalletDetail reports an available
 * amount of at least mPrice, and PayFragment's result codes 5001 and 5002 decide in
 * onActivityResult whether this page closes.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.event.PaySuccessEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.presenter.OrderConfirmPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmFragment extends BaseFragment<OrderConfirmPresenter> implements OrderConfirmPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.tv_reduce)
    TextView mTvReduce;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    private double mOrderPrice;
    private int questId;
    private ArrayAdapter<String> mAdapter;
    /**
     * Coupon display names shown by the spinner, kept in step with list.
     */
    private ArrayList arrayList;
    private ArrayList<CouponBean> list;
    /**
     * Id of the selected coupon. It stays 0 if no coupon is ever selected, and that 0 is then sent
     * to PayFragment.
     */
    private int couponId;
    private int payType;
    /**
     * Price after the selected coupon. It starts at mOrderPrice and is the amount the wallet
     * balance is compared against.
     */
    private double mPrice;
    @BindView(R.id.cb_ali)
    CheckBox mCbAli;
    @BindView(R.id.cb_wallet)
    CheckBox mCbWallet;
    @BindView(R.id.btn)
    Button mBtn;

    public static void open(ActivityHelper helper, double order_price, int questId) {
        Bundle bundle = new Bundle();
        bundle.putDouble("order_price", order_price);
        bundle.putInt("questId", questId);
        XFragmentContainerActivity.open(helper, OrderConfirmFragment.class.getName(), bundle, 0);
    }

    @Override
    public OrderConfirmPresenter getPresenter() {
        return new OrderConfirmPresenter(this);
    }

    @Override
    protected void onPre() {
        arrayList = new ArrayList();
        list = new ArrayList<>();
        // getArguments is non-null when the page is opened through open, which always sets both
        // keys.
        mOrderPrice = getArguments().getDouble("order_price");
        questId = getArguments().getInt("questId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_confirm;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("订单确认");
        mXab.hasFinishBtn(getActivity());

        presenter.getList(mOrderPrice);

        mTvTime.setText(DateUtils.formatDateTimeMinuteSecond(System.currentTimeMillis()));
        // Concatenates the raw double, so 100 shows as "+100.0", unlike the formatted prices
        // elsewhere.
        mTvOrderPrice.setText("+" + mOrderPrice);

        mAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, arrayList);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mPrice = mOrderPrice;
        // Selects the last coupon only if names are already present when initView runs; coupons
        // that arrive later through onSuccess get no selection here.
        if (!Judge.isEmpty(arrayList)) {
            mSpinner.setSelection(arrayList.size() - 1, true);
        }
        mSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        mSpinner.setVisibility(View.VISIBLE);

        mCbAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
            }
        });
        // Ticking the wallet box is not final: onSuccessDetail or onFailDetail decides which box
        // ends up checked.
        mCbWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getWalletDetail();
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ali checked sends payType 1, anything else sends 3; PayFragment runs the Ali
                // flow for 1 and finishes directly for other types.
                if (mCbAli.isChecked()) {
                    payType = 1;
                } else {
                    payType = 3;
                }
                showProgressDialog();
                // Request code 5000 is the one onActivityResult checks, and the progress dialog
                // stays up until that result comes back.
                PayFragment.openForResult(OrderConfirmFragment.this, questId, payType, couponId);
            }
        });
    }

    public class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Integer.parseInt and Double.parseDouble throw NumberFormatException if the coupon id
            // or amount is not numeric.
            couponId = Integer.parseInt(list.get(position).getId());
            String amount = list.get(position).getAmount();


            mTvReduce.setText("-" + FormatUtils.formatDouble(amount));
            // An order of 100 with coupon amount "15" gives a price of 85, shown formatted after a
            // plus sign.
            double price = mOrderPrice - Double.parseDouble(amount);
            mTvPrice.setText("+" + FormatUtils.formatDouble(price));
            mPrice = price;
            // A new coupon changes mPrice, so an existing wallet choice is checked again against
            // the new price.
            if (mCbWallet.isChecked()) {
                presenter.getWalletDetail();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            mTvPrice.setText("+" + FormatUtils.formatDouble(mOrderPrice));
        }
    }

    /**
     * Keeps the two boxes mutually exclusive: true checks Ali, false checks wallet.
     */
    public void setChecked(boolean setAli) {
        if (setAli) {
            mCbAli.setChecked(true);
            mCbWallet.setChecked(false);
        } else {
            mCbAli.setChecked(false);
            mCbWallet.setChecked(true);
        }
    }

    @Override
    public void onSuccess(List<CouponBean> couponBeans) {
        arrayList.clear();
        list.clear();
        list.addAll(couponBeans);

        for (int i = 0; i < couponBeans.size(); i++) {
            arrayList.add(couponBeans.get(i).getShowName());
        }
        mAdapter.notifyDataSetChanged();
        // With no coupons, the spinner stays empty and the full order price is shown.
        if (Judge.isEmpty(couponBeans)) {
            mTvPrice.setText("+" + FormatUtils.formatDouble(mOrderPrice));
        }
    }

    @Override
    public void onFail(String error) {
        XToast.normal(error);
    }

    @Override
    public void onFailDetail(String error) {
        XToast.normal(error);
        setChecked(true);
    }

    @Override
    public void onSuccessDetail(MyWalletDetail myWalletDetail) {
        double mAvailableMoney = myWalletDetail.getAvailableMoney();
        // With a price of 85, an available amount of 50 shows the shortage toast and falls back to
        // Ali; 85 or more keeps wallet.
        if (mAvailableMoney < mPrice) {
            XToast.normal("余额不足");
            setChecked(true);
        } else {
            setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden for every result, including a cancel that matches neither code.
        hideProgressDialog();
        if (requestCode == 5000) {
            switch (resultCode) {
                case 5001:
                    XToast.success("发布成功！");
                    RefreshListEvent.post(0);
                    PaySuccessEvent.post();
                    // Closes this page before opening the success screen from it.
                    finish();
                    PublishSuccessFragment.open(this);
                    break;
                case 5002:
                    XToast.error("发布失败！");
                    break;
            }
        }
    }


}
