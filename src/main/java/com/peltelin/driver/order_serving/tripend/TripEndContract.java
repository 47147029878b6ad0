/*
 * Declares the contracts between the trip-end screen's views and the logic behind them. Each view
 * is a ServingView bound to a type parameter. The evaluate view is bound to TripEndPresenter,
 * while the detail and order-list views go through BaseTripView and are bound to TripEndActions.
 * TripEndActions adds user actions and resume and pause callbacks on top of TripEndRoot's refresh,
 * close and presenter access. Any TripEndActions implementation therefore also hands out the
 * TripEndPresenter, which exposes the order id, title, trip type, status and detail holder.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.ServingView;
import com.peltelin.driver.order_serving.tripend.model.TripEndDetailHolder;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public interface TripEndContract {

    interface EvaluateView extends ServingView<TripEndPresenter> {

        void showEvaluate(int status, TripEndDetailHolder detail);

        void showPrompt(String orderId, View.OnClickListener pay, View.OnClickListener evaluate);

    }

    /**
     * The type argument is passed straight to ServingView, so each sub-interface chooses which
     * logic type its view is paired with.
     */
    interface BaseTripView<T> extends ServingView<T> {

        /**
         * 创建视图
         */
        void onInflate(LayoutInflater inflater, ViewGroup container);

        /**
         * 释放视图
         */
        void onRelease();

        /**
         * 获取当前视图的Activity
         *
         * @return Activity
         */
        RawActivity getActivity();

    }

    interface TripEndDetailView extends BaseTripView<TripEndActions> {

        /**
         * 展示行程详情
         */
        void showDetail(TripEndDetail detail);

        /**
         * 设置底部按钮样式
         */
        void setButtonStyle(TripEndDetail detail);

    }

    interface TripEndRoot {

        /**
         * 更新视图
         */
        void refresh();

        /**
         * 关闭结束页面
         */
        void close();

        /**
         * 获取Presenter
         *
         * @return TripEndPresenter
         */
        TripEndPresenter getPresenter();

    }

    /**
     * Extends BaseTripView, so implementations are inflated, released and tied to an Activity like
     * the detail view, and receive TripEndDetail through either setDetail overload.
     */
    interface OrderListPresenter extends BaseTripView<TripEndActions> {

        void setDetail(TripEndDetail detail);

        /**
         * 展示多笔订单
         */
        void setDetail(TripEndDetail detail, int status);

    }

    interface TripEndPresenter {

        String getOrderId();

        /**
         * The type is one of the TripEndType values; TripEndHelper.resolveTitle maps the same type
         * to a default title string when the given title is empty.
         */
        void setTitle(String title, @TripEndType int type);

        int getTripType();

        void setTripType(@TripEndType int type);

        boolean isEvaluated();

        int getStatus();

        boolean isTripType(int type);

        TripEndDetailHolder getDetailHolder();

        TripEndDetail.BanInfo getBanInfo();

        void clear();

    }

    interface TripEndActions extends TripEndRoot {

        /**
         * 支付
         */
        void onPay();

        /**
         * 评价
         */
        void onEvaluate();

        /**
         * 取消
         */
        void onCancel();

        /**
         * 重试
         */
        void onRetry();

        /**
         * 查看行程详情
         */
        void onDetail();

        /**
         * 完成行程
         */
        void onFinish();

        /**
         * 底部按钮已展示
         */
        void onOrderDone();

        /**
         * 去接下一单
         */
        void onSerialOrder();

        void onResume();

        void onPause();

    }

}
