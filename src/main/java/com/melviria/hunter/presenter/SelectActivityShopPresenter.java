/*
 * Fetches the shops taking part in an activity, sorts them by stick name, and passes the list to
 * Inter through handler. The request callback receives already-parsed SelectActivityShopBean
 * objects, so no JSON handling happens here.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.SelectActivityShopBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectActivityShopPresenter extends BasePresenter<SelectActivityShopPresenter.Inter>{


    public SelectActivityShopPresenter(Inter inter) {
        super(inter);
    }

    public void getList(int activityId){
        m.getActivityShopList(activityId, new HttpCallBack<SelectActivityShopBean>() {
            @Override
            public void onSuccess(final List<SelectActivityShopBean> datas) {
                // The base HttpCallBack handling runs first; the list itself is only touched
                // later, inside the posted Runnable.
                super.onSuccess(datas);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sorting happens in place on the received list, so Inter gets the same
                        // list object reordered; String.compareTo is case-sensitive, so "B" sorts
                        // before "a". A list that Judge.isEmpty rejects is passed on unsorted.
                        if(!Judge.isEmpty(datas)) {
                            // Order shops by their index letter
                            Collections.sort(datas, new Comparator<SelectActivityShopBean>() {
                                @Override
                                public int compare(SelectActivityShopBean o1, SelectActivityShopBean t1) {
                                    return o1.getStickName().compareTo(t1.getStickName());
                                }
                            });
                        }
                        v.onListSuccess(datas);
                    }
                });

            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(s);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter{
        void onListSuccess(List<SelectActivityShopBean> shops);
        void onFail(String e);
    }
}
