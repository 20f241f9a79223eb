package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.widget.XActionBar;

/**
 * Rich-text test page (opened by tapping the 我的 title): an action bar titled 富文本 over a
 * free-text editor.
 */
public class RichEditActivity extends BaseActivity<BasePresenter> {

    public static void open(Context context) {
        context.startActivity(new Intent(context, RichEditActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rich_edit;
    }

    @Override
    protected void onPre() {
    }

    @Override
    public void initView() {
        XActionBar xab = (XActionBar) findViewById(R.id.xab);
        xab.setTitle("富文本");
        xab.hasFinishBtn(this);
    }
}
