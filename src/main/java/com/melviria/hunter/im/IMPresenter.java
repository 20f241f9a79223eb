/*
 * Runs the chat screen's four network requests: peer profile, follow check, follow and unfollow.
 * Each HttpCallBack result is posted through handler before the matching Inter method runs. Every
 * failure, whatever the request, ends in onInfoFail, so the activity has one error path.
 */
package com.melviria.hunter.im;

import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class IMPresenter extends BasePresenter<IMPresenter.Inter> {


    public IMPresenter(Inter inter) {
        super(inter);
    }

    /**
     * id is the numeric user id from the launch intent; on success the UserInfo is handed to
     * onInfoSuccess.
     */
    public void getInfo(int id) {
        m.getUserInfoById(id, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(userInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * The Boolean result becomes the boolean argument of onCheckFollow.
     */
    public void checkFollowed(final int target) {
        m.checkFollowed(target, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(final Boolean followed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckFollow(followed);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }


    /**
     * The result string is ignored; success alone switches the star through onDoSuccess.
     */
    public void doFollowed(int target) {
        m.doFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDoSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Same shape as doFollowed, ending in onCancelSuccess.
     */
    public void cancelFollowed(int target) {
        m.cancelFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }


    /**
     * Callbacks that IMActivity implements; onInfoFail is the error callback for all four
     * requests.
     */
    public interface Inter extends BaseInter {

        void onInfoFail(String error);

        void onInfoSuccess(UserInfo userInfo);

        void onCheckFollow(boolean followed);

        void onDoSuccess();

        void onCancelSuccess();
    }

}
