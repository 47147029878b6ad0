package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/** The bill of a payment: its fee rows and the total before discounts. */
public class PayBillDetail implements Serializable {
    public List<FeeDetail> feeDetailList;
    public String totalFeeDesc;
    public String totalFeeBeforeDiscount;
}
