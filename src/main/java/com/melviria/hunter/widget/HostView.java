/*
 * Contract for a host told to show or hide its bar and given content scroll offsets.
 */
package com.melviria.hunter.widget;

public interface HostView {

    void changeBar(boolean isShow);

    void onScrollingContentScroll(final int scrolledX, final int scrolledY);
}
