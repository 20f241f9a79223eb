/*
 * Collects device and environment facts as plain strings and ints: identifiers, screen size, OS
 * and hardware fields, carrier and language codes, root status, network addresses and the install
 * channel. Most readers use AutoApp.getContext(), and the phone-state readers fall back to an
 * empty or default value when READ_PHONE_STATE is not granted. getDeviceId builds one persistent
 * ID by trying the IMEI, SIM serial, Build.SERIAL, Android ID and a build-derived string in turn,
 * then stores the first usable one under "deviceId" in the given preferences. The IMEI, SIM serial
 * and Android ID readers cache their results through SPUtils and query the system again only while
 * the cached value is empty.
 */
package com.melviria.hunter.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.melviria.hunter.AutoApp;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取各种设备信息，需要权限
 */

public class DeviceInfoUtil {

	/**
	 * 获取设备ID，唯一，有则返回，没则生成并缓存一份到xml，供后面取用
	 */
	public static String getDeviceId(SharedPreferences sp) {
		// A stored ID is reused unless it is empty or starts with "0000"; a value with that prefix
		// is treated as invalid here and at every fallback step below.
		String m_szDevID = sp.getString("deviceId", "");
		if (Judge.isEmpty(m_szDevID) || m_szDevID.startsWith("0000")) {
			if (m_szDevID.startsWith("0000")) {
				m_szDevID = "";
			}
			if (Judge.isEmpty(m_szDevID)) {
				// First fallback is the IMEI; a usable one is saved by the else branch further
				// down, otherwise the chain continues.
				m_szDevID = getImei(AutoApp.getContext());
				if (Judge.isEmpty(m_szDevID) || m_szDevID.startsWith("0000")) {
					if (!Judge.isEmpty(m_szDevID) && m_szDevID.startsWith("0000")) {
						m_szDevID = "";
					}
					if (Judge.isEmpty(m_szDevID)) {
						// Second fallback is the SIM serial, which is saved and returned at once
						// when usable.
						m_szDevID = getSimSerialNumber();
						if (!Judge.isEmpty(m_szDevID) && !m_szDevID.startsWith("0000")) {
							m_szDevID = savaDeviceId(m_szDevID, sp);
							return m_szDevID;
						}
					}
					if (!Judge.isEmpty(m_szDevID) && m_szDevID.startsWith("0000")) {
						m_szDevID = "";
					}
					// Third fallback is the hardware serial, skipped when it is empty or reports
					// "unknown".
					String serial = android.os.Build.SERIAL;
					if (Judge.isEmpty(m_szDevID) && !TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
						m_szDevID = serial;
						if (!Judge.isEmpty(m_szDevID) && !m_szDevID.startsWith("0000")) {
							m_szDevID = savaDeviceId(m_szDevID, sp);
							return m_szDevID;
						}
						if (!Judge.isEmpty(m_szDevID) && m_szDevID.startsWith("0000")) {
							m_szDevID = "";
						}
					}
					// Fourth fallback is the Android ID, cached by getAndroidId.
					String androidId = getAndroidId();
					if (Judge.isEmpty(m_szDevID) && !TextUtils.isEmpty(androidId)) {
						m_szDevID = androidId;
						if (!Judge.isEmpty(m_szDevID) && !m_szDevID.startsWith("0000")) {
							m_szDevID = savaDeviceId(m_szDevID, sp);
							return m_szDevID;
						}
						if (!Judge.isEmpty(m_szDevID) && m_szDevID.startsWith("0000")) {
							m_szDevID = "";
						}
					}
					if (Judge.isEmpty(m_szDevID)) {
						// Fifth fallback is the build-derived string from getPesudoUniqueID.
						m_szDevID = getPesudoUniqueID();
						if (!Judge.isEmpty(m_szDevID) && !m_szDevID.startsWith("0000")) {
							m_szDevID = savaDeviceId(m_szDevID, sp);
							return m_szDevID;
						}
						if (!Judge.isEmpty(m_szDevID) && m_szDevID.startsWith("0000")) {
							m_szDevID = "";
						}
					}

					if (Judge.isEmpty(m_szDevID)) {
						// Last step uses the current time in milliseconds as a string.
						m_szDevID = String.valueOf(System.currentTimeMillis());
						if (!Judge.isEmpty(m_szDevID) && !m_szDevID.startsWith("0000")) {
							m_szDevID = savaDeviceId(m_szDevID, sp);
						}
					}
				} else {
					m_szDevID = savaDeviceId(m_szDevID, sp);
				}
			}
		} else {
			// The stored value is usable; it is written back unchanged and returned.
			m_szDevID = savaDeviceId(m_szDevID, sp);
		}
		return m_szDevID;
	}

