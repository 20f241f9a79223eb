/*
 * A payment dialog that combines a message, a drop-down list, two payment checkboxes and two
 * action buttons. The constructor builds everything once: it binds the views, attaches an
 * ArrayAdapter over the dialog's own list, and forwards clicks and spinner selections to optional
 * listeners that callers set afterwards. Callers fill the drop-down with setList, read the chosen
 * method with getPayType, and keep the checkboxes in step with setChecked, since only the first
 * checkbox resets the pair itself.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;

import java.util.ArrayList;

/**
 * Description: 支付Dialog
 */

public class PayDialog extends Dialog {

  private TextView tv_content;
  private TextView tv_left;
  private TextView tv_right;
  private final Spinner mSpinner;
  /**
   * Backing list shared with mAdapter. It must be changed in place, as setList does, because the
   * adapter holds this same object.
   */
  private ArrayList arrayList;
  private CheckBox mCbAli;
  private CheckBox mCbWallet;

  public PayDialog(@NonNull Context context) {
    super(context, R.style.DialogPay);

    setContentView(R.layout.dialog_pay);

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null) {
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
      }
    }

    arrayList = new ArrayList();
    setCanceledOnTouchOutside(false);

    tv_content = (TextView) findViewById(R.id.tv_content);
    tv_left = (TextView) findViewById(R.id.tv_left);
    tv_right = (TextView) findViewById(R.id.tv_right);
    mSpinner = (Spinner) findViewById(R.id.spinner);
    mCbAli = (CheckBox) findViewById(R.id.cb_ali);
    mCbWallet = (CheckBox) findViewById(R.id.cb_wallet);

    mCbAli.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A CheckBox toggles itself before this listener runs, so tapping an already checked box
        // would uncheck it. Forcing true here keeps it selected and clears the wallet box.
        setChecked(true);
      }
    });
    mCbWallet.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Wallet taps only notify the listener and leave both boxes as the click toggled them, so
        // the listener decides whether to call setChecked(false).
        if(!Judge.isEmpty(onWalletClickListener)){
          onWalletClickListener.onWalletClick();
        }
      }
    });

    mSpinner.setVisibility(View.VISIBLE);
    mAdapter = new ArrayAdapter<>(
        getContext(), R.layout.spinner_item,
        arrayList);
    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpinner.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
    // When the list has entries, the last one is preselected, e.g. index 2 for a three-item list.
    if(!Judge.isEmpty(arrayList)){
      mSpinner.setSelection(arrayList.size()-1, true);
    }

    mSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());

    tv_left.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onLeftListener)) {
          onLeftListener.onLeftClick();
        }
      }
    });

    tv_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!Judge.isEmpty(onRightListener)) {
          onRightListener.onRightClick();
        }
      }
    });
  }

  /**
   * Returns 1 when the first checkbox is checked and 3 otherwise, so a state with neither box
   * checked also reports 3.
   */
  public int getPayType(){
    return mCbAli.isChecked()?1:3;
  }

  public void setChecked(boolean isAli){
    if(isAli){
      mCbAli.setChecked(true);
      mCbWallet.setChecked(false);
    }else{
      mCbAli.setChecked(false);
      mCbWallet.setChecked(true);
    }
  }

  public void setContent(String content) {
    tv_content.setText(content);
  }

  public void setLeft(String text,int text_color,boolean isBlueBgm) {
    tv_left.setText(text);
    tv_left.setTextColor(text_color);
    if(isBlueBgm){
      tv_left.setBackgroundResource(R.drawable.bg_blue_button);
    }else{
      tv_left.setBackgroundResource(R.drawable.shape_dialog_button);
    }
  }

  public void setRight(String text,int text_color,boolean isBlueBgm) {
    tv_right.setText(text);
    tv_right.setTextColor(text_color);
    if(isBlueBgm){
      tv_right.setBackgroundResource(R.drawable.bg_blue_button);
    }else{
      tv_right.setBackgroundResource(R.drawable.shape_dialog_button);
    }
  }

  private OnLeftListener onLeftListener;
  private OnRightListener onRightListener;

  public interface OnLeftListener {
    void onLeftClick();
  }

  public interface OnRightListener {
    void onRightClick();
  }

  public void setOnLeftListener(OnLeftListener onLeftListener) {
    this.onLeftListener = onLeftListener;
  }

  public void setOnRightListener(OnRightListener onRightListener) {
    this.onRightListener = onRightListener;
  }

  /**
   * Copies the given items into the shared list rather than swapping the reference, so the adapter
   * sees the change. The spinner's current selection is not reset here.
   */
  public void setList(ArrayList list) {
    arrayList.clear();
    arrayList.addAll(list);
    mAdapter.notifyDataSetChanged();
  }

  private ArrayAdapter<String> mAdapter;//下拉选择控件的适配器


  public class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    public SpinnerSelectedListener() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Receives the adapter position, e.g. 0 for the first item. Android can also call this
      // without a user tap when the spinner first lays out its selection.
      if(!Judge.isEmpty(onItemListener)){
        onItemListener.onSelecet(position);
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  }

  private onItemListener onItemListener;
  private OnWalletClickListener onWalletClickListener;

  public void setOnWalletClickListener(OnWalletClickListener onWalletClickListener) {
    this.onWalletClickListener = onWalletClickListener;
  }

  public void setOnItemSelectedListener(onItemListener onItemListener){
    this.onItemListener = onItemListener;
  }

  public interface onItemListener {
    void onSelecet(int position);
  }

  public interface OnWalletClickListener {
    void onWalletClick();
  }
}
