/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class DynamicRouteListener {

    /** The text of a dynamic route offer: its ETA, the distance it saves and the jam it avoids. */
    public static class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
    }
}
