/*
 * Drives publishing from the 顾问圈 tab against the in-process backend, from the tab's action bar
 * through the compose screen to the feed. The openPublish helper reaches the compose fragment. The
 * pickPictures helper taps the add cell and plays both the gallery and the picker, returning n
 * files as ClipData through two result hand-offs. A successful post is checked in the backend,
 * including that each photo was uploaded by the same user, and then in the feed. Input the app
 * refuses must leave the backend with no post. An unverified account never reaches the compose
 * screen and is sent to the verification activity.
 */
package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PersonalAuthenticationActivity;
import com.melviria.hunter.ui.fragment.PublishMomentFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/**
 * A post with photos published from the 顾问圈 tab shows in the feed; an empty or too long
 * post and a tenth photo are refused; an unverified user is sent to verify.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishMomentTest {

    @Test
    public void publishedPostShowsInTheFeed() {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001531", "pw1531", "周顾问");
        // The compose screen is only reachable for a verified account; the last test covers the
        // other branch.
        me.personalAuthenticationShwo = "已认证";
        MainActivity main = Host.start();
        Host.login(main, "13800001531", "pw1531");
        PublishMomentFragment publish = openPublish(main);

        ((EditText) publish.getView().findViewById(R.id.editText)).setText("新到两台云岚S5，欢迎来看车");
        // Two photos, so the backend post must carry two image URLs.
        pickPictures(publish, 2);
        // The action bar's right button is the publish action.
        Host.click(bar(publish).getRightOne());
        Host.waitUntil(() -> "发布成功，请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        // On success the container activity holding the compose fragment finishes.
        assertTrue(publish.getActivity().isFinishing());

        // the backend holds the post with both uploaded photos, and the feed shows it
        State.Moment post = b.inState(s -> s.moments.values().stream().filter(m -> m.userId == me.userId).findFirst().get());
        assertEquals("新到两台云岚S5，欢迎来看车", post.content);
        assertEquals(2, post.images.size());
        for (String url : post.images) {
            // Each image URL must resolve to an upload owned by the user, so the photos went
            // through the upload endpoint before the post was made.
            assertEquals(me.userId, b.uploadAt(url).userId);
        }
        // The fragment is looked up while the 顾问圈 tab is current. The test then switches to 我的 and
        // back to 顾问圈 before reading the feed.
        TabThreeFragment circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class);
        RecyclerView feed = circle.getView().findViewById(R.id.recyclerView);
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.rl_four));
        Host.waitUntil(() -> shows(feed, "新到两台云岚S5，欢迎来看车") && shows(feed, "周顾问"));
    }

    @Test
    public void emptyPostLongPostAndTenthPhotoAreRefused() {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001532", "pw1532", "吴顾问");
        me.personalAuthenticationShwo = "已认证";
        MainActivity main = Host.start();
        Host.login(main, "13800001532", "pw1532");
        PublishMomentFragment publish = openPublish(main);
        EditText text = publish.getView().findViewById(R.id.editText);

        // Whitespace only counts as empty, so the content is trimmed before it is checked.
        text.setText("   ");
        Host.click(bar(publish).getRightOne());
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        // new char[501] holds 501 NUL characters, and each is replaced by 车, giving a
        // 501-character text, one over the 500 limit.
        text.setText(new String(new char[501]).replace('\0', '车'));
        Host.click(bar(publish).getRightOne());
        assertEquals("不得多于500个字喔～", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the backend, so no moment exists for this user.
        assertTrue(b.inState(s -> s.moments.values().stream().noneMatch(m -> m.userId == me.userId)));

        // ten photos picked: nine are kept, and the add cell is gone
        pickPictures(publish, 10);
        RecyclerView cells = publish.getView().findViewById(R.id.recyclerView);
        assertEquals(9, cells.getAdapter().getItemCount());
        // findViewById returns null because no add cell is left in the grid.
        assertEquals(null, cells.findViewById(R.id.add));
    }

    @Test
    public void unverifiedUserIsSentToVerification() {
        // No verification status is set on this account, which is the case under test.
        Host.backend().addAccount("13800001533", "pw1533", "沈顾问");
        MainActivity main = Host.start();
        Host.login(main, "13800001533", "pw1533");
        Host.click(main.findViewById(R.id.rl_four));
        TabThreeFragment circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class);
        Host.click(((XActionBar) circle.getView().findViewById(R.id.xab)).getRightOne());
        assertEquals("发布顾问圈需要通过个人认证，请提交认证信息！", ShadowToast.getTextOfLatestToast());
        // Social.started reads the intent MainActivity launched without bringing the screen up.
        assertEquals(PersonalAuthenticationActivity.class.getName(), Social.started(main).getComponent().getClassName());
    }

    /** 顾问圈 → 发布 (logged in and verified) → the compose screen. */
    private static PublishMomentFragment openPublish(MainActivity main) {
        // Switches to the 顾问圈 tab and taps its action bar's publish button; the caller's account
        // must already be logged in and verified.
        Host.click(main.findViewById(R.id.rl_four));
        TabThreeFragment circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class);
        Host.click(((XActionBar) circle.getView().findViewById(R.id.xab)).getRightOne());
        return Host.nextFragment(main, PublishMomentFragment.class);
    }

    private static XActionBar bar(PublishMomentFragment f) {
        return f.getView().findViewById(R.id.xab);
    }

    /**
     * Taps the add cell and answers the picker as the system would: the gallery returns {@code n}
     * pictures, the picker hands their copies back to the compose screen.
     */
    private static void pickPictures(PublishMomentFragment publish, int n) {
        // The add cell lives in the same RecyclerView that later holds the picked photos.
        RecyclerView cells = publish.getView().findViewById(R.id.recyclerView);
        Host.click(cells.findViewById(R.id.add));
        Activity container = publish.getActivity();
        // Brings up the picker screen that tapping the add cell started.
        Activity picker = Host.next(container);
        // The picker started the system chooser for a result; its intent is kept so the reply
        // below matches that request.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        // Builds one ClipData with n PNG files named photo0.png, photo1.png and so on. The first
        // item creates the clip, since the ClipData constructor needs an item, and later ones are
        // appended.
        for (int i = 0; i < n; i++) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(Host.photo("photo" + i + ".png", null)));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Replies to the picker as the gallery would, with RESULT_OK and the clip.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, picked);
        // Hands the picker's own result back to the compose screen's activity.
        Host.returnResult(container, picker);
    }
}
