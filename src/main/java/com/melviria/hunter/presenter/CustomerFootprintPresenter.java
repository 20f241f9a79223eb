/*
 * Requests unread counts per category (all, view, reShare, share, order) since the time saved for
 * each one, then unpacks four counts from the JSON reply for the Inter. The five saved times are
 * read from SPUtils and default to 0 when never stored.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

public class CustomerFootprintPresenter extends BasePresenter<CustomerFootprintPresenter.Inter> {

    public CustomerFootprintPresenter(CustomerFootprintPresenter.Inter inter) {
        super(inter);
    }

    public void getUnreadCount() {
        long allSaveTime = SPUtils.get("SaveTimeType0",0L);
        long viewTime = SPUtils.get("SaveTimeType1",0L);
        long reShareSaveTime = SPUtils.get("SaveTimeType2",0L);
        long orderSaveTime = SPUtils.get("SaveTimeType3",0L);
        long shareSaveTime = SPUtils.get("SaveTimeType4",0L);
        // The argument order differs from the key order: SaveTimeType4 (shareSaveTime) is passed
        // before SaveTimeType3 (orderSaveTime). Keep this order in step with m.getUnreadCount when
        // editing either side.
        m.getUnreadCount(allSaveTime,viewTime,reShareSaveTime,shareSaveTime,orderSaveTime, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each count is read from the reply by name with fastjson getIntValue,
                        // which yields 0 for a missing key. The reply is parsed once per count,
                        // four times in all.
                        v.onSuccess(JSONObject.parseObject(s).getIntValue("orderCount"),
                                JSONObject.parseObject(s).getIntValue("reShareCount"),
                                JSONObject.parseObject(s).getIntValue("viewCount"),
                                JSONObject.parseObject(s).getIntValue("allCount"));
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public interface Inter extends BaseInter {
        void onSuccess(int orderCount,int reShareCount,int viewCount,int allCount);
    }
}
