/*
 * Loads one page of customer sources with the same filters as the car-source list and hands the
 * quests and the hasNextPage flag to the view through handler. Parsing is shared with
 * TabOnePresenter.parseQuests, so a change there affects both tabs.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * Customer-source list of the 客源 tab, with the same filters and paging as the car sources.
 */
public class TabTwoPresenter extends BasePresenter<TabTwoPresenter.Inter> {

    public TabTwoPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Ids of 0 and an empty keyword mean "no filter"; sort -1 is the default order.
     */
    public void getList(int brandId, int serialId, int carId, int cityId, int provinceId, int pageNum, int sort, String keyword) {
        // Unlike the car-source call, no mode value is sent; getTabTwoList takes only the filters,
        // page, sort and keyword.
        m.getTabTwoList(brandId, serialId, carId, cityId, provinceId, pageNum, sort, keyword, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer yields an empty list with hasNext false, not a failure.
                        JSONObject page = Judge.isEmpty(s) ? new JSONObject() : JSON.parseObject(s);
                        v.onListSuccess(TabOnePresenter.parseQuests(page), page.getBooleanValue("hasNextPage"));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<Quest> list, boolean hasNext);

        void onListFail(String msg);
    }
}
