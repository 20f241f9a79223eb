/*
 * Drives the 个人信息 screen under Robolectric through the Host and Profile helpers against an
 * in-process backend, checking both what the screen shows and what the backend state holds. Each
 * test logs in a new account with its own phone number and opens the center from MainActivity. It
 * then acts on one row and waits for a toast or a backend field to change before asserting. Edit
 * screens and pickers are reached with Host.next. Their answers come back either by the screen
 * finishing or through Host.returnResult.
 */
package com.melviria.hunter.profile;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/**
 * Robolectric supplies the activities, views and toasts on the JVM, which lets ShadowToast read
 * the latest toast text.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** A picked avatar is uploaded and saved; a picked home city is saved; both show again. */
    @Test
    public void avatarAndHomeCityAreSavedAndShown() {
        MainActivity main = Host.start();
        // The returned Account is the backend's own state object, read back later through inState
        // to see what the app saved.
        State.Account me = Profile.loggedIn(main, "13800000009", "老王");
        Activity center = Profile.openCenter(main);
        assertEquals("老王", text(center, R.id.tv_name));
        // openCenter has already waited for this field to be non-empty, so by now the profile has
        // arrived and 未提交 is what a new account shows.
        assertEquals("未提交", text(center, R.id.tv_authentication));

        Host.click(center.findViewById(R.id.ll_change_head_img));
        Profile.pickPicture(center, "avatar");
        // The upload runs asynchronously, so the toast is polled with waitUntil rather than
        // asserted at once.
        Host.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = Host.backend().inState(s -> me.avatar);
        // Reads the avatar key the backend saved and checks that the upload stored under that key
        // has bytes, so the file itself reached the backend, not only a name.
        assertTrue(avatar, Host.backend().uploadAt(avatar).bytes.length > 0);

        Host.click(center.findViewById(R.id.ll_area));
        Profile.pickCity(center, "浙江", "杭州");
        // Waits on the backend field rather than the screen; 501 is the city id this test expects
        // once 杭州 is saved.
        Host.waitUntil(() -> Host.backend().inState(s -> me.cityId) == 501);
        assertEquals("杭州", text(center, R.id.tv_area));

        // Finishing and reopening makes the center load its profile again, so the 杭州 checked below
        // comes from saved state and not from the picker's answer.
        center.finish();
        Activity again = Profile.openCenter(main);
        assertEquals("杭州", text(again, R.id.tv_area));
        assertEquals(avatar, Host.backend().inState(s -> me.avatar));
    }

    /** An empty nickname is refused; a new one is saved and shows on 个人信息. */
    @Test
    public void nickNameChanges() {
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000010", "老王");
        Activity center = Profile.openCenter(main);
        Host.click(center.findViewById(R.id.ll_name));
        Activity edit = Host.next(center);
        EditText name = edit.findViewById(R.id.et_change_name);
        assertEquals("老王", name.getText().toString());
        XActionBar bar = edit.findViewById(R.id.xab_change_name);

        // With the field cleared, saving must raise the toast instead of leaving the edit screen.
        Host.click(edit.findViewById(R.id.iv_clean));
        Host.click(bar.getRightOne());
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());

        name.setText("小王");
        Host.click(bar.getRightOne());
        // The edit screen finishing marks the save as done. The center, still open, is then
        // checked without reopening it, so it must update its own row.
        Host.waitUntil(edit::isFinishing);
        assertEquals("小王", text(center, R.id.tv_name));
        assertEquals("小王", Host.backend().inState(s -> me.nickName));
    }

    /** A new summary is saved and shows on 个人信息. */
    @Test
    public void summaryChanges() {
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000011", "老王");
        Activity center = Profile.openCenter(main);
        // This placeholder is what an account without a summary shows. The summary reuses the
        // nickname edit screen's view ids.
        assertEquals("请填写简介", text(center, R.id.tv_desc));
        Host.click(center.findViewById(R.id.ll_desc));
        Activity edit = Host.next(center);
        ((EditText) edit.findViewById(R.id.et_change_name)).setText("专营德系车十年");
        Host.click(((XActionBar) edit.findViewById(R.id.xab_change_name)).getRightOne());
        Host.waitUntil(edit::isFinishing);
        assertEquals("专营德系车十年", text(center, R.id.tv_desc));
        assertEquals("专营德系车十年", Host.backend().inState(s -> me.summary));
    }

    /** Up to three followed brands are picked and saved; a fourth is refused. */
    @Test
    public void followsUpToThreeBrands() {
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000012", "老王");
        Activity center = Profile.openCenter(main);
        assertEquals("请选择", text(center, R.id.tv_serial));
        Host.click(center.findViewById(R.id.ll_care_serial));
        Activity picker = Host.next(center);
        RecyclerView masters = picker.findViewById(R.id.rv);
        // Each brand is tapped first in the master list, then in the brand list inside
        // framelayout. The fourth, 云岚, is the one refused.
        for (String brand : new String[]{"风驰", "鹏程", "星河", "云岚"}) {
            Host.tapRow(masters, brand);
            RecyclerView brands = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
            Host.tapRow(brands, brand);
        }
        assertEquals("最多选择三个品牌！", ShadowToast.getTextOfLatestToast());
        assertEquals("风驰,鹏程,星河", text(picker, R.id.tv_select_serial));

        Host.click(picker.findViewById(R.id.tv_ensure));
        Host.waitUntil(picker::isFinishing);
        Host.returnResult(center, picker);
        // The center joins the names with 、, while the backend keeps the ids as a comma-joined
        // string.
        assertEquals("风驰、鹏程、星河", text(center, R.id.tv_serial));
        assertEquals("1,3,4", Host.backend().inState(s -> me.brandIds));
    }
}
