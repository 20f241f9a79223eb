/*
 * Form screen that collects a car request (car model, city, exterior and interior colors, invoice
 * types, deal price, bounty, task cycle and remark) and passes it to the presenter's
 * publishFindCar. The instance fields hold the form state, which comes from three sources: the car
 * and city pickers through onActivityResult, color picks through the EventBus handler
 * onChooseColor, and a stored quest that the presenter loads. That quest is an existing one when a
 * nonzero questId came in the intent (edit mode) and a draft otherwise. The publish button and the
 * save dialog both go through doPublish, each setting status and isSave first. Presenter replies
 * arrive through the Inter callbacks, and a successful publish posts a list refresh and closes the
 * screen.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.presenter.PublishPeopleSourcePresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.ChooseColorActivity;
import com.melviria.hunter.ui.fragment.PublishSuccessFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPeopleSourceActivity extends BaseActivity<PublishPeopleSourcePresenter> implements PublishPeopleSourcePresenter.Inter {

    private static final String TAG = "PublishPeopleSourceActivity";

    @BindView(R.id.xab_find_car)
    XActionBar mXab;
    @BindView(R.id.ll_choose_city)
    LinearLayout mLlChooseCity;
    @BindView(R.id.ll_choose_car_model)
    LinearLayout mLlChooseCarModel;
    @BindView(R.id.ll_choose_decorate)
    LinearLayout mLlChooseDecorate;
    @BindView(R.id.ll_inner_decorate)
    LinearLayout mLlInnerDecorate;
    @BindView(R.id.tv_public_task)
    TextView mTvPublicTask;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_decorate)
    TextView mTvDecorate;
    @BindView(R.id.tv_inner_decorate)
    TextView mTvInnerDecorate;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.et_deal_price)
    EditText mEtDealPrice;
    @BindView(R.id.cb_add_bill)
    CheckBox mCbAddBill;
    @BindView(R.id.cb_shop_bill)
    CheckBox mCbShopBill;
    @BindView(R.id.et_hire_price)
    EditText mEtHirePrice;
    @BindView(R.id.et_notice)
    EditText mEtNotice;
    @BindView(R.id.et_task_num)
    EditText mEtTaskNum;
    @BindView(R.id.ll_root_find_car)
    LinearLayout mLlRootFindCar;
    @BindView(R.id.cb_car_bill)
    CheckBox mCbCarBill;
    /**
     * Checked by default in initView; doPublish sends its state as the last argument of
     * publishFindCar, 1 when checked and 0 otherwise.
     */
    @BindView(R.id.rb_publish)
    CheckBox mRb;
    /**
     * Starts the form without a questId extra, so onPre reads 0 and initView loads the draft
     * instead of an existing quest.
     */
    public static void open(Context context) {
        Intent mIntent = new Intent(context, PublishPeopleSourceActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Any nonzero questId puts the screen into edit mode: initView loads that quest's detail and
     * relabels the submit button.
     */
    public static void open(Context context, int questId) {
        Intent mIntent = new Intent(context, PublishPeopleSourceActivity.class);
        mIntent.putExtra("questId", questId);
        context.startActivity(mIntent);
    }

    @Override
    public PublishPeopleSourcePresenter getPresenter() {
        return new PublishPeopleSourcePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_people_source;
    }


    /**
     * Set by the car picker in onActivityResult or by a loaded quest; doPublish refuses to submit
     * while masterBrandId, serialId or carId is 0, and the color rows need a nonzero serialId.
     */
    private int masterBrandId;
    private int brandId;
    private int serialId;
    private int carId;
    /**
     * Filled by the city picker or a loaded quest; a value of 0 blocks both publishing and saving
     * in doPublish.
     */
    private int cityId;
    private int provinceId;
    /**
     * Color names taken from ChooseColorEvent or a loaded quest and passed to publishFindCar
     * unchanged.
     */
    private String appearanceColor;
    private String innerColor;
    /**
     * Deal price in units of 10,000: doPublish divides the typed amount by 10000 (125000 becomes
     * 12.5), and onDraftSuccess multiplies it back for display.
     */
    private double carPrice;
    /**
     * Guide price in the same units of 10,000; the bounty cap is referPrice * 1000 yuan, i.e. 10%
     * of it, so 15.0 allows at most 15000.
     */
    private float referPrice;
    private float bountyPrice;
    private String remark;
    private String others;
    /**
     * Built from the three invoice check boxes in doPublish; a loaded quest's value is used to
     * tick the matching boxes.
     */
    private int invoiceType;
    /**
     * 1 when the save dialog stores a new form as a draft, 2 for publishing or for saving while
     * editing; onPublishFindCarSuccess chooses its message from it.
     */
    private int status;
    /**
     * Id of the loaded quest or draft, 0 if none was loaded; sent as the first argument of
     * publishFindCar.
     */
    private int id;
    /**
     * Parsed from the task cycle field, which onTaskTimeChange caps at 60.
     */
    private int taskCycle;
    /**
     * 1 while choosing the exterior color and 2 for the interior; set just before
     * presenter.chooseColor so that onColorSuccess can pass it on to ChooseColorActivity.
     */
    private int decorateType = 0;
    private int questId;
    /**
     * True once initView has requested an existing quest's detail; it selects the update message
     * and makes the save dialog submit with full checks.
     */
    private boolean isEdit = false;
    /**
     * When true, doPublish skips the emptiness checks guarded by !isSave, as well as the minimum
     * bounty, the bounty cap and the remark length, so a partial draft can be stored. Zero ids, an
     * empty invoice selection, and a task cycle or hire price of exactly "0" still block it.
     */
    private boolean isSave = false;
    /**
     * Built once by createSaveDialog and shown by the back arrow and by the cancel button.
     */
    private AlertDialog mSaveDialog;
    private View mDialogView;
    private TextView mTvDialogLeft;
    private TextView mTvDialogRight;
    private TextView mTvDialogContent;
    // bit mask: 1 = exterior color chosen from extra list, 2 = interior color chosen from extra list
    private int extColor = 0;

    /**
     * Relies on questId having been read from the intent in onPre. The back-arrow listener uses
     * mSaveDialog, which createSaveDialog only builds further down; this works because the
     * listener runs on a later click.
     */
    @Override
    public void initView() {

        mXab.setTitle("发布客源");
        mXab.setLeftOne(R.drawable.btn_back_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSaveDialog.show();
            }
        });
        // A nonzero questId means edit mode: load the quest detail and relabel the submit button.
        // Otherwise load any saved draft.
        if (!Judge.isEmpty(questId) && questId != 0) {
            presenter.getCarDeatil(questId);
            isEdit = true;
            mTvPublicTask.setText("更新");
        } else {
            presenter.getDraft();
        }
        createSaveDialog();
        mRb.setChecked(true);
    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
        // Defaults to 0 when the extra is absent, which initView treats as a new form.
        questId = getIntent().getIntExtra("questId", 0);
    }


    /**
     * The color rows require a chosen series (serialId) because colors are fetched per series;
     * onColorSuccess or onColorFailed hides the progress dialog again.
     */
    @OnClick({R.id.tv_cancel, R.id.ll_choose_decorate, R.id.ll_inner_decorate, R.id.ll_choose_city, R.id.ll_choose_car_model, R.id.tv_public_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mSaveDialog.show();
                break;
            case R.id.ll_choose_decorate:
                if (serialId == 0) {
                    XToast.warning("请先选择车型");
                    return;
                }
                showProgressDialog();
                decorateType = 1;
                presenter.chooseColor(serialId);
                break;
            case R.id.ll_inner_decorate:
                if (serialId == 0) {
                    XToast.warning("请先选择车型");
                    return;
                }
                showProgressDialog();
                decorateType = 2;
                presenter.chooseColor(serialId);
                break;
            case R.id.ll_choose_city:
                SelectCityActivity.openforResult(this);
                break;
            case R.id.ll_choose_car_model:
                SelectAllCarActivity.openForCar(this);
                break;
            case R.id.tv_public_task:
                // Publishing uses status 2 with full validation, so isSave is cleared.
                status = 2;
                isSave = false;
                doPublish();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form in order, stopping with a toast at the first failure. On success it
     * copies the field values into the instance fields and calls publishFindCar, then shows a
     * progress dialog that the publish callbacks hide. Each id check reads as (!isSave && empty)
     * || id == 0, because && binds tighter than ||, so a zero id fails even when saving a draft.
     */
    private void doPublish() {
        if (!isSave && Judge.isEmpty(masterBrandId) || masterBrandId == 0) {
            XToast.error("请选择品牌！");
            return;
        } else if (!isSave && Judge.isEmpty(serialId) || serialId == 0) {
            XToast.error("请选择车型！");
            return;
        } else if (!isSave && Judge.isEmpty(carId) || carId == 0) {
            XToast.error("请选择车款！");
            return;
        } else if (!isSave && Judge.isEmpty(provinceId) || provinceId == 0) {
            XToast.error("请选择省份！");
            return;
        } else if (!isSave && Judge.isEmpty(cityId) || cityId == 0) {
            XToast.error("请选择城市！");
            return;
        } else if (!isSave && TextUtils.isEmpty(mEtTaskNum.getText().toString().trim()) || "0".equals(mEtTaskNum.getText().toString().trim())) {
            XToast.error("请输入任务周期！");
            return;
        } else {
            // The task cycle is parsed only when the field is neither empty nor "0"; otherwise the
            // previous taskCycle value is sent, which can happen for a draft.
            if (!Judge.isEmpty(mEtTaskNum.getText().toString()) && !"0".equals(mEtTaskNum.getText().toString().trim()))
                taskCycle = Integer.valueOf(mEtTaskNum.getText().toString().trim());

            if (referPrice > 0) {

            }

            if (!isSave && Judge.isEmpty(mEtHirePrice.getText().toString().trim()) || "0".equals(mEtHirePrice.getText().toString().trim())) {
                XToast.error("请输入赏金！");
                return;
            } else {
                // A lone "." is skipped because Float.valueOf cannot parse it; bountyPrice then
                // keeps its earlier value.
                if (!Judge.isEmpty(mEtHirePrice.getText().toString().trim()) && !".".equals(mEtHirePrice.getText().toString().trim()))
                    bountyPrice = Float.valueOf(mEtHirePrice.getText().toString().trim());
            }
            // Caps the bounty at 10% of the guide price: with referPrice 15.0 the limit is 15000,
            // so a bounty of 20000 is refused. A referPrice of 0 makes every positive bounty fail
            // here.
            if (!isSave && referPrice * 1000 < bountyPrice) {
                XToast.error("赏金金额不能大于指导价的10%(" + referPrice * 1000 + "元)");
                return;
            }

            // invoice type is a bit mask: 1 = add, 2 = shop, 4 = car
            invoiceType = 0;
            // For example, ticking the add and car boxes gives 1 + 4 = 5; an empty selection is
            // refused even for a draft.
            if (mCbAddBill.isChecked())
                invoiceType += 1;
            if (mCbShopBill.isChecked())
                invoiceType += 2;
            if (mCbCarBill.isChecked())
                invoiceType += 4;
            if (invoiceType == 0) {
                XToast.warning("请选择发票类型！");
                return;
            }
            // The minimum bounty of 101 and the 50-character remark limit apply only when
            // publishing.
            if (!isSave && bountyPrice < 101) {
                XToast.warning("赏金不能低于101，请重新输入！");
                return;
            } else if (!isSave && mEtNotice.getText().toString().trim().length() > 50) {
                XToast.warning("备注，最多输入50个字符！");
                return;
            } else {
                remark = mEtNotice.getText().toString().trim();
                // The deal price is typed in yuan and stored divided by 10000, so 125000 becomes
                // 12.5; an empty field or a lone "." leaves carPrice unchanged.
                String dealPrice = mEtDealPrice.getText().toString().trim();
                if (!Judge.isEmpty(dealPrice) && !".".equals(dealPrice))
                    carPrice = Double.valueOf(dealPrice) / 10000;
                presenter.publishFindCar(id, masterBrandId, brandId, serialId, carId, appearanceColor, innerColor,
                        provinceId, cityId, invoiceType, carPrice, referPrice, status, bountyPrice, remark, others, taskCycle,extColor,mRb.isChecked() ?1:0);
                showProgressDialog();
            }
        }
    }


    /**
     * Caps the task cycle at 60 by rewriting the field. The rewrite fires this listener again, but
     * 60 is not above 60, so it stops after one round: typing 75 leaves 60.
     */
    @OnTextChanged(R.id.et_task_num)
    void onTaskTimeChange(CharSequence s, int start, int before, int count) {
        if (!Judge.isEmpty(s.toString()) && !s.toString().equals("")) {
            if (Integer.valueOf(s.toString()) > 60) {
                XToast.warning("任务周期最长为：60");
                mEtTaskNum.setText("60");
            }
        }
    }

    /**
     * Results without data are ignored and resultCode is not checked. Request 1357 carries a
     * CarType under "data" and sets every car id plus the guide price; the city request carries a
     * CityEntity under "city_name".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1357:
                    CarType mCarType = (CarType) data.getSerializableExtra("data");
                    masterBrandId = mCarType.getMasterId();
                    brandId = mCarType.getBrandId();
                    serialId = mCarType.getSerialId();
                    carId = mCarType.getCarid();
                    referPrice = (float) mCarType.getReferPrice();
                    mTvCarType.setText(mCarType.getFullNameWithReferPrice());
                    break;
                case SelectCityActivity.CITY_REQUEST_CODE:
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    updateCity(cityEntity);
                    mTvCity.setText(cityEntity.getProvinceName() + " " + cityEntity.getCityName());
                    provinceId = cityEntity.getProvinceId();
                    cityId = cityEntity.getCityId();
                    break;
                default:

                    break;
            }

        }
    }

    /**
     * Chooses the toast from status and isEdit: status 1 is a draft save, a new form opens
     * PublishSuccessFragment, and an edit reports an update. The save dialog is dismissed if it is
     * still showing, RefreshListEvent(1) is posted and the screen closes.
     */
    @Override
    public void onPublishFindCarSuccess(String s) {
        hideProgressDialog();
        if (status == 1) {
            XToast.success("保存成功！");
        } else if (!isEdit) {
            XToast.success("发布成功！");
            PublishSuccessFragment.open(this);
        } else {
            XToast.success("更新成功！");
        }

        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
        }
        RefreshListEvent.post(1);
        finish();
    }

    @Override
    public void onPublishFindCarFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * decorateType, set in onClick, tells ChooseColorActivity whether this is the exterior (1) or
     * interior (2) pick; an empty list only shows a notice.
     */
    @Override
    public void onColorSuccess(List<ColorBean> colorBeanList) {
        hideProgressDialog();
        if (!Judge.isEmpty(colorBeanList)) {
            ChooseColorActivity.open(getContext(), colorBeanList, decorateType);
        } else {
            XToast.normal("暂无可选颜色！");
        }

    }

    @Override
    public void onColorFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Fills the form for editing. Unlike onDraftSuccess, the fields are overwritten even when the
     * quest's value is empty, and only the text views are guarded. carPrice and others are not
     * restored here, and the hire price field stays empty when the bounty is 0.
     */
    @Override
    public void onCarDetailSuccess(Quest quest) {
        id = quest.getId();
        masterBrandId = quest.getMasterBrandId();
        brandId = quest.getBrandId();
        extColor = quest.getExtColor();
        serialId = quest.getSerialId();
        if (!Judge.isEmpty(quest.getCarparamName())) {
            mTvCarType.setText(quest.getCarparamName());
        }
        carId = quest.getCarId();
        if (!Judge.isEmpty(quest.getAppearanceColor())) {
            mTvDecorate.setText(quest.getAppearanceColor());
        }
        appearanceColor = quest.getAppearanceColor();
        if (!Judge.isEmpty(quest.getInnerColor())) {
            mTvInnerDecorate.setText(quest.getInnerColor());
        }
        innerColor = quest.getInnerColor();
        provinceId = quest.getProvinceId();
        if (!Judge.isEmpty(quest.getCityName())) {
            mTvCity.setText(quest.getProvinceName() + " " + quest.getCityName());
        }
        cityId = quest.getCityId();
        taskCycle = quest.getTaskCycle();
        mEtTaskNum.setText(taskCycle + "");
        referPrice = (float) quest.getReferPrice();
        invoiceType = quest.getInvoiceType();
        // The seven cases cover every non-empty combination of the bits 1, 2 and 4; any other
        // value leaves all three boxes unchecked.
        switch (invoiceType) {
            case 1:
                mCbAddBill.setChecked(true);
                break;
            case 2:
                mCbShopBill.setChecked(true);
                break;
            case 3:
                mCbAddBill.setChecked(true);
                mCbShopBill.setChecked(true);
                break;
            case 4:
                mCbCarBill.setChecked(true);
                break;
            case 5:
                mCbAddBill.setChecked(true);
                mCbCarBill.setChecked(true);
                break;
            case 6:
                mCbShopBill.setChecked(true);
                mCbCarBill.setChecked(true);
                break;
            case 7:
                mCbAddBill.setChecked(true);
                mCbShopBill.setChecked(true);
                mCbCarBill.setChecked(true);
                break;
        }
        if (quest.getBountyPrice() != 0) {
            mEtHirePrice.setText(quest.getBountyPrice() + "");
        }
        bountyPrice = quest.getBountyPrice();
        if (!Judge.isEmpty(quest.getRemark())) {
            mEtNotice.setText(quest.getRemark());
        }
    }

    @Override
    public void onCarDetailFailed(String error) {
        XToast.error(error);
    }

    /**
     * Restores a saved draft field by field, copying only values that are not empty, so anything
     * missing keeps its default. The city text is built in two steps: province name first, then
     * the city name appended after a space. extColor is the only value copied unconditionally.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onDraftSuccess(Quest quest) {
        if (!Judge.isEmpty(quest.getId())) {
            id = quest.getId();
        }
        if (!Judge.isEmpty(quest.getMasterBrandId())) {
            masterBrandId = quest.getMasterBrandId();
        }
        if (!Judge.isEmpty(quest.getBrandId())) {
            brandId = quest.getBrandId();
        }
        if (!Judge.isEmpty(quest.getSerialId())) {
            serialId = quest.getSerialId();
        }
        if (!Judge.isEmpty(quest.getCarId())) {
            carId = quest.getCarId();
        }
        if (!Judge.isEmpty(quest.getCarparamName())) {
            mTvCarType.setText(quest.getCarparamName());
        }
        if (!Judge.isEmpty(quest.getAppearanceColor())) {
            appearanceColor = quest.getAppearanceColor();
            mTvDecorate.setText(appearanceColor);
        }
        if (!Judge.isEmpty(quest.getInnerColor())) {
            innerColor = quest.getInnerColor();
            mTvInnerDecorate.setText(innerColor);
        }
        if (!Judge.isEmpty(quest.getProvinceId())) {
            provinceId = quest.getProvinceId();
        }
        if (!Judge.isEmpty(quest.getProvinceName())) {
            mTvCity.setText(quest.getProvinceName());
        }
        if (!Judge.isEmpty(quest.getCityId())) {
            cityId = quest.getCityId();
        }
        if (!Judge.isEmpty(quest.getCityName())) {
            mTvCity.setText(mTvCity.getText().toString() + " " + quest.getCityName());
        }
        // Uses the same bit mask as doPublish, tested bit by bit: 6 ticks the shop and car boxes.
        if (!Judge.isEmpty(quest.getInvoiceType())) {
            invoiceType = quest.getInvoiceType();
            if ((invoiceType & 1) != 0)
                mCbAddBill.setChecked(true);
            if ((invoiceType & 2) != 0)
                mCbShopBill.setChecked(true);
            if ((invoiceType & 4) != 0)
                mCbCarBill.setChecked(true);
        }
        // carPrice is held in units of 10,000, so it is multiplied back to yuan for the field;
        // big() keeps large values out of scientific notation.
        if (!Judge.isEmpty(quest.getCarPrice()) && 0 != quest.getCarPrice()) {
            carPrice = quest.getCarPrice();
            mEtDealPrice.setText(big(carPrice * 10000));
        }
        if (!Judge.isEmpty(quest.getReferPrice())) {
            referPrice = (float) quest.getReferPrice();
        }
        if (!Judge.isEmpty(quest.getBountyPrice()) && quest.getBountyPrice() != 0) {
            bountyPrice = quest.getBountyPrice();
            mEtHirePrice.setText(bountyPrice + "");
        }
        if (!Judge.isEmpty(quest.getRemark())) {
            remark = quest.getRemark();
            mEtNotice.setText(remark);
        }
        if (!Judge.isEmpty(quest.getOthers())) {
            others = quest.getOthers();
        }
        if (!Judge.isEmpty(quest.getTaskCycle()) &&quest.getTaskCycle() != 0) {
            taskCycle = quest.getTaskCycle();
            mEtTaskNum.setText(taskCycle + "");
        }

        extColor = quest.getExtColor();
    }


    @Override
    public void onDraftFailed(String error) {
        XToast.error(error);
    }

    /**
     * Handles a color pick for the exterior (type 1) or interior (type 2), the same values
     * decorateType uses; other types are ignored. An isExt pick sets the matching bit of extColor
     * and a normal pick clears it, written as explicit transitions. For example, with extColor at
     * 2, an extra exterior color gives 3, and a normal exterior color afterwards returns it to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseColor(ChooseColorEvent chooseColorEvent) {
        switch (chooseColorEvent.getType()) {
            case 1:
                appearanceColor = chooseColorEvent.getNsColorsBean().getName();
                if(chooseColorEvent.isExt())
                {
                    if(extColor == 0)
                        extColor=1;
                    else if(extColor == 2)
                        extColor=3;
                }
                else {
                    if(extColor == 1)
                        extColor=0;
                    else if(extColor == 3)
                        extColor=2;
                }
                mTvDecorate.setText(appearanceColor);
                break;
            case 2:
                innerColor = chooseColorEvent.getNsColorsBean().getName();
                if(chooseColorEvent.isExt())
                {
                    if(extColor == 0)
                        extColor=2;
                    else if(extColor == 1)
                        extColor=3;
                }
                else {
                    if(extColor == 2)
                        extColor=0;
                    else if(extColor == 3)
                        extColor=1;
                }
                mTvInnerDecorate.setText(innerColor);
                break;
        }
    }

    /**
     * Inflates and builds the dialog only on the first call, but re-attaches both button listeners
     * on every call. A back press cannot cancel it, while a touch outside can.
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
            mSaveDialog = new AlertDialog.Builder(getContext(), R.style.DialogPay)
                    .setView(mDialogView)
                    .setCancelable(false)
                    .create();
            mSaveDialog.setCanceledOnTouchOutside(true);
        }

        // The left button discards the form and closes the screen without submitting.
        mTvDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSaveDialog.isShowing()) {
                    mSaveDialog.dismiss();
                }
                finish();
            }
        });
        // The right button submits. A new form is saved as a draft (status 1, isSave true, relaxed
        // checks); an edited quest goes out as an update (status 2, full checks). If validation
        // fails, the dialog stays open.
        mTvDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    status = 2;
                } else {
                    status = 1;
                }
                isSave = !isEdit;
                doPublish();
            }
        });
    }

    /**
     * Clears focus from a focused EditText when a touch starts outside it, moving focus to the
     * root layout. A touch that lands on another EditText is passed straight on, so focus moves
     * there normally. The event is always handed to super, so the touched view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(v instanceof EditText){
                View nextFocus = findViewFocus(mLlRootFindCar, event);
                if(nextFocus != null && nextFocus instanceof EditText){
                    return super.dispatchTouchEvent(event);
                }
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())){
                    mLlRootFindCar.requestFocus();
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the deepest view under the touch point. It searches children in index order and
     * stops at the first child whose on-screen rect contains the point. If that child is a
     * ViewGroup and none of its own children is hit, the result is null rather than the group;
     * with no hit at all it is also null.
     */
    private View findViewFocus(ViewGroup viewGroup, MotionEvent event){
        View view = null;
        int l = viewGroup.getChildCount();
        for(int i = 0; i < l; i++){
            View child = viewGroup.getChildAt(i);
            Rect outRect = new Rect();
            child.getGlobalVisibleRect(outRect);
            if(outRect.contains((int)event.getRawX(), (int)event.getRawY())){
                view = child;
                if(child instanceof ViewGroup)
                    view = findViewFocus((ViewGroup)child, event);
                return view;
            }

        }
        return view;
    }

    /**
     * Formats without grouping separators in the default locale. NumberFormat keeps at most three
     * fraction digits, so 125000.0 becomes "125000", where string concatenation would give
     * "125000.0".
     */
    private String big(double i)
    {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        String str = nf.format(i);
        return str;
    }
}
