/*
 * Loads one page of an agent's moment posts and always gives the view a non-null list on success.
 * The response string is checked, parsed and normalised inside a runnable posted to the
 * main-looper handler, so parsing and the view callback both run on the UI thread. Failures pass
 * the error text straight to onListFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class AgentHomepageQuanPresenter extends BasePresenter<AgentHomepageQuanPresenter.Inter> {
    public AgentHomepageQuanPresenter(Inter inter) {
        super(inter);
    }

    public void getList(int page, int uid) {
        m.getAgentQuanList(page, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a plain substring test, so any response text containing "list"
                        // anywhere is parsed; otherwise the view gets an empty list without any
                        // parsing.
                        if (s.contains("list")) {
                            JSONObject object = JSONObject.parseObject(s);
                            // The "list" field is read back as a string and parsed into Moment
                            // objects; a missing field gives null here, which the check below
                            // turns into an empty list.
                            List<Moment> list = JSONObject.parseArray(object.getString("list"), Moment.class);
                            // A null or empty result is replaced by a fresh ArrayList, so the view
                            // never needs a null check.
                            if (Judge.isEmpty(list)) {
                                v.onListSuccess(new ArrayList<Moment>());
                            } else {
                                v.onListSuccess(list);
                            }
                        } else {
                            v.onListSuccess(new ArrayList<Moment>());
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<Moment> s);

        void onListFail(String msg);
    }
}
