/*
 * Lets the user rate a quest from one to five stars and submit the rating. A caller starts it with
 * openForResult, which puts the quest id in the "id" extra. Tapping star k lights stars 1 to k,
 * shows a matching label and stores k in star. The submit button passes the id and star to
 * EvaluatePresenter, which answers through the Inter callbacks: onSuccess sets result 135 and
 * closes the screen, while onFail only hides the progress dialog and shows the message.
 */
package com.melviria.hunter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.EvaluatePresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.youth.xframe.widget.XToast;

/**
 *评价
 */
public class EvaluateActivity extends BaseActivity<EvaluatePresenter> implements EvaluatePresenter.Inter {

    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.iv5)
    ImageView mIv5;
    @BindView(R.id.tv)
    TextView mTv;

    /**
     * Chosen rating from 1 to 5; 0 means no star has been tapped yet, and the submit button
     * refuses to send while it is 0.
     */
    private int star = 0;


    /**
     * Starts this screen with request code 135; the caller gets result code 135 in
     * onActivityResult when the rating was accepted.
     */
    public static void openForResult(Activity activity, int questId) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        intent.putExtra("id", questId);
        activity.startActivityForResult(intent, 135);
    }


    @Override
    public EvaluatePresenter getPresenter() {
        // Passes this activity as the Inter that receives onSuccess and onFail.
        return new EvaluatePresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {

    }

    /**
     * One handler serves the submit button, the close icon and the five stars.
     */
    @OnClick({R.id.bt, R.id.iv, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Submitting without a rating only shows a prompt, and no request is sent.
                if (star == 0) {
                    XToast.error("请评价");
                    return;
                }
                showProgressDialog();
                // A missing "id" extra falls back to quest id 0.
                presenter.doEvaluate(getIntent().getIntExtra("id", 0), star);
                break;
            case R.id.iv:
                finish();
                break;
            // Each star case repaints all five stars, so the display always matches star whatever
            // was chosen before; for example, tapping the third star after the fifth turns stars 4
            // and 5 back to normal and sets star to 3.
            case R.id.iv1:

                mIv1.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv2.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv3.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv4.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv5.setBackgroundResource(R.drawable.evaluate_star_nor);
                mTv.setText("非常差");
                star = 1;
                break;
            case R.id.iv2:
                mIv1.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv2.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv3.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv4.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv5.setBackgroundResource(R.drawable.evaluate_star_nor);
                mTv.setText("差");
                star = 2;
                break;
            case R.id.iv3:
                mIv1.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv2.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv3.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv4.setBackgroundResource(R.drawable.evaluate_star_nor);
                mIv5.setBackgroundResource(R.drawable.evaluate_star_nor);
                mTv.setText("一般");
                star = 3;
                break;
            case R.id.iv4:
                mIv1.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv2.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv3.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv4.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv5.setBackgroundResource(R.drawable.evaluate_star_nor);
                mTv.setText("好");
                star = 4;
                break;
            case R.id.iv5:
                mIv1.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv2.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv3.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv4.setBackgroundResource(R.drawable.evaluate_star_press);
                mIv5.setBackgroundResource(R.drawable.evaluate_star_press);
                mTv.setText("非常好");
                star = 5;
                break;
        }

    }

    @Override
    public void onSuccess() {
        hideProgressDialog();
        XToast.success("评价成功");
        // The result code equals the request code used in openForResult.
        setResult(135);
        finish();
    }

    @Override
    public void onFail(String str) {
        // The activity stays open with the current rating, so the user can submit again.
        hideProgressDialog();
        XToast.error(str);
    }
}
