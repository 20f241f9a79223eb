/*
 * Shows one quest's car details and a paged list of bidders, and lets the user call a bidder or
 * hand the task over to one. Setup reads questId in onPre, then initView sends two presenter
 * requests: one for the first page of bidders and one for the car detail. Each answer comes back
 * through the Inter callbacks, which either fill the header views or append rows to the adapter.
 * Row buttons send further presenter requests, whose results return through onServiceNumSuccess
 * and the postTaskDelivery callbacks, so the adapter and the fragment share one presenter.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.TaskDeliveryBean;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.TaskDeliveryPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.NoScrollListView;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class TaskDeliveryFragment extends BaseFragment<TaskDeliveryPresenter> implements
    TaskDeliveryPresenter.Inter {
    private static final String TAG = TaskDeliveryFragment.class.getSimpleName().toString();
    @BindView(R.id.xab_task_delivery)
    XActionBar mXab;
    @BindView(R.id.rv_car_serial)
    TextView mRvCarSerial;
    @BindView(R.id.tv_decorate)
    TextView mTvDecorate;
    @BindView(R.id.tv_car_address)
    TextView mTvCarAddress;
    @BindView(R.id.tv_car_date)
    TextView mTvCarDate;
    @BindView(R.id.tv_other_info)
    TextView mTvOtherInfo;
    @BindView(R.id.tv_sale_area)
    TextView mTvSaleArea;
    @BindView(R.id.tv_invoice)
    TextView mTvInvoice;
    @BindView(R.id.tv_hege)
    TextView mTvHege;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_ornament)
    TextView mTvOrnament;
    @BindView(R.id.ll_root_info)
    LinearLayout mLlRootInfo;
    @BindView(R.id.iv_car_logo)
    ImageView mIvCarLogo;
    @BindView(R.id.tv_reward_price)
    TextView mTvRewardPrice;
    @BindView(R.id.nslv)
    NoScrollListView mNslv;
    /**
     * Created in initRv; the bidder-list callback appends to it, so it assumes initRv has already
     * run.
     */
    private TaskDeliveryAdapter mAdapter;
    /**
     * Read from the arguments in onPre; Bundle.getInt yields 0 when the "questId" key is absent.
     */
    private int questId;
    /**
     * With pageNum 1 and pageSize 5, the first request asks for page 1 holding up to five bidders.
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * Puts the id under "questId", the same key onPre reads back.
     */
    public static void open(ActivityHelper helper, int questId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("questId", questId);
        XFragmentContainerActivity.open(helper, TaskDeliveryFragment.class.getName(), mBundle, 0);
    }

    @Override
    public TaskDeliveryPresenter getPresenter() {
        return new TaskDeliveryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_task_delivery;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("任务交付");
        mXab.hasFinishBtn(getActivity());

        initRv();
    }

    /**
     * Resets to page 1 and clears any rows before requesting, so the list starts empty each time
     * this runs.
     */
    private void initRv() {
        mAdapter = new TaskDeliveryAdapter(getContext());
        mNslv.setAdapter(mAdapter);

        pageNum = 1;
        mAdapter.clear();
        // Both requests use questId, so onPre must have filled it before initView runs.
        presenter.getTaskDeliveryList(questId, pageNum, pageSize);

        presenter.getCarDetail(questId);

    }

    @Override
    protected void onPre() {
        // getArguments() must be non-null here, so the fragment has to be started through open()
        // or be given a Bundle.
        questId = getArguments().getInt("questId");
    }

    /**
     * Appends the received page after the rows already shown, so repeated calls grow the list
     * rather than replace it.
     */
    @Override
    public void onBidderListSuccess(List<TaskDeliveryBean.ListBean> taskDeliveryBeanList, int total) {
        mAdapter.addAll(taskDeliveryBeanList);
    }

    @Override
    public void onBidderListFailed(String error) {
        XToast.error(error);
    }

    /**
     * Hides the progress dialog opened by the confirm click, shows the toast, then closes the
     * screen.
     */
    @Override
    public void postTaskDeliverySuccess(String s) {
        hideProgressDialog();
        XToast.success("交付成功");
        finish();
    }

    @Override
    public void postTaskDeliveryFailed(String error) {
        // Hides the same progress dialog, so a failed delivery leaves the list usable for another
        // try.
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onCarDetailSuccess(Quest quest) {
        // Reveals the header that onCarDetailFailed hides; only the first quest picture is loaded,
        // with a placeholder drawable passed to the loader.
        mLlRootInfo.setVisibility(View.VISIBLE);
        if (!Judge.isEmpty(quest.getQuestPicture())) {
            XImage.getInstance().load(mIvCarLogo, quest.getQuestPicture().get(0).getUrl(),
                R.drawable.zhanwei_full);
        }
        mTvRewardPrice.setText("赏金 " + quest.getBountyPrice() + "元");
        mRvCarSerial.setText(quest.getFullName());
        // Builds "exterior / interior": appearance "white" and inner "black" give "white / black",
        // while an empty appearance leaves only the inner color with no separator.
        String decorate = quest.getAppearanceColor();
        if (!Judge.isEmpty(decorate)) {
            decorate = decorate + " / ";
        } else {
            decorate = "";
        }

        decorate = decorate + quest.getInnerColor();

        mTvDecorate.setText(decorate);

        // Codes 1 to 3 map to fixed region labels; any other code clears the text.
        switch (quest.getSaleArea()) {
            case 1:
                mTvSaleArea.setText("本省");
                break;
            case 2:
                mTvSaleArea.setText("本市");
                break;
            case 3:
                mTvSaleArea.setText("全国");
                break;
            default:
                mTvSaleArea.setText("");
                break;
        }

        // Invoice codes 1 to 3 map to fixed labels; any other value clears the text.
        switch (quest.getInvoiceType()) {
            case 1:
                mTvInvoice.setText("增票");
                break;
            case 2:
                mTvInvoice.setText("汽贸票");
                break;
            case 3:
                mTvInvoice.setText("店票");
                break;
            default:
                mTvInvoice.setText("");
                break;
        }

        // The others field is JSON text parsed into OtherBean; each of the three flags sets its
        // view only for 0 or 1, so a missing flag or any other value leaves the view's existing
        // text.
        OtherBean mPublishOtherBean = JSON.parseObject(quest.getOthers(), OtherBean.class);
        if (!Judge.isEmpty(mPublishOtherBean)) {
            if (!Judge.isEmpty(mPublishOtherBean.getCertificate())) {
                if (mPublishOtherBean.getCertificate() == 0) {
                    mTvHege.setText("否");
                } else if (1 == mPublishOtherBean.getCertificate()) {
                    mTvHege.setText("是");
                }
            }
            if (!Judge.isEmpty(mPublishOtherBean.getInsurance())) {
                if (mPublishOtherBean.getInsurance() == 0) {
                    mTvInsurance.setText("否");
                } else if (1 == mPublishOtherBean.getInsurance()) {
                    mTvInsurance.setText("是");
                }
            }
            if (!Judge.isEmpty(mPublishOtherBean.getOrnament())) {
                if (mPublishOtherBean.getOrnament() == 0) {
                    mTvOrnament.setText("否");
                } else if (1 == mPublishOtherBean.getOrnament()) {
                    mTvOrnament.setText("是");
                }
            }
        }

        // City, production time and remark are set only when present, so an empty value keeps
        // whatever text the layout already holds.
        if (!Judge.isEmpty(quest.getCityName())) {
            mTvCarAddress.setText(quest.getCityName());
        }

        if (!Judge.isEmpty(quest.getProductedTime())) {
            mTvCarDate.setText(quest.getProductedTime());
        }

        if (!Judge.isEmpty(quest.getRemark())) {
            mTvOtherInfo.setText("其他信息：" + quest.getRemark());
        }
    }

    @Override
    public void onCarDetailFailed(String error) {
        // Hides the whole header so no half-filled car info is shown, then reports the error.
        mLlRootInfo.setVisibility(View.GONE);
        XToast.error(error);
    }

    /**
     * Reached after a row's phone button fetched the number; the CALL_PHONE permission is
     * requested first, and if it is denied only a tips dialog appears and no dialer opens.
     */
    @Override
    public void onServiceNumSuccess(final String num) {
        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"},
            new XPermission.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    showDialog("确认电话联系任务交付者？", "呼叫", "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL opens the dialer with "tel:" plus the number filled in
                            // and leaves placing the call to the user; FLAG_ACTIVITY_NEW_TASK
                            // starts it as a separate task.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            mDialog.dismiss();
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
    public void onServiceNumFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * A non-static inner class, so each row can reach the fragment's presenter, dialogs and
     * context.
     */
    public class TaskDeliveryAdapter extends BaseQuickAdapter<TaskDeliveryBean.ListBean,
        TaskDeliveryAdapter.Helper> {

        public TaskDeliveryAdapter(Context c) {
            super(c, R.layout.item_task_delivery);
        }

        /**
         * Binds one bidder row; every listener captures the item for this position, so a click
         * acts on that row's bidder.
         */
        @Override
        protected void convert(Helper holder, final TaskDeliveryBean.ListBean item) {
            XImage.getInstance().load((ImageView) holder.getView(R.id.iv_hunter_img),
                item.getAvatar(),
                R.drawable.img_default_dl,
                new GlideCircleTransform(TaskDeliveryFragment.this.getContext()));

            holder.setOnClickListener(R.id.iv_hunter_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TAHomeFragment.open(TaskDeliveryFragment.this, item.getUserId());
                }
            });

            holder.setText(R.id.tv_name, item.getNickName());

            holder.setText(R.id.tv_time, DateUtils.formatDateTime(item.getUpdateTime()));

            holder.setOnClickListener(R.id.tv_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only requests the number; the call flow continues in onServiceNumSuccess or
                    // onServiceNumFailure.
                    presenter.getServceNum(item.getQuestId(), item.getUserId());
                }
            });

            holder.setOnClickListener(R.id.tv_task_delivery, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After confirmation, the dialog closes, a progress dialog appears and the
                    // request goes out with the row id and the car price narrowed to int; the
                    // postTaskDelivery callbacks hide the progress again.
                    showWorning("提示", "是否将任务交付给" + item.getNickName() + "?", "确认交付", "取消",
                        true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgressDialog();
                                presenter.postTaskDelivery(item.getId(), (int) item.getCarPrice());
                            }
                        });
                }
            });
        }

        /**
         * Supplies the Helper subclass so the result matches the adapter's second type parameter;
         * layoutResId is the row layout passed to the super constructor.
         */
        @Override
        protected Helper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            return new Helper(TaskDeliveryFragment.this.getContext(), parent, layoutResId, position);
        }

        /**
         * Adds nothing to BaseAdapterHelper; its constructor exists so getAdapterHelper can build
         * one.
         */
        public class Helper extends BaseAdapterHelper {

            protected Helper(Context context, ViewGroup parent, int layoutId, int position) {
                super(context, parent, layoutId, position);
            }
        }
    }
}
