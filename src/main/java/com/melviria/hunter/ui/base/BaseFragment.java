/*
 * Base fragment that inflates the layout from getLayoutId, binds views with ButterKnife and, when
 * isRegisterEventBus is set, registers itself on the default EventBus. The lifecycle runs in this
 * order: onCreateView builds and stores the root view, initData creates the presenter, and
 * initView passes the stored view to the abstract initView(View). Teardown is split: onDestroyView
 * releases the presenter, and onDestroy dismisses every held dialog and unregisters from EventBus.
 * The chosen city is kept both in mCity and as JSON under "CITY_INFO" in SPUtils. Activity starts
 * record an animation type in the intent and then apply the matching transition.
 */
package com.melviria.hunter.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.widget.DialogMsgConfirm;
import com.melviria.hunter.widget.DialogOkCancel;
import com.melviria.hunter.widget.DialogWorning;
import com.youth.xframe.base.XFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends XFragment implements ActivityHelper {

    public P presenter;
    /**
     * Default city entity, used as the fallback JSON in getCity until updateCity has saved a city.
     */
    private CityEntity mCity = new CityEntity("全国",0,"quanguo",0);

    public P getPresenter() {
        // The default returns a plain BasePresenter cast to P. Subclasses that need their own
        // presenter type override this, and initData stores whatever it returns in presenter.
        return (P) new BasePresenter();
    }

    /**
     * Empty hook in this class.
     */
    public void open(ActivityHelper activityHelper, Object... objects) {
    }

    /**
     * 获取用户个人信息
     *
     * @return
     */
    public UserInfo getUser() {
        return LoginUtil.getInstance(getContext()).getUser();
    }

    /**
     * 获取登录信息
     *
     * @return
     */
    public String getToken() {
        // Returns the stored token, or "" whenever Judge.isEmpty accepts it. The token is read
        // twice, once for the check and once for the return.
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getToken()) ?
                LoginUtil.getInstance(getContext()).getToken() : "";
    }

    /**
     * Currently identical to getToken: the same LoginUtil token, with the same "" fallback.
     */
    public String getDaQuanToken() {
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getToken()) ?
                LoginUtil.getInstance(getContext()).getToken() : "";
    }

    @Override
    public void startActivity(Intent intent, int animationType) {
        // The animation type goes into the intent under KEY_ACTIVITY_ANIM so the started screen can
        // read it back. The transition is set right after the start call because
        // overridePendingTransition applies to the transition just requested.
        intent.putExtra(KEY_ACTIVITY_ANIM, animationType);
        startActivity(intent);
        attachTranslateInAnimation(animationType);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int animationType) {
        // Same steps as startActivity(Intent, int), but the request code is forwarded so the
        // result returns to this fragment.
        intent.putExtra(KEY_ACTIVITY_ANIM, animationType);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(animationType);
    }

    @Override
    public void finish() {
        // Only finishes the host when it implements ActivityHelper; for any other host the call
        // does nothing.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ActivityHelper)
            fragmentActivity.finish();
    }

    public void attachTranslateInAnimation(int animationType) {
        // Maps each type to a transition: 0 keeps the system default, 1 slides in horizontally, 2
        // slides in vertically, 3 fades in, 4 passes (0, 0) to turn the animation off, and any
        // other value does nothing. Types 1 to 3 pair with the same alpha enter animation.
        if (animationType == 0) {

        } else if (animationType == 1) {
            getActivity().overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
        } else if (animationType == 2) {
            getActivity().overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
        } else if (animationType == 3) {
            getActivity().overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
        } else if (animationType == 4) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Root view from onCreateView; initView() hands it to initView(View). isRegisterEventBus must
     * be set before onCreateView runs, because registration is only checked there.
     */
    public View view = null;
    /**
     * 是否需要注册EventBus
     */
    public boolean isRegisterEventBus = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created here and released in onDestroyView through onPresenterDestory.
        presenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive layout id is inflated with attachToRoot false, because the fragment manager
        // attaches the view itself. Otherwise XFragment's own view is used.
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, view);
        // 判断是否需要使用事件总线
        if (isRegisterEventBus && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initView() {
        initView(view);
    }

    @Override
    public abstract void initView(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released when the view goes away, but the field keeps its reference
        // until initData runs again.
        if (!Judge.isEmpty(presenter))
            presenter.onPresenterDestory();
    }

    /**
     * 城市改变监听
     */
    protected void onCityChanged(CityEntity cityEntity){

    }

    /**
     * 更新城市
     *
     * @param city
     */
    public void updateCity(CityEntity city) {
        // The order is memory first, then the persisted JSON, then the onCityChanged hook, so the
        // hook sees the saved state.
        mCity = city;
        SPUtils.save("CITY_INFO", JSON.toJSONString(city));
        onCityChanged(city);
    }

    /**
     * 获取城市
     *
     * @return
     */
    public CityEntity getCity() {
        // Before any save, the default is the serialized current mCity, so it round-trips
        // unchanged. Each call parses again and replaces mCity with a new object.
        String json = SPUtils.get("CITY_INFO", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every dialog is dismissed and nulled, so none outlives the fragment or keeps its
        // context.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialogWorning != null) {
            mDialogWorning.dismiss();
            mDialogWorning = null;
        }
        if (mDialogConfirm != null) {
            mDialogConfirm.dismiss();
            mDialogConfirm = null;
        }
        // 注销EventBus
        if (isRegisterEventBus && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * ProgressDialog
     */
    protected ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        // One ProgressDialog is created lazily and shared by all three show methods. A later call
        // while it is showing only changes the message. Because it is not cancelable, only
        // hideProgressDialog or onDestroy closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void showProgressDialogForImage() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // Same shared dialog as showProgressDialog, with an upload message.
        mProgressDialog.setMessage("图片上传中");
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void showProgressDialogWithMsg(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // Caller-supplied message on the same shared dialog.
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses but keeps the instance, so the next show call reuses it.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public int getUid() {
        // User id from LoginUtil; getUser and getToken read from the same source.
        return LoginUtil.getInstance(getContext()).getUserId();
    }

    /**
     * Empty back-press hook; OverrideBackPressed returns false by default.
     */
    public void onBackPressed() {

    }

    public boolean OverrideBackPressed() {
        return false;
    }

    /**
     * Dialog
     */
    public DialogOkCancel mDialog;
    /**
     * Each show method below builds a new dialog and stores it in its own field. The cancel button
     * of each dialog dismisses the dialog held in that field.
     */
    public DialogWorning mDialogWorning;
    public DialogMsgConfirm mDialogConfirm;

    /**
     * Each call dismisses a dialog still showing, builds a new one and replaces mDialog. The
     * cancel button dismisses whatever mDialog holds when it is clicked.
     */
    public void showDialog(String msg, String ok, String cancel, DialogInterface.OnClickListener okListener) {
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    public void showWorning(String title, String msg, String ok, String cancel, boolean canceledOnTouchOutside, DialogInterface.OnClickListener okListener) {
        mDialogWorning = new DialogWorning.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogWorning.dismiss();
                    }
                })
                .create();
        // Applied after create(), because the builder chain takes no touch-outside setting.
        mDialogWorning.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialogWorning.show();
    }

    public void showMsgConfirm(String title, String msg, String ok, String cancel, boolean canceledOnTouchOutside, DialogInterface.OnClickListener okListener) {
        mDialogConfirm = new DialogMsgConfirm.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogConfirm.dismiss();
                    }
                })
                .create();
        // As in showWorning, the caller's flag controls whether a touch outside closes the dialog.
        mDialogConfirm.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialogConfirm.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with XEvent.onPause so the statistics see each visible period of the fragment.
        XEvent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.onPause(getContext());
    }

    /**
     * 开启侧滑关闭功能，默认开启
     * @return
     */
    public boolean canSwipeClose(){
        // Defaults to true, so swipe-to-close stays on unless a subclass returns false.
        return true;
    }
}
