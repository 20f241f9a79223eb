/*
 * A clickable span carrying a target string. Targets starting with "http" are drawn in the paint's
 * link colour without underline, and any other target in a fixed colour. A click on a target
 * starting with "http" or "bh" (any case) routes to a web page built from it through RouteManager.
 */
package com.melviria.hunter.widget.complexText;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.utils.manager.RouteManager;

/**
 * 自定义URLSpan
 */
public class MyURLSpan extends ClickableSpan {
    private static final String TAG = "MyURLSpan";
    String text;

    public MyURLSpan(String text) {
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This prefix test is case-sensitive, while onClick's is not. It also does not call super,
        // so the underline keeps whatever state the paint already has.
        if (text.startsWith("http")) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        } else {
            ds.setColor(Color.parseColor("#2896fe"));
        }
    }

    public String getUrl() {
        return text;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        if (!TextUtils.isEmpty(text) && (text.toLowerCase().startsWith("http") || text.toLowerCase().startsWith("bh"))) {
            // The widget's context is cast to ActivityHelper, so the span must be shown inside
            // such a context.
            RouteManager.getInstance((ActivityHelper) context).route(WebBean.getWebPage(text));
        }
    }

}
