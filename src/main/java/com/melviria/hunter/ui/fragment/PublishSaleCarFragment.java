/*
 * Collects the sale terms for a car listing, checks them and passes them to the presenter to
 * publish, save or update. The static open method packs the listing's values into a Bundle. onPre
 * reads them back into fields, and initView fills the widgets from those fields. doPublish checks
 * the inputs in a fixed order, builds the invoiceType bitmask and the others JSON, then calls
 * publishCarSource. onPublishSuccess uses the isSave and isEdit flags to choose the next step. The
 * publish button and the save dialog both call doPublish, and isSave tells the two paths apart.
 */
package com.melviria.hunter.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.event.PaySuccessEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.presenter.PublishSaleCarPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.XFrame;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one listing; the values that come in through the arguments are sent back unchanged
 * with the user's sale terms.
 */
public class PublishSaleCarFragment extends BaseFragment<PublishSaleCarPresenter> implements PublishSaleCarPresenter.Inter {

    private static final String             TAG                       = PublishSaleCarFragment.class.getSimpleName().toString();
    /**
     * Used as the request code when opening and as the result code passed to setResult on every
     * finishing path.
     */
    public static final  int                REQUEST_CODE_PUBLISH_SUCCESS = 3;
    @BindView(R.id.xab_car_source)
    XActionBar              mXab;
    @BindView(R.id.cb_add_bill)
    CheckBox                mCbAddBill;
    @BindView(R.id.cb_store_bill)
    CheckBox                mCbStoreBill;
    @BindView(R.id.cb_car_bill)
    CheckBox                mCbCarBill;
    @BindView(R.id.et_task_num)
    EditText                et_task_num;
    @BindView(R.id.cb_province)
    RadioButton             mCbProvince;
    @BindView(R.id.cb_city)
    RadioButton             mCbCity;
    @BindView(R.id.cb_country)
    RadioButton             mCbCountry;
    @BindView(R.id.rb_publish)
    CheckBox                mRb;
    @BindView(R.id.rg_sale_area)
    RadioGroup              mRgSaleArea;
    @BindView(R.id.et_car_price)
    EditText                mEtCarPrice;
    @BindView(R.id.et_award_price)
    EditText                mEtAwardPrice;
    @BindView(R.id.et_notice)
    EditText                mEtNotice;
    @BindView(R.id.tv_cancel)
    TextView                mTvCancel;
    @BindView(R.id.tv_public_task)
    TextView                mTvPublicTask;
    @BindView(R.id.ll_root)
    LinearLayout            mLlRoot;
    @BindView(R.id.cb_store_save)
    CheckBox                mCbStoreSave;
    @BindView(R.id.cb_add_decorate)
    CheckBox                mCbAddDecorate;
    @BindView(R.id.cb_hege)
    CheckBox                mCbHege;
    /**
     * These three strings act as flags: non-empty means the matching checkbox is ticked, and
     * doPublish turns each one into 1 or 0.
     */
    private String mStoreInsurance;
    private String mAddDecorete;
    private String mHeGe;

    /**
     * Never reassigned in this class, so every publishCarSource call sends 1.
     */
    private int mode=1;

