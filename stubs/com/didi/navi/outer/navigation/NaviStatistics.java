/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NaviStatistics {
    public static int requestCount;
    public static int pushFlag;

    public static void increaseRequestCount() {
        requestCount++;
    }

    public static void clearEventData() {
        requestCount = 0;
        pushFlag = 0;
    }

    public static void setPushFlag(int flag) {
        pushFlag = flag;
    }
}
