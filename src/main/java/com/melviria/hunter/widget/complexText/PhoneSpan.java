/*
 * A clickable span for a phone number, drawn in a fixed colour without underline. A click first
 * requests the CALL_PHONE permission. Once it is granted, a confirmation dialog appears, and
 * confirming opens the dialer with the number. If the permission is denied, a tips dialog is shown
 * instead. Empty numbers do nothing.
 */
package com.melviria.hunter.widget.complexText;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.DialogOkCancel;
import com.youth.xframe.utils.permission.XPermission;

public class PhoneSpan extends ClickableSpan {
    private String mPhoneNum;

    public PhoneSpan(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        if (!Judge.isEmpty(mPhoneNum)) {
            // 100 is the request code passed with the permission request.
            XPermission.requestPermissions(v.getContext(), 100, new String[] {Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    showDialog(v.getContext(), "确认拨打当前号码？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL opens the dialer with the number filled in. It does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
                            // The NEW_TASK flag lets the activity start from a context that is not
                            // an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                            // The positive listener has to dismiss the dialog itself, because
                            // showDialog wires dismissal only to the cancel button.
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onPermissionDenied() {
                    XPermission.showTipsDialog(v.getContext());
                }
            });
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#2896fe"));
        ds.setUnderlineText(false);
    }

    /**
     * Builds an OK/cancel dialog where cancel just dismisses and OK runs the given listener. The
     * dialog is shown at once.
     */
    public void showDialog(Context context, String msg, String ok, String cancel, DialogInterface.OnClickListener onClickListener) {
        DialogOkCancel mDialog = new DialogOkCancel.Builder(context).setMessage(msg).setPositiveButton(ok, onClickListener).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        mDialog.show();
    }
}
