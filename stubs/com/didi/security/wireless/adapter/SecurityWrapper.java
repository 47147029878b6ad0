package com.didi.security.wireless.adapter;

/**
 * Stand-in for the wireless security SDK's key helper (native in the SDK): a stable key for a
 * label, here its SHA-256 in hex.
 */
public final class SecurityWrapper {
    private SecurityWrapper() {
    }

    public static String secKey3(String label) {
        return SecurityAdapter.sha256(label == null ? "" : label);
    }
}
