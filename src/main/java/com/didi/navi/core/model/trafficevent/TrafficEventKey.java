/*
 * Pairs an event id with its type; equality stays Object identity.
 */
package com.didi.navi.core.model.trafficevent;

public class TrafficEventKey {
    public int eventId;
    public int eventType;
}
