/* Stand-in for the in-house location SDK: how often fixes are wanted, and by which module. */
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY(1000),
        NORMAL(3000),
        BATTERY_SAVE(9000),
        MORE_BATTERY_SAVE(36000);

        private final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }
    }

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private String moduleKey = "";
    private String requestTag = "";

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public void setIntervalMode(IntervalMode intervalMode) {
        this.intervalMode = intervalMode;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
