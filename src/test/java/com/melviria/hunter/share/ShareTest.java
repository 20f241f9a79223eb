/*
 * A share link sent through an article page's WebView client either shares straight to the
 * platform it names or opens the share sheet, with ShareSDK recording the last platform and
 * parameters and a toast confirming success. The article is seeded into the backend before the app
 * starts, so the home list shows its title; tapping that row opens the WebActivity whose WebView
 * gets every link. The steps run in order on one page and one sheet: a direct share, a link
 * missing its target, the sheet and its moments option, a double-escaped link, and a direct share
 * while the sheet exists.
 */
package com.melviria.hunter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.State;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * An article page's share link (bh://share) opens the share sheet, or with one platform named
 * shares straight to it; the ShareSDK's answer reaches the app's listener ("分享成功"). A link
 * without its target address shares nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void articleSharedFromTheSheetOrStraightToOnePlatform() throws Exception {
        String title = "新能源车型购置税减免解读";
        // inState runs the lambda against the backend's state and hands back its result, so the
        // article and its generated id are known to the test.
        State.Article article = Host.backend().inState(s -> {
            State.Article a = new State.Article();
            a.newsId = s.nextId();
            a.title = title;
            a.categoryName = "政策";
            a.publishTime = System.currentTimeMillis();
            a.recommend = true;
            s.articles.add(a);
            return a;
        });
        MainActivity main = Host.start();
        // The home list loads asynchronously, so the test waits for the title before looking up
        // its row.
        Host.waitUntil(() -> Host.withText(main.getWindow().getDecorView(), title) != null);
        Host.click(Host.rowOf(Host.withText(main.getWindow().getDecorView(), title)));
        Activity web = Host.next(main);
        assertEquals(WebActivity.class, web.getClass());
        WebView page = Host.find(web.getWindow().getDecorView(), WebView.class);
        // The article's page address is what every share below must carry as its URL.
        String link = "http://app.api.autoportal.example/h5/news/" + article.newsId;
        String share = "bh://share?title=" + URLEncoder.encode(title, "UTF-8") + "&desc=" + URLEncoder.encode("一文读懂", "UTF-8")
                + "&img_url=http://app.api.autoportal.example/upload/cover.jpg&link=" + link;

        // without title and desc a link still shares, straight to the platform it names
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "bh://share?img_url=http://app.api.autoportal.example/upload/cover.jpg&platform=1&link=" + link);
        // idle runs the work the link handler posted, so the share and its toast have happened
        // before the asserts.
        Host.idle();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform());
        assertEquals(link, ShareSDK.getLastShared().getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Sharing leaves the page open.
        assertFalse(web.isFinishing());

        // The link parameter is cut out, so this link has no target address and platform 7 opens
        // nothing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share.replace("&link=" + link, "") + "&platform=7");
        Host.idle();
        // No dialog has been shown at all so far, since the first link shared directly.
        assertNull(ShadowDialog.getLatestDialog());

        // With the link in place, platform 7 shows the share sheet instead of sharing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "&platform=7");
        Host.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // The moments option must be visible; tapping it closes the sheet and shares title,
        // description and link to WechatMoments.
        View moments = sheet.findViewById(R.id.tv_quan);
        assertEquals(View.VISIBLE, moments.getVisibility());
        Host.click(moments);
        assertFalse(sheet.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WechatMoments.NAME, ShareSDK.getLastSharedPlatform());
        Platform.ShareParams shared = ShareSDK.getLastShared();
        assertEquals(title, shared.getTitle());
        assertEquals("一文读懂", shared.getText());
        assertEquals(link, shared.getUrl());

        // a link with escaped pluses, sent encoded as a parameter, is shared decoded once, not once per read
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share.replace("&link=" + link, "&link="
                + URLEncoder.encode(link + "/tag/C%2B%2B", "UTF-8")) + "&platform=1");
        // URLEncoder escapes the link's own % signs as %25, so the parameter carries the pluses
        // escaped twice; the shared URL must hold literal "+" characters, which one more decode
        // would turn into spaces.
        Host.idle();
        assertEquals(link + "/tag/C++", ShareSDK.getLastShared().getUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "&platform=1");
        Host.idle();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform());
        // A direct share opens no new dialog, so the latest dialog is still the sheet from before.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
    }
}
