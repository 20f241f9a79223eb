/*
 * Loads the figures at the top of the 我的 tab through five independent requests that may be called
 * in any order. Every answer is posted through handler before the view is touched. Null answers
 * for the attention bean and both unread counts are replaced by an empty bean or 0, so those
 * callbacks never get null. The unread-footprint request first reads five last-seen times from
 * SPUtils and sends them with the request.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.AttentionCountBean;
import com.melviria.hunter.bean.UnReadBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * The 我的 tab's header: activity-customer counts, follow counts, rating, and the unread badges of
 * messages and share footprints.
 */
public class TabFourPresenter extends BasePresenter<TabFourPresenter.Inter> {

    public TabFourPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Counts of the user's activity customers not yet verified and verified.
     */
    public void getStatics() {
        m.getStatics(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer is reported as a failure with the fixed 数据错误 message,
                        // not as zero counts.
                        if (Judge.isEmpty(s)) {
                            v.onGetFailure("数据错误");
                            return;
                        }
                        JSONObject o = JSON.parseObject(s);
                        // getIntValue gives 0 for a missing key, so an object lacking either field
                        // still succeeds with 0 in that place.
                        v.onGetSuccess(o.getIntValue("noverified"), o.getIntValue("verified"));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetFailure(error);
                    }
                });
            }
        });
    }

    public void getAttentionCount() {
        m.getUserAttentionCount(new HttpCallBack<AttentionCountBean>() {
            @Override
            public void onSuccess(final AttentionCountBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean is replaced by a new AttentionCountBean, so the view gets
                        // that bean's default counts instead of null.
                        v.onAttentionCountSuccess(bean == null ? new AttentionCountBean() : bean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionCountFailed(error);
                    }
                });
            }
        });
    }

    /**
     * The user's average rating, as the text the server gives (e.g. "4.5").
     */
    public void getUserStar() {
        m.getUserStar(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passed through unchanged, with no parsing or empty check, so formatting
                        // the rating is left to the view.
                        v.onUserStarSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserStarFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Number of unread system messages; failures leave the badge as it is.
     */
    public void getUnreadMessageCount() {
        m.getUnreadMessageCount(new HttpCallBack<Integer>() {
            @Override
            public void onSuccess(final Integer count) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null count is reported as 0.
                        v.onMessageCount(count == null ? 0 : count);
                    }
                });
            }
        });
    }

    /**
     * New share footprints since each list was last seen (times saved as "SaveTimeType0".."4");
     * failures leave the badge as it is.
     */
    public void getUnreadCount() {
        // Each time defaults to 0L when that list's time has never been saved.
        long allTime = SPUtils.get("SaveTimeType0", 0L);
        long viewTime = SPUtils.get("SaveTimeType1", 0L);
        long reShareTime = SPUtils.get("SaveTimeType2", 0L);
        long orderTime = SPUtils.get("SaveTimeType3", 0L);
        long myShareTime = SPUtils.get("SaveTimeType4", 0L);
        // Note the argument order: myShareTime, read from SaveTimeType4, comes before orderTime,
        // read from SaveTimeType3.
        m.getUnreadCount(allTime, viewTime, reShareTime, myShareTime, orderTime, new HttpCallBack<UnReadBean>() {
            @Override
            public void onSuccess(final UnReadBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the total reaches the view; a null bean counts as 0.
                        v.onCountSuccess(bean == null ? 0 : bean.getTotal());
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        /**
         * noVerified and verified arrive in this order, filled from the server fields noverified
         * and verified.
         */
        void onGetSuccess(int noVerified, int verified);

        void onGetFailure(String msg);

        void onAttentionCountSuccess(AttentionCountBean attentionCountBean);

        void onAttentionCountFailed(String msg);

        void onUserStarSuccess(String userStar);

        void onUserStarFailed(String msg);

        void onMessageCount(int count);

        /**
         * Receives the single total computed from getUnreadCount's answer.
         */
        void onCountSuccess(int count);
    }
}
