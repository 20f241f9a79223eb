/*
 * Checks the invite screen against backend state built in each test: poster backgrounds read from
 * image fixtures, invitees linked through inviterOf, and one invitee passed by review. The first
 * test copies the code, opens the share panel, picks a served background, shares to WeChat through
 * ShareSDK and saves the poster to a hunter folder under the public pictures directory. The second
 * test checks the built-in fallback when fewer backgrounds are served than there are thumbnails.
 */
package com.melviria.hunter.profile;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.Request;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.ProfileEndpoints;
import backend.State;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * The invite code and counts, copying the code, the QR poster on a background the backend
     * lists shared to WeChat and saved.
     */
    @Test
    public void inviteFriends() throws IOException {
        // The backgrounds are added before the app starts, so they are in the backend when the
        // invite screen asks for them.
        for (int i = 1; i <= 4; i++) {
            Host.backend().addPosterBackground(Files.readAllBytes(Host.photo("poster" + i + ".png", null).toPath()));
        }
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000017", "老王");
        State.Account friend = Host.backend().addAccount("13800000117", "x", "小李");
        State.Account other = Host.backend().addAccount("13800000217", "x", "小张");
        // Both accounts are recorded as invited by me. Only friend gets a personal verification,
        // which the review below passes.
        Host.backend().inState(s -> {
            s.inviterOf.put(friend.userId, me.userId);
            s.inviterOf.put(other.userId, me.userId);
            s.personalVerifications.put(friend.userId, new State.Verification());
            return null;
        });
        ProfileEndpoints.review(Host.backend(), friend.userId, 1, null);

        Host.click(main.findViewById(R.id.rl_invite));
        Activity invite = Host.next(main);
        Host.waitUntil(() -> text(invite, R.id.tv_my_id).length() > 0);
        // The expected code is the backend's own derivation for the account.
        String code = State.invitationCode(me);
        assertEquals(code, text(invite, R.id.tv_my_id));
        // tv_friend_num counts both invitees, while tv_friend_num_sign counts only the one whose
        // verification passed.
        assertEquals("2", text(invite, R.id.tv_friend_num));
        assertEquals("1", text(invite, R.id.tv_friend_num_sign));
        assertEquals("10", text(invite, R.id.tv_total_num));

        Host.click(invite.findViewById(R.id.btn_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());

        Host.click(invite.findViewById(R.id.tv_invite_friend));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rl_share).getVisibility());
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_qr)).getDrawable());
        LinearLayout tiles = invite.findViewById(R.id.ll_coupon);
        assertEquals("10元", text(tiles.getChildAt(0), R.id.tv_show_num));

        // 背景2 puts a background the backend served behind the poster
        Host.click(invite.findViewById(R.id.iv_bg2));
        ImageView background = invite.findViewById(R.id.iv_bg);
        // Glide keeps its request in the view's tag. The wait lasts until that request completes,
        // and only then is the bitmap checked.
        Host.waitUntil(() -> background.getTag() instanceof Request && ((Request) background.getTag()).isComplete());
        assertTrue(background.getDrawable() instanceof BitmapDrawable);

        Host.click(invite.findViewById(R.id.ll_wechat));
        Host.idle();
        // ShareSDK records the last platform and payload, and the poster goes out as image data.
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform());
        assertNotNull(ShareSDK.getLastShared().getImageData());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "hunter");
        // The count before saving allows for a missing folder or files left by earlier runs.
        // Saving must add exactly one file.
        int before = saved.exists() ? saved.list().length : 0;
        Host.click(invite.findViewById(R.id.ll_download));
        assertTrue(saved.list().length == before + 1);
    }

    /** With only two poster backgrounds served, tapping the third thumbnail puts the built-in third background behind the poster. */
    @Test
    public void aThirdThumbnailWithTwoServedBackgroundsFallsBackToTheBuiltInOne() throws IOException {
        for (int i = 1; i <= 2; i++) {
            Host.backend().addPosterBackground(Files.readAllBytes(Host.photo("poster" + i + ".png", null).toPath()));
        }
        MainActivity main = Host.start();
        Profile.loggedIn(main, "13800000018", "老李");

        Host.click(main.findViewById(R.id.rl_invite));
        Activity invite = Host.next(main);
        Host.waitUntil(() -> text(invite, R.id.tv_my_id).length() > 0);
        Host.click(invite.findViewById(R.id.tv_invite_friend));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rl_share).getVisibility());

        Host.click(invite.findViewById(R.id.iv_bg3));
        // The built-in background is set on ll_bitmap as a resource drawable and read back through
        // its shadow's resource id.
        assertEquals(R.drawable.invitation3, shadowOf(invite.findViewById(R.id.ll_bitmap).getBackground()).getCreatedFromResId());
    }
}
