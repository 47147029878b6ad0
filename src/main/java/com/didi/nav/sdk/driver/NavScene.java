/*
 * Holds string constants naming navigation scenes such as waiting, pick-up, send-off and carpool
 * phases. The private constructor prevents instantiation, so the names are used only as static
 * fields. Each constant's value is its field name with the first letter capitalized.
 */
package com.didi.nav.sdk.driver;

/** Scene names
 */
public final class NavScene {
    private NavScene() {
    }

    public static final String carPoolWaitScene = "CarPoolWaitScene";
    public static final String carPoolTripScene = "CarPoolTripScene";
    public static final String prospectTripScene = "ProspectTripScene";
    public static final String waitScene = "WaitScene";
    public static final String playOrderScene = "PlayOrderScene";
    public static final String pickUpScene = "PickUpScene";
    public static final String sendOffScene = "SendOffScene";
    public static final String sendOffExScene = "SendOffExScene";
    public static final String prospectWaitScene = "ProspectWaitScene";

    /**
     * selfNav
     */
    public static final String selfNavScene = "SelfNavScene";

}
