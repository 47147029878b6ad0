/*
 * Base factory that leaves creation to the default no-argument instantiation of the requested
 * ViewModel class.
 */
package com.peltelin.driver.home.main.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BaseViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return super.create(modelClass);
    }
}
