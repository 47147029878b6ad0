package com.didi.sdk.business.core.broadorder.api.twohundredfortyonegpkjjra;

/**
 * Read-only view of an order's status with chained setters. The with* methods return an
 * OrderStatus so calls can be chained.
 */
public interface OrderStatus {

    OrderStatus withStatus(int status);
    OrderStatus withBusinessId(int businessId);

    int getStatus();
    int getBusinessId();
    boolean isBusy();
    boolean isPending();
    boolean isAccepted();
    boolean isRejected();
}
