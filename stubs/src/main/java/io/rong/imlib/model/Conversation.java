/* Stand-in for RongCloud IM's conversation (io.rong.imlib.model.Conversation): written from this
 * app's callers (IMActivity, ChatFragment). RongIMClient builds one per peer from the messages it
 * keeps in process. */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }

    private final String mTargetId;
    private final long mSentTime;

    /**
     * @param sentTime send time of the conversation's latest message
     */
    public Conversation(String targetId, long sentTime) {
        mTargetId = targetId;
        mSentTime = sentTime;
    }

    /** The peer's user id. */
    public String getTargetId() {
        return mTargetId;
    }

    /** Send time (ms) of the latest message in this conversation. */
    public long getSentTime() {
        return mSentTime;
    }
}
