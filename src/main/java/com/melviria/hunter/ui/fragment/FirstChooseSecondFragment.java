/*
 * Lets the user search for a car advisor by phone number and hand the chosen advisor back to the
 * calling activity. Pressing the search key with non-empty text sends the activityId from the
 * arguments, together with the text, to the presenter. The presenter answers through
 * onSearchSuccess or onSearchFail, which update the result and warning rows. Tapping a valid
 * result with no warning sets result code 1002 with brokerName and mobile extras, then finishes
 * the activity.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.FirstChooseSecondPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.XKeyboardUtils;
import com.youth.xframe.widget.XToast;

/**
 * 选择车顾问界面
 */

public class FirstChooseSecondFragment extends BaseFragment<FirstChooseSecondPresenter>
        implements FirstChooseSecondPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.ll_waring)
    LinearLayout mLlWaring;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * Opens for a result with request code 1000. activityId travels in the arguments and is read
     * again at each search.
     */
    public static void open(ActivityHelper helper, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        XFragmentContainerActivity.openForResult(helper, FirstChooseSecondFragment.class.getName(), bundle, 1000, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public FirstChooseSecondPresenter getPresenter() {
        return new FirstChooseSecondPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_choose_second;
    }


    @Override
    public void initView(View view) {
        mXab.setTitle("选择车顾问");
        mXab.hasFinishBtn(getActivity());

        mEt.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed by returning true. Other actions
                // return false, so default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input shows an error and never reaches the presenter.
                    if (Judge.isEmpty(mEt.getText().toString())) {
                        XToast.error("请输入要搜索的车顾问手机号");
                    } else {
                        // The dialog is hidden again in onSearchSuccess or onSearchFail.
                        showProgressDialog();
                        presenter.doSearch(getArguments().getInt("activityId"), mEt.getText().toString());
                        XKeyboardUtils.closeKeyboard(getActivity());
                    }
                    return true;
                }
                return false;
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this clear icon.
                mEt.setText("");
            }
        });


    }

    /**
     * The result row is always shown. The name/mobile text appears only when both are non-empty. A
     * non-empty subMsg shows the warning and makes the result unselectable; otherwise a complete
     * result becomes clickable.
     */
    @Override
    public void onSearchSuccess(final String name, final String mobile, int subCode, String subMsg) {
        hideProgressDialog();
        mLlResult.setVisibility(View.VISIBLE);
        if (Judge.isEmpty(name) || Judge.isEmpty(mobile)) {
            mTvResult.setVisibility(View.GONE);
        } else {
            mTvResult.setVisibility(View.VISIBLE);
            mTvResult.setText(name+"/"+mobile);
        }

        if (!Judge.isEmpty(subMsg)) {
            mLlWaring.setVisibility(View.VISIBLE);
            mTvWaring.setText(subMsg);
            // Removes any listener left from an earlier search, so that result can't be picked
            // while a warning is shown.
            mTvResult.setOnClickListener(null);
        } else {
            mLlWaring.setVisibility(View.GONE);
            if (Judge.isEmpty(name) || Judge.isEmpty(mobile)) {
                // With no name or mobile there is nothing to pick, so no listener is attached.
                return;
            }

            // The listener captures the name and mobile from this search.
            mTvResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("brokerName", name);
                    intent.putExtra("mobile", mobile);
                    // The caller recognises a selection by result code 1002 and reads the
                    // brokerName and mobile extras.
                    getActivity().setResult(1002, intent);
                    getActivity().finish();

                }
            });


        }
    }

    @Override
    public void onSearchFail(String s) {
        hideProgressDialog();
        // A failed search hides the whole result row and shows the error message.
        mLlResult.setVisibility(View.GONE);
        XToast.error(s);
    }
}
