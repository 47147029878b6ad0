/*
 * Interface supplying a latitude and longitude pair, each as a double.
 */
package com.didi.ph.foundation.common.provider;

public interface LocationProvider {

    double getLatitude();

    double getLongitude();
}
