package com.melviria.hunter.onekeyshare.themes.classic.land;

import com.melviria.hunter.onekeyshare.themes.classic.PlatformPage;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Landscape: the platforms side by side in one short row (up to six per row). */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    private static final int MAX_COLUMNS = 6;

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> list) {
        super(page, list);
    }

    @Override
    public int getColumnCount() {
        return Math.max(1, Math.min(getCount(), MAX_COLUMNS));
    }

    @Override
    protected int getCellHeightDp() {
        return 64;
    }
}
