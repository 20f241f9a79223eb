/* Stand-in for RongCloud IM's text message (io.rong.message.TextMessage): written from this app's
 * callers (IMActivity, IMAdapter). Holds the JSON extra the app renders from (its chat
 * line included); the body text is never read back, so it is not kept. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private String mExtra;

    public static TextMessage obtain(String text) {
        return new TextMessage();
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
