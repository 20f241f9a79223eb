package com.melviria.hunter.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.fragment.ArticleListFragment;
import com.melviria.hunter.ui.fragment.HomePageFragment;

/** What these tests do on screens: the intent a screen started, an article's page. */
final class Social {

    private Social() {
    }

    /** The intent {@code from} started last, without bringing it up. */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The latest intent {@code from} started for {@code cls}, passing over later ones for other screens. */
    static Intent started(Activity from, Class<?> cls) {
        for (Intent i; (i = started(from)) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** Taps the article in the home tab's 推荐 list and brings up the page it opens. */
    static WebActivity openArticle(MainActivity main, String title) {
        RecyclerView list = articles(main).getView().findViewById(R.id.recyclerView);
        Host.waitUntil(() -> Host.shows(list, title));
        Host.click(Host.row(list, title));
        return (WebActivity) Host.next(main);
    }

    /** The home tab's 推荐 list. */
    static ArticleListFragment articles(MainActivity main) {
        HomePageFragment home = Host.fragment(main.getSupportFragmentManager(), HomePageFragment.class);
        return Host.fragment(home.getChildFragmentManager(), ArticleListFragment.class);
    }

    static WebView webView(WebActivity web) {
        return web.mAgentWeb.getWebCreator().getWebView();
    }
}
