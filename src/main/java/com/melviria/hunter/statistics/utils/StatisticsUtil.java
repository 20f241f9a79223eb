/*
 * Builds the JSON bodies for the statistics upload from locally recorded tracking entries. A
 * header comes from getCommonHeaderInfo or the fuller getStartHeaderInfo, and each get*Json method
 * puts a "uniq" array into that same header object and returns it, so reusing one header for a
 * second payload overwrites the first "uniq". Each tsp value is the time elapsed up to the moment
 * the payload is built: in seconds everywhere except getInitJson, where it is in minutes. Page and
 * click lists are de-duplicated, the surplus records are deleted, and the caller's list is
 * rewritten in place.
 */
package com.melviria.hunter.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.statistics.model.StatisticsAdv;
import com.melviria.hunter.statistics.model.StatisticsClick;
import com.melviria.hunter.statistics.model.StatisticsEvent;
import com.melviria.hunter.statistics.model.StatisticsInit;
import com.melviria.hunter.statistics.model.StatisticsPage;
import com.melviria.hunter.utils.DeviceInfoUtil;
import com.melviria.hunter.utils.Judge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class StatisticsUtil {

	/**
	 * Minimal header: app key, version name, device id, and the session id stored under
	 * "sp_sessionid", which is sent as "" when none is stored.
	 */
	public static JSONObject getCommonHeaderInfo(Context context, SharedPreferences sp) throws Exception {
		JSONObject jObject = new JSONObject();
		jObject.put("ak", "YOUR_STATISTICS_APP_KEY");
		jObject.put("av", AppInfoUtil.getVersionName());
		jObject.put("dvid", DeviceInfoUtil.getDeviceId());
		jObject.put("sid", sp.getString("sp_sessionid", ""));
		return jObject;
	}

	/**
	 * Loops over every StatisticsAdv row returned by LitePal, not over advList. For each row it
	 * gathers all advList entries with the same AdId and joins their fields, each followed by "|".
	 * Two matches at sites 3 and 5 give adsi "3|5|", a row with no match gets "" in every field,
	 * and duplicate ids in storage produce duplicate objects.
	 */
	public static JSONObject getAdvJson(List<StatisticsAdv> advList, JSONObject head)throws Exception {
		List<StatisticsAdv> adidList = LitePal.findAll(StatisticsAdv.class);   //查询保存广告的ID
		JSONArray jsonarray = new JSONArray();
		for (int i = 0; i<adidList.size(); i++){
			JSONObject jsonObj = new JSONObject();
			String position = "";

			String action = "";

            String timestamp = "";

			String resourceCode = "";

			for (int j = 0; j < advList.size(); j++) {              //查询每个ID对应的值存到json
				StatisticsAdv adv = advList.get(j);
				if (adv.getAdId().equals(adidList.get(i).getAdId())) {

					position+= adv.getAdSite()+"|";

					action+= adv.getAdAction()+"|";

                    resourceCode+=adv.getResourceCode()+"|";

					// Elapsed seconds despite the name: a visit 90,000 ms ago gives 90.
					long minute = (System.currentTimeMillis() - adv.getClientVisitTime()) / 1000L;

                    timestamp+= minute+"|";
				}
			}
			jsonObj.put("adid", adidList.get(i).getAdId());
			jsonObj.put("rcd", resourceCode);
			jsonObj.put("adsi", position);
			jsonObj.put("adat",action);
			jsonObj.put("tsp", timestamp);
			jsonarray.add(jsonObj);
		}
		head.put("uniq", jsonarray);
		return head;
	}

	/**
	 * Startup header with device details; uid and cyid fall back to 0 when the preferences hold no
	 * value.
	 */
	public static JSONObject getStartHeaderInfo(Context context, SharedPreferences sp) throws Exception {
		JSONObject jObject = new JSONObject();                            // 创建json对象
		jObject.put("ak", "YOUR_STATISTICS_APP_KEY");                     // 添加键值对
		jObject.put("sv", "1.0");
		jObject.put("cha", AppInfoUtil.getChannel(context));
		jObject.put("av", AppInfoUtil.getVersionName());
		jObject.put("dvid", DeviceInfoUtil.getDeviceId());
		jObject.put("uid", sp.getInt("UserId",0));
		jObject.put("pn", DeviceInfoUtil.getTel());
		jObject.put("mm", DeviceInfoUtil.getDeviceModel());
		jObject.put("mf", DeviceInfoUtil.getDeviceFacture());
		jObject.put("ie", DeviceInfoUtil.getImei(context));
		jObject.put("ssn", DeviceInfoUtil.getSimSerialNumber());
		jObject.put("sen", DeviceInfoUtil.getSerialNumber());
		jObject.put("aid", DeviceInfoUtil.getAndroidId());
		jObject.put("ot", "android");
		jObject.put("ov", DeviceInfoUtil.getAndroidSystemVersion());
        jObject.put("sh", DeviceInfoUtil.isRootSystem());
        jObject.put("al", DeviceInfoUtil.getLanguage());
        jObject.put("srw", DeviceInfoUtil.getScreenWidth(context));
        jObject.put("srh", DeviceInfoUtil.getScreenHeight(context));
        jObject.put("cyid",sp.getInt("cityid", 0));
		return jObject;
	}

	public static JSONObject getInitJson(StatisticsInit init, JSONObject head)throws Exception {
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("sid",init.getSessionId());
		jsonObj.put("lou", init.getLongitude());
		jsonObj.put("lau", init.getLatitude());
		jsonObj.put("nt",init.getNetType());
		jsonObj.put("no", init.getNetOperator());
		// Integer division truncates to whole minutes: 150,000 ms gives 150 s, then 2.
		jsonObj.put("tsp", (System.currentTimeMillis() - init.getClientVisitTime()) / 1000L / 60L);
		jsonarray.add(jsonObj);
		head.put("uniq", jsonarray);
		return head;
	}

	public static JSONObject getPageJson(List<StatisticsPage> pageList,JSONObject head)throws Exception {
		JSONArray jsonarray = new JSONArray();
		// The HashSet keeps the first of each group of equal pages. Removing each kept page from
		// the copy strips one occurrence per group, so tempPageList ends up holding only the
		// surplus duplicates: [A, A2, B] with A equal to A2 leaves [A2], which is then deleted.
		Set<StatisticsPage> clickSet = new HashSet<>();
		List<StatisticsPage> tempPageList = new ArrayList<>();
		clickSet.addAll(pageList);
		tempPageList.addAll(pageList);
		for (StatisticsPage kept : clickSet){
			tempPageList.remove(kept);
		}
		for (StatisticsPage page : tempPageList){
			page.delete();
		}
		// pageList is overwritten in place, so the caller sees the reduced list in HashSet
		// iteration order rather than its original order.
		pageList.clear();
		pageList.addAll(clickSet);
		for (int j = 0; j < pageList.size(); j++) {
			JSONObject jsonObj = new JSONObject();
			StatisticsPage page = pageList.get(j);
			if (page != null) {
				long timestamp = (System.currentTimeMillis() - page.getClientVisitTime()) / 1000L;
				jsonObj.put("pid", page.getPageID());
				jsonObj.put("dur", page.getDuration());
				// ex must hold a JSON array; parseArray throws on any other text, and that
				// exception leaves this method after the deletions above have already run.
				if(!Judge.isEmpty(page.getEx())){
					jsonObj.put("ex", JSONArray.parseArray(page.getEx()));
				}
				jsonObj.put("tsp", timestamp);
				jsonarray.add(jsonObj);
			}
		}
		head.put("uniq", jsonarray);
		return head;
	}

	public static JSONObject getEventJson(List<StatisticsEvent> eventList,JSONObject head)throws Exception {
		JSONArray jsonarray = new JSONArray();
		for (int j = 0; j < eventList.size(); j++) {
			JSONObject jsonObj = new JSONObject();
			StatisticsEvent event = eventList.get(j);
			if (event != null) {
				long timestamp = (System.currentTimeMillis() - event.getClientVisitTime()) / 1000L;
				jsonObj.put("etid", event.getEventId());
				jsonObj.put("tsp", timestamp);
				String exk = event.getExtendKey(); // 以逗号分隔的键
				String exv = event.getExtendValue(); // 以逗号分隔的值，与键一一对应
				JSONArray jsonExArray = new JSONArray();
				// Both strings must be non-empty. Each index then pairs key i with value i,
				// skipping a pair when the value is missing or either side is empty: keys "a,b,c"
				// with values "1,,3" give [{exk:a,exv:1},{exk:c,exv:3}].
				if (!TextUtils.isEmpty(exk) && !TextUtils.isEmpty(exv)) {
					String exkArr[] = exk.split(",");
					String exvArr[] = exv.split(",");
					JSONObject jsonExObj;
					for (int i = 0; i < exkArr.length; i++) {
						if (i < exvArr.length && !TextUtils.isEmpty(exkArr[i]) && !TextUtils.isEmpty(exvArr[i])) {
							jsonExObj = new JSONObject();
							jsonExObj.put("exk", exkArr[i]);
							jsonExObj.put("exv", exvArr[i]);
							jsonExArray.add(jsonExObj);
						}
					}
				}
				// Unlike the page and click payloads, ex is sent here as a JSON string, and it is
				// always present, as "[]" when no pair survives.
				jsonObj.put("ex", jsonExArray.toJSONString());
				jsonarray.add(jsonObj);
			}
		}
		head.put("uniq", jsonarray);

		return head;
	}

	public static JSONObject getClickJson(List<StatisticsClick> clickList,JSONObject head)throws Exception {
		JSONArray jsonarray = new JSONArray();
		// Same de-duplication as getPageJson: equal clicks collapse to one, the extra stored
		// copies are deleted, and clickList is rewritten in place.
		Set<StatisticsClick> clickSet = new HashSet<>();
		List<StatisticsClick> tempClickList = new ArrayList<>();
		clickSet.addAll(clickList);
		tempClickList.addAll(clickList);
		for (StatisticsClick kept : clickSet){
			tempClickList.remove(kept);
		}
		for (StatisticsClick click : tempClickList){
			click.delete();
		}
		clickList.clear();
		clickList.addAll(clickSet);
		for (int j = 0; j < clickList.size(); j++) {
			JSONObject jsonObj = new JSONObject();
			StatisticsClick event = clickList.get(j);
			if (event != null) {
				long timestamp = (System.currentTimeMillis() - event.getClientVisitTime()) / 1000L;
				jsonObj.put("tsp", timestamp);
				jsonObj.put("clid", event.getClickId());
				jsonObj.put("pid", event.getPageId());
				// clsi is omitted rather than sent empty when the click site is null or empty.
				if(!TextUtils.isEmpty(event.getClickSite())){
					jsonObj.put("clsi", event.getClickSite());
				}
				if(!Judge.isEmpty(event.getEx())){
					jsonObj.put("ex", JSONArray.parseArray(event.getEx()));
				}
				jsonarray.add(jsonObj);
			}
		}
		head.put("uniq", jsonarray);
		return head;
	}

	
}
