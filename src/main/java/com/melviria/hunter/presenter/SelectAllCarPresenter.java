/*
 * Drives a three-level car picker: masters, then the brands of one master, then the car types of
 * one series, each level fetched by its own method and reported to Inter through handler. A failed
 * master request falls back to a bundled asset read by getJson. Car types are grouped by model
 * year in generateCarType, which builds the tab labels and the per-year lists together.
 */
package com.melviria.hunter.presenter;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.car.Brand;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.CompareUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectAllCarPresenter extends BasePresenter<SelectAllCarPresenter.Inter>{


    public SelectAllCarPresenter(Inter inter) {
        super(inter);
    }

    public void getAllMasters(){
        m.getAllMasters(new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masters) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masters);
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                // On any request failure the bundled configs/config1.json is parsed instead and
                // reported through onMasterSuccess, so this method gives Inter no master failure.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fall back to the bundled master list
                        String json = getJson("configs/config1.json");
                        List<Master> masters = JSONObject.parseArray(json, Master.class);
                        v.onMasterSuccess(masters);
                    }
                });
            }
        });
    }

    /**
     * Reads an asset line by line and joins the lines without separators, which suits JSON whose
     * structure does not depend on newlines. On an IOException the trace is printed and whatever
     * was read so far is returned, possibly an empty string; finally closes the reader either way.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = AutoApp.getContext().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public void getAllMasterSerials(int masterId){
        m.getAllMasterSerials(masterId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response is one object: brandList holds the brands as a JSON array,
                        // while mastername and masterid describe the parent master, rebuilt here
                        // as a new Master. onBrandSuccess is called before onMaster, so brand
                        // handling cannot rely on the master yet.
                        JSONObject j = JSON.parseObject(s);
                        List<Brand> brands = JSON.parseArray(j.getString("brandList"), Brand.class);
                        v.onBrandSuccess(brands);
                        Master master = new Master();
                        master.setName(j.getString("mastername"));
                        master.setId(j.getInteger("masterid"));
                        v.onMaster(master);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrandFailure(s);
                    }
                });
            }
        });
    }

    public void getAllMasterSerialCars(int serialId){
        m.getAllMasterSerialsCars(serialId, new HttpCallBack<CarType>() {
            @Override
            public void onSuccess(final List<CarType> types) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        generateCarType(types);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeFailure(s);
                    }
                });
            }
        });
    }

    // Groups car types by model year, newest year tab first
    private void generateCarType(List<CarType> carTypes){
        // Each car type is keyed "<year>款", so a carYear of 2019 gives "2019款", and a carYear of 0
        // or below goes under "未上市" (not yet on sale). The LinkedHashMap keeps keys in order of
        // first appearance while tabs is sorted separately, so callers should look lists up by key
        // rather than rely on the map's order.
        List<String> tabs = new ArrayList<>();
        LinkedHashMap<String, List<CarType>> hashMap = new LinkedHashMap<>();
        if(!Judge.isEmpty(carTypes)) {
            for (CarType carType : carTypes) {
                String key = "未上市";
                if (carType.getCarYear() > 0) {
                    key = carType.getCarYear() + "款";
                }
                List<CarType> typeOnSale;
                if (!hashMap.containsKey(key)) {
                    typeOnSale = new ArrayList<>();
                } else {
                    typeOnSale = hashMap.get(key);
                }
                typeOnSale.add(carType);
                hashMap.put(key, typeOnSale);
            }
            // Within each year, types are ordered with CompareUtils.compareTo; putting back an
            // existing key only replaces its value, so the map's structure does not change during
            // iteration.
            for (Map.Entry<String, List<CarType>> entry : hashMap.entrySet()) {
                tabs.add(entry.getKey());
                List<CarType> types = entry.getValue();
                Collections.sort(types, new Comparator<CarType>() {
                    @Override
                    public int compare(CarType o1, CarType t1) {
                        return CompareUtils.compareTo(o1, t1);
                    }
                });
                hashMap.put(entry.getKey(), types);
            }
            // Tabs are sorted as plain strings and then reversed, giving descending order:
            // "2018款", "2019款" and "未上市" become "未上市", "2019款", "2018款", because the Chinese
            // characters compare above the digits.
            Collections.sort(tabs);
            Collections.reverse(tabs);
        }

        // When Judge.isEmpty rejects carTypes, empty tabs and an empty map are delivered, with
        // carTypes passed on as received.
        v.onCarTypeSuccess(tabs, hashMap, carTypes);
    }

    public interface Inter extends BaseInter{
        void onBrandSuccess(List<Brand> brands);
        void onBrandFailure(String e);
        void onMasterSuccess(List<Master> masterEntities);
        void onMasterFailure(String e);
        void onCarTypeSuccess(List<String> keys, LinkedHashMap<String, List<CarType>> map, List<CarType> carTypes);
        void onCarTypeFailure(String e);
        void onMaster(Master master);
    }
}
