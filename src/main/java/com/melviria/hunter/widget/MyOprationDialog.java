/*
 * A centred, wrap-content confirmation dialog with a message, one text input and two configurable
 * buttons. The constructor inflates the layout, binds the views and wires both buttons once. Each
 * click reads the input's current text and passes it to whichever left or right listener is set at
 * that moment. Callers set text and styling through setters that act directly on the bound views.
 * The dialog never dismisses itself, so a listener has to call dismiss when it is done.
 */
package com.melviria.hunter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;

/**
 * Description: 通用弹框
 */

public class MyOprationDialog extends Dialog {

  private TextView tv_content;
  private TextView tv_left;
  private TextView tv_right;
  private EditText et_content;

  public MyOprationDialog(@NonNull Context context) {
    super(context, R.style.Dialog);

    // The layout must be set before the findViewById calls below, which would otherwise find none
    // of these views.
    setContentView(R.layout.dialog_opration);

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null) {
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
      }
    }
    // Outside touches no longer close the dialog; the back key still can, because the dialog stays
    // cancelable by default.
    setCanceledOnTouchOutside(false);

    tv_content = (TextView) findViewById(R.id.tv_content);
    tv_left = (TextView) findViewById(R.id.tv_left);
    tv_right = (TextView) findViewById(R.id.tv_right);
    // The input is bound to the et_account id; both button callbacks read its text at click time,
    // so an empty field yields an empty string.
    et_content = (EditText) findViewById(R.id.et_account);

    tv_left.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onLeftListener)) {
          onLeftListener.onLeftClick(et_content.getText().toString());
        }
      }
    });

    tv_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onRightListener)) {
          onRightListener.onRightClick(et_content.getText().toString());
        }
      }
    });
  }

  public void setHint(String hint){
    et_content.setHint(hint);
  }

  public void setContent(String content) {
    tv_content.setText(content);
  }

  /**
   * Picks one of two drawable backgrounds; text_color must be a resolved colour int, not a
   * resource id, since it goes straight to setTextColor.
   */
  public void setLeft(String text,int text_color,boolean isBlueBgm) {
    tv_left.setText(text);
    tv_left.setTextColor(text_color);
    if(isBlueBgm){
      tv_left.setBackgroundResource(R.drawable.shape_dialog_button_blue);
    }else{
      tv_left.setBackgroundResource(R.drawable.shape_dialog_button);
    }
  }

  public void setRight(String text,int text_color,boolean isBlueBgm) {
    tv_right.setText(text);
    tv_right.setTextColor(text_color);
    if(isBlueBgm){
      tv_right.setBackgroundResource(R.drawable.shape_dialog_button_blue);
    }else{
      tv_right.setBackgroundResource(R.drawable.shape_dialog_button);
    }
  }

  private OnLeftListener onLeftListener;
  private OnRightListener onRightListener;

  public interface OnLeftListener {
    void onLeftClick(String content);
  }

  public interface OnRightListener {
    void onRightClick(String content);
  }

  public void setOnLeftListener(OnLeftListener onLeftListener) {
    this.onLeftListener = onLeftListener;
  }

  public void setOnRightListener(OnRightListener onRightListener) {
    this.onRightListener = onRightListener;
  }
}
