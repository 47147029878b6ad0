/*
 * A function object that returns the ISignApi implementation from SignApiFactory each time it is
 * invoked.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApiFactory

internal object SignApiClosure : () -> ISignApi {

    override fun invoke(): ISignApi {
        return SignApiFactory.getImpl()
    }
}
