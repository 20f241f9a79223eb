/*
 * Fetches pages of moments and deletes single moments for the view. getMomentList passes minId to
 * m and reports each page with a has-more flag. deleteMoment reports only success or failure and
 * discards the response body. Every view call goes through handler.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MomentPresenter extends BasePresenter<MomentPresenter.Inter> {

    /**
     * View callbacks; the delete callbacks carry no id, so matching a result to a moment is left
     * to the view.
     */
    public interface Inter extends BaseInter {
        void onMomentListSuccess(List<Moment> momentList, boolean isHasMore);
        void onMomentListFailure(String errInfo);

        void onMomentDeleteSuccess();
        void onMomentDeleteFailure(String errInfo);
    }

    public MomentPresenter(Inter inter) {
        super(inter);
    }

    public void getMomentList(int minId) {
        // minId is forwarded unchanged, and the page arrives through the list overload of
        // onSuccess.
        m.getMomentList(minId, new HttpCallBack<Moment>() {

            @Override
            public void onSuccess(List<Moment> momentList) {
                super.onSuccess(momentList);

                // A page of 30 or more means more exist: 30 items gives true, 29 gives false. This
                // call is posted through handler, and a null list throws
                // NullPointerException.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentListSuccess(momentList, momentList.size() >= 30);
                    }
                });
            }

            @Override
            public void onFailed(String errInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // errInfo is forwarded as received to onMomentListFailure.
                        v.onMomentListFailure(errInfo);
                    }
                });

            }
        });
    }


    public void deleteMoment(Object id) {
        // id is typed Object and passed to m as is, with no check here.
        m.deleteMoment(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMomentDeleteSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String errInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text goes to the view unchanged; no retry happens here.
                        v.onMomentDeleteFailure(errInfo);
                    }
                });
            }
        });

    }
}
