/*
 * Loads a page of news articles from either the recommended feed or the common feed and always
 * gives the view a non-null list on success. Both feeds share the single callBack field, so either
 * request's response is handled the same way. The callback moves to the UI thread through the
 * handler and replaces a null bean or an empty news list with an empty ArrayList.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.Article;
import com.melviria.hunter.bean.ArticleListBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticlePresenter.Inter> {
    public ArticlePresenter(Inter inter) {
        super(inter);
    }

    public void getArticleList(int type, int page) {
        // Only type 0 selects the recommended feed, and every other value, including negatives,
        // falls to the common feed; for example, type 3 calls getCommonNews.
        switch (type) {
            case 0: //推荐的
                m.getRecommendNews(page, callBack);
                break;
            default: //普通的
                m.getCommonNews(page, callBack);
                break;
        }


    }

    /**
     * One instance serves every request from this presenter and holds no per-request state, so
     * each response is delivered on its own.
     */
    public HttpCallBack<ArticleListBean> callBack = new HttpCallBack<ArticleListBean>() {
        @Override
        public void onFailed(final String error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    v.onArticleFailure(error);
                }
            });
        }

        @Override
        public void onSuccess(final ArticleListBean articles) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The bean is checked first so that getNewsList is never called on null.
                    if (Judge.isEmpty(articles)) {
                        v.onArticleSuccess(new ArrayList<Article>());
                        return;
                    }

                    if (Judge.isEmpty(articles.getNewsList())) {
                        v.onArticleSuccess(new ArrayList<Article>());
                        return;
                    }

                    v.onArticleSuccess(articles.getNewsList());
                }
            });
        }
    };

    public interface Inter extends BaseInter {
        void onArticleSuccess(List<Article> list);

        void onArticleFailure(String msg);
    }
}
