/*
 * A verification-code panel, built as a RelativeLayout rather than a window dialog, that shows a
 * phone number, a code field and send, cancel and confirm controls. The host reacts to the send
 * listener by requesting a code and must then call sendSuccess or sendFail. sendSuccess disables
 * the send control and starts a countdown whose finish callback restores its label. The confirm
 * control stays disabled until the field holds at least four characters, and it then passes the
 * entered code to the confirm listener.
 */
package com.melviria.hunter.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.widget.XToast;

public class SendDialog extends RelativeLayout {

  private TextView mTvPhone;
  private EditText mEtCode;
  private TextView mTvSend;
  private ImageView mTvCancel;
  private TextView mTvGetMoney;
  private View mLlSend;
  private VerifyCodeCountDown countDown;

  public SendDialog(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflating with this as the root attaches the layout as children of this view, which is why
    // the findViewById calls below can find its ids.
    LayoutInflater.from(context).inflate(R.layout.dialog_send, this);

    mTvPhone = (TextView) findViewById(R.id.tv_phone);
    mEtCode = (EditText) findViewById(R.id.et_code);
    mTvSend = (TextView) findViewById(R.id.tv_send);
    mTvCancel = (ImageView) findViewById(R.id.tv_cancel);
    mTvGetMoney = (TextView) findViewById(R.id.tv_get_money);
    mLlSend = findViewById(R.id.ll_send);

    // Confirm starts disabled because the code field starts empty; afterTextChanged enables it.
    mTvGetMoney.setClickable(false);
    mTvGetMoney.setEnabled(false);

    countDown = new VerifyCodeCountDown(mTvSend, new VerifyCodeCountDown.OnCountFinish() {
      @Override public void onFinish() {
        mTvSend.setText("获取");
        mTvSend.setTextColor(Color.parseColor("#ffffff"));
      }
    });

    mTvSend.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onSendClickListener)) {
          onSendClickListener.send();
        }
      }
    });
    mTvCancel.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onCancelListener)) {
          onCancelListener.cancel();
        }
      }
    });
    mTvGetMoney.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onConfirmListener)) {
          // A second guard on top of the length check, which only runs when the text changes.
          if (Judge.isEmpty(mEtCode.getText().toString())) {
            XToast.normal("请输入验证码");
          } else {
            onConfirmListener.confirm(mEtCode.getText().toString());
          }
        }
      }
    });

    mEtCode.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Four characters is the cut-off. With 123, confirm stays disabled on the
        // shape_getmoney_send_nor background; 1234 enables it and switches to ic_bg_button_blue.
        if (s.length() < 4) {
          mLlSend.setBackgroundResource(R.drawable.shape_getmoney_send_nor);
          mTvGetMoney.setClickable(false);
          mTvGetMoney.setEnabled(false);
        } else {
          mLlSend.setBackgroundResource(R.drawable.ic_bg_button_blue);
          mTvGetMoney.setClickable(true);
          mTvGetMoney.setEnabled(true);
        }
      }
    });
  }

  /**
   * 设置手机号
   */
  public void setPhone(String phone) {
    // Empty values are ignored, so the number already shown stays.
    if (!Judge.isEmpty(phone)) {
      mTvPhone.setText(phone);
    }
  }

  public void sendSuccess() {
    mTvSend.setTextColor(Color.parseColor("#ffffff"));
    // Disabling the send control blocks another send request while the countdown runs.
    mTvSend.setEnabled(false);
    countDown.start();
    XToast.success("验证码发送成功");
  }

  public void sendFail(String error) {
    // Only a toast is shown; the send control's state and the countdown are left as they were.
    XToast.error(error);
  }

  private onSendClickListener onSendClickListener;
  private onCancelListener onCancelListener;
  private onConfirmListener onConfirmListener;

  public interface onSendClickListener {
    void send();
  }

  public interface onCancelListener {
    void cancel();
  }

  public interface onConfirmListener {
    void confirm(String code);
  }

  public void setOnSendClickListener(SendDialog.onSendClickListener onSendClickListener) {
    this.onSendClickListener = onSendClickListener;
  }

  public void setOnCancelListener(SendDialog.onCancelListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public void setOnConfirmListener(SendDialog.onConfirmListener onConfirmListener) {
    this.onConfirmListener = onConfirmListener;
  }
}
