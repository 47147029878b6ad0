/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

public class TrafficResponse {
    public byte[] trafficData;
    public byte[] eventData;
    public long eventTime;
    public int nextPullInterval;
    public int[] etas;
    public long etaTime;
    public boolean hasTrafficData;
}
