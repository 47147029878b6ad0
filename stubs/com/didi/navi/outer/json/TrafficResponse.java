/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

import java.util.List;

public class TrafficResponse {
    public byte[] trafficData;
    public byte[] eventData;
    public long eventTime;
    public int nextPullInterval;
    public List<Integer> etas;
    public long etaTime;
    public boolean hasTrafficData;
}
