/*
 * Enum of theme choices, each pairing an int code with one implementation instance.
 */
package com.melviria.hunter.onekeyshare;

import com.melviria.hunter.onekeyshare.themes.classic.ClassicTheme;

/** 一键分享显示的主题风格 */
public enum OnekeyShareTheme {
	/** 传统风格 */
	CLASSIC(0, new ClassicTheme());

	private final int value;
	private final OnekeyShareThemeImpl impl;

	OnekeyShareTheme(int value, OnekeyShareThemeImpl impl) {
		this.value = value;
		this.impl = impl;
	}

	/**
	 * Looks a code up by linear scan and falls back to CLASSIC for any code that matches no
	 * constant.
	 */
	public static OnekeyShareTheme fromValue(int value) {
		for (OnekeyShareTheme imp : values()) {
			if (imp.getValue() == value) {
				return imp;
			}
		}
		return CLASSIC;
	}

	public int getValue() {
		return value;
	}

	public OnekeyShareThemeImpl getImpl() {
		return impl;
	}
}
