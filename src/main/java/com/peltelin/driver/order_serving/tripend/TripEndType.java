package com.peltelin.driver.order_serving.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 结算页展示的具体类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TripEndType {

    /**
     * 查看行程详情
     */
    int TRIP_DETAIL = 0x1;

    /**
     * 订单结束
     */
    int TRIP_END = 0x2;

    /**
     * 订单取消
     */
    int TRIP_CANCELED = 0x3;

}
