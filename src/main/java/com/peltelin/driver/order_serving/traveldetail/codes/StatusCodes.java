package com.peltelin.driver.order_serving.traveldetail.codes;

/**
 * Values match OrderDetail.status. Note that 12 is not among them, even though
 * OrderInfo.getOrderStatus falls back to 12.
 */
public interface StatusCodes {
    int CODE_6 = 6;
    /**
     * 行程记录: 1车已到达
     */
    int STATUS_ARRIVED = 9;
    /**
     * 行程记录: 2行程已开始
     */
    int STATUS_TRIP_STARTED = 10;
    /**
     * 行程记录: 3行程已结束，待支付
     */
    int STATUS_WAITING_PAYMENT = 16;
    /**
     * 行程记录: 4司机已支付
     */
    int STATUS_PAID = 20;
    /**
     * 行程记录: 5已到达目的地(棋盘)
     */
    int STATUS_DESTINATION_REACHED = 21;
}
