package com.didi.sdk.business.core.broadorder.api.model;

/**
 * Read-only view of an order's status with chained setters. The with* methods return an
 * OrderType so calls can be chained.
 */
public interface OrderType {

    OrderType withStatus(int status);
    OrderType withBusinessId(int businessId);

    int getStatus();
    int getBusinessId();
    boolean isBusy();
    boolean isPending();
    boolean isAccepted();
    boolean isRejected();
}
