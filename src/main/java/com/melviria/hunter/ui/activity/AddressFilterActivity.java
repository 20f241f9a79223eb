/*
 * Lets the user pick a relationship filter in a full-screen chooser and returns the choice to the
 * caller. Each choice sets result code 135 with an int "type" extra, 2 for tv_follow or 3 for
 * tv_all, and then closes; the close button finishes without setting a result.
 */
package com.melviria.hunter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;

public class AddressFilterActivity extends BaseActivity
{

    @BindView( R.id.xab )
    XActionBar mXab;
    @BindView( R.id.tv_follow )
    TextView mTvFollow;
    @BindView( R.id.rl )
    RelativeLayout mRl;
    @BindView( R.id.tv_all )
    TextView mTvAll;

    @Override
    protected void onPre()
    {

    }

    /**
     * Request code 135 is the same value the choices use as their result code; callers read the
     * "type" extra to tell the two choices apart.
     */
    public static void openForResult( Activity activity )
    {
        Intent intent = new Intent( activity, AddressFilterActivity.class );
        activity.startActivityForResult( intent, 135 );
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_address_filter;
    }

    @Override
    public void initView()
    {
        findViewById( R.id.rl_close ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                finish();
            }
        } );
        // Sizes the root layout to the full screen width and height so the chooser covers
        // everything beneath it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( XDensityUtils.getScreenWidth(), XDensityUtils.getScreenHeight() );
        mRl.setLayoutParams( params );
        mXab.hasFinishBtn( this );
        mXab.setTitle( "按关系筛选" );
        mTvFollow.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent intent = new Intent();
                intent.putExtra( "type", 2 );
                setResult( 135, intent );
                finish();
            }
        } );
        mTvAll.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent intent = new Intent();
                intent.putExtra( "type", 3 );
                setResult( 135, intent );
                finish();
            }
        } );
    }
}
