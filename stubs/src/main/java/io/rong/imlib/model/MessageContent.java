/* Stand-in for RongCloud IM's message body base class (io.rong.imlib.model.MessageContent):
 * written from this app's callers, which cast it to io.rong.message.TextMessage. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
