/* Stand-in for LitePal (org.litepal): single-row async callback, written from this app's callers. */
package org.litepal.crud.callback;

/** Receives the first row of a table on the main thread, or null when the table is empty. */
public interface FindCallback {

    <T> void onFinish(T t);
}
