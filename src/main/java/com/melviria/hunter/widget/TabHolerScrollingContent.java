/*
 * Contract for scrolling content that is given a HostView and accepts an integer scroll
 * adjustment.
 */
package com.melviria.hunter.widget;

public interface TabHolerScrollingContent {

    void setHostView(HostView hostView);

    void adjustScroll(int adjust);
}
