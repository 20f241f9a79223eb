/* Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient): written from this app's callers
 * (AutoApp, RongYunUtil, MainActivity, IMActivity, ChatFragment). No server: messages are kept in
 * this process, per user and per conversation peer.
 *
 * - init(context, appKey) starts a process's client: disconnected, no listeners.
 * - connect(token, cb): an empty token answers onTokenIncorrect; any other token connects. The
 *   user id is the part of the token before its first '@' ("hunter_42@x9" is user "hunter_42"),
 *   or the whole token when it has no '@'.
 * - sendMessage stores the message in the sender's conversation with the target and hands a copy
 *   to the target user's store (as an incoming message), so both sides see it.
 * - deliver(userId, message) simulates an incoming message: a test calls it. The message's target
 *   id is the sender. It is stored at once; if the receiving user is connected the receive
 *   listener gets it, otherwise it is handed to the listener at that user's next connect.
 * Every callback and listener is answered on the main thread (Robolectric: idle the main looper).
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token was refused; the app fetches a new one. */
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more received messages follow in this batch
         */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient sInstance = new RongIMClient();

    private static String sUserId;
    /** Bumped on every connect and disconnect, so a stale pending connect does not land. */
    private static int sGeneration;
    private static ConnectionStatusListener.ConnectionStatus sStatus =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener sStatusListener;
    private static OnReceiveMessageListener sReceiveListener;
    /** user id -> peer id -> messages, oldest first. */
    private static final Map<String, Map<String, List<Message>>> sStore = new HashMap<>();
    /** user id -> peer id -> unread count. */
    private static final Map<String, Map<String, Integer>> sUnread = new HashMap<>();
    /** user id -> received messages not yet handed to a receive listener. */
    private static final Map<String, List<Message>> sUndelivered = new HashMap<>();

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** A process's client starts disconnected, with no listeners; the stored messages stay. */
    public static synchronized void init(Context context, String appKey) {
        sGeneration++;
        sUserId = null;
        sStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        sStatusListener = null;
        sReceiveListener = null;
    }

    public static synchronized RongIMClient connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(callback::onTokenIncorrect);
            return sInstance;
        }
        final int generation = ++sGeneration;
        final int at = token.indexOf('@');
        final String userId = at > 0 ? token.substring(0, at) : token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        post(() -> {
            List<Message> undelivered;
            synchronized (RongIMClient.class) {
                if (generation != sGeneration) {
                    return;
                }
                sUserId = userId;
                sStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                undelivered = sUndelivered.remove(userId);
            }
            notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(userId);
            if (undelivered != null) {
                for (int i = 0; i < undelivered.size(); i++) {
                    handToListener(userId, undelivered.get(i), undelivered.size() - 1 - i);
                }
            }
        });
        return sInstance;
    }

    public static synchronized void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    public static synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    /**
     * Simulates a message coming in to user toUserId from message.getTargetId(): stored in that
     * user's conversation with the sender and counted unread; the receive listener gets it now if
     * that user is connected, else at that user's next connect.
     */
    public static void deliver(String toUserId, Message message) {
        synchronized (RongIMClient.class) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            conversation(toUserId, message.getTargetId()).add(message);
            Map<String, Integer> unread = unread(toUserId);
            Integer count = unread.get(message.getTargetId());
            unread.put(message.getTargetId(), count == null ? 1 : count + 1);
            if (!toUserId.equals(sUserId)) {
                sUndelivered.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(message);
                return;
            }
        }
        handToListener(toUserId, message, 0);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        synchronized (RongIMClient.class) {
            return sStatus;
        }
    }

    public void disconnect() {
        synchronized (RongIMClient.class) {
            sGeneration++;
            sUserId = null;
            if (sStatus == ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                return;
            }
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final String me;
        synchronized (RongIMClient.class) {
            me = sUserId;
            if (me != null) {
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                conversation(me, message.getTargetId()).add(message);
            }
        }
        if (me == null) {
            post(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            return;
        }
        post(() -> {
            callback.onAttached(message);
            callback.onSuccess(message);
        });
        if (!me.equals(message.getTargetId())) {
            Message copy = Message.obtain(me, message.getConversationType(), message.getContent());
            copy.setSentTime(message.getSentTime());
            deliver(message.getTargetId(), copy);
        }
    }

    /** Newest first: up to count messages with the peer (the app asks from the newest: oldestMessageId -1). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (RongIMClient.class) {
            if (sUserId == null) {
                post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
                return;
            }
            List<Message> all = conversation(sUserId, targetId);
            for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(all.get(i));
            }
        }
        post(() -> callback.onSuccess(result));
    }

    /** The connected user's conversations, the one with the latest message first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> result = new ArrayList<>();
        synchronized (RongIMClient.class) {
            if (sUserId == null) {
                post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
                return;
            }
            Map<String, List<Message>> byPeer = sStore.get(sUserId);
            if (byPeer != null) {
                for (Map.Entry<String, List<Message>> e : byPeer.entrySet()) {
                    if (!e.getValue().isEmpty()) {
                        Message last = e.getValue().get(e.getValue().size() - 1);
                        result.add(new Conversation(e.getKey(), last.getSentTime()));
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        post(() -> callback.onSuccess(result));
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (RongIMClient.class) {
            if (sUserId == null) {
                post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
                return;
            }
            for (Integer n : unread(sUserId).values()) {
                total += n;
            }
        }
        final int result = total;
        post(() -> callback.onSuccess(result));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            if (sUserId == null) {
                post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
                return;
            }
            unread(sUserId).remove(targetId);
        }
        post(() -> callback.onSuccess(true));
    }

    private static List<Message> conversation(String userId, String peerId) {
        Map<String, List<Message>> byPeer = sStore.get(userId);
        if (byPeer == null) {
            byPeer = new LinkedHashMap<>();
            sStore.put(userId, byPeer);
        }
        List<Message> messages = byPeer.get(peerId);
        if (messages == null) {
            messages = new ArrayList<>();
            byPeer.put(peerId, messages);
        }
        return messages;
    }

    private static Map<String, Integer> unread(String userId) {
        Map<String, Integer> map = sUnread.get(userId);
        if (map == null) {
            map = new HashMap<>();
            sUnread.put(userId, map);
        }
        return map;
    }

    private static void handToListener(final String userId, final Message message, final int left) {
        post(() -> {
            OnReceiveMessageListener listener;
            synchronized (RongIMClient.class) {
                if (!userId.equals(sUserId)) {
                    sUndelivered.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
                    return;
                }
                listener = sReceiveListener;
            }
            if (listener != null) {
                listener.onReceived(message, left);
            }
        });
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        synchronized (RongIMClient.class) {
            sStatus = status;
        }
        post(() -> notifyStatus(status));
    }

    private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener;
        synchronized (RongIMClient.class) {
            listener = sStatusListener;
        }
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
