/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

public class JsonRouteUtils {
    /** Orders of the heat map, H5, other and order-card sources (car types 5 to 8). */
    public static boolean isHotCar(int carType) {
        return carType >= 5 && carType <= 8;
    }
}
