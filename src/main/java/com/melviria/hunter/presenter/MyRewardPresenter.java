/*
 * Fetches a reward total and a reward list for a brand id and passes each outcome to the Inter
 * view. Each fetch calls a method on m with an HttpCallBack. Both branches of that callback wrap
 * the matching Inter call in a Runnable posted through handler, so the view is called from that
 * runnable rather than from inside the callback. The no-argument overloads delegate with brand id
 * 0.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.RewardBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MyRewardPresenter extends BasePresenter<MyRewardPresenter.Inter> {

    public MyRewardPresenter(Inter inter) {
        super(inter);
    }

    /**
     * getTotal reports through the first success and failure pair and getRewardList through the
     * second.
     */
    public interface Inter extends BaseInter {
        void onTotalRewardSuccess(RewardBean rewardBean);

        void onTotalRewardFailure(String error);

        void onGetRewardListSuccess(List<RewardBean> rewardBeans);

        void onGetRewardListFailure(String error);
    }

    public void getTotal(int brandId) {
        // The callback is typed on RewardBean, so the total arrives already as a bean and needs no
        // parsing here, unlike the string results parsed in the wallet presenters.
        m.getTotalReward(brandId, new HttpCallBack<RewardBean>() {
            @Override
            public void onSuccess(final RewardBean reward) {
                super.onSuccess(reward);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTotalRewardSuccess(reward);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTotalRewardFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Sends brand id 0.
     */
    public void getTotal(){
        getTotal(0);
    }

    /**
     * Uses the same brand id 0 default as getTotal(), sent to getMyRewardList instead.
     */
    public void getRewardList(){
        getRewardList(0);
    }

    public void getRewardList(int brandId){
        // Overrides the list form of onSuccess, so the items reach onGetRewardListSuccess as a
        // List of RewardBean without being inspected or filtered.
        m.getMyRewardList(brandId, new HttpCallBack<RewardBean>(){
            @Override
            public void onSuccess(List<RewardBean> rewardBeans) {
                super.onSuccess(rewardBeans);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        v.onGetRewardListSuccess(rewardBeans);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        v.onGetRewardListFailure(error);
                    }
                });
            }

        });

    }


}
