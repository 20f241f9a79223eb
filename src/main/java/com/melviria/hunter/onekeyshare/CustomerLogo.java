package com.melviria.hunter.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 第三方平台自定义logo信息，使用OneKeyShare时，可以为其添加自定义的logo和点击监听。
 */
public class CustomerLogo {
	/** logo图片 */
	public Bitmap logo;

	/** logo下面的文字标签 */
	public String label;

	/** 点击监听 */
	public View.OnClickListener listener;

}
