/*
 * Loads one page of Quest items for a uid and reports it with a has-more flag. Pages are taken to
 * hold 20 items, so another page exists when page times 20 is below the total. A body without
 * "list" text, an empty parsed list, or a body without "total" text each give a false flag, and
 * the first two also give an empty list. Failures go to onListFail, and all results are posted
 * through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 按uid请求的任务列表
 */

public class AgentHomepageMissionPresenter extends BasePresenter<AgentHomepageMissionPresenter.Inter>{

    public interface Inter extends BaseInter{
        void onListSuccess(List<Quest> list,boolean hasNext);
        void onListFail(String error);
    }

    public AgentHomepageMissionPresenter(Inter inter) {
        super(inter);
    }

    /**
     * page is final because the posted Runnable reads it to compute the has-more flag.
     */
    public void getList(final int page,int uid) {
        m.getAgentMissionList(page, uid, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean hasNext =false;
                                // This is a substring test on the raw body, so it passes whenever
                                // "list" appears anywhere in the text, not only as a key.
                                if (s.contains("list")) {
                                    List<Quest> missions = JSONObject.parseArray(JSONObject.parseObject(s).getString("list"), Quest.class);
                                    if (Judge.isEmpty(missions)) {
                                        v.onListSuccess(new ArrayList<Quest>(),false);
                                    } else {
                                        // Without "total" text in the body, the page is still
                                        // delivered, but marked as the last one.
                                        if (s.contains("total")) {
                                            int total = JSONObject.parseObject(s).getInteger("total");
                                            // With page 2 and a total of 45, 40 < 45 gives true;
                                            // with page 3, 60 is not below 45, so the result is
                                            // false.
                                            hasNext = page * 20 < total ? true : false;
                                            v.onListSuccess(missions,hasNext);
                                        }else {
                                            v.onListSuccess(missions,false);
                                        }
                                    }
                                }else {
                                    v.onListSuccess(new ArrayList<Quest>(),false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only the error string reaches the Inter; the requested page and
                                // uid are not passed back.
                                v.onListFail(error);
                            }
                        });
                    }
                });
    }

}
