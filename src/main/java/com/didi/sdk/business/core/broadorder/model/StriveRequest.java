package com.didi.sdk.business.core.broadorder.model;

/** A grab of one order, as OrderStriver sends it. */
public class StriveRequest extends StriveOrderInfo {
}
