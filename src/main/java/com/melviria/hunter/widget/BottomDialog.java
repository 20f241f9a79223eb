/*
 * Bottom-anchored, full-width list dialog in which the given strings become rows, followed by one
 * extra cancel row. Tapping a real row reports its position to the listener, which receives the
 * dialog itself and decides whether to dismiss it; tapping the cancel row only dismisses.
 * show(int) marks one row as selected by drawing it in blue.
 */
package com.melviria.hunter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {

    public interface OnActionItemClickListener {
        void onItemClick(BottomDialog dialog, int pos);
    }

    Context mContext;
    /**
     * Copied from the caller's list, so later changes to that list do not change the rows; a null
     * list gives a dialog with only the cancel row.
     */
    ArrayList<String> actionItems = new ArrayList<String>();
    OnActionItemClickListener itemClickListener;
    private String mTitle;

    /**
     * Position drawn in the highlight colour, where -1 means none. It is set only by show(int), so
     * plain show() keeps any earlier value.
     */
    private int index = -1;

    public BottomDialog(Context context, String title, List<String> arrayString, OnActionItemClickListener onItemClickListener) {
        super(context, R.style.post_answer_dialog);
        this.mContext = context;
        mTitle = title;
        itemClickListener = onItemClickListener;
        actionItems.clear();
        if (arrayString != null) {
            actionItems.addAll(new ArrayList<String>(arrayString));
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        setContentView(v);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(v);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void show(int index) {
        this.index = index;
        show();
    }

    private void initView(View v) {

        TextView title = (TextView) v.findViewById(R.id.title);
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }

        ListView listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(new MyAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past actionItems.size() are the cancel row; for example, with 3
                // items, position 3 is cancel.
                if (position >= actionItems.size()) {//如果点击的是最后一个(取消)该布局也要关闭
                    dismiss();
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(BottomDialog.this, position);
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the item count, for the trailing cancel row.
            return actionItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return actionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(mContext);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(50));
            tv.setLayoutParams(lp);
            tv.setTextSize(16);
            // 17 is Gravity.CENTER.
            tv.setGravity(17);
            // Each call builds a new TextView without reusing convertView. A row is blue only when
            // index equals its position; for example, show(1) colours the second row.
            if (position < actionItems.size()) {
                if (index < 0 || index != position)
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                else
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_blue));
                tv.setText(actionItems.get(position));
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9a9a9a));
                tv.setText("取消");
            }
            return tv;
        }

    }


}
