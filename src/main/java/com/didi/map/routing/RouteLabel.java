/*
 * Plain record of three text fields and a long timestamp.
 */
package com.didi.map.routing;

public class RouteLabel {
    public String label;
    public String title;
    public String detail;
    public long timestamp;
}
