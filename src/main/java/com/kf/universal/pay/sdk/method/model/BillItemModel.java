package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** One bill offered on the pay sheet: its name and amount. */
public class BillItemModel implements Serializable {
    public String title;
    public String amount;
}
