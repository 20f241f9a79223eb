/*
 * Holds one car series entry that links a master record, a series, a level and a price band, each
 * with display names and search URLs. It is a plain getter/setter bean extending BaseEntity with
 * no logic of its own. Every accessor reads or writes its own field directly, so null strings and
 * zero ids pass through unchanged and callers must check them.
 */
package com.melviria.hunter.bean.car;

import com.melviria.hunter.bean.BaseEntity;

public class CarSerialNews extends BaseEntity {
    /**
     * Id and name of the master record this series belongs to; the lower-case spelling carries
     * into the getter and setter names, unlike the camel-case serialName beside it.
     */
    private int masterid;
    private String mastername;
    private int serialid;
    private String serialName;
    private String serialArticleUrl;
    /**
     * Level fields form a group: the numeric id, its name, a search URL and the text shown for
     * that search.
     */
    private String levelSearchUrl;
    private int levelId;
    private String levelName;
    private String levelSearchShowName;
    /**
     * Price band fields: a search URL, the text shown for it, and priceDuration, which is kept as
     * a free string, so no range parsing or validation happens here.
     */
    private String priceSearchUrl;
    private String priceSearchShowName;
    private String priceDuration;
    private String urlspell;

    public String getLevelSearchShowName() {
        return levelSearchShowName;
    }

    public void setLevelSearchShowName(String levelSearchShowName) {
        this.levelSearchShowName = levelSearchShowName;
    }

    public String getSerialArticleUrl() {
        return serialArticleUrl;
    }

    public void setSerialArticleUrl(String serialArticleUrl) {
        this.serialArticleUrl = serialArticleUrl;
    }


    public String getLevelSearchUrl() {
        return levelSearchUrl;
    }

    public void setLevelSearchUrl(String levelSearchUrl) {
        this.levelSearchUrl = levelSearchUrl;
    }

    public String getPriceSearchUrl() {
        return priceSearchUrl;
    }

    public void setPriceSearchUrl(String priceSearchUrl) {
        this.priceSearchUrl = priceSearchUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMastername() {
        return mastername;
    }

    public void setMastername(String mastername) {
        this.mastername = mastername;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getPriceSearchShowName() {
        return priceSearchShowName;
    }

    public void setPriceSearchShowName(String priceSearchShowName) {
        this.priceSearchShowName = priceSearchShowName;
    }

    public String getPriceDuration() {
        return priceDuration;
    }

    public void setPriceDuration(String priceDuration) {
        this.priceDuration = priceDuration;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
