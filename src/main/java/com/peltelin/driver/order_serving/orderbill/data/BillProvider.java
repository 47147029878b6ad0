package com.peltelin.driver.order_serving.orderbill.data;

import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * The bill that ending the charge gave, as the bill page shows it.
 */
public class BillProvider {

    private final NOrderEndChargeResponse bill;

    public BillProvider(NOrderEndChargeResponse bill) {
        this.bill = bill;
    }

    public NOrderEndChargeResponse getBill() {
        return bill;
    }
}
