/* Stand-in for AgentWeb (com.just.agentweb): the UI shown for a page's JS dialogs, written from this app's callers.
 * Subclass to change how they look. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    /** Shows window.alert's message; the page resumes when the dialog goes away. */
    public void onJsAlert(Activity activity, WebView view, String url, String message, final JsResult result) {
        if (activity.isFinishing()) {
            result.cancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.confirm();
                    }
                })
                .show();
    }

    /** Shows window.confirm's message with OK / Cancel and answers the page with the choice. */
    public void onJsConfirm(Activity activity, WebView view, String url, String message, final JsResult result) {
        if (activity.isFinishing()) {
            result.cancel();
            return;
        }
        final boolean[] confirmed = {false};
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (confirmed[0]) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                })
                .show();
    }
}
