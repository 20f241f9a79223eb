/*
 * Hosts the first step of publishing a car listing, where the user picks the car model, exterior
 * and interior colors, production date and city, and attaches up to four uploaded photos. initView
 * either loads an existing quest for editing or restores a saved draft, and both callbacks fill
 * the same fields the form edits. Picker screens report back through onActivityResult, and color
 * choices arrive as a ChooseColorEvent on the event bus. The presenter handles the network calls
 * and answers through the Inter callbacks. The "next step" button checks the form, joins the
 * uploaded image URLs and passes every field to PublishSaleCarFragment, whose success result
 * closes this screen.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.presenter.PublishCarSourcePresenter;
import com.melviria.hunter.ui.adapter.CarSourceImagesAdapter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.ChooseColorActivity;
import com.melviria.hunter.ui.fragment.PublishSaleCarFragment;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.PictureUtil;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishCarSourceActivity extends BaseActivity<PublishCarSourcePresenter> implements PublishCarSourcePresenter.Inter {
    private static final String TAG = PublishCarSourceActivity.class.getSimpleName().toString();

    /**
     * Starts a new listing: with no questId extra, onPre reads 0 and initView loads the draft
     * instead of a quest.
     */
    public static void open(Context context) {
        Intent mIntent = new Intent(context, PublishCarSourceActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Starts the screen for an existing quest; any nonzero questId switches initView into edit
     * mode.
     */
    public static void open(Context context, int questId) {
        Intent mIntent = new Intent(context, PublishCarSourceActivity.class);
        mIntent.putExtra("questId", questId);
        context.startActivity(mIntent);
    }

    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.xab_car_source)
    XActionBar mXab;
    @BindView(R.id.et_car_time)
    TextView mEtCarTime;
    @BindView(R.id.btn_next_step)
    Button mBtnNextStep;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_car_time)
    LinearLayout mLlCarTime;
    @BindView(R.id.ll_choose_car_type)
    LinearLayout mLlChooseCarType;
    @BindView(R.id.ll_choose_decorate)
    LinearLayout mLlChooseDecorate;
    @BindView(R.id.ll_inner_decorate)
    LinearLayout mLlInnerDecorate;
    /**
     * Created in initView and shared by the delete handler, upload callback and both loaders; its
     * item count decides whether the add button shows.
     */
    private CarSourceImagesAdapter mImagesAdapter;
    private DatePicker picker;
    /**
     * Defaults to 1 and is changed only by a non-empty draft value.
     */
    private int mode = 1;

    private int cityId;
    private int provinceId;
    private int serialId;
    private String appearanceColor;
    private String innerColor;
    private String targetImagePath = "";
    private float carPrice;
    private String productedTime;
    private float referPrice;
    private float bountyPrice;
    private String remark;
    private String others;
    private String picList;
    private int taskCycle;
    private int brand_id;
    private int invoiceType;
    private int masterBrandId;
    /**
     * Records which color row asked for colors, 1 for exterior and 2 for interior, so
     * onColorSuccess can forward it to ChooseColorActivity.
     */
    private int decorateType = 0;

    /**
     * Zero until a draft or edited quest supplies one; passed unchanged to the next step.
     */
    private int id;
    private boolean isEdit = false;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_decorate)
    TextView mTvDecorate;
    @BindView(R.id.tv_inner_decorate)
    TextView mTvInnerDecorate;

    /**
     * Holds the server URLs of uploaded images, the list that is checked and comma-joined on
     * submit. The adapter holds the entries shown on screen, so both must be changed together.
     */
    private List<String> imageUrlLists;
    private int carId;
    private int questId;
    private int saleArea;
    /**
     * A two-flag value from 0 to 3: the exterior choice toggles the 1 and the interior choice
     * toggles the 2, as worked in onChooseColor.
     */
    private int extColor = 0;
    private String imageSource;

    @Override
    protected void onPre() {
        // Sets the base class's event-bus flag here in onPre, along with the list, ahead of
        // initView, which may already fill imageUrlLists from a loader callback.
        isRegisterEventBus = true;
        imageUrlLists = new ArrayList<>();
        // A missing extra reads as 0, which initView treats as "no quest to edit".
        questId = getIntent().getIntExtra("questId", 0);
    }

    @Override
    public PublishCarSourcePresenter getPresenter() {
        return new PublishCarSourcePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_source;
    }

    @Override
    public void initView() {
        mXab.setTitle("发布车源");
        mXab.hasFinishBtn(this);
        // Images are listed in the RecyclerView; the separate add button is hidden once four
        // images are present.
        mImagesAdapter = new CarSourceImagesAdapter(mRvImg);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvImg.setLayoutManager(mLinearLayoutManager);
        mRvImg.setAdapter(mImagesAdapter);
        mImagesAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removes the URL by value, read from the adapter before the adapter row
                        // is deleted; after the removal, position would point at the next item
                        // instead.
                        imageUrlLists.remove(mImagesAdapter.getDataLists().get(position));
                        mImagesAdapter.remove(position);
                        // Dropping below four images makes room again, so the add button comes
                        // back.
                        if (mImagesAdapter.getDataCount() < 4) {
                            mIvAdd.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        // A nonzero questId loads that quest and marks the submit as an edit; otherwise the saved
        // draft is loaded and fields it lacks keep their defaults.
        if (!Judge.isEmpty(questId) && questId != 0) {
            presenter.getCarDetail(questId);
            isEdit = true;
        } else {
            presenter.getDraft();
        }
    }

    @OnClick({R.id.ll_choose_car_type, R.id.ll_choose_decorate, R.id.ll_inner_decorate, R.id.ll_car_time, R.id.ll_choose_city, R.id.iv_add, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_car_type:
                SelectAllCarActivity.openForCar(this);
                break;
            case R.id.ll_choose_decorate:
                // Colors are fetched per car series, so both color rows need a model chosen first;
                // serialId stays 0 until a draft, quest or the car picker sets it.
                if (serialId == 0) {
                    XToast.warning("请先选择车型");
                    return;
                }
                showProgressDialog();
                // Stored before the request so the asynchronous onColorSuccess knows which row to
                // open the chooser for.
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
            case R.id.ll_car_time:
                onYearMonthDayPicker();
                break;
            case R.id.ll_choose_city:
                SelectCityActivity.openforResult(this);
                break;
            case R.id.iv_add:
                //从相册选择图片
                MultiImageSelector.create().camera(true).single().origin((ArrayList<String>) mImagesAdapter.getDataLists())
                        .start(this);
                break;
            case R.id.btn_next_step:
                // Checks run in the order model, date, city, images, and the first one that fails
                // shows a message and stops the submit. A model needs both the label text and a
                // nonzero carId.
                if (Judge.isEmpty(mTvCarType.getText().toString()) || carId == 0) {
                    XToast.error("请选择车款！");
                    return;
                }
                if (Judge.isEmpty(mEtCarTime.getText().toString())) {
                    XToast.error("请选择出厂日期！");
                    return;
                }
                // Judge.isEmpty is applied to the int cityId here; the edit check in initView also
                // tests questId against 0 separately.
                if (Judge.isEmpty(mTvCity.getText()) || Judge.isEmpty(cityId)) {
                    XToast.error("请选择城市！");
                    return;
                }
                if (imageUrlLists.size() == 0) {
                    XToast.warning("请至少上传一张图片！");
                    return;
                }
                // Joins the URLs with commas and no trailing separator, e.g. ["a.jpg", "b.jpg"]
                // becomes "a.jpg,b.jpg".
                StringBuilder mStringBuilder = new StringBuilder();
                for (int i = 0; i < imageUrlLists.size(); i++) {
                    mStringBuilder.append(imageUrlLists.get(i));
                    if (i != imageUrlLists.size() - 1) {
                        mStringBuilder.append(",");
                    }
                }
                // id comes from the restored draft or the quest being edited.
                PublishSaleCarFragment.open(this, id, masterBrandId, brand_id, serialId, carId, appearanceColor, innerColor, provinceId, cityId, mStringBuilder.toString(), productedTime, taskCycle, referPrice, isEdit, invoiceType, carPrice, bountyPrice, others, remark, saleArea, extColor);
                break;
        }
    }

    @Override
    public void onUpLoadImgSuccess(String success) {
        hideProgressDialog();
        // Only non-empty URLs not already present go into imageUrlLists, while the adapter gets
        // the value prepended in every case.
        if (!Judge.isEmpty(success) && !imageUrlLists.contains(success)) {
            imageUrlLists.add(success);
        }
        mImagesAdapter.add(0, success);
        // Four or more images hide the add button; fewer keep it visible.
        if (mImagesAdapter.getDataCount() >= 4) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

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

    @Override
    public void onCarDetailSuccess(Quest quest) {
        id = quest.getId();
        masterBrandId = quest.getMasterBrandId();
        serialId = quest.getSerialId();
        mTvCarType.setText(quest.getMasterName() + quest.getSerialName() + quest.getCarparamName());
        carId = quest.getCarId();
        brand_id = quest.getBrandId();
        extColor = quest.getExtColor();
        mTvDecorate.setText(quest.getAppearanceColor());
        mTvInnerDecorate.setText(quest.getInnerColor());
        appearanceColor = quest.getAppearanceColor();
        innerColor = quest.getInnerColor();
        mEtCarTime.setText(quest.getProductedTime());
        taskCycle = quest.getTaskCycle();
        productedTime = quest.getProductedTime();
        // The city label joins province and city names with no separator, the same form the city
        // picker result produces.
        provinceId = quest.getProvinceId();
        mTvCity.setText(quest.getProvinceName() + quest.getCityName());
        cityId = quest.getCityId();
        referPrice = (float) quest.getReferPrice();
        saleArea = quest.getSaleArea();
        if (!Judge.isEmpty(quest.getQuestPicture())) {
            // Each URL is appended to imageUrlLists but inserted at adapter index 0, so [p1, p2]
            // is kept as [p1, p2] in the list and shown as [p2, p1].
            for (int i = 0; i < quest.getQuestPicture().size(); i++) {
                imageUrlLists.add(quest.getQuestPicture().get(i).getUrl());
                mImagesAdapter.add(0, quest.getQuestPicture().get(i).getUrl());
            }
        }
    }

    @Override
    public void onCarDetailFailed(String error) {
        XToast.error(error);
    }

    @Override
    public void onDraftSuccess(Quest quest) {
        if (!Judge.isEmpty(quest.getId())) {
            id = quest.getId();
        }
        if (!Judge.isEmpty(quest.getMode())) {
            mode = quest.getMode();
        }
        if (!Judge.isEmpty(quest.getMasterBrandId())) {
            masterBrandId = quest.getMasterBrandId();
        }
        if (!Judge.isEmpty(quest.getBrandId())) {
            brand_id = quest.getBrandId();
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
        // The city label is built in two steps: the province name replaces the text, then a city
        // name is appended to whatever the label holds at that point.
        if (!Judge.isEmpty(quest.getProvinceName())) {
            mTvCity.setText(quest.getProvinceName());
        }
        if (!Judge.isEmpty(quest.getCityId())) {
            cityId = quest.getCityId();
        }
        if (!Judge.isEmpty(quest.getCityName())) {
            mTvCity.setText(mTvCity.getText().toString() + quest.getCityName());
        }
        if (!Judge.isEmpty(quest.getInvoiceType())) {
            invoiceType = quest.getInvoiceType();
        }
        if (!Judge.isEmpty(quest.getCarPrice())) {
            carPrice = (float) quest.getCarPrice();
        }
        if (!Judge.isEmpty(quest.getReferPrice())) {
            referPrice = (float) quest.getReferPrice();
        }
        if (!Judge.isEmpty(quest.getBountyPrice())) {
            bountyPrice = quest.getBountyPrice();
        }
        if (!Judge.isEmpty(quest.getRemark())) {
            remark = quest.getRemark();
        }
        if (!Judge.isEmpty(quest.getOthers())) {
            others = quest.getOthers();
        }
        if (!Judge.isEmpty(quest.getQuestPicture())) {
            for (int i = 0; i < quest.getQuestPicture().size(); i++) {
                imageUrlLists.add(quest.getQuestPicture().get(i).getUrl());
                mImagesAdapter.add(0, quest.getQuestPicture().get(i).getUrl());
            }
        }
        // Draft pictures can fill the four slots, so the add button is updated once after they are
        // loaded.
        if (mImagesAdapter.getDataCount() >= 4) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
        if (!Judge.isEmpty(quest.getProductedTime())) {
            productedTime = quest.getProductedTime();
            // The label keeps the unit-character form, while productedTime is turned into the dash
            // form that onDatePicked produces: "2019年5月3日" becomes "2019-5-3".
            mEtCarTime.setText(productedTime);
            if (productedTime.contains("年")) {
                productedTime = productedTime.replace("年", "-");
            }
            if (productedTime.contains("月")) {
                productedTime = productedTime.replace("月", "-");
            }
            if (productedTime.contains("日")) {
                productedTime = productedTime.replace("日", "");
            }
        }
        if (!Judge.isEmpty(quest.getTaskCycle())) {
            taskCycle = quest.getTaskCycle();
        }
        if (!Judge.isEmpty(quest.getOthers())) {
            others = quest.getOthers();
        }
        // Copied without the emptiness check, so a draft always overwrites the defaults of these
        // two fields.
        saleArea = quest.getSaleArea();
        extColor = quest.getExtColor();
    }

    @Override
    public void onDraftFailed(String error) {
        XToast.error(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for request code REQUEST_CODE_PUBLISH_SUCCESS closes this screen, whatever
            // the result code is.
            case PublishSaleCarFragment.REQUEST_CODE_PUBLISH_SUCCESS:
                // Request code REQUEST_CODE_PUBLISH_SUCCESS is used by the next-step screen, so
                // ending here takes the user out of the whole publish flow.
                finish();
                break;
            // Result of SelectAllCarActivity.openForCar. A new model replaces all IDs and the
            // reference price, and clears both colors, since color options are fetched by
            // serialId.
            case 1357:
                if (data != null) {
                    CarType mCarType = (CarType) data.getSerializableExtra("data");
                    masterBrandId = mCarType.getMasterId();
                    brand_id = mCarType.getBrandId();
                    serialId = mCarType.getSerialId();
                    carId = mCarType.getCarid();
                    mTvCarType.setText(mCarType.getFullNameWithReferPrice());
                    referPrice = (float) mCarType.getReferPrice();
                    appearanceColor = "";
                    mTvDecorate.setText("请选择外观颜色");
                    mTvInnerDecorate.setText("请选择内饰颜色");
                    innerColor = "";
                }

                break;
            case SelectCityActivity.CITY_REQUEST_CODE:
                if (data != null) {
                    // Besides updateCity, the label and the province and city IDs are set here, so
                    // the submit check on cityId passes after a pick.
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    updateCity(cityEntity);
                    mTvCity.setText(cityEntity.getProvinceName() + cityEntity.getCityName());
                    provinceId = cityEntity.getProvinceId();
                    cityId = cityEntity.getCityId();
                }
                break;
            case MultiImageSelector.REQUEST_IMAGE:
                if (data != null) {
                    ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is used, matching the single-pick mode used
                    // when the selector was opened.
                    imageSource = imgList.get(0);
                    showProgressDialogForImage();
                    // The image is compressed to a derived target path first and only that copy is
                    // uploaded; the URL returns in onUpLoadImgSuccess or the error in
                    // onUpLoadImgFailed.
                    targetImagePath = PictureUtil.compressImage(imgList.get(0), PictureUtil.getTargetPath(imgList.get(0)), 1000);
                    presenter.onUpLoadFile(targetImagePath);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseColor(ChooseColorEvent chooseColorEvent) {
        // Case numbers match the decorateType values set in onClick. Example: extColor 2 with an
        // exterior choice flagged isExt gives 3; a later interior choice without the flag turns 3
        // into 1. A flag that is already in the requested state is left as it is.
        switch (chooseColorEvent.getType()) {
            case 1:
                appearanceColor = chooseColorEvent.getNsColorsBean().getName();
                if (chooseColorEvent.isExt()) {
                    if (extColor == 0) {
                        extColor = 1;
                    } else if (extColor == 2) {
                        extColor = 3;
                    }
                } else {
                    if (extColor == 1) {
                        extColor = 0;
                    } else if (extColor == 3) {
                        extColor = 2;
                    }
                }
                mTvDecorate.setText(appearanceColor);
                break;
            case 2:
                innerColor = chooseColorEvent.getNsColorsBean().getName();
                if (chooseColorEvent.isExt()) {
                    if (extColor == 0) {
                        extColor = 2;
                    } else if (extColor == 1) {
                        extColor = 3;
                    }
                } else {
                    if (extColor == 2) {
                        extColor = 0;
                    } else if (extColor == 3) {
                        extColor = 1;
                    }
                }
                mTvInnerDecorate.setText(innerColor);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //onTouch的时候判断当前点击的区域是不是edittext
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                //添加判断是否点击到输入框外的区域的处理逻辑
                View nextFocus = findViewFocus(mLlRoot, event);
                // If the press lands on another EditText, the event goes on unchanged so focus
                // moves to that field and is not cleared first.
                if (nextFocus != null && nextFocus instanceof EditText) {
                    return super.dispatchTouchEvent(event);
                }

                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                //判断点击区域是不是输入框
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    //非输入框区域则清除焦点
                    mLlRoot.requestFocus();
                    v.clearFocus();//使当前的editText失去焦点
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据坐标点，查找指定焦点
     */
    private View findViewFocus(ViewGroup viewGroup, MotionEvent event) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            Rect outRect = new Rect();
            child.getGlobalVisibleRect(outRect);
            if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (child instanceof ViewGroup)
                    return findViewFocus((ViewGroup) child, event);
                return child;
            }
        }

        return null;
    }

    /**
     * 显示日期选择弹出框
     */
    public void onYearMonthDayPicker() {
        if (picker == null) {
            picker = new DatePicker(this);
            picker.setCanLoop(false);
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            picker.setRangeStart(2001, 1, 1);
            picker.setRangeEnd(Integer.valueOf(DateUtils.getYear()), Integer.valueOf(DateUtils.getMonth()), Integer.valueOf(DateUtils.getDay()));
            picker.setSelectedItem(Integer.valueOf(DateUtils.getYear()), Integer.valueOf(DateUtils.getMonth()), Integer.valueOf(DateUtils.getDay()));
            picker.setWeightEnable(true);
            picker.setLineColor(Color.BLACK);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Stores the dash form for submission and shows the unit-character form;
                    // onDraftSuccess turns the shown form back into the dash form.
                    productedTime = year + "-" + month + "-" + day;
                    mEtCarTime.setText(year + "年" + month + "月" + day + "日");
                }

            });
            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    // Each wheel listener rebuilds the title from the value that just changed plus
                    // the picker's other two current selections, so the title follows the wheels
                    // before a date is confirmed.
                    picker.setTitleText(year + "年" + picker.getSelectedMonth() + "月" + picker.getSelectedDay() + "日");
                }

                @Override
                public void onMonthWheeled(int index, String month) {
                    picker.setTitleText(picker.getSelectedYear() + "年" + month + "月" + picker.getSelectedDay() + "日");
                }

                @Override
                public void onDayWheeled(int index, String day) {
                    picker.setTitleText(picker.getSelectedYear() + "年" + picker.getSelectedMonth() + "月" + day + "日");
                }
            });
        }
        picker.show();
    }
}
