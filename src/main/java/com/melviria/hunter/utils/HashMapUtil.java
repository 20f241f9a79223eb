/*
 * Builds maps by pairing a "#"-separated key string with varargs values by position, either
 * keeping the values as objects or converting them to strings. It also makes shallow copies of
 * maps. The params array needs at least as many entries as there are keys, and surplus arguments
 * are ignored.
 */
package com.melviria.hunter.utils;

import com.youth.xframe.utils.XEmptyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HashMapUtil {
	/**
	 * 传统map方式
	 */
	public static HashMap<String, Object> getHashMap(String keys,
			Object... params) {
		// keys is split on "#", and each key takes the argument at the same position.
		// Null or empty arguments become "". An empty keys string or no arguments gives an empty map.
		HashMap<String, Object> ps = new HashMap<String, Object>();
		if (!XEmptyUtils.isEmpty(keys)) {
			String[] strs = keys.split("#");
			if(!XEmptyUtils.isEmpty(params)){
				for (int i = 0; i < strs.length; i++) {
					if(!XEmptyUtils.isEmpty(params[i])){
						Object value = params[i];
						ps.put(strs[i], value);
					} else {
						ps.put(strs[i], "");
					}
				}
			}
		}

		return ps;
	}

	/**
	 * Pairs keys and values the same way as getHashMap, but stores each non-empty value as its
	 * toString() and empty ones as "".
	 */
	public static HashMap<String, String> getHashMapStr(String keys,
			Object... params) {
		HashMap<String, String> ps = new HashMap<String, String>();
		if (!XEmptyUtils.isEmpty(keys)) {
			String[] strs = keys.split("#");
			if(!XEmptyUtils.isEmpty(params)){
				for (int i = 0; i < strs.length; i++) {
					if(!XEmptyUtils.isEmpty(params[i])){
						Object value = params[i];
						ps.put(strs[i], value.toString());
					} else {
						ps.put(strs[i], "");
					}
				}
			}
		}
		return ps;
	}
	
	/**
	 * Shallow copy: keys and values are shared with the source, and the result is always a HashMap
	 * whatever the input type.
	 */
	public static Map<String,Object> clone(Map<String,Object> hashMap){
		HashMap<String,Object> map = new HashMap<String,Object>();
		Iterator<Entry<String, Object>> iterator = hashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, Object> entry = iterator.next();
			map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}
}