    private int id;                  //款式ID
    private int masterBrandId;       //主品牌ID
    private int brand_id;            //品牌ID
    private int serialId;            //车型id
    private int carId;               //车源ID
    private int invoiceType=0;         //发票类型
    private String appearanceColor;  //外观ID
    private String innerColor;       //内饰ID
    private int provinceId;          //省会ID
    private int cityId;              //市ID
    private String picList;          //图片
    private int taskCycle;           //任务周期
    private int saleArea;            //销售区域
    private String productedTime;     //上牌时间
    private float referPrice;        //参考报价
    private float carPrice;          //车辆售价
    private float bountyPrice;       //悬赏金额
    private String remark;           //备注
    private String others;           //其他(独立字段：是否有合格证：1有;0没有,是否有投保：1有0没有,是否有加装饰品：1有0没有)
    /**
     * Set to true by the dialog's confirm button and to false by the publish button; it relaxes
     * the minimum-bounty check and picks the branch in onPublishSuccess.
     */
    private boolean isSave=false;//是否保存，默认false
    private boolean isEdit=false;//是否编辑默认false
    private int extColor=0;//名义色id
    /**
     * Built once in createSaveDialog during initView; the back button and the cancel button both
     * show it, so it must exist before they are tapped.
     */
    private AlertDialog mSaveDialog;
    private View mDialogView;
    private TextView mTvDialogLeft;
    private TextView mTvDialogRight;
    private TextView mTvDialogContent;
    /**
     * Each key written here must match the key onPre reads; onPre casts several values straight to
     * int, so all of them must be present.
     */
    public static void open(ActivityHelper helper, int id, int masterBrandId, int brand_id, int serialId, int carId, String appearanceColor, String innerColor, int provinceId, int cityId,String picList, String productedTime, int taskCycle, float referPrice,boolean isEdit,int invoiceType,float carPrice,float bountyPrice,String others,String remark,int saleArea,int extColor) {
        Bundle mBundle=new Bundle();
        mBundle.putInt("id",id);
        mBundle.putInt("masterBrandId",masterBrandId);
        mBundle.putInt("brand_id",brand_id);
        mBundle.putInt("serialId",serialId);
        mBundle.putInt("carId",carId);
        mBundle.putString("appearanceColor",appearanceColor);
        mBundle.putString("innerColor",innerColor);
        mBundle.putString("others",others);
        mBundle.putInt("provinceId",provinceId);
        mBundle.putInt("cityId",cityId);
        mBundle.putInt("saleArea",saleArea);
        mBundle.putString("picList",picList);
        mBundle.putString("productedTime",productedTime);
        mBundle.putString("remark",remark);
        mBundle.putInt("taskCycle",taskCycle);
        mBundle.putInt("invoiceType",invoiceType);
        mBundle.putFloat("referPrice",referPrice);
        mBundle.putFloat("carPrice",carPrice);
        mBundle.putFloat("bountyPrice",bountyPrice);
        mBundle.putBoolean("isEdit",isEdit);
        mBundle.putInt("extColor",extColor);
        XFragmentContainerActivity.openForResult(helper, PublishSaleCarFragment.class.getName(),mBundle, REQUEST_CODE_PUBLISH_SUCCESS,0);
    }

