/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

/** One route of a traffic answer: its name, its route data and its id. */
public class JsonRoutePoint {
    public String routeName;
    public byte[] routeType;
    public String location;
}
