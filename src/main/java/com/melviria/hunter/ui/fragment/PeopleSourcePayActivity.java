/*
 * Lets the user pay a quest's bounty, optionally with a coupon, through one of two payment
 * options. The calls run as a chain: initView asks the presenter for the quest detail, and
 * onDetailSuccess stores bountyPrice and requests coupons for that price. onListSuccess or
 * onListFail then passes the coupons to init, which preselects the first one. Picking a coupon
 * recomputes payPrice and couponId. The wallet and ali check boxes exclude each other, and a
 * wallet choice is confirmed against the balance returned to onWalletSuccess. The pay button hands
 * questId, a pay type and couponId to PayFragment and closes this screen.
 */
package com.melviria.hunter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.presenter.PeopleSourcePayPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class PeopleSourcePayActivity extends BaseActivity<PeopleSourcePayPresenter> implements PeopleSourcePayPresenter.Inter {

    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.bt_price)
    Button mBtPrice;
    @BindView(R.id.cb_wallet)
    CheckBox mCbWallet;
    @BindView(R.id.cb_ali)
    CheckBox mCbAli;

    /**
     * Coupons in list order. A row position in the ListView indexes this list directly, because
     * the adapter is filled from it in the same order.
     */
    private List<CouponBean> mData;
    private CouponAdapter mAdapter;
    private int questId;
    /**
     * Zero until onDetailSuccess runs; init and the item listener subtract coupon amounts from it.
     */
    private int bountyPrice;
    /**
     * Either the bounty minus the chosen coupon, or the full bounty when no coupon applies. This
     * value is shown in mTvPrice and compared against the wallet balance.
     */
    private int payPrice;
    /**
     * Starts this screen with request code 1000, so the caller's onActivityResult sees that code.
     */
    public static void openForResult(Activity activity, int questId) {
        Intent intent = new Intent(activity, PeopleSourcePayActivity.class);
        intent.putExtra("questId", questId);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public PeopleSourcePayPresenter getPresenter() {
        return new PeopleSourcePayPresenter(this);
    }

    @Override
    protected void onPre() {
        mData = new ArrayList<>();
        // Falls back to 0 when the extra is missing, and 0 is then sent to getDetail unchanged.
        questId = getIntent().getIntExtra("questId", 0);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the zero padding and margin, this makes the window
        // span the full screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_source_pay;
    }

    @Override
    public void initView() {
        mAdapter = new CouponAdapter();
        mLv.setAdapter(mAdapter);
        // Starts the load chain. The list stays empty and mLl keeps its layout visibility until
        // the coupon callbacks run.
        presenter.getDetail(questId);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping mRl closes the screen just like the cancel text.
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mCbAli is read: 1 is sent when it is checked and 3 otherwise, including
                // when neither box is checked.
                if(mCbAli.isChecked()){
                    PayFragment.openForResult(PeopleSourcePayActivity.this,questId,1,couponId);
                }else {
                    PayFragment.openForResult(PeopleSourcePayActivity.this,questId,3,couponId);

                }
                finish();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection by clearing every flag before setting the tapped row's
                // flag.
                for(CouponBean cb : mData) {
                    cb.setChoose(false);
                }
                mData.get(position).setChoose(true);
                mAdapter.notifyDataSetChanged();
                // For example, a bounty of 500 with a coupon of "100" gives 400 and applies the
                // coupon. A coupon of "600" gives -100, so couponId becomes 0 and the full
                // bounty is shown. parseInt throws if the amount is not an integer.
                payPrice = bountyPrice - Integer.parseInt(mData.get(position).getAmountInt());
                if(payPrice > 0) {
                    couponId = Integer.parseInt(mData.get(position).getId());
                }else{
                    couponId = 0;
                    payPrice = bountyPrice;
                }
                // A new payPrice can change whether the wallet covers it, so the balance is
                // fetched again and onWalletSuccess decides which box stays checked.
                if(mCbWallet.isChecked()) {
                    presenter.getWalletDetail();
                }
                mTvPrice.setText("" + payPrice);
            }
        });

    }

    @Override
    public void onDetailSuccess(CarPeopleDetailBean carPeopleDetailBean) {
        // Must be set before getList returns, because init subtracts coupon amounts from it.
        bountyPrice = carPeopleDetailBean.getBountyPrice();
        presenter.getList(bountyPrice);
    }

    @Override
    public void onDetailFail(String s) {
        XToast.error(s);
        finish();
    }

    /**
     * 0 means no coupon is applied. Set by init and by the item click listener, and read by the
     * pay button.
     */
    private int couponId;

    @Override
    public void onListSuccess(List<CouponBean> couponBeans) {
        mLl.setVisibility(View.VISIBLE);
        init(couponBeans);

    }

    /**
     * A failed coupon load is treated as an empty list: full bounty, no coupon, and no error
     * shown.
     */
    @Override
    public void onListFail(String error) {
        mLl.setVisibility(View.VISIBLE);
        init(new ArrayList<CouponBean>());
    }
    @Override
    public void onWalletFail(String error) {
        // Checking ali also unchecks wallet through ali's change listener.
        XToast.error(error);
        mCbAli.setChecked(true);
    }

    @Override
    public void onWalletSuccess(MyWalletDetail myWalletDetail) {
        // For example, an available 300 against a payPrice of 400 shows the notice and switches to
        // ali, while an available 500 keeps wallet checked.
        if(myWalletDetail.getAvailableMoney() < payPrice){
            XToast.normal("余额不足");
            mCbAli.setChecked(true);
        }else {
            mCbWallet.setChecked(true);
        }
    }


    /**
     * Refills mData and applies the same coupon rule as the item listener to the first coupon,
     * which is preselected. The check box listeners are set here, and each setter replaces the
     * earlier listener, so repeated calls do not stack them.
     */
    private void init(List<CouponBean> couponBeans) {
        mData.clear();
        mData.addAll(couponBeans);

        // An empty list hides the ListView. The adapter is not refilled in that case, and the
        // hidden list masks any older rows.
        if(Judge.isEmpty(mData)){
            mLv.setVisibility(View.GONE);
            payPrice = bountyPrice;
            couponId = 0;
        }else {
            mLv.setVisibility(View.VISIBLE);
            // The flag is set before setData so the first row renders as selected.
            mData.get(0).setChoose(true);
            payPrice = bountyPrice - Integer.parseInt(mData.get(0).getAmountInt());
            mAdapter.setData(mData);
            if(payPrice > 0) {
                couponId = Integer.parseInt(mData.get(0).getId());
            }else{
                couponId = 0;
                payPrice = bountyPrice;
            }
        }
        // Checking one box unchecks the other. Unchecking a box does not check the other, so both
        // can end up unchecked.
        mCbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCbWallet.setChecked(false);
                }
            }
        });
        mCbWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCbAli.setChecked(false);
                }
            }
        });
        // Fires on every tap, including a tap that unchecks the box. onWalletSuccess or
        // onWalletFail then decides the final state.
        mCbWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getWalletDetail();
            }
        });
        mTvPrice.setText("" + payPrice);
    }

    /**
     * Holds its own list, which setData replaces; the CouponBean objects are shared with mData, so
     * setChoose calls are visible here after notifyDataSetChanged.
     */
    public class CouponAdapter extends BaseAdapter {
        private List<CouponBean> data  = new ArrayList<>();
        public void setData(List<CouponBean> cb){
            data.clear();
            data.addAll(cb);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on position, as the item listener does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView. With a null root, the
            // row's root layout parameters from the XML are not applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_conpon,null);
            TextView tv_price = (TextView)v.findViewById(R.id.tv_price);
            TextView tv_name = (TextView)v.findViewById(R.id.tv_name);
            TextView tv_time = (TextView)v.findViewById(R.id.tv_time);
            ImageView cb = (ImageView)v.findViewById(R.id.cb);
            // The row's selected state follows the bean's choose flag, set by init or the item
            // listener.
            cb.setSelected(data.get(position).isChoose());
            tv_price.setText(data.get(position).getAmount());
            tv_name.setText(data.get(position).getShowName());
            tv_time.setText("有效期至 " + data.get(position).getEndDate());
            return v;
        }
    }
}
