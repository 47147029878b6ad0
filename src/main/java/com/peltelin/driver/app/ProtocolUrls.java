package com.peltelin.driver.app;

/**
 * The addresses of the legal texts that the login page links to.
 */
public final class ProtocolUrls {

    private static final String BASE = "https://page.policy-docs.example/driver-biz/";

    private ProtocolUrls() {
    }

    public static String getCustomerServiceProtocolUrl() {
        return BASE + "customer-service-agreement/index.html";
    }

    public static String getPrivacyPolicyProtocolUrl() {
        return BASE + "privacy-policy/index.html";
    }
}
