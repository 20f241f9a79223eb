/*
 * Landscape variant of PlatformPage: it requests sensor landscape orientation and then runs the
 * base onCreate, so the request comes before whatever the base page sets up there. It also
 * supplies a PlatformPageAdapterLand as the page's adapter.
 */
package com.melviria.hunter.onekeyshare.themes.classic.land;

import com.melviria.hunter.onekeyshare.OnekeyShareThemeImpl;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPage;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 改变了如下配置： <br/>
 * 横屏
 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	@Override
	public void onCreate() {
		requestSensorLandscapeOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
		return new PlatformPageAdapterLand(this, list);
	}

}
