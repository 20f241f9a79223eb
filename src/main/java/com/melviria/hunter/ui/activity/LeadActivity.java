/*
 * Shows a full-screen guide image once per guide type and closes when the image is tapped. open
 * checks a preference keyed by the type number and launches only while that preference is still 0.
 * onCreate sets it to 1, so later calls to open for the same type do nothing. Callers pass the
 * TYPE_ constants as the type.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.utils.SPUtils;

public class LeadActivity extends XBaseAppCompatActivity {


    public static final int TYPE_LOGIN_REG = 100;
    public static final int TYPE_SET_CITY = 101;
    public static final int TYPE_SEND = 102;
    public static final int TYPE_INVITE = 103;
    public static final int TYPE_AUTH = 104;

    public static void open(Context context, int mType) {
        // The key is the decimal type, so TYPE_SEND gives "102"; a stored 1 means this guide was
        // already shown.
        if ((int) SPUtils.get("" + mType, 0) == 0) {
            Intent intent = new Intent();
            intent.putExtra("res", getRes(mType));
            intent.putExtra("type", mType);
            intent.setClass(context, LeadActivity.class);
            context.startActivity(intent);
        }


    }

    public static int getRes(int type) {
        // The switch has no cases, so every type maps to R.drawable.lead_send.
        switch (type) {

        }
        return R.drawable.lead_send;
    }


    //界面
    private ImageView mLead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        int res = getIntent().getIntExtra("res", 0);

        //隐藏标题栏和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why the full-screen
        // setup comes first.
        setContentView(R.layout.activity_lead);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mLead = findViewById(R.id.lead);
        mLead.setBackgroundResource(res);
        // The type is marked as shown as soon as the screen is created, not when it is dismissed;
        // a missing extra marks TYPE_LOGIN_REG.
        int type = getIntent().getIntExtra("type", TYPE_LOGIN_REG);
        SPUtils.save("" + type, 1);

        mLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}
