/*
 * Runs the main screen's background requests: fetching and refreshing the RongYun token,
 * refreshing Jpush, looking up a user by id, and caching invitation backgrounds, the opening ad
 * and coin statistics. Token and user results go to the view through handler. The caching methods
 * write SPUtils keys instead and call no view method. getStatics parses and saves on the
 * callback's own thread, while the other SPUtils writes run inside posted Runnables.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.event.RongYunEvent;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MainPresenter extends BasePresenter<MainPresenter.Inter> {
    public MainPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onTokenSuccess(String token);

        void onRefreshSuccess(String s);

        void onInfoSuccess(UserInfo userInfo);
    }

    public void getRongYunToken() {
        // getUid() is read once, when the request starts.
        m.getRongYunToken(getUid(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // token stays "" whenever Judge.isEmpty(strs) is true, and
                                // onTokenSuccess is still called with that empty string.
                                String token = "";
                                List<String> strs = JSONObject.parseArray(s, String.class);
                                if (!Judge.isEmpty(strs)) {
                                    // The first element is split on double quotes and piece 3 is
                                    // taken. For {"token":"abc"} the pieces are {, token, :, abc,
                                    // } and index 3 gives abc. An element that splits into fewer
                                    // than four pieces throws ArrayIndexOutOfBoundsException.
                                    token = strs.get(0).split("\"")[3];
                                }
                                v.onTokenSuccess(token);
                            }
                        }
                );
            }

            @Override
            public void onFailed(String error) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Failure reaches no view method; it is announced with
                                // RongYunEvent.post(3) instead, inside the posted Runnable.
                                RongYunEvent.post(3);
                            }
                        }
                );

            }
        });
    }

    public void refreshRongYunToken() {
        // The raw response goes to onRefreshSuccess unparsed, whereas getRongYunToken extracts the
        // token itself.
        m.refreshRongYunToken(getUid(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRefreshSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void refreshJpush() {
        // Only HttpCallBack's own onSuccess handles the response; no view method or SPUtils key is
        // touched.
        m.refreshJpush(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void getInfo(int id) {
        // id is passed unchanged, and on success the UserInfo is forwarded to onInfoSuccess as
        // received.
        m.getUserInfoById(id, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                v.onInfoSuccess(userInfo);
                            }
                        }
                );
            }

            @Override
            public void onFailed(String error) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {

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
                        // Same parsing and "invite_bgs" write as
                        // InvitePresenter.getInvitationBgImg: a null parse or a missing "android"
                        // key leaves the stored value alone.
                        JSONObject jsonObject = JSON.parseObject(o);
                        if(jsonObject != null && jsonObject.containsKey("android")){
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

    public void getOpenAd() {
        m.getOpenAd(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty response saves only the keys it contains, so a missing
                        // picUrl or webUrl keeps that key's earlier stored value.
                        if (!Judge.isEmpty(s)) {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            if (jsonObject.containsKey("picUrl")) {
                                SPUtils.save("ad_img", jsonObject.getString("picUrl"));
                            }
                            if (jsonObject.containsKey("webUrl")) {
                                SPUtils.save("ad_url", jsonObject.getString("webUrl"));
                            }
                        } else {
                            // An empty response clears both keys to "", so values from an earlier
                            // ad are not kept.
                            SPUtils.save("ad_img", "");
                            SPUtils.save("ad_url", "");
                        }
                    }
                });

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void getStatics() {
        m.getStatics(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // This runs without a handler post, so the parsing and both saves happen on the
                // callback's thread.
                if (!Judge.isEmpty(s)) {
                    JSONObject o = JSON.parseObject(s);
                    // getInteger returns an Integer, so a missing "noverified" or "verified" key
                    // makes intValue() throw NullPointerException. With noverified 5 and verified
                    // 12, the ints 5 and 12 are saved.
                    SPUtils.save("coin_noverified", o.getInteger("noverified").intValue());
                    SPUtils.save("coin_verified", o.getInteger("verified").intValue());
                } else {
                    // An empty response is routed to this callback's own onFailed with a fixed
                    // message.
                    onFailed("数据错误");
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
