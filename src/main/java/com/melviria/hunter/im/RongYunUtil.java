/*
 * Process-wide RongIMClient connection helper. connect stores the token, disconnects and connects
 * again, then registers a connection status listener and a message receive listener. The
 * connection state is mirrored into the SPUtils key "RongYunSuccess" as "1" or "0". Each incoming
 * message is posted as events: its target id, the total unread count, and a user-info update for
 * senders without a cached profile.
 */
package com.melviria.hunter.im;

import android.content.Intent;
import android.util.Log;

import com.melviria.hunter.ActivitiesManager;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.event.RongYunEvent;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

import org.litepal.LitePal;

public class RongYunUtil {
    private static RongYunUtil instance = null;
    private String rongToken;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized RongYunUtil getInstance() {
        if (instance == null) {
            instance = new RongYunUtil();
        }
        return instance;
    }


    public void connect(String rongToken) {
        // The token is kept so that connectRongYun can use it.
        this.rongToken = rongToken;
        connectRongYun();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    private void connectRongYun() {
        // Disconnecting first means each connect begins from a disconnected client.
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                SPUtils.save("RongYunSuccess", "0");
                // A rejected token records "0" and posts RongYunEvent with code 3.
                RongYunEvent.post(3);
            }

            @Override
            public void onSuccess(String userId) {
                Log.i("RongYun", "RongYun连接成功");
                SPUtils.save("RongYunSuccess", "1");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                SPUtils.save("RongYunSuccess", "0");
            }
        });

        // Both listeners are set again on every connect call.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case CONNECTED://连接成功。
                        Log.i("RongYun", "RongYun监听连接成功");
                        SPUtils.save("RongYunSuccess", "1");
                        break;
                    case DISCONNECTED://断开连接。
                        Log.i("RongYun", "RongYun监听断开连接");
                        SPUtils.save("RongYunSuccess", "0");
                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。
                        SPUtils.save("RongYunSuccess", "0");
                        break;
                    // A login on another device records "0", posts a toast event, finishes all
                    // activities, logs out, saves "isKick" as 1 and opens MainActivity.
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        SPUtils.save("RongYunSuccess", "0");
                        ToastEvent.post("您的账号在其他设备登录，请重新登录", 3);
                        ActivitiesManager.getInstance().finishAll();
                        LoginUtil.getInstance().loginOut();
                        Intent intent = new Intent(AutoApp.getContext(), MainActivity.class);
                        SPUtils.save("isKick", 1);
                        AutoApp.getContext().startActivity(intent);
                        break;
                }
            }
        });
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Posted for every message; IMActivity reloads only when the id matches its open
                // conversation.
                MessageArrivedEvent.post(message.getTargetId());
                // The unread total is queried and posted after each message, and its errors are
                // dropped.
                RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        MessageArrivedNumEvent.post(integer);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

                List<IMUserInfo> list = LitePal.where("token=?", message.getTargetId()).find(IMUserInfo.class);

                if (Judge.isEmpty(list)) {
                    // For a target without a cached profile and an id such as "hunter_42", the
                    // second underscore-separated part is parsed as an int, 42 here, and posted as
                    // UpdateUserInfoEvent.
                    if (message.getTargetId().startsWith("hunter_")) {
                        UpdateUserInfoEvent.post(Integer.parseInt(message.getTargetId().split("_")[1]));
                    }
                }
                // Returns true for every received message.
                return true;
            }
        });
    }
}
