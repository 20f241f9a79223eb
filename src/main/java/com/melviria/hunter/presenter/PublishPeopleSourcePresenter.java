/*
 * Drives a find-car request form by loading a saved find-car draft, loading an existing entry's
 * detail, submitting the request and fetching colour options. Each method makes one asynchronous
 * call on m and relays the typed result, or the error text, to the matching Inter method through
 * handler.post. It keeps no local state and does no parsing. It matches PublishCarSourcePresenter
 * except that drafts come from m.getFindCarDraft and submission goes through m.publishFindCar.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class PublishPeopleSourcePresenter extends BasePresenter<PublishPeopleSourcePresenter.Inter> {

    public PublishPeopleSourcePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Calls m.getFindCarDraft, not the car-source draft call, so drafts for the two forms are
     * fetched separately.
     */
    public void getDraft(){
        m.getFindCarDraft(new HttpCallBack<Quest>() {
            @Override
            public void onSuccess(final Quest s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDraftSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDraftFailed(e);
                    }
                });
            }
        });
    }

    /**
     * Uses the same m.getDetail call as PublishCarSourcePresenter.getCarDetail. The method is
     * spelled getCarDeatil, and callers must use that spelling.
     */
    public void getCarDeatil(int id){
        m.getDetail(id, new HttpCallBack<Quest>() {
            @Override
            public void onSuccess(final Quest s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDetailSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDetailFailed(e);
                    }
                });
            }
        });
    }

    /**
     * Forwards nineteen form values and the callback to m.publishFindCar in the order received.
     * Many neighbours share a type, such as provinceId and cityId, referPrice and bountyPrice, or
     * remark and others. A reordering on either side therefore still compiles but sends the wrong
     * data.
     */
    public void publishFindCar(int id,int masterBrandId,int brandId,int serialId,int carId,String appearanceColor,String innerColor,int provinceId,int cityId,int invoiceType,double carPrice,float referPrice,int status,float bountyPrice,String remark,String others,int taskCycle,int extColor,int autoCreateMoment){
        m.publishFindCar(id, masterBrandId, brandId, serialId, carId, appearanceColor, innerColor, provinceId, cityId, invoiceType, carPrice, referPrice, status, bountyPrice, remark, others, taskCycle, extColor, autoCreateMoment, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server's response string is passed on unparsed.
                        v.onPublishFindCarSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPublishFindCarFailed(e);
                    }
                });
            }
        });
    }

    public void chooseColor(int id){
        // Overrides the List<ColorBean> form of onSuccess, so colour options reach onColorSuccess
        // as a list.
        m.chooseColor(id, new HttpCallBack<ColorBean>() {
            @Override
            public void onSuccess(final List<ColorBean> s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onColorSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onColorFailed(e);
                    }
                });
            }
        });
    }

    /**
     * Callbacks that v receives. Each request has its own success and failure pair, and the draft
     * and detail successes both carry a Quest.
     */
    public interface Inter extends BaseInter {

        void onDraftSuccess(Quest s);

        void onDraftFailed(String e);

        void onCarDetailSuccess(Quest s);

        void onCarDetailFailed(String e);

        void onPublishFindCarSuccess(String s);

        void onPublishFindCarFailed(String e);

        void onColorSuccess(List<ColorBean> s);

        void onColorFailed(String e);

    }
}
