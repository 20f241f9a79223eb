/* Stand-in for RongCloud IM's message (io.rong.imlib.model.Message): written from this app's
 * callers (RongYunUtil, IMActivity, IMAdapter). RongIMClient stamps the direction and time when it
 * stores a message. */
package io.rong.imlib.model;

public class Message {

    /** SEND (1) for messages this user sent, RECEIVE (2) for messages that came in. */
    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int mValue;

        MessageDirection(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private MessageDirection mMessageDirection;
    private MessageContent mContent;
    private long mSentTime;

    /**
     * @param targetId the peer of the conversation: the receiver of a sent message, the sender of
     *                 a received one
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mConversationType = type;
        message.mContent = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public MessageDirection getMessageDirection() {
        return mMessageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        mMessageDirection = messageDirection;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }
}
