/* Stand-in for the in-house map SDK (com.didi.map.common): its remote feature switches, off unless set. */
package com.didi.map.common;

public class ApolloHawaii {
    /** Junction 3D views. */
    public static boolean MJO_ENABLED = false;
    /** Routes that avoid traffic lights. */
    public static boolean isAvoidLightOpen = false;
}
