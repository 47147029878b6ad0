/*
 * Holds base host URLs as constants; SignServerImpl falls back to PAY_URL.
 */
package com.didi.payment.sign.server;

public class ServerUrls {
    public static final String PAY_URL = "https://pay.rideapp.example";

    public static final String COMMON_URL = "https://common.rideapp.example";
}
