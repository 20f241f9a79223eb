/*
 * Base screen for the app. In initData it binds views, runs the onPre hook, creates the presenter,
 * reads its own transition animation from the launching intent and records itself with
 * ActivitiesManager; onDestroy reverses these steps and dismisses any dialogs. Animated starts
 * write the animation into the outgoing intent and override the enter transition, and finish plays
 * the exit animation this screen was opened with. It also stores the selected city through SPUtils
 * and keeps a single progress dialog and a single ok/cancel dialog per screen. It reports page
 * start and end to XEvent on resume and pause.
 */
package com.melviria.hunter.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.ActivitiesManager;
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
import com.youth.xframe.base.XActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter> extends XActivity implements ActivityHelper {

    public static final String ARGS = "ARGS";
    public P presenter;
    public DialogMsgConfirm mDialogConfirm;
    public DialogOkCancel mDialog;
    private int mActivityAnim;

    /**
     * Nationwide default with city id 0. getCity serializes it as the fallback when no city has
     * been saved yet.
     */
    private CityEntity mCity = new CityEntity("全国", 0, "quanguo", 0);

    protected ProgressDialog mProgressDialog;

    /**
     * Read in onCreate and again in onDestroy. A subclass must set it to true before
     * super.onCreate runs, for example in a field initializer, or the screen never registers.
     */
    public boolean isRegisterEventBus = false;

    /**
     * Builds an explicit intent for clazz and starts it through the helper's context, with no
     * animation extra.
     */
    public static void open(ActivityHelper helper, Class clazz, Object... args) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), clazz);

        helper.getContext().startActivity(intent);
    }

    /**
     * Called once from initData. By default it returns a plain BasePresenter, and subclasses
     * override it to supply their own.
     */
    public P getPresenter() {
        return (P) new BasePresenter<>();
    }

    @Override
    public void startActivity(Intent intent, @ActivityAnim int anim) {
        // The animation is stored before starting so the new screen can read it in initData for
        // its exit. The enter transition is applied right after the start call, because
        // overridePendingTransition affects the transition just requested.
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, anim);

        startActivity(intent);
        attachTranslateInAnimation(anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @ActivityAnim int anim) {
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, anim);

        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(anim);
    }

    @Override
    public void finish() {
        // The exit override must follow super.finish() for the same platform reason. mActivityAnim
        // is the value read from this screen's own launching intent.
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * DEFAULT and any value not listed match no case and keep the system transition. NONE passes
     * 0, 0 to turn animation off.
     */
    public void attachTranslateInAnimation(int type) {
        switch (type) {
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Mirrors attachTranslateInAnimation with the exit resources. DEFAULT again leaves the system
     * transition alone.
     */
    public void attachTranslateOutAnimation(int type) {
        switch (type) {
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
                break;
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before onPre, so onPre can use them. presenter is still null while onPre
        // runs, because it is created on the next step.
        ButterKnife.bind(this);
        onPre();
        presenter = getPresenter();
        // Falls back to DEFAULT when the screen was started without the extra, for example through
        // open or a plain startActivity.
        mActivityAnim = getIntent().getIntExtra(ActivityHelper.KEY_ACTIVITY_ANIM, ActivityAnim.DEFAULT);

        ActivitiesManager.getInstance().addActivity(this);
    }

    protected abstract void onPre();

    /**
     * No-op hook, called by updateCity after the new city has been saved.
     */
    protected void onCityChanged(CityEntity cityEntity) {

    }

    /**
     * Saves the whole city as JSON under CITY_INFO and its id separately under cityid, then calls
     * the hook.
     */
    public void updateCity(CityEntity city) {
        mCity = city;
        SPUtils.save("CITY_INFO", JSON.toJSONString(city));
        SPUtils.save("cityid", city.getCityId());
        onCityChanged(city);
    }

    /**
     * Re-reads the stored JSON on each call, replacing mCity with a newly parsed object. If
     * nothing is stored, the fallback is mCity's own JSON, so the first call returns a copy of the
     * nationwide default.
     */
    public CityEntity getCity() {
        String json = SPUtils.get("CITY_INFO", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    public String getToken() {
        return LoginUtil.getInstance().getToken();
    }

    public UserInfo getLoginUser() {
        return LoginUtil.getInstance().getUser();
    }

    public int getColorRes(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Presenter teardown is skipped when presenter is null, for example if initData never ran.
        if (!Judge.isEmpty(presenter)) {
            presenter.onPresenterDestory();
        }

        // Each dialog is dismissed and the field cleared so no dialog stays attached to a
        // destroyed window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialogConfirm != null) {
            mDialogConfirm.dismiss();
            mDialogConfirm = null;
        }
        // Matches the addActivity call in initData.
        ActivitiesManager.getInstance().removeActivity(this);

        if (isRegisterEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * The dialog is created lazily once and reused. The message is reset on each call, replacing
     * the image-upload text, and show() runs only when it is not already showing, so repeated
     * calls do not stack.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Only dismisses the dialog and keeps the instance, so either show method can reuse it.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showDialog(String msg, String positive, String negative, DialogInterface.OnClickListener listener) {
        // Each call dismisses a dialog still showing and replaces mDialog. The cancel button
        // dismisses whatever mDialog holds when it is clicked.
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    /**
     * Same as the method above, with a title added.
     */
    public void showDialog(String title, String msg, String positive, String negative, DialogInterface.OnClickListener listener) {
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = new DialogOkCancel.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    public void showMsgConfirm(String title, String msg, String positive, String negative, boolean canceledOnTouchOutside, DialogInterface.OnClickListener listener) {
        // canceledOnTouchOutside comes from the caller. The cancel button dismisses whatever
        // mDialogConfirm holds when it is clicked.
        mDialogConfirm = new DialogMsgConfirm.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialogConfirm.dismiss();
                    }
                })
                .create();

        mDialogConfirm.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialogConfirm.show();
    }

    //图片上传时的进度框
    public void showProgressDialogForImage() {
        // Shares mProgressDialog with showProgressDialog, so one spinner serves both messages and
        // hideProgressDialog hides either one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("图片上传中");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    //统计事件开始位置
    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported before resume. onPause reports the two events in the reverse
        // order.
        XEvent.onPageStart(getContext());
        XEvent.onResume(getContext());
    }

    //统计事件结束位置
    @Override
    public void onPause() {
        super.onPause();

        XEvent.onPause(getContext());
        XEvent.onPageEnd(getContext());
    }
}
