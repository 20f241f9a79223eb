/*
 * Loads two paged lists of AddressBookBean, filtered by city and brand ids, and reports each page
 * to the Inter with a flag saying whether another page exists. The two methods decide that flag
 * differently. getFollowList compares the response total with the items counted so far, while
 * getAllList compares pageNum with pages from a nested page object. A list field that
 * Judge.isEmpty reports empty yields an empty ArrayList and false without parsing. Failures of
 * both go to onFail, and all results are posted through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.AddressBookBean;
import com.melviria.hunter.bean.Page;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class AddressBookPresenter extends BasePresenter<AddressBookPresenter.Inter> {

    public interface Inter extends BaseInter {
        void onFail(String s);

        void onFollowListSuccess(List<AddressBookBean> list, boolean hasNext);

        void onAllListSuccess(List<AddressBookBean> list, boolean hasNext);

    }

    public AddressBookPresenter(Inter inter) {
        super(inter);
    }

    /**
     * page is final because the posted Runnable reads it to compute how many items have been seen.
     */
    public void getFollowList(final int page, int cityId, int brandId) {
        m.getFollowList(page, cityId, brandId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is reparsed for each field it reads. This check guards the
                        // total and list reads below, so an empty list skips them entirely.
                        if (!Judge.isEmpty(JSONObject.parseObject(s).getString("list"))) {
                            int hasNext = 0;
                            int total = JSONObject.parseObject(s).getInteger("total");
                            // Counts items seen so far assuming 10 per page, pages from 1. Page 1
                            // with 10 items gives 10, so a total of 15 means more remain and a total
                            // of 10 means none do.
                            int current = (page - 1) * 10 + JSONObject.parseArray(JSONObject.parseObject(s).getString("list")).size();
                            if (total > current) {
                                hasNext = 1;
                            }
                            // The list string is parsed again, this time into AddressBookBean
                            // objects, to build the payload for the callback.
                            v.onFollowListSuccess(JSONObject.parseArray(JSONObject.parseObject(s).getString("list"), AddressBookBean.class), hasNext == 1);
                        } else {
                            v.onFollowListSuccess(new ArrayList<AddressBookBean>(), false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * Unlike getFollowList, page is not read after the request, so it need not be final; the
     * paging flag comes from the response's page object instead.
     */
    public void getAllList(int page, int cityId, int brandId) {
        m.getAllList(page, cityId, brandId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(JSONObject.parseObject(s).getString("list"))) {
                            Page pages = JSONObject.parseObject(JSONObject.parseObject(s).getString("page"), Page.class);
                            int hasNext = 0;
                            // With pageNum 2 of 3 pages the flag is true; on the last page,
                            // pageNum 3 of 3, it is false.
                            if (pages.getPageNum() < pages.getPages()) {
                                hasNext = 1;
                            }
                            v.onAllListSuccess(JSONObject.parseArray(JSONObject.parseObject(s).getString("list"), AddressBookBean.class), hasNext == 1);
                        } else {
                            v.onAllListSuccess(new ArrayList<AddressBookBean>(), false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }
}
