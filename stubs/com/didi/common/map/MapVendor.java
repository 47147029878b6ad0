/* Stand-in for the in-house map SDK: the map engine behind a Map. */
package com.didi.common.map;

public enum MapVendor {
    DIDI, GOOGLE, TENCENT, AMAP
}
