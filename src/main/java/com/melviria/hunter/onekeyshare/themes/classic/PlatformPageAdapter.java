/*
 * Turns the list of platform NAMEs into grid cells. Each cell is a TextView whose height the
 * subclass gives in dp, labelled through labelOf. A tap is forwarded to the owning page's
 * onPlatformClick, which closes the page and shares. The list is kept by reference, as passed in.
 */
package com.melviria.hunter.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;

/**
 * The platform grid's cells: one label per platform NAME, a tap shares to it. Subclasses set the
 * grid's columns and the cells' height for their orientation.
 */
public abstract class PlatformPageAdapter extends BaseAdapter {

    private final PlatformPage mPage;
    private final ArrayList<Object> mList;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> list) {
        mPage = page;
        mList = list;
    }

    /** Columns of the grid. */
    public abstract int getColumnCount();

    /** Height of a cell in dp. */
    protected abstract int getCellHeightDp();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Elements are plain Objects, so String.valueOf turns each into its NAME text, and a null
        // element into "null".
        final String name = String.valueOf(mList.get(position));
        // The height goes through the page's dp, which uses the context set by PlatformPage.show,
        // so cells scale with that screen's density.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPage.dp(getCellHeightDp())));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        cell.setText(labelOf(name));
        // A new listener is set on every bind, so a reused cell shares to its new position's
        // platform rather than its old one.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage.onPlatformClick(name);
            }
        });
        return cell;
    }

    /** The label shown for a platform NAME. */
    static String labelOf(String name) {
        if (Wechat.NAME.equals(name)) {
            return "微信";
        } else if (WechatMoments.NAME.equals(name)) {
            return "朋友圈";
        } else if (QQ.NAME.equals(name)) {
            return "QQ";
        } else if (QZone.NAME.equals(name)) {
            return "QQ空间";
        } else if (SinaWeibo.NAME.equals(name)) {
            return "新浪微博";
        }
        // A NAME outside the five known ones is shown as the raw NAME.
        return name;
    }
}
