/*
 * Loads the car-source page of the 客源 tab, the top activities above it, and the splash ad. Each
 * request posts its outcome through handler. The list answer is a paging object: its quests are
 * pulled out by parseQuests, which TabTwoPresenter also uses, and its hasNextPage flag tells the
 * view whether more can be loaded. The ad request writes to SPUtils instead of calling the view.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Car-source list of the 客源 tab (filters, paging), the top activities shown above it, and the
 * splash ad refreshed along with it.
 */
public class TabOnePresenter extends BasePresenter<TabOnePresenter.Inter> {

    /** Tasks of mode 1 are car sources. */
    private static final int MODE_CAR_SOURCE = 1;

    public TabOnePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Ids of 0 and an empty keyword mean "no filter"; sort -1 is the default order.
     */
    public void getList(int brandId, int serialId, int carId, int cityId, int provinceId, int pageNum, int sort, String keyword) {
        // MODE_CAR_SOURCE is always sent first; the filter, page, sort and keyword arguments go
        // through as given.
        m.getTabOneList(MODE_CAR_SOURCE, brandId, serialId, carId, cityId, provinceId, pageNum, sort, keyword, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer becomes an empty object: parseQuests then gives an empty
                        // list and getBooleanValue gives false, so paging stops instead of
                        // failing.
                        JSONObject page = Judge.isEmpty(s) ? new JSONObject() : JSON.parseObject(s);
                        // Quests and the paging flag arrive in one call, so the view fills the
                        // page and decides about loading more at the same moment.
                        v.onListSuccess(parseQuests(page), page.getBooleanValue("hasNextPage"));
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

    public void getTopActivities(int cityId) {
        m.getTopActivities(cityId, new HttpCallBack<ActivityBean>() {
            @Override
            public void onSuccess(final List<ActivityBean> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list goes to the view as received, with no null check.
                        v.onTopListSuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTopListFail(error);
                    }
                });
            }
        });
    }

    /**
     * Stores the splash ad under "ad_img"/"ad_url" for the next start; an empty answer clears it.
     */
    public void getOpenAd() {
        m.getOpenAd(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Judge.isEmpty(s)) {
                            SPUtils.save("ad_img", "");
                            SPUtils.save("ad_url", "");
                        } else {
                            JSONObject ad = JSON.parseObject(s);
                            // Each key is saved only when present, so an answer lacking picUrl
                            // keeps the old image while still updating the link; on failure
                            // nothing is saved, since no onFailed is overridden here.
                            if (ad.containsKey("picUrl")) {
                                SPUtils.save("ad_img", ad.getString("picUrl"));
                            }
                            if (ad.containsKey("webUrl")) {
                                SPUtils.save("ad_url", ad.getString("webUrl"));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The quests of a page {list, total, pageNum, pageSize, hasNextPage}, in a list the view may
     * change (it inserts its header row).
     */
    static List<Quest> parseQuests(JSONObject page) {
        // A fresh ArrayList is returned every time, so the view can insert into it even when the
        // page has no list.
        List<Quest> list = new ArrayList<>();
        if (page.containsKey("list")) {
            // parseArray can give null for a null or empty value; the check below turns that into
            // an empty result.
            List<Quest> quests = JSON.parseArray(page.getString("list"), Quest.class);
            if (quests != null) {
                list.addAll(quests);
            }
        }
        return list;
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<Quest> list, boolean hasMore);

        void onListFail(String msg);

        void onTopListSuccess(List<ActivityBean> list);

        void onTopListFail(String msg);
    }
}
