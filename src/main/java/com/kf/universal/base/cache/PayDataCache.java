package com.kf.universal.base.cache;

/** What the pay sheet keeps of the payment under way. */
public final class PayDataCache {
    private static SDKDataCache sdkDataCache;
    private static boolean totalFeeHidden;

    private PayDataCache() {
    }

    public static SDKDataCache getSDKDataCache() {
        return sdkDataCache;
    }

    public static void setSDKDataCache(SDKDataCache cache) {
        sdkDataCache = cache;
    }

    public static boolean isTotalFeeHidden() {
        return totalFeeHidden;
    }

    public static void setTotalFeeHidden(boolean hidden) {
        totalFeeHidden = hidden;
    }

    public static class SDKDataCache {
        /** Paid through a third party: the bill then starts with the total. */
        public boolean isThird;
    }
}
