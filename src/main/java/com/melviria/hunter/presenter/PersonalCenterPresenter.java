/*
 * Backs a personal-center screen: editing profile fields, loading the user, uploading an image,
 * saving an avatar and updating the city. Each method forwards its arguments to one method on m
 * with an HttpCallBack. Each branch posts a Runnable through handler, and the view method is
 * called inside that runnable rather than in the network callback itself. Uploading and saving an
 * avatar are separate requests: onUpLoadFile reports the upload result string through
 * onUpLoadImgSuccess, while onChangeUserAvatar sends whatever avatar string the caller provides.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterPresenter.Inter> {
    /**
     * Each request has a success and a failed method; success methods receive nothing, a parsed
     * UserInfo, or the raw result string.
     */
    public interface Inter extends BaseInter {
        void onUserChangeSuccess();

        void onUserChangeFailed(String error);

        void onUserInfoSuccess(UserInfo userInfo);

        void onUserInfoFailed(String error);

        void onUpLoadImgSuccess(String imgName);

        void onUpLoadImgFailed(String error);

        void onChangeUserAvatarSuccess(String result);

        void onChangeUserAvatarFailed(String error);

        void onUpdateLocationSuccess(String result);

        void onUpdateLocationFailed(String error);
    }

    public PersonalCenterPresenter(Inter inter) {
        super(inter);
    }

    /**
     * All six fields go to changeUserInfo in the order given; none is checked for null or empty
     * here, so the caller decides which values to send.
     */
    public void changeUserInfo(String realName, String mobile, String nickName,String avatar, String alipay, String wxNo) {
        m.changeUserInfo(realName, mobile, nickName, avatar, alipay, wxNo, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserChangeSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserChangeFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // getToken() is evaluated when getUserInfo is called and passed to m.getUserInfo; the
        // callback is typed on UserInfo, so the user arrives already as a bean.
        m.getUserInfo(getToken(), new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                super.onSuccess(userInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onUserInfoSuccess(userInfo);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onUserInfoFailed(error);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 上传图片
     */
    public void onUpLoadFile(String file) {
        // file is passed to uploadFile as the given String; on success the result string goes
        // unchanged to onUpLoadImgSuccess, whose parameter is named imgName.
        m.uploadFile(file, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 保存头像
     */
    public void onChangeUserAvatar(String avatar) {
        // avatar goes to changeUserAvatar as given, and the raw result string reaches
        // onChangeUserAvatarSuccess unparsed.
        m.changeUserAvatar(avatar, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeUserAvatarSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeUserAvatarFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 更新定位
     */
    public void updateLocation(int cityId) {
        // cityId is sent unchanged with no range check; the raw result string is passed to
        // onUpdateLocationSuccess.
        m.updateLocation(cityId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateLocationSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateLocationFailed(error);
                    }
                });
            }
        });
    }
}
