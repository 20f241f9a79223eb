/*
 * Portrait variant of PlatformPage: it requests sensor portrait orientation and then runs the base
 * onCreate, so the request comes before whatever the base page sets up there. It also supplies a
 * PlatformPageAdapterPort as the page's adapter.
 */
package com.melviria.hunter.onekeyshare.themes.classic.port;

import com.melviria.hunter.onekeyshare.OnekeyShareThemeImpl;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPage;
import com.melviria.hunter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 改变了如下配置： <br/>
 * 竖屏
 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	@Override
	public void onCreate() {
		requestSensorPortraitOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
		return new PlatformPageAdapterPort(this, list);
	}

}
