/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

/** What the host hands a navigation about its order: the parameters that its route requests send. */
public class NaviJsonConfig {
    public DriverRouteParamReq params;

    public NaviJsonConfig(DriverRouteParamReq params) {
        this.params = params;
    }
}
