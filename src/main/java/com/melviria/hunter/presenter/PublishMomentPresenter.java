/*
 * Publishes a moment by forwarding its title, content, image URLs and city to m.publish. It then
 * reports the server's response string, or the error text, to v through handler.post.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class PublishMomentPresenter extends BasePresenter<PublishMomentPresenter.Inter> {

    public PublishMomentPresenter(Inter inter) {
        super(inter);
    }

    /**
     * All five values are typed Object and passed through untouched, so their format, such as how
     * several image URLs are joined, is set by the caller and m rather than here.
     */
    public void publish(Object title, Object content, Object imageUrls, Object cityId, Object cityName){
        m.publish(title, content, imageUrls, cityId, cityName, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPublishSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPublishFailure(e);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onPublishSuccess(String s);

        void onPublishFailure(String e);
    }
}
