/*
 * Chooses the platform page by the screen's orientation at the moment the page opens. Landscape
 * gets the landscape page and every other value gets the portrait page, each built from this
 * theme's current share content and listener.
 */
package com.melviria.hunter.onekeyshare.themes.classic;

import android.content.Context;
import android.content.res.Configuration;

import com.melviria.hunter.onekeyshare.OnekeyShareThemeImpl;
import com.melviria.hunter.onekeyshare.themes.classic.land.PlatformPageLand;
import com.melviria.hunter.onekeyshare.themes.classic.port.PlatformPagePort;

/** The classic theme: a bottom grid of platforms, laid out for the screen's current orientation. */
public class ClassicTheme extends OnekeyShareThemeImpl {

    @Override
    protected void showPlatformPage(Context context) {
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        PlatformPage page = landscape ? new PlatformPageLand(this) : new PlatformPagePort(this);
        page.show(context);
    }
}
