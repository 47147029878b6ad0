package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** One fee line: its description, amount and the page that explains it. */
public class OneFeeViewData implements Serializable {
    public String feeDesc;
    public String feeValue;
    public String linkUrl;
    public FeeDetailStyle descStyle = FeeDetailStyle.NORMAL_STYLE;
}
