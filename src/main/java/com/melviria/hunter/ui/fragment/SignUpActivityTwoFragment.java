/*
 * Shows the activity rules as HTML in a web view and submits the sign-up with the bank details
 * gathered by the first step. All values arrive as fragment arguments from openForResult. The
 * button shows a progress dialog and calls the presenter, which answers through onSignupSuccess or
 * onSignupFail; both hide the dialog. On success the page optionally routes to the url argument,
 * sets result 10000 and closes, and the first step forwards that result to its own caller.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SignBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.common.APPConstants;
import com.melviria.hunter.presenter.SignUpActivityTwoPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.WebViewUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XWebView;
import com.youth.xframe.widget.XToast;

public class SignUpActivityTwoFragment extends BaseFragment<SignUpActivityTwoPresenter> implements SignUpActivityTwoPresenter.Inter {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.fl)
    FrameLayout mFl;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Packs the payee details with the activity id, rules HTML and follow-up url, and opens this
     * fragment under request code 1000, the code the first step checks in onActivityResult.
     */
    public static void openForResult(ActivityHelper activityHelper, int activityId,
                                     String name, String account, String bankname, String banksubname, String detail, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        bundle.putString("name", name);
        bundle.putString("account", account);
        bundle.putString("bankname", bankname);
        bundle.putString("banksubname", banksubname);
        bundle.putString("detail", detail);
        bundle.putString("url", url);
        XFragmentContainerActivity.openForResult(activityHelper, SignUpActivityTwoFragment.class.getName(), bundle, 1000, 0);
    }

    @Override
    public SignUpActivityTwoPresenter getPresenter() {
        // Passes this fragment as the presenter's Inter callback, so sign-up results come back to
        // onSignupSuccess and onSignupFail.
        return new SignUpActivityTwoPresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up_two;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("活动规则");
        mXab.hasFinishBtn(getActivity());
        XWebView webViewWV = WebViewUtil.addWebView(getActivity(), mFl);
        webViewWV.setInterceptName("bh");
        webViewWV.init(APPConstants.APP_VERSION);
        // Every listener callback is empty, so page events and file-choose requests are ignored on
        // this page.
        webViewWV.setListener(new XWebView.onUrlInterceptListener() {
            @Override
            public void onInterceptAll(WebView webView, String url) {

            }

            @Override
            public void onPageFinish(WebView webView, String url) {

            }

            @Override
            public void onInterceptLocal(WebView wv, String url) {

            }

            @Override
            public void onFileChoose(ValueCallback<Uri> uploadMsg) {

            }

            @Override
            public void onFileChooseAboveL(ValueCallback<Uri[]> filePathCallback) {

            }
        });
        // detail is rendered as an HTML string with no base URL rather than fetched from the
        // network.
        webViewWV.loadDataWithBaseURL(null, getArguments().getString("detail"), "text/html", "utf-8", null);

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until one of the presenter callbacks hides it.
                showProgressDialog();
                presenter.signUpActivity(getArguments().getInt("activityId", 0),
                        getArguments().getString("name"),
                        getArguments().getString("account"),
                        getArguments().getString("bankname"),
                        getArguments().getString("banksubname"));
            }
        });
    }

    @Override
    public void onSignupSuccess(SignBean s) {
        hideProgressDialog();
        // A signupResult of 1 is success; any other value shows a failure toast and keeps the page
        // open for another try.
        if (s.getSignupResult() == 1) {
            XToast.success("报名成功");
            // For brokerType 1 the page finishes only after the user dismisses the dialog with its
            // button; any other type finishes at once.
            if (s.getBrokerType() == 1) {
                showWorning("机构用户", "您所在机构参与当前活动，您将以机构身份参加此活动。", "知道了", null, false, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    finishPage();
                });
            } else {
                finishPage();
            }

        } else {
            XToast.error("报名失败");
        }

    }

    @Override
    public void onSignupFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    private void finishPage() {
        // The follow-up page opens only when url is non-empty; in both cases the caller receives
        // result 10000.
        String url = getArguments().getString("url");
        if (!Judge.isEmpty(url)) {
            WebBean webBean = WebBean.getWebPage(url);
            RouteManager.getInstance(this).route(webBean);
        }
        getActivity().setResult(10000);
        finish();
    }
}
