/*
 * Supplies province data and location lookups to Inter through handler. Province loading has no
 * failure callback: an empty or failed request falls back to the selectCity.json asset, and a
 * problem reading that yields an empty list.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.city.LocationID;
import com.melviria.hunter.bean.city.Province;
import com.melviria.hunter.http.NetEntity;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.XOutdatedUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityPresenter.Inter>{


    public SelectCityPresenter(Inter inter) {
        super(inter);
    }

    public void getProvincesList(){
        m.getProvinceList(new HttpCallBack<Province>() {
            @Override
            public void onSuccess(final List<Province> datas) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Judge.isEmpty decides between the server list and the local copy, so an
                        // empty server response is treated like a failed one.
                        if(!Judge.isEmpty(datas)) {
                            v.onProvinceListSuccess(datas);
                        }
                        else{
                            v.onProvinceListSuccess(getCItyFromJsonLocal());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onProvinceListSuccess(getCItyFromJsonLocal());
                    }
                });
            }
        });
    }

    /**
     * Parameters are ordered longitude first, then latitude, matching the request call; the
     * LocationID from the success callback is forwarded as received.
     */
    public void getCityInfoByLatLng(double lng, double lat){
        m.getCityInfoByLatLng(lng, lat, new HttpCallBack<LocationID>() {
            @Override
            public void onSuccess(final LocationID l) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLocationSuccess(l);
                    }
                });
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    // Reads the bundled province list from assets
    private List<Province> getCItyFromJsonLocal(){
        // The asset holds an envelope: it is parsed as a NetEntity first, and the string from its
        // getData is then parsed as the Province array. Any exception, such as a missing asset or
        // malformed JSON, is swallowed and leaves the empty list created above as the result.
        String json;
        List<Province> tempProvinces = new ArrayList<>();
        try {
            json = XOutdatedUtils.getJsonFromAssetsToObj(AutoApp.getContext(), "selectCity.json");
            if(!Judge.isEmpty(json)) {
                NetEntity netEntity = JSON.parseObject(json, NetEntity.class);
                tempProvinces = JSON.parseArray(netEntity.getData(), Province.class);
            }
        } catch (Exception e) {

        }

        return tempProvinces;
    }

    public interface Inter extends BaseInter{
        void onProvinceListSuccess(List<Province> provinces);
        void onLocationSuccess(LocationID locationID);
    }
}
