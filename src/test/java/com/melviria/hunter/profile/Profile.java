package com.melviria.hunter.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.State;

/** What the profile tests share: a logged-in user on the 我的 tab, a picked picture, a dialog's button. */
final class Profile {

    private Profile() {
    }

    /** Logs a new account in through the 我的 tab, which is left showing. */
    static State.Account loggedIn(MainActivity main, String phone, String nickName) {
        State.Account account = Host.backend().addAccount(phone, "pass1234", nickName);
        Host.login(main, phone, "pass1234");
        return account;
    }

    /** Opens 个人信息 from the 我的 tab's user row and lets its profile arrive. */
    static Activity openCenter(MainActivity main) {
        Host.click(main.findViewById(R.id.ll_userinfo));
        Activity center = Host.next(main);
        Host.waitUntil(() -> !((TextView) center.findViewById(R.id.tv_authentication)).getText().toString().isEmpty());
        return center;
    }

    /**
     * Answers the image picker {@code opener} just started as a user picking a picture in the
     * system picker would: the picker screen comes up, gets the picture's file Uri and hands its
     * result back to the opener.
     */
    static void pickPicture(Activity opener, String name) {
        Intent toPicker = shadowOf(opener).peekNextStartedActivityForResult().intent;
        Activity picker = Host.next(opener);
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
        Host.idle();
        shadowOf(opener).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();
    }

    /** A small picture file, as the gallery would hold it. */
    private static File picture(String name) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Taps the button reading {@code text} in the dialog showing last. */
    static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        Host.click(button);
    }

    /** Taps the list row showing {@code text} under {@code root}, once it shows. */
    static void clickRow(View root, String text) {
        Host.waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, text) != null;
        });
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Host.click(view);
    }

    /** Picks the city in the city picker {@code opener} just started, as a user taps it, and hands the answer back. */
    static void pickCity(Activity opener, String province, String city) {
        Intent toPicker = shadowOf(opener).peekNextStartedActivityForResult().intent;
        SelectCityActivity picker = (SelectCityActivity) Host.next(opener);
        Host.waitUntil(() -> picker.mData.size() > 0);
        clickRow(picker.findViewById(R.id.rv), province);
        clickRow(picker.findViewById(R.id.framelayout), city);
        Host.waitUntil(picker::isFinishing);
        shadowOf(opener).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
