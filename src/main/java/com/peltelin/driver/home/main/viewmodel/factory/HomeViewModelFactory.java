/*
 * Ignores the requested class and always returns a new HomeViewModel, so the cast fits only
 * requests for that class.
 */
package com.peltelin.driver.home.main.viewmodel.factory;

import androidx.lifecycle.ViewModel;

public class HomeViewModelFactory extends BaseViewModelFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new HomeViewModel();
    }
}
