/*
 * Loads a page of wallet entries and the wallet's summary detail, parses the string results with
 * fastjson and passes them to the MyWalletInter view. Both requests go through m with an
 * HttpCallBack<String>. Each branch posts a Runnable through handler and calls the view from
 * inside it. Parsing also runs inside that posted runnable, not in the network callback.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.AcMoneyBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MyWalletPresenter extends BasePresenter<MyWalletPresenter.MyWalletInter> {

    public interface MyWalletInter extends BaseInter {
        void onListSuccess(List<AcMoneyBean> listBean);

        void onFailList(String error);

        void onSuccessDetail(MyWalletDetail myWalletDetail);

        void onFailDetail(String error);
    }

    public MyWalletPresenter(MyWalletInter myWalletInter) {
        super(myWalletInter);
    }

    /**
     * The arguments pass through in the same order: size, then offset.
     */
    public void getList(int size, long offset) {
        // Neither size nor offset is clamped or validated here, so a zero size or a negative
        // offset reaches getWalletList as given.
        m.getWalletList(size, offset, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailList(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When Judge.isEmpty(result) is true, neither onListSuccess nor onFailList
                        // is called, so the view hears nothing for that request.
                        if (!Judge.isEmpty(result)) {
                            // The body must be a JSON array; fastjson maps each element to an
                            // AcMoneyBean by field name.
                            List<AcMoneyBean> acMoneyBeans = JSONArray.parseArray(result, AcMoneyBean.class);
                            v.onListSuccess(acMoneyBeans);
                        }
                    }
                });
            }
        });
    }

    public void getWalletDetail() {
        m.getWalletDetail(new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailDetail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same empty-result rule as getList: no callback reaches the view when the
                        // body is empty.
                        if (!Judge.isEmpty(result)) {
                            // Here the body must be a single JSON object, not an array.
                            MyWalletDetail myWalletDetail = JSONObject.parseObject(result, MyWalletDetail.class);
                            v.onSuccessDetail(myWalletDetail);
                        }
                    }
                });
            }
        });
    }
}
