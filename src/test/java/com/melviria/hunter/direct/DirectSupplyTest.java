/*
 * Exercises the 厂商直供 activities end to end against the in-process backend. It covers browsing by
 * city, the activity detail, the two-step sign-up, the gates on sign-up, and the 我的 tab's activity
 * and reward screens. Screens opened for a result are driven through Ui.forResult, which hands
 * each result back by the request code it was started with. Nested calls let an inner screen's
 * result reach its opener before the outer one finishes. The openDetail helper reaches an
 * activity's detail from the tab. The openMine helper opens an entry of the 我的 grid. The
 * verifiedAccount helper gives the consultant status that sign-up requires.
 */
package com.melviria.hunter.direct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PersonalCenterActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.CompanyDetailFragment;
import com.melviria.hunter.ui.fragment.CompanyDirectFragment;
import com.melviria.hunter.ui.fragment.MyActivitiesFragment;
import com.melviria.hunter.ui.fragment.MyRewardDetailFragment;
import com.melviria.hunter.ui.fragment.MyRewardFragment;
import com.melviria.hunter.ui.fragment.PdfViewFragment;
import com.melviria.hunter.ui.fragment.SignUpActivityOneFragment;
import com.melviria.hunter.ui.fragment.SignUpActivityTwoFragment;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.manager.RouteManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.ActivityEndpoints;
import backend.Backend;
import backend.State;

/** Manufacturer-direct activities from the 厂商直供 tab: browse and open, sign up, mine and rewards. */
@RunWith(RobolectricTestRunner.class)
public class DirectSupplyTest {

