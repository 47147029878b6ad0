package com.peltelin.driver.order_serving.cancel;

/**
 * Plain holder for cancellation data; every field defaults to null, 0 or false when unset.
 */
public class CancelInfo {
    public int cancelType;
    public String cancelReason;
    public String cancelDetail;
    public String cancelRemark;
    public boolean isForced;
    public String cancelTime;
}
