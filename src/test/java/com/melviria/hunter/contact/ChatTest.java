/*
 * Logs in as one of two seeded consultants and waits for the chat client to connect before any
 * message is sent. The peer is opened from the 通讯录 list into IMActivity. A blank text is rejected.
 * A sent text is listed on the right, and a reply delivered to the logged-in user's chat id shows
 * on the left. The star then follows and unfollows the peer in the backend. Closing the chat and
 * opening 最近联系 lists the conversation with the peer's brand.
 */
package com.melviria.hunter.contact;

import static com.melviria.hunter.Host.text;
import static com.melviria.hunter.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.im.IMActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.AddressBookFragment;
import com.melviria.hunter.ui.fragment.ChatFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * From the 通讯录 a chat opens with the consultant's profile; a text sent is listed, a reply
 * arrives, the star follows and unfollows, and 最近联系 lists the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sendsListsRepliesAndFollows() {
        State.Account me = Contacts.account("13800001611", "王顾问", "", "");
        // City and brand make the peer's row read "name（city）" with the brand in tv_serial.
        State.Account peer = Contacts.account("13800001612", "孙顾问", "上海", "奥迪");
        MainActivity main = Host.startAs(me);
        // Sending needs a connected client, so the test blocks here until the connection status is
        // CONNECTED.
        Host.waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        XFragmentContainerActivity screen = Contacts.openContacts(main);
        RecyclerView contacts = Host.fragment(screen, AddressBookFragment.class).getView().findViewById(R.id.recyclerView);
        Host.waitUntil(() -> texts(contacts, R.id.tv_name).contains("孙顾问（上海）"));
        // The position of the name among the list's tv_name texts is used as the child index to
        // click.
        Host.click(contacts.getChildAt(texts(contacts, R.id.tv_name).indexOf("孙顾问（上海）")));
        Activity chat = Host.next(screen);
        assertEquals(IMActivity.class, chat.getClass());
        Host.waitUntil(() -> "孙顾问（上海）".equals(text(chat, R.id.tv_name)));
        assertEquals("奥迪", text(chat, R.id.tv_serial));

        RecyclerView messages = chat.findViewById(R.id.recyclerview);
        EditText input = chat.findViewById(R.id.edit);
        // Input of spaces only counts as empty: a toast is shown and no message is added.
        input.setText("   ");
        Host.click(chat.findViewById(R.id.tv_send));
        assertEquals("请输入要发送的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages.getAdapter().getItemCount());

        input.setText("你好，车还在吗");
        Host.click(chat.findViewById(R.id.tv_send));
        Host.waitUntil(() -> texts(messages, R.id.tv_content_right).contains("你好，车还在吗"));
        // A successful send clears the input field.
        assertEquals("", input.getText().toString());

        JSONObject extra = new JSONObject();
        // The reply carries its text, a link type of 0 and a send time in its JSON extra,
        // alongside the plain message text.
        extra.put("chatRecord", "在的");
        extra.put("linkType", 0);
        extra.put("sendTime", System.currentTimeMillis());
        TextMessage reply = TextMessage.obtain("在的");
        reply.setExtra(extra.toJSONString());
        // Delivered to the logged-in user's chat id from the peer's id as a private conversation,
        // so it lands in the open chat.
        RongIMClient.deliver(me.rongYunId(), Message.obtain(peer.rongYunId(), Conversation.ConversationType.PRIVATE, reply));
        Host.waitUntil(() -> texts(messages, R.id.tv_content_left).contains("在的"));

        // The first tap follows the peer; the star's tag turns "1" once the request returns.
        Host.click(chat.findViewById(R.id.iv_star));
        Host.waitUntil(() -> Host.backend().inState(s -> s.follows.stream()
                .anyMatch(f -> f.followerId == me.userId && f.targetId == peer.userId)));
        Host.waitUntil(() -> "1".equals(chat.findViewById(R.id.iv_star).getTag()));
        // A second tap removes the follow, checked in the backend's follows list.
        Host.click(chat.findViewById(R.id.iv_star));
        Host.waitUntil(() -> Host.backend().inState(s -> s.follows.stream()
                .noneMatch(f -> f.followerId == me.userId && f.targetId == peer.userId)));

        Host.click(chat.findViewById(R.id.iv_close));
        assertTrue(chat.isFinishing());
        // Back on the contacts screen, the action bar's right item opens 最近联系.
        Host.click(((XActionBar) screen.findViewById(R.id.xab)).getRightOne());
        ChatFragment recent = Host.fragment(Host.next(screen), ChatFragment.class);
        RecyclerView chats = recent.getView().findViewById(R.id.rv);
        Host.waitUntil(() -> texts(chats, R.id.tv_name).contains("孙顾问（上海）"));
        // The only conversation is the peer's, so its brand is at index 0.
        assertEquals("奥迪", texts(chats, R.id.tv_serial).get(0));
    }
}
