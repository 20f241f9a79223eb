/* Stand-in for RongCloud IM's text message (io.rong.message.TextMessage): written from this app's
 * callers (IMActivity, IMAdapter). Holds the text and the JSON extra the app renders from. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private final String mContent;
    private String mExtra;

    private TextMessage(String content) {
        mContent = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    /** The text typed by the sender. */
    public String getContent() {
        return mContent;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
