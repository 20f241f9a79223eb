/*
 * Carries a transition type from the launching activity to the launched one. The start methods
 * store the type in an intent extra and apply the matching enter animation right after starting.
 * The launched activity reads that extra in onCreate and applies the matching exit animation when
 * it finishes. So one type, chosen by the caller, governs both the opening and the closing of the
 * same screen. The two if-chains map the same four types: HORIZONTAL, VERTICAL, ALPHA and NONE.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;

public class XBaseAppCompatActivity extends AppCompatActivity implements ActivityHelper{

    /**
     * Intent extra key under which the caller's transition type travels to the started activity.
     */
    public final static String KEY_ACTIVITY_ANIM = "activity_anim";

    /**
     * Transition type this activity was started with; it is read once in onCreate and used by
     * finish.
     */
    private int mActivityAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as ActivityAnim.DEFAULT, which leaves the default transition on
        // finish.
        mActivityAnim = getIntent().getIntExtra(KEY_ACTIVITY_ANIM, ActivityAnim.DEFAULT);
    }

    @Override
    public void startActivity(Intent intent, int animResId) {
        // The extra is put before starting, so the started activity finds it in its own
        // getIntent().
        intent.putExtra(KEY_ACTIVITY_ANIM, animResId);
        startActivity(intent);
        // overridePendingTransition only takes effect when called right after startActivity or
        // finish, which is why it follows the start call here and in the other methods.
        attachTranslateInAnimation(animResId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int animResId) {
        intent.putExtra(KEY_ACTIVITY_ANIM, animResId);
        startActivityForResult(intent,requestCode);
        attachTranslateInAnimation(animResId);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing transition uses the pair chosen from the type
        // this activity was started with.
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        // Lets ActivityHelper callers obtain a Context from the activity itself.
        return this;
    }

    /**
     * Called just after starting another activity. The first animation applies to the incoming
     * screen; the second is an alpha animation for each chosen type and applies to this one.
     */
    public void attachTranslateInAnimation(int inTransType) {
        // apply the transition in animation for the given type; ActivityAnim.DEFAULT keeps the
        // default transition
        if (inTransType != ActivityAnim.DEFAULT) {
            // Types HORIZONTAL, VERTICAL and ALPHA choose an enter animation, NONE turns animation
            // off, and any other non-zero value keeps the default.
            if (inTransType == ActivityAnim.HORIZONTAL) {
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
            } else if (inTransType == ActivityAnim.VERTICAL) {
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
            } else if (inTransType == ActivityAnim.ALPHA) {
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
            } else if (inTransType == ActivityAnim.NONE) {
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Mirror of attachTranslateInAnimation for closing. The first animation applies to the screen
     * coming back into view, which fades in for each type, and the second to this screen as it
     * leaves, sliding or fading according to the type.
     */
    public void attachTranslateOutAnimation(int outTransType) {
        // apply the transition out animation for the given type; ActivityAnim.DEFAULT keeps the
        // default transition
        if (outTransType != ActivityAnim.DEFAULT) {
            if (outTransType == ActivityAnim.HORIZONTAL) {
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
            } else if (outTransType == ActivityAnim.VERTICAL) {
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
            } else if (outTransType == ActivityAnim.ALPHA) {
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
            } else if (outTransType == ActivityAnim.NONE) {
                overridePendingTransition(0,0);
            }
        }
    }

}
