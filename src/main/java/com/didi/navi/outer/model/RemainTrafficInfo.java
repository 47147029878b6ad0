/*
 * Holds three mutable numbers, a uniqueId plus remainEta and remainEda. It has a copy constructor,
 * and reset returns all three to zero.
 */
package com.didi.navi.outer.model;

public class RemainTrafficInfo {
    public long uniqueId;
    public int remainEta;
    public int remainEda;

    public RemainTrafficInfo() {
    }

    public RemainTrafficInfo(RemainTrafficInfo remainTrafficInfo) {
        // A null source leaves every field at 0, so the copy matches a freshly reset instance.
        if (remainTrafficInfo != null) {
            this.uniqueId = remainTrafficInfo.uniqueId;
            this.remainEda = remainTrafficInfo.remainEda;
            this.remainEta = remainTrafficInfo.remainEta;
        }
    }

    /**
     * 清空信息
     */
    public void reset() {
        this.uniqueId = 0L;
        this.remainEta = 0;
        this.remainEda = 0;
    }

    @Override
    public String toString() {
        return "RemainTrafficInfo{" +
                "uniqueId=" + uniqueId +
                ", remainEta=" + remainEta +
                ", remainEda=" + remainEda +
                '}';
    }
}
