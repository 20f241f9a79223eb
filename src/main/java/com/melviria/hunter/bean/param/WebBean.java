/*
 * Describes a web page to open: its URL, title, page type, back-close flag, an optional ShareBean
 * and AgentWeb instance, and a source tag. Static factories cover a plain URL, a URL with a source
 * tag, and a file under the app's assets. getUrl normalises scheme-less addresses before returning
 * them.
 */
package com.melviria.hunter.bean.param;

import com.just.agentweb.AgentWeb;
import com.melviria.hunter.utils.Judge;

import java.io.Serializable;

/**
 * 跳转web页面的间隔对象
 */
public class WebBean implements Serializable {
    private static final String TITLE="详情";
    private ShareBean shareBean;
    private String url;
    private String title;
    private AgentWeb agentWeb;
    private int type;//类型
    private boolean isBackClose=true;


    private String from;

    //web页面的类型，条约内容
    public static final int TYPE_PROTOCOL=1;
    //web页面的类型，其他页面
    public static final int TYPE_WEB=2;

    /**
     * The title defaults to the fixed TITLE text. type stays 0, which matches neither TYPE
     * constant, until setType is called.
     */
    public WebBean(String url) {
        this.url = url;
        title=TITLE;
    }

    public static WebBean getWebPage(String url){
        WebBean webBean=new WebBean(url);
        return webBean;
    }

    public static WebBean getLocalFile(String fileName,String title){
        WebBean webBean=new WebBean("file:///android_asset/"+fileName);
        webBean.setTitle(title);
        return webBean;
    }

    public static WebBean getWebPage(String url ,String from){
        WebBean webBean=new WebBean(url);
        webBean.setFrom(from);
        return webBean;
    }

    public boolean isBackClose() {
        return isBackClose;
    }

    public void setBackClose(boolean backClose) {
        isBackClose = backClose;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        if(!url.startsWith("bh")&&!url.startsWith("http")&&!Judge.isIntNum(url)&&!url.startsWith("file"))
            url="http://"+url;
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