    @Override
    public PublishSaleCarPresenter getPresenter() {
        return new PublishSaleCarPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_publish_sale_car;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("发布车源");
        mXab.setLeftOne(R.drawable.btn_back_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Leaving the screen goes through the save prompt instead of closing at once.
               mSaveDialog.show();
            }
        });
        if (isEdit){
            mTvPublicTask.setText("更新");
        }
        // initFromDate runs before initAreaAndBill and initOther attach listeners, so restoring
        // the widgets does not fire those listeners; for that reason initFromDate sets saleArea
        // and the flag strings itself.
        initFromDate();
        initAreaAndBill();
        initOther();
        createSaveDialog();
        // Ticked every time the view is built; its state becomes the last argument to
        // publishCarSource as 1 or 0.
        mRb.setChecked(true);
    }

    private void initFromDate() {
        // invoiceType is a bitmask: 1 for cb_add_bill, 2 for cb_store_bill and 4 for cb_car_bill.
        // For example, 5 = 1 + 4 ticks the first and third boxes.
        if (invoiceType!=0){
            switch (invoiceType){
                case 1:
                    mCbAddBill.setChecked(true);
                    break;
                case 2:
                    mCbStoreBill.setChecked(true);
                    break;
                case 3:
                    mCbAddBill.setChecked(true);
                    mCbStoreBill.setChecked(true);
                    break;
                case 4:
                    mCbCarBill.setChecked(true);
                    break;
                case 5:
                    mCbAddBill.setChecked(true);
                    mCbCarBill.setChecked(true);
                    break;
                case 6:
                    mCbStoreBill.setChecked(true);
                    mCbCarBill.setChecked(true);
                    break;
                case 7:
                    mCbAddBill.setChecked(true);
                    mCbStoreBill.setChecked(true);
                    mCbCarBill.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        // A value of 0 means not set, so the field stays empty for the user to fill in.
        if (taskCycle!=0){
            et_task_num.setText(taskCycle+"");
        }
        // carPrice is held in units of 10,000, so it is multiplied back for display; 15.0 is shown
        // as 150000.0.
        if (0f!=carPrice){
            mEtCarPrice.setText(carPrice*10000+"");
        }

        // others is JSON whose certificate, insurance and ornament fields are 1 when set. Both the
        // checkbox and its flag string are set here because the listeners are not attached yet.
        if (!Judge.isEmpty(others)){
            OtherBean mPublishOtherBean = JSON.parseObject(others, OtherBean.class);
            if (!Judge.isEmpty(mPublishOtherBean.getCertificate())&&mPublishOtherBean.getCertificate()==1){
                mHeGe = "合格证随车";
                mCbHege.setChecked(true);
            }
            if (mPublishOtherBean.getInsurance()==1){
                mStoreInsurance = "店内保险";
                mCbStoreSave.setChecked(true);
            }
            if (mPublishOtherBean.getOrnament()==1){
                mAddDecorete = "附加内饰";
                mCbAddDecorate.setChecked(true);
            }
        }
        if (0f!=bountyPrice){
            mEtAwardPrice.setText(bountyPrice+"");
        }
        if (!Judge.isEmpty(remark)){
            mEtNotice.setText(remark);
        }
        // Codes 1 to 3 match the codes set in initAreaAndBill. Any other value, including 0,
        // leaves no radio button checked, and doPublish rejects that.
        switch (saleArea){
            case 1:
                mCbProvince.setChecked(true);
                break;
            case 2:
                mCbCity.setChecked(true);
                break;
            case 3:
                mCbCountry.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps each flag string in step with its checkbox: the label when ticked, an empty string
     * when not.
     */
    private void initOther() {
        mCbStoreSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mStoreInsurance = "店内保险";
                }else{
                    mStoreInsurance = "";

                }
            }
        });


        mCbAddDecorate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mAddDecorete = "附加内饰";
                }else{
                    mAddDecorete = "";
                }
            }
        });

        mCbHege.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mHeGe = "合格证随车";
                }else{
                    mHeGe = "";
                }
            }
        });
    }

    private void initAreaAndBill() {

        // Turns the checked radio id into the saleArea code 1, 2 or 3 that doPublish sends and
        // initFromDate reads.
        mRgSaleArea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.cb_province:
                        saleArea=1;
                        break;
                    case R.id.cb_city:
                        saleArea=2;
                        break;
                    case R.id.cb_country:
                        saleArea=3;
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    protected void onPre() {
        // The casts on get() unbox Integer values, so these keys must be present in the arguments;
        // open always writes them. The keys read with getInt, getFloat or getString fall back to
        // defaults when absent.
        if (getArguments()!=null){
            id= getArguments().getInt("id");
            masterBrandId= (int) getArguments().get("masterBrandId");
            brand_id= (int) getArguments().get("brand_id");
            serialId= (int) getArguments().get("serialId");
            carId= (int) getArguments().get("carId");
            invoiceType=getArguments().getInt("invoiceType",0);
            appearanceColor= (String) getArguments().get("appearanceColor");
            innerColor= (String) getArguments().get("innerColor");
            provinceId= (int) getArguments().get("provinceId");
            cityId=(int) getArguments().get("cityId");
            picList=(String) getArguments().get("picList");
            taskCycle= getArguments().getInt("taskCycle",0);
            saleArea= getArguments().getInt("saleArea",0);
            productedTime= getArguments().getString("productedTime");
            referPrice= getArguments().getFloat("referPrice");
            carPrice= getArguments().getFloat("carPrice");
            bountyPrice= getArguments().getFloat("bountyPrice");
            isEdit=getArguments().getBoolean("isEdit",false);
            others=getArguments().getString("others","");
            remark=getArguments().getString("remark","");
            extColor=getArguments().getInt("extColor",0);
        }
        // Sets the inherited isRegisterEventBus flag; the @Subscribe handlers below rely on event
        // bus registration.
        isRegisterEventBus=true;
    }

    @OnClick({R.id.tv_cancel, R.id.ll_root, R.id.tv_public_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mSaveDialog.show();
                break;
            case R.id.ll_root:
                // Tapping empty space on the root layout hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) XFrame.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
                break;
            case R.id.tv_public_task:
                // Clears isSave, in case a save from the dialog set it, so the bounty minimum
                // applies and success goes down the publish or update branch.
                isSave=false;
                    doPublish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before the presenter is
     * called. taskCycle, carPrice and bountyPrice are overwritten as each check passes, even if a
     * later check fails.
     */
    private void  doPublish(){
        if (saleArea==0) {
            XToast.error("请选择销售区域！");
            return;
        }
        if (TextUtils.isEmpty(et_task_num.getText().toString().trim())||"0".equals(et_task_num.getText().toString().trim())) {
            XToast.error("请输入任务周期！");
            return;
        }
        taskCycle = Integer.valueOf(et_task_num.getText().toString
                ().trim());
        if (Judge.isEmpty(mEtCarPrice.getText().toString().trim())||"0".equals(mEtCarPrice.getText().toString().trim())||".".equals(mEtCarPrice.getText().toString().trim())) {
            XToast.error("请输入售卖价格！");
            return;
        }
        // The entered price in yuan is divided by 10,000 to match referPrice; 150000 becomes 15.0.
        carPrice= Float.valueOf(mEtCarPrice.getText().toString().trim())/10000;
        // A referPrice of 0 or less skips this cap. With referPrice 14.0 the cap is 15.4, shown to
        // the user as 154000.
        if (referPrice>0&&carPrice>referPrice * 1.1){
            XToast.error("车辆售价需小于指导价的110%(" + (int)(referPrice * 1.1 * 10000) + "元)");
            return;
        }
        // Compared in yuan after scaling back: 15.0 becomes 150000, which passes.
        if (carPrice*10000<=2000){
            XToast.error("车辆售价需大于2000元");
            return;
        }
        if (Judge.isEmpty(mEtAwardPrice.getText().toString().trim())||"0".equals(mEtAwardPrice.getText().toString().trim())||".".equals(mEtAwardPrice.getText().toString().trim())) {
            XToast.error("请输入赏金！");
            return;
        }
        // The bounty text may be at most 8 characters, counting any decimal point.
        if(Judge.isEmpty(mEtAwardPrice.getText().toString().trim())||mEtAwardPrice.getText().toString().trim().length()>8){
            XToast.error("赏金金额过大，请重新输入！");
            return;
        }
        bountyPrice = Float.valueOf(mEtAwardPrice.getText().toString().trim());
        // The bounty may not exceed a tenth of the price in yuan; at 150000 the cap is 15000.0.
        if (carPrice*10000/10<bountyPrice){
            XToast.error("赏金金额需小于售卖价格的10%( "+carPrice*10000/10+" 元)");
            return;
        }
        // The floor of 101 applies only to publishing, not to a save from the dialog.
        if (!isSave&&bountyPrice<101) {
            XToast.error("赏金金额不能小于101");
            return;
        }
        if (mEtNotice.getText().toString().trim().length()>50){
            XToast.error("最多输入50个汉字！");
            return;
        }
        // Rebuilt from the checkboxes each time: ticking the first and second boxes gives 1 + 2 =
        // 3. An empty selection is rejected.
        invoiceType=0;
        if (mCbAddBill.isChecked()){
            invoiceType+=1;
        }
        if (mCbStoreBill.isChecked()){
            invoiceType+=2;
        }
        if (mCbCarBill.isChecked()){
            invoiceType+=4;
        }
                if (invoiceType==0) {
                    XToast.error("请选择发票类型！");
                    return;
                }

                // Each extra becomes 1 or 0 depending on whether its flag string is non-empty,
                // then the object is serialised back into others.
                OtherBean mPublishOtherBean=new OtherBean();

                if (!Judge.isEmpty(mStoreInsurance)) {
                    mPublishOtherBean.setInsurance(1);
                }else{
                    mPublishOtherBean.setInsurance(0);
                }
                if (!Judge.isEmpty(mAddDecorete)) {
                    mPublishOtherBean.setOrnament(1);
                }else{
                    mPublishOtherBean.setOrnament(0);
                }
                if (!Judge.isEmpty(mHeGe)){
                    mPublishOtherBean.setCertificate(1);
                }else{
                    mPublishOtherBean.setCertificate(0);
                }
                others = JSON.toJSONString(mPublishOtherBean);
                remark = mEtNotice.getText().toString().trim();
                presenter.publishCarSource(id,mode, masterBrandId,brand_id,serialId,carId,appearanceColor,innerColor,provinceId,cityId,invoiceType,carPrice,referPrice,bountyPrice,remark,others, picList, productedTime, taskCycle, saleArea, extColor,mRb.isChecked()?1:0);

    }

    /**
     * A save takes priority over an edit. A new publish parses the returned string as an integer
     * id, which must be numeric, and opens the order confirmation with the bounty. In that case
     * the screen stays open until onPaySuccess closes it.
     */
    @Override
    public void onPublishSuccess(String success) {
        if (!isSave&&!isEdit){
            OrderConfirmFragment.open(this,bountyPrice,Integer.valueOf(success));
        }else if(isSave){
            XToast.success("保存成功！");
            // Only a save from the dialog leaves the dialog showing, so it is dismissed before the
            // screen finishes.
            if (mSaveDialog != null && mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();
            }
            getActivity().setResult(REQUEST_CODE_PUBLISH_SUCCESS);
            finish();
        }else if (isEdit){
            XToast.success("更新成功！");
            getActivity().setResult(REQUEST_CODE_PUBLISH_SUCCESS);
            finish();
        }
    }


    @Override
    public void onPublishFailed(String error) {
        XToast.error(error);
    }

    @OnTextChanged(R.id.et_task_num)
    void onTaskTimeChange(CharSequence s, int start, int before, int count){
        // Entries above 60 are reset to "60". That setText fires this handler again, but 60 is not
        // above 60, so it stops there.
        if (!Judge.isEmpty(s.toString())&&Integer.valueOf(s.toString())>60){
            XToast.warning("任务周期最长为："+60);
            et_task_num.setText("60");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(RefreshListEvent refreshListEvent) {
    }

    /**
     * Fired after payment for a new listing; finishes with the same result code as the save and
     * update paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        getActivity().setResult(REQUEST_CODE_PUBLISH_SUCCESS);
        finish();
    }

    /**
     * The dialog and its views are built only once, but the click listeners are set again on each
     * call. The left button throws the edits away and finishes. The right button sets isSave and
     * runs doPublish. If a check fails, the dialog stays open; setCancelable(false) blocks the
     * back key, and a touch outside still closes it.
     */
    private void createSaveDialog() {
        if (mSaveDialog == null) {
            mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common, null);
            mTvDialogLeft = (TextView) mDialogView.findViewById(R.id.tv_left);
            mTvDialogLeft.setTextColor(Color.GRAY);
            mTvDialogLeft.setText("否");
            mTvDialogRight = (TextView) mDialogView.findViewById(R.id.tv_right);
            mTvDialogRight.setTextColor(Color.WHITE);
            mTvDialogRight.setBackgroundResource(R.drawable.bg_blue_button);
            mTvDialogRight.setText("是");
            mTvDialogContent = (TextView) mDialogView.findViewById(R.id.tv_content);
            mTvDialogContent.setText("           是否保存内容？        ");
            mSaveDialog = new AlertDialog.Builder(getContext(), R.style.DialogPay).setView(mDialogView).setCancelable(false).create();
            mSaveDialog.setCanceledOnTouchOutside(true);
        }

        mTvDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSaveDialog.isShowing()) {
                    mSaveDialog.dismiss();
                }
                finish();
            }
        });
        mTvDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave=true;
                doPublish();
            }
        });
    }
}
