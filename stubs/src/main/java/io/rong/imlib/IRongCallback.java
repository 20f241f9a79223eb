/* Stand-in for RongCloud IM's callback holder (io.rong.imlib.IRongCallback): written from this
 * app's callers (IMActivity's sendMessage). */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored locally and is about to be sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
