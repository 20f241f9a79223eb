/* Stand-in for LitePal (org.litepal): multi-row async callback, written from this app's callers. */
package org.litepal.crud.callback;

import java.util.List;

/** Receives the rows of a table on the main thread; the list is empty when there are none. */
public interface FindMultiCallback {

    <T> void onFinish(List<T> t);
}
