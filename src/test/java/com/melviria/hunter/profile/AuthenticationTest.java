/*
 * Runs the verification flows end to end against the fake backend. Profile helpers log in, open
 * the personal centre and pick cities and pictures, while Host waits poll both views and backend
 * state. Personal verification takes two screens, details then photos. Each photo upload is
 * counted in the backend per user, and the flow waits for that count and for the upload dialog to
 * close before going on. Status text in the centre is read after reopening it, once
 * ProfileEndpoints.review or a direct edit of backend state has moved a verification on.
 */
package com.melviria.hunter.profile;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.CompanyAuthenticationActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PersonalAuthenticationActivity;
import com.melviria.hunter.ui.activity.PublishPeopleSourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ProfileEndpoints;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * Name, ID and city first, then both ID photos (a missing one refused); the verification
     * waits for review, and publishing a customer source is held back until it passes.
     */
    @Test
    public void personalVerificationInTwoStepsThenGatesPublishing() {
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000014", "老王");
        Activity center = Profile.openCenter(main);
        Host.click(center.findViewById(R.id.ll_person_authentication));
        Activity first = Host.next(center);
        // The first screen's button reads 下一步 and the ID-photo block is hidden, which marks the
        // details step.
        Host.waitUntil(() -> "下一步".equals(text(first, R.id.btn_submit)));
        assertEquals(View.GONE, first.findViewById(R.id.ll_idcard).getVisibility());

        ((EditText) first.findViewById(R.id.et_real_name)).setText("王小明");
        ((EditText) first.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        Host.click(first.findViewById(R.id.tv_city));
        Profile.pickCity(first, "浙江", "杭州");
        Host.click(first.findViewById(R.id.btn_submit));
        Host.clickInDialog("确认");
        // After confirming, the backend status for the account becomes 待完善 before the photo screen
        // is taken.
        Host.waitUntil(() -> Host.backend().inState(s -> me.personalAuthenticationShwo).equals("待完善"));

        Activity photos = Host.next(first);
        // The photo screen is ready once its cancel button shows. The name and number block stays
        // hidden there.
        Host.waitUntil(() -> photos.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, photos.findViewById(R.id.ll_card_num_name).getVisibility());
        Host.click(photos.findViewById(R.id.btn_submit));
        // Submitting with no photo is refused, and the message names the front photo.
        assertEquals("请上传身份证正面照片！", ShadowToast.getTextOfLatestToast());
        Host.click(photos.findViewById(R.id.iv_add_front));
        Profile.pickPicture(photos, "front");
        Host.waitUntil(() -> uploadsOf(me) == 1 && !Host.dialogShows("图片上传中"));  // and the app has the answer
        Host.click(photos.findViewById(R.id.iv_add_back));
        Profile.pickPicture(photos, "back");
        Host.waitUntil(() -> uploadsOf(me) == 2 && !Host.dialogShows("图片上传中"));  // and the app has the answer
        Host.click(photos.findViewById(R.id.btn_submit));
        // A successful submit closes both steps, the photo screen and the details screen.
        Host.waitUntil(() -> photos.isFinishing() && first.isFinishing());
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> "审核中".equals(text(center, R.id.tv_authentication)));
        State.Verification sent = Host.backend().inState(s -> s.personalVerifications.get(me.userId));
        assertEquals("王小明", sent.name);
        // 501 is the city id the backend stores for the 浙江/杭州 choice.
        assertEquals(501, sent.cityId);
        // Front and back must be stored as different images, each from its own upload.
        assertTrue(!sent.idCardFaceImg.equals(sent.idCardBackImg));

        // While the review is pending, the publish button only shows a toast and starts nothing.
        Host.click(main.findViewById(R.id.bt_send1));
        assertEquals("发布客源任务需要完成个人认证审核，请耐心等待！", ShadowToast.getTextOfLatestToast());

        // The review call passes the verification, as the 已认证 read from the reopened centre below
        // shows.
        ProfileEndpoints.review(Host.backend(), me.userId, 1, null);
        center.finish();
        Activity again = Profile.openCenter(main);
        Host.waitUntil(() -> "已认证".equals(text(again, R.id.tv_authentication)));
        // Earlier starts are cleared so the next started intent read is the one from this tap.
        shadowOf(main).clearNextStartedActivities();
        Host.click(main.findViewById(R.id.bt_send1));
        assertEquals(PublishPeopleSourceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Company verification needs a personal one first; then a name and a licence photo (each
     * checked) go to review.
     */
    @Test
    public void companyVerification() {
        MainActivity main = Host.start();
        State.Account me = Profile.loggedIn(main, "13800000015", "老王");
        Activity center = Profile.openCenter(main);
        Host.click(center.findViewById(R.id.ll_company_authentication));
        // With no personal verification, the company entry is refused and starts the personal
        // screen instead.
        assertEquals("请先进行个人认证", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonalAuthenticationActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // Backend state is edited directly, giving the account a passed personal verification
        // without going through the screens. The lambda's return value only satisfies inState.
        Host.backend().inState(s -> {
            s.personalVerifications.put(me.userId, new State.Verification());
            return me.personalAuthenticationShwo = "已认证";
        });
        center.finish();
        Activity again = Profile.openCenter(main);
        Host.waitUntil(() -> "已认证".equals(text(again, R.id.tv_authentication)));
        Host.click(again.findViewById(R.id.ll_company_authentication));
        Activity company = Host.next(again);
        assertEquals(CompanyAuthenticationActivity.class, company.getClass());
        Host.click(company.findViewById(R.id.btn_submit));
        assertEquals("请输入企业全称！", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.et_company_name)).setText("杭州星河汽车销售有限公司");
        Host.click(company.findViewById(R.id.btn_submit));
        // The company name is checked before the licence photo, so the photo message appears only
        // once a name is typed.
        assertEquals("请上传营业执照！", ShadowToast.getTextOfLatestToast());

        Host.click(company.findViewById(R.id.iv_company_image));
        Profile.pickPicture(company, "licence");
        Host.waitUntil(() -> uploadsOf(me) == 1 && !Host.dialogShows("图片上传中"));  // and the app has the answer
        Host.click(company.findViewById(R.id.btn_submit));
        Host.clickInDialog("确认");
        Host.waitUntil(company::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> "审核中".equals(text(again, R.id.tv_company_authentication)));
        assertEquals("杭州星河汽车销售有限公司",
                Host.backend().inState(s -> s.companyVerifications.get(me.userId).companyName));
    }

    /**
     * Counts every upload the backend holds for this user across the whole test, so waits compare
     * against running totals: 1, then 2.
     */
    private static long uploadsOf(State.Account account) {
        return Host.backend().inState(s -> s.uploads.values().stream().filter(u -> u.userId == account.userId).count());
    }
}
