package com.kf.universal.base.config;

import com.kf.universal.open.param.UniversalPayParams;

/**
 * The parameters of the payment under way, read by the sign guide.
 */
public final class UniversalPayConfig {
    public static UniversalPayParams payParams;

    private UniversalPayConfig() {
    }
}
