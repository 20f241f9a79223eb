/*
 * Hosts any Fragment named by class in its launch intent, with swipe-to-close and page statistics.
 * open and openForResult put the class name and optional extras into the intent. onPre
 * instantiates the fragment with all extras as its arguments and adds it to fragment_container,
 * and initView then attaches the swipe layout. A BaseFragment decides whether swiping closes the
 * screen and whether it takes over back presses, and activity results are forwarded to the
 * fragment.
 */
package com.melviria.hunter.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melviria.hunter.R;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.SwipeBackLayout;

public class XFragmentContainerActivity extends BaseActivity {
    /**
     * Intent extra key for the fragment class name; it shares the extras Bundle with caller
     * arguments, so those arguments should not reuse this key.
     */
    protected static final String KEY_CLASS_NAME = "class_name";
    /**
     * Stays null when the intent carries no class name.
     */
    Fragment fragment;
    SwipeBackLayout mSwipeBackLayout;
    public static void open(ActivityHelper helper, String className, Bundle args, int anim) {
        Intent intent = new Intent(helper.getContext(), XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,className);
        if (args != null) {
            // The arguments are merged into the intent extras, so the fragment later receives them
            // together with KEY_CLASS_NAME.
            intent.putExtras(args);
        }
        helper.startActivity(intent,anim);
    }

    public static void openForResult(ActivityHelper heler, String className, Bundle args, int requestCode,int anim) {
        Intent intent = new Intent(heler.getContext(), XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME, className);
        if (args != null) {
            intent.putExtras(args);
        }
        heler.startActivityForResult(intent, requestCode,anim);
    }

    @Override
    protected void onPre() {
        Intent intent = getIntent();
        String className = intent.getStringExtra(KEY_CLASS_NAME);
        // Nothing is added when the class name is missing or empty.
        if (!Judge.isEmpty(className)) {
            Bundle args = intent.getExtras();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = Fragment.instantiate(this, className, args);
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
        mSwipeBackLayout.setBgTransparent();
        // Fragments that are not BaseFragments always allow swiping to close.
        if(fragment instanceof BaseFragment){
            setSwipeBackEnabled(((BaseFragment)fragment).canSwipeClose());
        }else {
            setSwipeBackEnabled(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(fragment instanceof  BaseFragment){//如果是BaseFragment去查询是否被拦截
            // When the BaseFragment reports that it overrides back, only its own onBackPressed
            // runs and the activity stays open.
            if(((BaseFragment)fragment).OverrideBackPressed()){
                ((BaseFragment)fragment).onBackPressed();
            }else{
                super.onBackPressed();
            }
        }else{//非BaseFragment统一按正常逻辑走
            super.onBackPressed();
        }
    }

    public void setSwipeBackEnabled(boolean  isSwipeBackEnabled){
        mSwipeBackLayout.setSwipeBackEnabled(isSwipeBackEnabled);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The statistics session and page timing start on resume and end in onPause.
        XEvent.onResume(getContext());
        XEvent.onPageStart(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.onPause(getContext());
        XEvent.onPageEnd(getContext());
    }
}