    /** The list follows the city picked; a row opens the detail with its cars, video and rules PDF. */
    @Test
    public void browseByCityAndOpenOne() throws IOException {
        Backend b = Host.backend();
        // Attaches a video file to activity 1; its URL is later expected on the player after the
        // video is tapped.
        State.ActivityFile video = ActivityEndpoints.addVideo(b, 1, "活动介绍.mp4", new byte[]{0, 0, 0, 24}, "");
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_three));
        View direct = Host.fragment(main, CompanyDirectFragment.class).getView();
        // Before any city is picked the list is unfiltered, under 全国, and shows 云岚S5's activity.
        Host.waitUntil(() -> Host.shows(direct, "云岚S5 城市专场"));

        // Tapping the 全国 label opens the city picker for a result.
        Host.click(Host.showing(direct, "全国"));
        Ui.forResult(main, picker -> {
            // Province rows are only tappable once the picker has loaded its data.
            Host.waitUntil(() -> ((SelectCityActivity) picker).mData.size() > 0);
            // A province is picked first, then a city inside it.
            Host.tapRow(picker.findViewById(R.id.rv), "广东");
            Host.tapRow(picker.findViewById(R.id.framelayout), "深圳");
        });
        // 云岚S5 runs in 杭州 and 宁波 only
        Host.waitUntil(() -> Host.shows(direct, "深圳") && !Host.shows(direct, "云岚S5 城市专场"));
        // 风驰X7's activity is still listed for 深圳.
        assertTrue(Host.shows(direct, "风驰X7 春季直供"));

        Host.tapRow(direct, "风驰X7 春季直供");
        // The row opens the detail in a fragment container activity.
        XFragmentContainerActivity detailHost = (XFragmentContainerActivity) Host.next(main);
        View detail = Host.fragment(detailHost, CompanyDetailFragment.class).getView();
        // The countdown text appears only once the detail has loaded.
        Host.waitUntil(() -> Host.shows(detail, "距离活动结束剩"));
        // Both reward amounts for the activity's cars show next to the car name.
        assertTrue(Host.shows(detail, "风驰X7") && Host.shows(detail, "2000元") && Host.shows(detail, "3000元"));
        assertEquals("报名参加", ((Button) detail.findViewById(R.id.bt)).getText().toString());
        // The rules HTML is rendered in a WebView inserted as the first child of wv_container,
        // through loadDataWithBaseURL.
        WebView html = (WebView) ((ViewGroup) detail.findViewById(R.id.wv_container)).getChildAt(0);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("到店购车享厂家补贴"));

        // Tapping the video view hides the play icon and hands the uploaded video's URL to the
        // player.
        Host.click(detail.findViewById(R.id.txvv));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_play).getVisibility());
        assertEquals(video.url, ((TXCloudVideoView) detail.findViewById(R.id.txvv)).getPlayer().getPlayUrl());

        Host.click(detail.findViewById(R.id.ll_pdf));
        XFragmentContainerActivity pdfHost = (XFragmentContainerActivity) Host.next(detailHost);
        assertTrue(Host.shows(Host.fragment(pdfHost, PdfViewFragment.class).getView(), "活动规则.pdf"));
        // The rules PDF is the first file in activity 1's stored detail.
        String rulesUrl = b.inState(s -> s.activityDetails.get(1).files.get(0).url);
        File local = new File(FileUtils.getPath() + "defult.pdf");
        // The PDF viewer downloads the file to this path; the test waits for it and then compares
        // it byte for byte with the upload.
        Host.waitUntil(local::isFile);
        byte[] shown = Files.readAllBytes(local.toPath());
        assertArrayEquals(b.uploadAt(rulesUrl).bytes, shown);
        // The shown bytes must also start with the PDF header, so a text error page cannot pass.
        assertTrue(new String(shown, StandardCharsets.US_ASCII).startsWith("%PDF-"));

        // a bh:// link opens an activity too
        RouteManager.getInstance(main).route(WebBean.getWebPage("bh://seedDetail?activityid=2"));
        // Routing the link opens a new detail container on top of MainActivity.
        XFragmentContainerActivity linked = (XFragmentContainerActivity) Host.next(main);
        View linkedDetail = Host.fragment(linked, CompanyDetailFragment.class).getView();
        // The activity title is looked for anywhere in the window, and the car name inside the
        // detail fragment.
        Host.waitUntil(() -> Host.shows(linked.getWindow().getDecorView(), "云岚S5 城市专场")
                && Host.shows(linkedDetail, "云岚S5"));
    }

    /** A verified consultant signs up with the card the camera and OCR read, accepting the rules. */
    @Test
    public void signUpWithTheCardReadByOcr() {
        Backend b = Host.backend();
        // Sign-up is refused without verification, so this account is verified first.
        State.Account me = verifiedAccount(b, "13900001302");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw");
        XFragmentContainerActivity detailHost = openDetail(main, "风驰X7 春季直供");

        // bt on the detail is the 报名参加 button.
        Host.click(detailHost.findViewById(R.id.bt));
        // The calls nest: step one opens the camera for a result, then step two. Each inner result
        // reaches its opener before the outer screen is checked.
        Ui.forResult(detailHost, one -> {
            View v = Host.fragment((XFragmentContainerActivity) one, SignUpActivityOneFragment.class).getView();
            Host.click(v.findViewById(R.id.iv_camera));
            // The camera screen is told where to write its photo through the outputFilePath extra;
            // the recognition text is written for that path before the result returns.
            Ui.forResult(one, camera -> Host.writeOcrSidecar(camera.getIntent().getStringExtra("outputFilePath"), "bank_card_number=6222 0202 0011 2233 445\nbank_name=工商银行"));
            // The OCR text has spaces, so "6222 0202 0011 2233 445" must arrive as
            // "6222020200112233445" with the spaces stripped.
            Host.waitUntil(() -> Host.text(v, R.id.et_bank_num).equals("6222020200112233445"));
            assertEquals("工商银行", Host.text(v, R.id.et_bank));
            ((EditText) v.findViewById(R.id.et_name)).setText("张三");
            ((EditText) v.findViewById(R.id.et_bank_name)).setText("杭州西湖支行");
            // Step one's next button opens step two for a result.
            Host.click(v.findViewById(R.id.bt));
            Ui.forResult(one, two -> {
                Host.click(Host.fragment((XFragmentContainerActivity) two, SignUpActivityTwoFragment.class)
                        .getView().findViewById(R.id.bt));
                // Submitting step two finishes it, and it starts the activity's web page.
                Host.waitUntil(two::isFinishing);
                // the activity's page opens
                assertEquals(WebActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
            });
        });
        // Once step two's result is back, the detail shows the success toast and finishes itself.
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detailHost.isFinishing());
        State.Signup su = b.inState(s -> s.signups.stream().filter(x -> x.userId == me.userId).findFirst().get());
        assertEquals(1, su.activityId);
        // All four bank fields are joined with / so one comparison checks the whole account as the
        // backend stored it.
        assertEquals("张三/6222020200112233445/工商银行/杭州西湖支行",
                su.bankUserName + "/" + su.bankAccont + "/" + su.bankName + "/" + su.subBankName);

        // Grid entry 0 is my activities, and the new sign-up shows there as 已报名.
        View mine = openMine(main, 0, MyActivitiesFragment.class).getView();
        Host.waitUntil(() -> Host.shows(mine, "风驰X7 春季直供") && Host.shows(mine, "已报名"));
    }

    /** Step one needs the whole bank account (typed when OCR can't read the card); leaving the rules signs up nobody. */
    @Test
    public void signUpNeedsABankAccountAndTheRulesAccepted() {
        Backend b = Host.backend();
        State.Account me = verifiedAccount(b, "13900001303");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw");
        XFragmentContainerActivity detailHost = openDetail(main, "风驰X7 春季直供");

        Host.click(detailHost.findViewById(R.id.bt));
        // Brought up directly, because this test reads the camera result through its own forResult
        // call rather than step one's.
        Activity one = Host.next(detailHost);
        View v = Host.fragment((XFragmentContainerActivity) one, SignUpActivityOneFragment.class).getView();
        Button next = v.findViewById(R.id.bt);
        // Next stays disabled until all four bank fields are filled.
        assertFalse(next.isEnabled());
        Host.click(v.findViewById(R.id.iv_camera));
        // Recognition text the reader cannot parse, so the user is asked to type the card.
        Ui.forResult(one, camera -> Host.writeOcrSidecar(camera.getIntent().getStringExtra("outputFilePath"), "a blurred photo"));
        Host.waitUntil(() -> "无法解析，请手动输入".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) v.findViewById(R.id.et_name)).setText("李四");
        ((EditText) v.findViewById(R.id.et_bank_num)).setText("6217000010002000300");
        ((EditText) v.findViewById(R.id.et_bank)).setText("建设银行");
        // With the branch still empty the button stays disabled, so every field is required.
        assertFalse(next.isEnabled());
        ((EditText) v.findViewById(R.id.et_bank_name)).setText("深圳南山支行");
        assertTrue(next.isEnabled());

        Host.click(next);
        // Pressing back on step two returns to step one, which stays open, and no sign-up is
        // stored.
        Ui.forResult(one, two -> two.onBackPressed());
        assertFalse(one.isFinishing());
        assertTrue(b.inState(s -> s.signups.stream().noneMatch(x -> x.userId == me.userId)));
    }

    /** Without personal verification the sign-up sends the consultant to verify first. */
    @Test
    public void signUpNeedsPersonalVerification() {
        Backend b = Host.backend();
        // No verification status is set, which is the case under test.
        b.addAccount("13900001304", "pw", "未认证顾问");
        MainActivity main = Host.start();
        Host.login(main, "13900001304", "pw");
        XFragmentContainerActivity detailHost = openDetail(main, "风驰X7 春季直供");

        Host.click(detailHost.findViewById(R.id.bt));
        assertEquals("请先进行认证", ShadowToast.getTextOfLatestToast());
        // The sign-up tap starts the personal center instead of step one.
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(detailHost).getNextStartedActivity().getComponent().getClassName());
    }

    /** My activities (none yet), the total reward, rewards by brand and by car, from the 我的 grid. */
    @Test
    public void myActivitiesAndRewards() {
        Backend b = Host.backend();
        State.Account me = verifiedAccount(b, "13900001305");
        // Activity 1 gets 3000 and 1500 and activity 2 gets 2000, so the brand totals are 4500 and
        // 2000 and the overall total is 6500.
        ActivityEndpoints.addReward(b, me.userId, 1, 10201, 3000);
        ActivityEndpoints.addReward(b, me.userId, 1, 10202, 1500);
        ActivityEndpoints.addReward(b, me.userId, 2, 20101, 2000);
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw");

        View mine = openMine(main, 0, MyActivitiesFragment.class).getView();
        Host.waitUntil(() -> Host.shows(mine, "暂无活动"));

        XFragmentContainerActivity rewardsHost = (XFragmentContainerActivity)
                openMine(main, 1, MyRewardFragment.class).getActivity();
        View rewards = Host.fragment(rewardsHost, MyRewardFragment.class).getView();
        Host.waitUntil(() -> Host.shows(rewards, "风驰") && Host.shows(rewards, "云岚"));
        // Gives timed UI updates 2000 ms of clock before the total is read.
        Host.idleFor(2000);
        // 3000 + 1500 + 2000 = 6500, shown with a grouping comma.
        assertEquals("6,500", Host.text(rewards, R.id.tv_can_get_money));
        assertTrue(Host.shows(rewards, "4500元") && Host.shows(rewards, "2000元"));

        Host.tapRow(rewards, "风驰");
        XFragmentContainerActivity brandHost = (XFragmentContainerActivity) Host.next(rewardsHost);
        View brand = Host.fragment(brandHost, MyRewardDetailFragment.class).getView();
        // The brand screen lists each of that brand's cars with its reward and the brand's running
        // sum, 3000 + 1500 = 4500.
        Host.waitUntil(() -> Host.shows(brand, "风驰X7 2.0T 两驱尊享型") && Host.shows(brand, "累计奖励：4500元"));
        assertTrue(Host.shows(brand, "+3000元") && Host.shows(brand, "风驰X7 2.0T 四驱旗舰型") && Host.shows(brand, "+1500元"));
        // Only the tapped brand's rewards appear, so the other brand's rewards are filtered out.
        assertFalse(Host.shows(brand, "云岚"));
    }

    private static State.Account verifiedAccount(Backend b, String phone) {
        State.Account a = b.addAccount(phone, "pw", "直供顾问");
        // The status is set inside inState, the same accessor the tests use for every read and
        // write of backend state.
        b.inState(s -> a.personalAuthenticationShwo = "已认证");
        return a;
    }

    /** The 厂商直供 tab's row named {@code name}, opened. */
    private static XFragmentContainerActivity openDetail(MainActivity main, String name) {
        Host.click(main.findViewById(R.id.rl_three));
        View direct = Host.fragment(main, CompanyDirectFragment.class).getView();
        Host.waitUntil(() -> Host.shows(direct, name));
        Host.tapRow(direct, name);
        XFragmentContainerActivity detailHost = (XFragmentContainerActivity) Host.next(main);
        // The sign-up button's text means the detail has loaded and the button can be tapped.
        Host.waitUntil(() -> Host.shows(detailHost.getWindow().getDecorView(), "报名参加"));
        return detailHost;
    }

    /** The 我的 tab's first grid, entry {@code position}. */
    private static <T extends android.support.v4.app.Fragment> T openMine(MainActivity main, int position, Class<T> cls) {
        Host.click(main.findViewById(R.id.rl_five));
        AdapterView<?> grid = main.findViewById(R.id.gv_menu);
        // Clicks the item at position, passing position as its id as well, as the grid would on a
        // real tap.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Host.idle();
        // Each grid entry opens its fragment in a new container activity over MainActivity.
        return Host.fragment((XFragmentContainerActivity) Host.next(main), cls);
    }
}
