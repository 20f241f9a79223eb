/*
 * Wraps a single list of Article items, reached through newsList with plain get and set.
 */
package com.melviria.hunter.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class ArticleListBean extends BaseEntity {
    private List<Article> newsList;

    public List<Article> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<Article> newsList) {
        this.newsList = newsList;
    }
}
