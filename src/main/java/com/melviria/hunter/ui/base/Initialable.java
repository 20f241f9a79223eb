/*
 * Items sorted and indexed by initial letter expose an id, an initial and a name.
 */
package com.melviria.hunter.ui.base;

/**
 * 首字母排序相关的
 * 需要产生索引的，实现这个接口
 */

public interface Initialable {

    int getStickId();
    String getInitial();
    String getStickName();
}
