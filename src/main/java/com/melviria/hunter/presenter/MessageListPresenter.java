/*
 * Loads the paged message list and marks messages as read. getList parses the raw response into
 * MessageListBean objects plus a total and posts both to the view. allRead and setRead send their
 * requests and report nothing back to the view.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.MessageListBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MessageListPresenter extends BasePresenter<MessageListPresenter.Inter> {


    public MessageListPresenter(Inter inter) {
        super(inter);
    }

    /**
     * View callbacks; onListSuccess carries both the page and the total count from one response.
     */
    public interface Inter extends BaseInter{
        void onListSuccess(List<MessageListBean> messages, int total);
        void onFail(String error);
    }

    public void allRead(){
        m.allRead(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void setRead(int ids){
        // ids is a single int passed unchanged to m.setRead.
        m.setRead(ids, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String o) {

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


    public void getList(int pageNum){
        // pageNum is passed to m unchanged; no range is checked here.
        m.getMessageList(pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response is parsed twice, once for "list" and once for "total". For
                        // {"list":[...],"total":42} the view gets the parsed beans and 42. A
                        // missing "total" makes the Integer unboxing throw NullPointerException
                        // inside the Runnable.
                        v.onListSuccess(JSONObject.parseArray(JSONObject.parseObject(s)
                                .getString("list"), MessageListBean.class),JSONObject.parseObject(s)
                        .getInteger("total"));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text reaches onFail unchanged.
                        v.onFail(error);
                    }
                });
            }
        });
    }
}
