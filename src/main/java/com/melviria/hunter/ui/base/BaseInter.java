/*
 * Empty interface that inherits ActivityHelper and adds nothing.
 */
package com.melviria.hunter.ui.base;

public interface BaseInter extends ActivityHelper {

}
