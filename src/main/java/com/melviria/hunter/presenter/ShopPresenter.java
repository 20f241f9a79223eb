/*
 * Fetches the shops of one activity that match a keyword and hands them to the view as a list.
 * Both success forms of the callback end in deliver, which posts through handler before calling
 * the view; failures take the same route to onShopListFailure.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.SelectActivityShopBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches an activity's pick-up shops by keyword.
 */
public class ShopPresenter extends BasePresenter<ShopPresenter.Inter> {

    public ShopPresenter(Inter inter) {
        super(inter);
    }

    /**
     * An empty keyword lists every shop of the activity.
     */
    public void search(int activityId, String keyword) {
        m.searchForShop(activityId, keyword, new HttpCallBack<SelectActivityShopBean>() {
            @Override
            public void onSuccess(final List<SelectActivityShopBean> shops) {
                deliver(shops);
            }

            /** An empty answer (no array) comes here with null. */
            @Override
            public void onSuccess(SelectActivityShopBean shop) {
                // Wraps a single answer so the view still gets a list: null becomes an empty list,
                // a shop becomes a one-item list.
                List<SelectActivityShopBean> shops = new ArrayList<>();
                if (shop != null) {
                    shops.add(shop);
                }
                deliver(shops);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onShopListFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Shared by both success paths so they reach the view the same way, through handler.
     */
    private void deliver(final List<SelectActivityShopBean> shops) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                v.onShopListSuccess(shops);
            }
        });
    }

    public interface Inter extends BaseInter {
        void onShopListSuccess(List<SelectActivityShopBean> shopBeans);

        void onShopListFailure(String msg);
    }
}
