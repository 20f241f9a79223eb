/*
 * Portrait layout for the share platform grid: always four columns, whatever the platform count,
 * with cells 80 dp high, against the landscape adapter's one row of up to six 64 dp cells.
 */
package com.melviria.hunter.onekeyshare.themes.classic.port;

import com.melviria.hunter.onekeyshare.themes.classic.PlatformPage;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Portrait: four platforms a row, taller cells. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> list) {
        super(page, list);
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    protected int getCellHeightDp() {
        return 80;
    }
}
