package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** One row of a bill: its name and amount. */
public class FeeDetail implements Serializable {
    public String title;
    public String amount;
    public FeeDetailStyle style = FeeDetailStyle.NORMAL_STYLE;
}
