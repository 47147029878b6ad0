/*
 * Non-instantiable static access point that hands out a fresh HomeViewModelFactory on each call.
 */
package com.peltelin.driver.home.main.viewmodel.provider;

import com.peltelin.driver.home.main.viewmodel.factory.HomeViewModelFactory;

public final class HomeViewModelFactoryProvider {
    private HomeViewModelFactoryProvider() {

    }

    public static HomeViewModelFactory getFactory() {
        return new HomeViewModelFactory();
    }
}
