/*
 * Carries the content of one share action: title, summary, target link, a thumbnail given as a
 * Bitmap or as a URL or path, a weiboSummary, a platform code and a ShareCallBack listener.
 * Instances come from the constructors, from the static getShareBean factories, or from a push
 * payload parsed through RouteManager.getIntentParamsMap. The getters soften missing data: the
 * thumbnail URL falls back to a fixed default image, and the target link is URL-decoded when read.
 */
package com.melviria.hunter.bean.param;

import android.graphics.Bitmap;

import com.melviria.hunter.bean.BaseEntity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.share.ShareCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 分享参数
 */
public class ShareBean extends BaseEntity {
    private String title;//分享标题
    private String summary;//分享内容
    private String targetUrl;//点击跳转链接
    private Bitmap thumb;
    /**
     * Default thumbnail. The no-argument, three-argument and Bitmap constructors keep it, and
     * getThumbUrlOrPath returns the same URL when the field is later set empty.
     */
    private String thumbUrlOrPath="https://appicon.pgyer.com/image/view/app_icons/41883a0d940ceadb4aaefc7fd13221e0/120";

    private String weiboSummary;
    /**
     * Platform code used unless setPlatform overrides it, as the push factory does with the
     * payload's platform value.
     */
    private String platform="7";

    private ShareCallBack listener;

    private String from="";

    public ShareBean(){}


    public ShareBean(String title, String summary, String targetUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
    }

    /**
     * Sets the Bitmap thumbnail but leaves thumbUrlOrPath at its default, so both thumbnail forms
     * end up filled.
     */
    public ShareBean(String title, String summary, String targetUrl, Bitmap thumb) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumb = thumb;
    }

    public ShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumbUrlOrPath = thumbUrlOrPath;
    }

    public ShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath, String weiboSummary) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumbUrlOrPath = thumbUrlOrPath;
        this.weiboSummary = weiboSummary;
    }

    public static ShareBean getShareBean(String title, String summary, String targetUrl){
        return new ShareBean(title,summary,targetUrl);
    }
    public static ShareBean getShareBean(String title, String summary, String targetUrl,String thumbUrlOrPath){
        return new ShareBean(title,summary,targetUrl,thumbUrlOrPath);
    }
    public static ShareBean getShareBean(String title, String summary, String targetUrl,String thumbUrlOrPath,String weibo){
        return new ShareBean(title,summary,targetUrl,thumbUrlOrPath,weibo);
    }
    /**
     * Builds a bean from a push payload string. It returns null when the string is empty, when it
     * does not contain "share", or when the parsed params lack img_url, platform or link. title
     * and desc are copied as found and may be null.
     */
    public static ShareBean getShareBean(String JpushData){
        ShareBean shareBean =null;
        if(!Judge.isEmpty(JpushData)&&JpushData.contains("share")){
            HashMap<String,String> params= RouteManager.getIntentParamsMap(JpushData);
            if(!Judge.isEmpty(params)&&!Judge.isEmpty(params.get("img_url"))&&!Judge.isEmpty(params.get("platform"))&&!Judge.isEmpty(params.get("link"))){
                String title=params.get("title");
                String desc=params.get("desc");
                String link=params.get("link");
                String img_url=params.get("img_url");
                String platform=params.get("platform");
                // img_url is already known to be non-empty here, so only the prefix decides.
                // "/sdcard/a.png" is replaced by the default image, while any value starting with
                // "http" is kept.
                if(Judge.isEmpty(img_url)||!Judge.isEmpty(img_url)&&!img_url.startsWith("http"))
                    img_url="https://appicon.pgyer.com/image/view/app_icons/41883a0d940ceadb4aaefc7fd13221e0/120";
                shareBean = ShareBean.getShareBean(title, desc,link,img_url);
                // Replaces the default platform code with the payload's value.
                shareBean.setPlatform(platform);
            }
        }
        return shareBean;
    }

    public ShareCallBack getListener() {
        return listener;
    }

    public void setListener(ShareCallBack listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns "" for null or empty, else the field decoded once; the field itself is kept, so every
     * call gives the same link. On an encoding error the undecoded value is returned.
     */
    public String getTargetUrl() {
        String targetUrl="";
        if(!Judge.isEmpty(this.targetUrl)){
            targetUrl=this.targetUrl;
            try {
                targetUrl= URLDecoder.decode(this.targetUrl,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }



    /**
     * Falls back to the default image URL when the field is empty, so a setThumbUrlOrPath call
     * with an empty value still yields the default thumbnail string.
     */
    public String getThumbUrlOrPath() {
        return Judge.isEmpty(thumbUrlOrPath)?"https://appicon.pgyer.com/image/view/app_icons/41883a0d940ceadb4aaefc7fd13221e0/120":thumbUrlOrPath;
    }

    public void setThumbUrlOrPath(String thumbUrlOrPath) {
        this.thumbUrlOrPath = thumbUrlOrPath;
    }

    public String getWeiboSummary() {
        return weiboSummary;
    }

    public void setWeiboSummary(String weiboSummary) {
        this.weiboSummary = weiboSummary;
    }
}
