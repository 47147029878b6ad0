/*
 * Supplies the car circle repository to callers of UserExpCarCircleServiceLocator.instance(). Each
 * call asks RpcServiceFactory for a CarCircleService client bound to a fixed base URL and wraps it
 * in a new UserExpCarCircleRepository.
 */
package com.didi.sdk.keyreport.userexp

import android.content.Context
import com.didi.sdk.keyreport.RpcServiceFactory
import com.didi.sdk.keyreport.tools.CarCircleService
import com.didi.sdk.keyreport.userexp.repository.UserExpCarCircleRepository

class CarCircleServiceLocator : UserExpCarCircleServiceLocator() {
    override fun getCarCircleServiceLocator(context: Context): UserExpCarCircleRepository {
        val carCircleService = RpcServiceFactory
            .createRpcService(context, CarCircleService::class.java, "https://carcircle-api.example/")

        return UserExpCarCircleRepository(carCircleService)
    }
}
