/*
 * Submits a car-for-sale listing. publishCarSource forwards every form field to m.publishCarSource
 * in one asynchronous call, then relays the server's response string or error text to v through
 * handler.post.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class PublishSaleCarPresenter extends BasePresenter<PublishSaleCarPresenter.Inter> {

    public PublishSaleCarPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Twenty-two values are passed on in their declared order. Neighbours such as provinceId and
     * cityId, the three float prices, or picList and productedTime share a type, so a swap still
     * compiles but sends the wrong data. picList and productedTime are plain strings whose format
     * is left to the caller.
     */
    public void publishCarSource(int id,int mode,int masterBrandId,int brandId,int serialId,int carId,
                                 String appearanceColor,String innerColor,int provinceId,int cityId,int invoiceType,float carPrice,
                                 float referPrice,float bountyPrice,String remark,String others,String picList,String productedTime,
                                 int taskCycle,int saleArea,int extColor,int autoCreateMoment){
        m.publishCarSource(id, mode, masterBrandId, brandId, serialId, carId, appearanceColor, innerColor, provinceId,
                cityId, invoiceType, carPrice, referPrice, bountyPrice, remark, others, picList, productedTime,
                taskCycle, saleArea, extColor, autoCreateMoment, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The response string is passed to v unparsed.
                                v.onPublishSuccess(s);
                            }
                        });

                    }

                    @Override
                    public void onFailed(final String e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onPublishFailed(e);
                            }
                        });
                    }
                });
    }

    public interface Inter extends BaseInter {

        void onPublishSuccess(String s);

        void onPublishFailed(String e);
    }
}
