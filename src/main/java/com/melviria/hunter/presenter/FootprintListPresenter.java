/*
 * Loads one page of footprints for a given type, and separately the user's share info. It parses
 * each JSON reply with fastjson before handing the beans to the view through handler. The two
 * requests are independent, and each has its own success and failure callbacks.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.FootprintBean;
import com.melviria.hunter.bean.UserShareInfoBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class FootprintListPresenter extends BasePresenter<FootprintListPresenter.Inter> {

    public FootprintListPresenter(Inter inter) {
        super(inter);
    }

    /**
     * pageNum is passed straight to the model. No page counter is kept here, so the caller must
     * advance it after an onListSuccess whose hasMore is true.
     */
    public void getList(int type, int pageNum) {
        m.getFootprintList(type, pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response string produces neither onListSuccess nor onListFail.
                        if (!Judge.isEmpty(response)) {
                            if (!Judge.isEmpty((JSONObject.parseObject(response).getString("list")))) {
                                // hasMore is true only when exactly 10 beans come back. A full
                                // page of 10 gives true, and 7 gives false. The list field is
                                // parsed again for each use.
                                v.onListSuccess(JSONObject.parseArray(JSONObject.parseObject(response).getString("list"), FootprintBean.class), JSONObject.parseArray(JSONObject.parseObject(response).getString("list"), FootprintBean.class).size() == 10);
                            } else {
                                // A missing or empty list field is reported as an empty page with
                                // hasMore false, which ends paging.
                                v.onListSuccess(new ArrayList<FootprintBean>(), false);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    public void getShareInfo(int type) {
        m.getUserShareInfo(type, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike getList, the share-info reply is parsed with no emptiness check.
                        v.onInfoSuccess(JSONObject.parseObject(response, UserShareInfoBean.class));
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<FootprintBean> list, boolean hasMore);

        void onListFail(String error);

        void onInfoSuccess(UserShareInfoBean user);

        void onInfoFail(String error);

    }
}
