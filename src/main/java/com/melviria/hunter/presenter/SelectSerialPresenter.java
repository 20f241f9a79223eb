/*
 * Drives the brand-picking screen with three separate requests: the list of masters, the brands of
 * one chosen master, and saving the chosen brand ids. Each request hands a callback to m, and both
 * success and failure are posted through handler before the view v is called, so view code runs
 * wherever handler runs rather than on the callback's thread. Only getAllMasterSerials reshapes
 * the answer; the other two pass the server's values on unchanged.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.car.Brand;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.SelectSerialBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks the brands a user follows (主营品牌): the master list, the brands under one master, and
 * saving the chosen ids.
 */
public class SelectSerialPresenter extends BasePresenter<SelectSerialPresenter.Inter> {

    public SelectSerialPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Passes the masters list to the view as received; no empty or null check is made here.
     */
    public void getAllMasters() {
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
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(error);
                    }
                });
            }
        });
    }

    /**
     * The answer {brandList, mastername, masterid} gives the master's brands as selectable beans
     * (onBrandSuccess), then the master itself (onMaster).
     */
    public void getAllMasterSerials(int masterId) {
        m.getAllMasterSerials(masterId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer is read as an empty object, so the view still gets an
                        // empty brand list and a master with id 0 and a null name instead of an
                        // error.
                        JSONObject o = Judge.isEmpty(s) ? new JSONObject() : JSON.parseObject(s);
                        List<SelectSerialBean> beans = new ArrayList<>();
                        // fastjson's parseArray gives null when brandList is missing, hence the
                        // check below; each Brand is copied into a fresh SelectSerialBean carrying
                        // only its id and name.
                        List<Brand> brands = JSON.parseArray(o.getString("brandList"), Brand.class);
                        if (brands != null) {
                            for (Brand brand : brands) {
                                SelectSerialBean bean = new SelectSerialBean();
                                bean.setId(brand.getId());
                                bean.setName(brand.getName());
                                beans.add(bean);
                            }
                        }
                        // For one answer the view always gets onBrandSuccess before onMaster, so
                        // code that labels the list from the master can rely on the list being
                        // there.
                        v.onBrandSuccess(beans);
                        Master master = new Master();
                        // getIntValue gives 0 when masterid is absent.
                        master.setId(o.getIntValue("masterid"));
                        master.setName(o.getString("mastername"));
                        v.onMaster(master);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request calls only onBrandFailure; onMaster is not called, so
                        // the view keeps whatever master it had.
                        v.onBrandFailure(error);
                    }
                });
            }
        });
    }

    /**
     * @param brandIds the chosen brand ids, comma separated
     */
    public void updateAttentionBrands(String brandIds) {
        // The id string goes to m as given, with no splitting or checking here, and the server's
        // raw answer is handed to the view.
        m.updateAttentionBrands(brandIds, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateAttentionBrandsSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateAttentionBrandsFailed(error);
                    }
                });
            }
        });
    }

    /**
     * The car-type callbacks are part of the views' contract (both implement them empty); no
     * request of this presenter reports through them.
     */
    public interface Inter extends BaseInter {
        void onMasterSuccess(List<Master> masters);

        void onMasterFailure(String msg);

        void onMaster(Master master);

        void onBrandSuccess(List<SelectSerialBean> brandList);

        void onBrandFailure(String msg);

        void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes);

        void onCarTypeFailure(String msg);

        void onUpdateAttentionBrandsSuccess(String success);

        void onUpdateAttentionBrandsFailed(String error);
    }
}