	/**
	 * Same lookup against the app-wide preferences returned by SPUtils.getSP().
	 */
	public static String getDeviceId() {
		return getDeviceId(SPUtils.getSP());
	}

	public static String savaDeviceId(String m_szDevID, SharedPreferences sp) {
		// commit() writes synchronously, so the ID is stored before getDeviceId returns; its
		// success flag is not checked. The input is returned so callers can save and return in one
		// statement.
		sp.edit().putString("deviceId", m_szDevID).commit();
		return m_szDevID;
	}

	public static String getPesudoUniqueID() {
		// Appends the length of each of 13 Build fields modulo 10 as one digit after "35", giving
		// a 15-character string; for example BRAND "google" has 6 characters and contributes 6.
		// Devices with the same field lengths get the same value, and the result can never begin
		// with "0000".
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
				(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
				(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
				(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
				(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
				(Build.USER.length() % 10);
		return m_szDevIDShort;
	}

	/**
	 * 获取供应商
	 */
	public static String getProvidersName() {
		String ProvidersName = "4"; // 4代表其他
		Context context = AutoApp.getContext();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = "";
		// Without READ_PHONE_STATE the IMSI stays empty and the result is "4".
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			IMSI = telephonyManager.getSubscriberId();
		}
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (!TextUtils.isEmpty(IMSI)) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
				ProvidersName = "1";// 1代表中国移动
			else if (IMSI.startsWith("46001"))
				ProvidersName = "2";// 2代表中国联通
			else if (IMSI.startsWith("46003"))
				ProvidersName = "3";// 3代表中国电信
		}

		return ProvidersName;
	}

	/**
	 * 获取屏幕分辨率width
	 */
	public static int getScreenWidth(Context context) {
		int width = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Unlike getRealSize, these older Display getters may leave out system decoration areas
		// such as the navigation bar.
		width = display.getWidth();
		return width;
	}

	/**
	 * 获取屏幕分辨率height
	 */
	public static int getScreenHeight(Context context) {
		int height = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		height = display.getHeight();
		return height;
	}

	/**
	 * 获取屏幕分辨率width*height
	 */
	public static String getRealSize() {
		String realWH = "";
		WindowManager wm = (WindowManager) AutoApp.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outPoint = new Point();
		// getRealSize reports the full panel including system bars, and the result is formatted
		// like "1080*2340".
		display.getRealSize(outPoint);
		realWH = outPoint.x + "*" + outPoint.y;
		return realWH;
	}

	/**
	 * 获取Android系统版本
	 */
	public static String getAndroidSystemVersion() {
		String strVerNo = Build.VERSION.RELEASE;
		return strVerNo;
	}

	public static String getSerialNumber() {
		String serial = android.os.Build.SERIAL;
		return serial;
	}

	public static String getDeviceModel() {
		String mobileModel = Build.MODEL;
		return mobileModel;
	}


	/**
	 * 获取设备制造商
	 */
	public static String getDeviceFacture() {
		String mobileFacture = Build.MANUFACTURER;
		return mobileFacture;
	}

	/**
	 * 获取SIM卡的序列号
	 */
	public static String getSimSerialNumber() {
		String mSimSerialNumber = "";
		// A cached non-empty serial is returned directly. An empty cache, including the empty
		// value saved after a denied permission, triggers a fresh query on each call.
		if (Judge.isEmpty(SPUtils.get("SimSerialNumber"))) {
			TelephonyManager telephonyManager = (TelephonyManager) AutoApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(AutoApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				mSimSerialNumber = telephonyManager.getSimSerialNumber();
			}
			SPUtils.save("SimSerialNumber", mSimSerialNumber);
		} else {
			mSimSerialNumber = SPUtils.get("SimSerialNumber");
		}
		return mSimSerialNumber;
	}

	public static String getAndroidId() {
		String mANDROID_ID = "";

		// Uses the same cache-through-SPUtils pattern as the SIM serial, keyed "ANDROID_ID".
		if (Judge.isEmpty(SPUtils.get("ANDROID_ID"))) {
			mANDROID_ID = Settings.Secure.getString(AutoApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			SPUtils.save("ANDROID_ID", mANDROID_ID);
		} else {
			mANDROID_ID = SPUtils.get("ANDROID_ID");
		}

		return mANDROID_ID;
	}

	/**
	 * 获取手机号码
	 */
	public static String getTel() {
		TelephonyManager phoneManager = (TelephonyManager) AutoApp.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tel = "";
		// Returns "" without permission; otherwise it returns whatever getLine1Number reports.
		if (ActivityCompat.checkSelfPermission(AutoApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			tel = phoneManager.getLine1Number();
		}
		return tel;
	}

	/**
	 * 获取当前语言环境
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String strLanguage = locale.getLanguage();
		// Only Chinese maps to "1"; every other language code maps to "3".
		if ("zh".equals(strLanguage)) {
			strLanguage = "1";
		} else {
			strLanguage = "3";
		}
		return strLanguage;
	}

	/**
	 * 判断是否root
	 */
	public static String isRootSystem() {
		String strRet = "0";
		// Looks for an su binary in each of these directories. The first hit gives "1" and no hit
		// gives "0", while an exception keeps whatever value was reached so far.
		String[] kSuSearchPaths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
		try {
			int i = 0;
			for (i = 0; i < kSuSearchPaths.length; i++) {
				File suFil = new File(kSuSearchPaths[i] + "su");
				if (suFil != null && suFil.exists()) {
					strRet = "1";
					break;
				}
			}
		} catch (Exception e) {
		}
		return strRet;
	}

	/**
	 * 获取设备唯一ID(IMEI)
	 */
	public static String getImei(Context context) {
		String mImei = "";
		// Caches under "imei"; an empty cache, such as after a denied permission, leads to a new
		// query on the next call.
		if (Judge.isEmpty(SPUtils.get("imei"))) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				mImei = telephonyManager.getDeviceId();
			}
			SPUtils.save("imei", mImei);
		} else {
			mImei = SPUtils.get("imei");
		}
		return mImei;
	}

	public static String getImei() {
		return getImei(AutoApp.getContext());
	}

	/**
	 * 获取本机IP
	 */
	public static String getPhoneLocalIp() {
		WifiManager wifiManager = (WifiManager) AutoApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String strReturnIP = String.format("%d.%d.%d.%d",
				(ipAddress & 0xff), (ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
		return strReturnIP;
	}

	/**
	 * 获取网络mac
	 */
	public static String getWLANMACAddress(Context context) {
		String m_szWLANMAC = "";
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Reads the MAC of the current Wi-Fi connection through the WifiManager of the given
		// context.
		m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		return m_szWLANMAC;
	}

	/**
	 * 获取蓝牙mac地址
	 */
	public static String getBTMACAddress() {
		BluetoothAdapter m_BluetoothAdapter = null;
		m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		String m_szBTMAC = "";
		// Devices without Bluetooth have no default adapter, so the result stays empty.
		if (m_BluetoothAdapter != null) {
			m_szBTMAC = m_BluetoothAdapter.getAddress();
		}
		return m_szBTMAC;
	}

	/**
	 * 获取渠道名，取自安装包中 META-INF/channel 开头的条目
	 */
	public static String getChannel(Context context) {
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			// Opens the installed APK itself and takes the first entry whose name starts with
			// "META-INF/channel"; read errors are printed and leave the name empty.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/channel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The channel is everything after the first underscore, so "META-INF/channel_abc_2"
		// returns "abc_2". When there is no matching entry or no underscore, the method falls back
		// to "c4".
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			return ret.substring(split[0].length() + 1);
		}
		return "c4";
	}
}
