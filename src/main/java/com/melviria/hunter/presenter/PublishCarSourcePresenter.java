/*
 * Backs a car-source publishing form by loading a saved draft, loading an existing entry's detail
 * by id, uploading an image file and fetching colour options. Each is an independent asynchronous
 * call on m. Every callback hands its typed result (a Quest, a String or a List<ColorBean>)
 * straight to the matching Inter method through handler.post, with no parsing or checks in this
 * class. The methods share no state, so they can be called in any order and their results may
 * arrive in any order.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class PublishCarSourcePresenter extends BasePresenter<PublishCarSourcePresenter.Inter> {

    public PublishCarSourcePresenter(Inter inter) {
        super(inter);
    }

    /**
     * The draft arrives as a Quest already converted by the HttpCallBack<Quest> type, so no JSON
     * handling happens here.
     */
    public void getDraft(){
        m.getCarSourceDraft(new HttpCallBack<Quest>() {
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
     * Loads an entry through m.getDetail, the same call PublishPeopleSourcePresenter uses. It
     * reports through onCarDetailSuccess and onCarDetailFailed rather than the draft callbacks,
     * although both successes carry a Quest.
     */
    public void getCarDetail(int id){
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
     * Uploads the file at path and passes the response string to onUpLoadImgSuccess unparsed.
     * Whatever the server returns must be read out by the receiver.
     */
    public void onUpLoadFile(String path){
        m.uploadFile(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(e);
                    }
                });
            }
        });
    }

    /**
     * HttpCallBack is typed to ColorBean, but the List<ColorBean> overload of onSuccess is the one
     * overridden, so colour options reach onColorSuccess as one list. The id is forwarded to
     * m.chooseColor unchanged.
     */
    public void chooseColor(int id){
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

    public interface Inter extends BaseInter {

        void onDraftSuccess(Quest s);

        void onDraftFailed(String e);

        void onCarDetailSuccess(Quest s);

        void onCarDetailFailed(String e);

        void onUpLoadImgSuccess(String s);

        void onUpLoadImgFailed(String e);

        void onColorSuccess(List<ColorBean> s);

        void onColorFailed(String e);
    }
}
