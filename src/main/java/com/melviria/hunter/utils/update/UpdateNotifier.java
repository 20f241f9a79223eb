/*
 * Builds the dialog the update library shows when a new version is found. It fills in the release
 * notes and connects its two buttons to the library's cancel and download actions.
 */
package com.melviria.hunter.utils.update;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melviria.hunter.R;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

public class UpdateNotifier extends CheckNotifier {
    @Override
    public Dialog create(Activity activity) {
        String string = update.getUpdateContent();
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog).create();//新建下载对话框
        View view = activity.getLayoutInflater().inflate(R.layout.update_dialog, null);//下载更新弹框布局
        dialog.setView(view, 0, 0, 0, 0);
        // The dialog is shown first so that the size set below applies to its live window.
        dialog.show();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes five sixths of the screen width; for example, a width of 1080 px gives
        // 1080 - 180 = 900.
        params.width = width - (width / 6);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        TextView tv_ignore = view.findViewById(R.id.tv_ignore);//稍后再说
        TextView tv_update = view.findViewById(R.id.tv_update);//立即更新
        TextView tv_content = view.findViewById(R.id.tv_content);//版本更新内容
        View v = view.findViewById(R.id.view);
        tv_content.setText(string);
        // A forced update hides the later button and the view beside it, so only the update button
        // is left.
        tv_ignore.setVisibility(update.isForced() ? View.GONE : View.VISIBLE);
        v.setVisibility(update.isForced() ? View.GONE : View.VISIBLE);
        tv_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the library that the user declined before the dialog is closed.
                sendUserCancel();
                SafeDialogHandle.safeDismissDialog(dialog);
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDownloadRequest();
                SafeDialogHandle.safeDismissDialog(dialog);
            }
        });
        // Back presses cannot close the dialog, so the user has to pick a button; with a forced
        // update, only update remains.
        dialog.setCancelable(false);
        return dialog;
    }
}
