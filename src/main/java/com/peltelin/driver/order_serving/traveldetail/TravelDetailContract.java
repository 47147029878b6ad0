package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 行程详情契约
 */
public interface TravelDetailContract {

    /**
     * The presenter type here is the TravelDetailPresenter below, so a view and its presenter are
     * wired as a pair through setPresenter.
     */
    interface ViewContract extends BaseView<TravelDetailPresenter> {
        /**
         * 展示行程详情
         */
        void showTravelDetail(NTripInfoResponse tripInfoResponse);

        /**
         * 展示网络错误
         */
        void showNetworkError();

        /**
         * 显示网络加载loading页
         */
        void showLoading();

        /**
         * 隐藏网络加载loading页
         */
        void hideLoading();

        /**
         * 无数据
         */
        void onNoData();

        /**
         * 取消行程
         */
        void cancelTrip(String oid);

        /**
         * view是否还显示
         */
        boolean isViewAdded();

        /**
         * 返回
         */
        void exitPage();

        /**
         * 获取宿主Activity
         *
         * @return Activity
         */
        Activity getHostActivity();
    }

    /**
     * The fragment calls loadTravelDetail once when its view is created, then onResume followed by
     * refreshTravelDetail on every resume.
     */
    interface TravelDetailPresenter {
        /**
         * 加载行程详情数据
         */
        void loadTravelDetail(String oid);

        /**
         * 刷新行程详情数据
         */
        void refreshTravelDetail();

        /**
         * 重新加载
         */
        void onRetry();

        /**
         * 返回
         */
        void onBack();

        /**
         * Called both from the fragment's onResume and again after each successful
         * showTravelDetail, so implementations must tolerate repeated calls.
         */
        void onResume();

        /**
         * 取消行程
         */
        void onCancelTrip(String oid);

        /**
         * 接收广播
         */
        void onBroadcast(Intent intent);

        /**
         * 操作项点击
         */
        void onOperationClick(NTripInfoResponse.Operation operation, String oid);

        /**
         * Takes the order id explicitly, while getSerialInfo takes none and answers from presenter
         * state.
         */
        NOrderInfo getOrderInfo(String oid);

        void onOrderLoaded(NOrderInfo orderInfo);

        /** The passenger card's phone button: calls the order's passenger, as the serving screen's does. */
        void showMessage(String oid);

        NTripInfoResponse.SerialInfo getSerialInfo();

        /** The bottom button of a serial trip: go offline once this trip ends. */
        void onEndOffClick();
    }

}
