/* Stand-in for the in-house map engine SDK (com.didi.map.base): a named stretch of a route, by point index. */
package com.didi.map.base;

public class RouteSectionWithName {
    public String roadName;
    public int startNum;
    public int endNum;
}
