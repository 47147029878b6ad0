package com.didi.sdk.business.api;

/**
 * The driver's city and who is told when it changes.
 */
public interface CityServiceProvider {

    interface CityListener {
        void onCityChanged(String cityId);

        void onCityCleared();
    }
}
