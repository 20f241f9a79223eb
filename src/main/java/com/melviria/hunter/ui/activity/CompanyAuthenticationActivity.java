/*
 * Company verification screen. On start it asks AuthenticationPresenter for the existing record
 * with the value 2 and fills in the name, the license image and any rejection reason, closing at
 * once if the record is already verified. Tapping the image opens a single-image picker; the
 * result arrives in onActivityResult, is compressed and uploaded, and the upload reply sets
 * mCompanyImage. Submit requires a name and an uploaded image, then asks for confirmation in a
 * dialog before calling submitAuthentication. Success posts an AuthenticationEvent and closes the
 * screen.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CheckingAuthenticationBean;
import com.melviria.hunter.event.AuthenticationEvent;
import com.melviria.hunter.presenter.AuthenticationPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.PictureUtil;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyAuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationPresenter.Inter {

    @BindView(R.id.xab_company)
    XActionBar mXab;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.iv_company_image)
    ImageView mIvCompanyImage;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_hint_info)
    TextView mTvHintInfo;
    /**
     * Read from the input at submit time and captured by the confirm dialog's listener.
     */
    private String mCompanyName;
    /**
     * Holds the uploaded license image, taken from the upload callback or from the existing
     * record. Submission refuses to proceed while it is empty, and showing a picked image locally
     * does not set it.
     */
    private String mCompanyImage;

    public static void open(Context context) {
        Intent intent = new Intent(context, CompanyAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
    }

    @Override
    public AuthenticationPresenter getPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_autnentication;
    }

    @Override
    public void initView() {
        mXab.setTitle("企业认证");
        mXab.hasFinishBtn(this);
        // The same value 2 is passed to submitAuthentication in doSubmit().
        presenter.getCheckingData(2);
    }


    @OnClick({R.id.iv_company_image, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_company_image:
                MultiImageSelector.create().single().start(this);
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // Trimmed, so a name made only of spaces counts as empty.
        mCompanyName = mEtCompanyName.getText().toString().trim();
        if (Judge.isEmpty(mCompanyName)) {
            XToast.error("请输入企业全称！");
        } else if (Judge.isEmpty(mCompanyImage)) {
            XToast.error("请上传营业执照！");
        } else {
            // The submit request is sent only from this listener. The name shown is the trimmed
            // value that will be submitted.
            showMsgConfirm("请确认以上填写的企业信息是否正确并与上传证件信息一致", "企业名称：" + mCompanyName, "确认", "修改", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the company name and image carry data here; the other text arguments
                    // are empty strings.
                    presenter.submitAuthentication(2, "", "", "", "", mCompanyName, mCompanyImage, 0);
                }
            });
        }
    }

    @Override
    public void onSubmitSuccess(String success) {
        XToast.success("上传成功！");
        AuthenticationEvent.post(false);
        finish();
    }

    @Override
    public void onSubmitFailed(String error) {
        XToast.error(error);
    }


    @Override
    public void onUpLoadImgSuccess(String success) {
        // Both upload callbacks hide the progress dialog opened in onActivityResult.
        hideProgressDialog();
        mCompanyImage = success;
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onCheckingDataSuccess(CheckingAuthenticationBean authenticationBean) {
        mEtCompanyName.setText(authenticationBean.getCompanyName());
        // Preloading the stored image lets a user resubmit without picking a new one.
        mCompanyImage = authenticationBean.getBusinessLicenseImg();
        XImage.getInstance().load(mIvCompanyImage, authenticationBean.getBusinessLicenseImg(), R.drawable.zhanwei_full);

        if (!Judge.isEmpty(authenticationBean.getRefuseReason())) {
            mTvHintInfo.setText(authenticationBean.getRefuseReason());
        }

        // With a rejection reason, the hint is shown with a prefix; without one, the hint is
        // hidden.
        if (!Judge.isEmpty(authenticationBean.getRefuseReason())) {
            mTvHintInfo.setVisibility(View.VISIBLE);
            mTvHintInfo.setText("驳回原因：" + authenticationBean.getRefuseReason());
        } else {
            mTvHintInfo.setVisibility(View.GONE);
        }

        // An already verified record closes the screen right away with a warning toast.
        if (authenticationBean.getStatusName().equals("已认证")) {
            XToast.warning("您已经通过企业认证！");
            finish();
        }
    }

    @Override
    public void onCheckingDataFailed(String error) {
        XToast.error(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MultiImageSelector.REQUEST_IMAGE:
                if (data != null) {
                    ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                    // The first entry is used because the picker was started in single mode. The
                    // picked file is shown at once, before the upload finishes.
                    XImage.getInstance().load(mIvCompanyImage, imageList.get(0), R.drawable.img_default_dl);
                    // compressImage gets the same path as source and target, and the path it
                    // returns is what gets uploaded.
                    String target = PictureUtil.compressImage(imageList.get(0), imageList.get(0), 1000);
                    presenter.onUpLoadFile(target);
                    // Stays up until onUpLoadImgSuccess or onUpLoadImgFailed hides it.
                    showProgressDialogForImage();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationCallBack(AuthenticationEvent event) {

    }
}
