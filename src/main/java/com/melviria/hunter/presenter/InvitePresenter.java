/*
 * Loads invitation data for the invite screen and caches invitation background images.
 * getInviteInfo forwards a bean or an error to the view through handler. getInvitationBgImg
 * reports nothing to the view and only writes the SPUtils key "invite_bgs".
 * MainPresenter.getInvitationBgImg writes the same key in the same way, so either presenter can
 * fill it.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.InviteBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

public class InvitePresenter extends BasePresenter<InvitePresenter.Inter> {
    public InvitePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onInviteSuccess(InviteBean inviteBean);

        void onInviteFailed(String message);
    }

    public void getInviteInfo() {
        // The single-object onSuccess overload is used here, and the bean is forwarded as
        // received.
        m.getInviteInfo(new HttpCallBack<InviteBean>() {
            @Override
            public void onSuccess(final InviteBean inviteBean) {
                super.onSuccess(inviteBean);
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                v.onInviteSuccess(inviteBean);
                            }
                        }
                );
            }

            @Override
            public void onFailed(final String error) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                v.onInviteFailed(error);
                            }
                        }
                );
            }
        });

    }

    public void getInvitationBgImg() {
        m.getInvitationBgImgs(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String o) {
                super.onSuccess(o);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result or a missing "android" key saves nothing, so any
                        // earlier "invite_bgs" value stays in place.
                        JSONObject jsonObject = JSON.parseObject(o);
                        if(jsonObject != null && jsonObject.containsKey("android")){
                            // The "android" array is stored as its JSON text, so a reader of
                            // "invite_bgs" gets a string such as ["a","b"] and must parse it back
                            // into an array.
                            SPUtils.save("invite_bgs",jsonObject.getJSONArray("android").toJSONString());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
