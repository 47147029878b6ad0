/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.traffic;

public class RemainTrafficInfo {
    public int leftDistance;
    public int leftTime;
    public long messageId;

    public void clear() {
        leftDistance = 0;
        leftTime = 0;
        messageId = 0;
    }
}
