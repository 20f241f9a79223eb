/*
 * Loads moment lists for another user or for the current account, and deletes moments. Each public
 * method makes one asynchronous call on m, and its HttpCallBack posts a Runnable to handler before
 * anything reaches v. Both list loaders parse the body the same way: a JSON object whose "list"
 * field becomes Moment objects. A missing body, a missing field or an empty array gives an empty
 * list rather than a failure. Failures pass the error text through unchanged, and deletion reports
 * only success or failure.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class PersonalMomentPresenter extends BasePresenter<PersonalMomentPresenter.Inter> {

    public PersonalMomentPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Fetches one page of the given user's moments, passing page and userId to m unchanged. The
     * result comes later through onMomentListSuccess or onMomentListFailure, since the method
     * itself returns nothing.
     */
    public void getMomentList(int page,Object userId){
        m.getUserMomentList(page, userId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                // Parsing and the call on v both happen inside the posted Runnable, not directly
                // in the HTTP callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts empty, so an empty body, a body without "list", or an empty array
                        // still leads to a success call with zero moments.
                        List<Moment> list = new ArrayList<>();
                        if (!Judge.isEmpty(s)) {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            if (jsonObject.containsKey("list")) {
                                List<Moment> moments = JSONArray.parseArray(jsonObject.getString("list"),Moment.class);
                                if (!Judge.isEmpty(moments)) {
                                    list.addAll(moments);
                                }
                            }
                        }
                        // hasMore is a page-full test with a fixed threshold. For example, 30
                        // parsed moments give true, so more can be requested, while 29 give false.
                        // The threshold is fixed here and not taken from the request.
                        v.onMomentListSuccess(list,list.size() >= 30);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentListFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Same flow as getMomentList but for the current account, so no user id is sent. The parsing
     * and the 30-item hasMore rule are copied below and must be changed in step with
     * getMomentList.
     */
    public void getMyMomentList(int page){
        m.getMyMomentList(page, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Moment> list = new ArrayList<>();
                        if (!Judge.isEmpty(s)) {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            if (jsonObject.containsKey("list")) {
                                List<Moment> moments = JSONArray.parseArray(jsonObject.getString("list"),Moment.class);
                                if (!Judge.isEmpty(moments)) {
                                    list.addAll(moments);
                                }
                            }
                        }
                        v.onMomentListSuccess(list,list.size() >= 30);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentListFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Deletes one moment by id. The response body is ignored, and onMomentDeleteSuccess carries no
     * data, so any update to a shown list is left to the receiver.
     */
    public void deleteMoment(Object momentId){
        m.deleteMoment(momentId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentDeleteSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentDeleteFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Callbacks that v receives. List loading and deletion each have their own success and failure
     * pair, and each failure method gets the text from onFailed as is.
     */
    public interface Inter extends BaseInter {

        void onMomentListSuccess(List<Moment> s,boolean hasMore);

        void onMomentListFailure(String e);

        void onMomentDeleteSuccess();

        void onMomentDeleteFailure(String e);
    }
}
