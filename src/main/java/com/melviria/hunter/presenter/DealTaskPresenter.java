/*
 * Pages through the deal-task list and cancels a task, posting each outcome through handler to the
 * Inter. getDealTaskData uses pageNum, pageSize and the reply's total to decide whether another
 * page exists, and reports that flag with the page's items. cancel reports only success or the
 * error string.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.DealTaskBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class DealTaskPresenter extends BasePresenter<DealTaskPresenter.Inter> {
    public DealTaskPresenter(Inter inter) {
        super(inter);
    }

    /**
     * pageNum counts from 1, since the check below multiplies pageSize by pageNum - 1, so page 1
     * counts no earlier items. Both paging parameters are final so the posted Runnable can read
     * them.
     */
    public void getDealTaskData(String token, final int pageNum, final int pageSize) {
        m.getDealTaskData(token, pageNum, pageSize, new HttpCallBack<DealTaskBean>() {
            @Override
            public void onSuccess(DealTaskBean dealTaskBean) {
                // The base HttpCallBack onSuccess runs before the result is posted.
                super.onSuccess(dealTaskBean);
                // A final copy of the bean lets the anonymous Runnable below capture it.
                final DealTaskBean finalDealTaskBean = dealTaskBean;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean loadMore = false;
                        // loadMore holds while the items seen so far stay below total, counting pageSize
                        // items per earlier page. Example: pageSize 20, pageNum 3, 12 items, total 52 gives
                        // 2*20+12 = 52, which is not below 52, so there are no more pages.
                        if ((pageNum - 1) * pageSize + finalDealTaskBean.getList().size() < finalDealTaskBean.getTotal()) {
                            loadMore = true;
                        }
                        v.onTaskDealSuccess(finalDealTaskBean.getList(), loadMore);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaskDealFailed(error);
                    }
                });
            }
        });
    }

    /**
     * questId and mode are forwarded unchanged. The reply string is ignored, since onCancelSuccess
     * takes no data.
     */
    public void cancel(int questId, int mode) {
        m.cancelTask(questId, mode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(error);
                    }
                });

            }
        });
    }


    /**
     * onTaskDealSuccess receives the page's items together with the loadMore flag computed in
     * getDealTaskData.
     */
    public interface Inter extends BaseInter {
        void onTaskDealSuccess(List<Quest> data, boolean loadMore);

        void onTaskDealFailed(String error);

        void onCancelSuccess();

        void onCancelFail(String error);
    }
}
