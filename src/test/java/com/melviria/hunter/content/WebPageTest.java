package com.melviria.hunter.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.fragment.MyWalletFragment;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.AndroidInterface;
import com.melviria.hunter.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;
import backend.State;

/**
 * An article opens in WebActivity; the page, once loaded, calls into the app through the
 * object the app registers as "xyCar" (Robolectric's WebView runs no script: the test makes the
 * calls the page's script would make, and reports the page load as the engine would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WebPageTest {

    @Test
    public void articlePageMenuSharesAndRoutes() {
        MainActivity main = Host.start();
        WebActivity web = Social.openArticle(main, "紧凑型SUV市场上月销量回升");
        assertEquals(Backend.BASE + "h5/news/1", shadowOf(Social.webView(web)).getLastLoadedUrl());
        AndroidInterface bridge = load(web);

        // the page names its menu: a share button and a link into the app
        bridge.getAppShareInfo("{\"headMenuMore\":[{\"title\":\"分享\",\"url\":\"bh://share?platform=7&title=%E8%BD%A6%E5%B8%82&desc=%E8%BD%A6%E5%B8%82"
                + "&link=" + Backend.BASE + "h5/news/1&img_url=" + Backend.BASE + "upload/logo.png\"},"
                + "{\"title\":\"钱包\",\"url\":\"bh://wallet\"}]}");
        Host.idle();
        assertEquals("分享", web.mXab.getRightTwo().getText().toString());
        Host.click(web.mXab.getRightTwo());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("钱包", web.mXab.getRightOne().getText().toString());
        Host.click(web.mXab.getRightOne());
        assertEquals(MyWalletFragment.class.getName(), Social.started(web).getStringExtra("class_name"));
    }

    @Test
    public void pageLogsInAndSavesAnImage() throws IOException {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001511", "pw1511", "钱顾问");
        MainActivity main = Host.start();
        WebActivity web = Social.openArticle(main, "新能源车下乡活动进入第二阶段");
        AndroidInterface bridge = load(web);
        String redirect = Backend.BASE + "h5/card/" + me.userId;
        bridge.getAppShareInfo("{\"headMenuSigle\":{\"title\":\"登录\",\"url\":\"bh://login?redirect=" + redirect + "\"}}");
        Host.idle();

        // logging in from the page hands the token to the page and opens the page it asked for
        Host.click(web.mXab.getRightTwo());
        Activity login = Host.next(web);
        Host.click(login.findViewById(R.id.tv_changeLogin));
        ((EditText) login.findViewById(R.id.et_account)).setText("13800001511");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw1511");
        Host.click(login.findViewById(R.id.btn_login));
        Host.waitUntil(() -> LoginUtil.getInstance().checkLogin());
        Host.waitUntil(login::isFinishing);
        String token = LoginUtil.getInstance().getToken();
        // (the login screen also starts the splash, finding no MainActivity task under Robolectric)
        assertEquals(redirect, ((WebBean) Social.started(web, WebActivity.class).getSerializableExtra("bean")).getUrl());
        assertTrue(CookieManager.getInstance().getCookie(redirect).contains("xy_usertoken=" + token));
        assertEquals("javascript:setTokenApp('" + token + "')", shadowOf(Social.webView(web)).getLastLoadedUrl());

        // a long press on a picture of the page saves it
        byte[] png = Files.readAllBytes(Host.photo("pagepic.png", null).toPath());
        String picture = b.inState(s -> {
            State.Upload u = new State.Upload();
            u.id = "pagepic";
            u.contentType = "image/png";
            u.bytes = png;
            s.uploads.put(u.id, u);
            return Backend.BASE + "upload/pagepic.png";
        });
        shadowOf(Social.webView(web)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        shadowOf(Social.webView(web)).getOnLongClickListener().onLongClick(Social.webView(web));
        Host.idle();
        assertTrue(Host.dialogShows("是否保存图片到本地"));
        Host.clickInDialog("保存");
        Host.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The engine's part: the page the app loaded has started and finished; returns the bridge it registered. */
    private static AndroidInterface load(WebActivity web) {
        WebView view = Social.webView(web);
        String url = shadowOf(view).getLastLoadedUrl();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Host.idle();
        return (AndroidInterface) shadowOf(view).getJavascriptInterface("xyCar");
    }
}
