/*
 * Holds an order's status code and business id in mutable public fields, behind the OrderType
 * interface. Instances come only from copyOf, which snapshots a ServingOrder. The with* and set*
 * methods change that same instance and return it for chaining. Each is* predicate compares the
 * current status with one fixed code.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import com.didi.sdk.business.api.serving.order.ServingOrder;

public class OrderRequest implements OrderType {

    public int mStatus;
    public int mBusinessId;

    @Override
    public OrderType withStatus(int status) {
        return this.setStatus(status);
    }

    @Override
    public OrderType withBusinessId(int businessId) {
        return this.setBusinessId(businessId);
    }

    private OrderRequest() {
        mBusinessId = 0;
    }

    private OrderRequest(int status, int businessId) {
        mStatus = status;
        mBusinessId = businessId;
    }

    /**
     * Copies the two int values, so later changes to the ServingOrder do not reach the result.
     */
    public static OrderType copyOf(ServingOrder order) {
        return new OrderRequest(order.getStatus(), order.getBusinessId());
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    public OrderRequest setStatus(int status) {
        mStatus = status;
        return this;
    }

    @Override
    public int getBusinessId() {
        return mBusinessId;
    }

    public OrderRequest setBusinessId(int businessId) {
        mBusinessId = businessId;
        return this;
    }

    @Override
    public boolean isBusy() { return getStatus() == 2011; }

    @Override
    public boolean isPending() { return getStatus() == 1; }

    @Override
    public boolean isAccepted() { return getStatus() == 2; }

    @Override
    public boolean isRejected() { return getStatus() == 4; }

    @Override
    public String toString() {
        return "OrderRequest{" +
                "mStatus=" + mStatus +
                ", mBusinessId=" + mBusinessId +
                '}';
    }
}
