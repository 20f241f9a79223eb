/*
 * Lets callers start and finish screens with an optional ActivityAnim transition.
 * KEY_ACTIVITY_ANIM names the intent extra that carries the chosen animation to the started
 * screen.
 */
package com.melviria.hunter.ui.base;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public interface ActivityHelper extends Serializable {

    String KEY_ACTIVITY_ANIM = "activity_anim";

    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent, @ActivityAnim int anim);

    void startActivityForResult(Intent intent, int requestCode, @ActivityAnim int anim);

    void finish();
}
