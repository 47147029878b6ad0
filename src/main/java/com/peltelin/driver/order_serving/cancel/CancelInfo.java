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
    /** Set by the driver's own cancel once the server has accepted it. */
    public boolean valid;
    /** Notice text and spoken text of a passenger's cancel push. */
    public String text;
    public String tts;
}
