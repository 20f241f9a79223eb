/*
 * Connects the sale-car publishing fragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching field of the target, and attaches listeners that
 * forward to the target: a text watcher on the task-number field, and click listeners on the
 * publish, cancel and root views. The views that carry listeners are also kept here so that unbind
 * can later detach exactly those listeners. unbind works once; it nulls the target's view fields
 * and removes the listeners, and a second call throws.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PublishSaleCarFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here marks the bindings as already cleared.
     */
    private PublishSaleCarFragment target;
    /**
     * The task-number view and its watcher are kept as a pair because removeTextChangedListener
     * needs the same watcher instance that was added.
     */
    private View taskNumView;
    private TextWatcher taskNumWatcher;
    /**
     * These views with click listeners are kept only so unbind can clear their listeners.
     */
    private View publicTaskView;
    private View cancelView;
    private View rootView;

    @UiThread
    public PublishSaleCarFragment_ViewBinding(final PublishSaleCarFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given type;
        // the quoted text names the field in that error message.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_car_source, "field 'mXab'", XActionBar.class);
        target.mCbProvince = Utils.findRequiredViewAsType(source, R.id.cb_province, "field 'mCbProvince'", RadioButton.class);
        target.mCbCity = Utils.findRequiredViewAsType(source, R.id.cb_city, "field 'mCbCity'", RadioButton.class);
        target.mCbCountry = Utils.findRequiredViewAsType(source, R.id.cb_country, "field 'mCbCountry'", RadioButton.class);
        target.mCbAddBill = Utils.findRequiredViewAsType(source, R.id.cb_add_bill, "field 'mCbAddBill'", CheckBox.class);
        target.mCbStoreBill = Utils.findRequiredViewAsType(source, R.id.cb_store_bill, "field 'mCbStoreBill'", CheckBox.class);
        target.mCbCarBill = Utils.findRequiredViewAsType(source, R.id.cb_car_bill, "field 'mCbCarBill'", CheckBox.class);
        target.mCbStoreSave = Utils.findRequiredViewAsType(source, R.id.cb_store_save, "field 'mCbStoreSave'", CheckBox.class);
        target.mCbAddDecorate = Utils.findRequiredViewAsType(source, R.id.cb_add_decorate, "field 'mCbAddDecorate'", CheckBox.class);
        target.mCbHege = Utils.findRequiredViewAsType(source, R.id.cb_hege, "field 'mCbHege'", CheckBox.class);
        // The view is found as a plain View first, so one reference can be cast into the field and
        // also kept for the watcher.
        View view = Utils.findRequiredView(source, R.id.et_task_num, "field 'et_task_num' and method 'onTaskTimeChange'");
        target.et_task_num = Utils.castView(view, R.id.et_task_num, "field 'et_task_num'", EditText.class);
        taskNumView = view;
        // Only onTextChanged forwards to the target, so the fragment receives each edit with its
        // start, the replaced length and the inserted count; the before and after callbacks do
        // nothing.
        taskNumWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTaskTimeChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(taskNumWatcher);
        target.mEtCarPrice = Utils.findRequiredViewAsType(source, R.id.et_car_price, "field 'mEtCarPrice'", EditText.class);
        target.mEtAwardPrice = Utils.findRequiredViewAsType(source, R.id.et_award_price, "field 'mEtAwardPrice'", EditText.class);
        target.mEtNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'mEtNotice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_public_task, "field 'mTvPublicTask' and method 'onClick'");
        target.mTvPublicTask = Utils.castView(view, R.id.tv_public_task, "field 'mTvPublicTask'", TextView.class);
        publicTaskView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on publish
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRgSaleArea = Utils.findRequiredViewAsType(source, R.id.rg_sale_area, "field 'mRgSaleArea'", RadioGroup.class);
        // The publish, cancel and root views all share the target's single onClick, which has to
        // tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClick'");
        target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRb = Utils.findRequiredViewAsType(source, R.id.rb_publish, "field 'mRb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishSaleCarFragment target = this.target;
        // This check rejects a second unbind, which would otherwise dereference fields already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this instance already counts as unbound even
        // if a later step throws.
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view without keeping the old view
        // hierarchy reachable.
        target.mXab = null;
        target.mCbProvince = null;
        target.mCbCity = null;
        target.mCbCountry = null;
        target.mCbAddBill = null;
        target.mCbStoreBill = null;
        target.mCbCarBill = null;
        target.mCbStoreSave = null;
        target.mCbAddDecorate = null;
        target.mCbHege = null;
        target.et_task_num = null;
        target.mEtCarPrice = null;
        target.mEtAwardPrice = null;
        target.mEtNotice = null;
        target.mTvPublicTask = null;
        target.mTvCancel = null;
        target.mRgSaleArea = null;
        target.mLlRoot = null;
        target.mRb = null;

        ((TextView) taskNumView).removeTextChangedListener(taskNumWatcher);
        // These references are dropped only after the removal above, because that removal needed
        // both the view and the same watcher instance.
        taskNumWatcher = null;
        taskNumView = null;
        // Setting a null listener detaches the forwarding listener, so a later click can no longer
        // reach the released target.
        publicTaskView.setOnClickListener(null);
        publicTaskView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
