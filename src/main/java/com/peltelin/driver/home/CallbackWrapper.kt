package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo

class CallbackWrapper(
    private val callback: HomeRepository.RequestCallback?
) : HomeRepository.RequestCallback {
    // Clears the finished request, notifies the callback, then starts the queued request if there is one.
    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        // Current request is cleared before notifying, so the callback sees no request in flight.
        HomeRepository.setCurrentRequest(null)
        callback?.onRequestFinish(homePageInfo)
        if (HomeRepository.getPendingRequest() != null) {
            val req = HomeRepository.getPendingRequest()
            // Pending slot is emptied before performRequest so a request queued during that call
            // is kept rather than erased.
            HomeRepository.setPendingRequest(null)
            req!!.performRequest()
            HomeRepository.setCurrentRequest(req)
        }
    }
}
