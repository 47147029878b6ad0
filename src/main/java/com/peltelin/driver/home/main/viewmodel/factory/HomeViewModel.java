/*
 * ViewModel that exposes the home menu from the shared repository. Creating it starts the menu
 * load, and observers read the repository's single LiveData.
 */
package com.peltelin.driver.home.main.viewmodel.factory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.home.main.viewmodel.repository.HomeRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class HomeViewModel extends ViewModel {
    private HomeRepository repository = HomeRepository.getInstance();

    /**
     * Each new instance reruns the load from the cache, storage and server.
     */
    public HomeViewModel() {
        repository.initHomeData();
    }

    public LiveData<NIndexMenuResponse> getMenuLiveData() {
        return repository.getMenuLiveData();
    }
}
