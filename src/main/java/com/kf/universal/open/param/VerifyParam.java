package com.kf.universal.open.param;

import java.io.Serializable;

/** What the verify panel is opened for: the product line, and whether cash payment is offered. */
public class VerifyParam implements Serializable {
    public int productLine;
    public boolean isSupportCash;
}
