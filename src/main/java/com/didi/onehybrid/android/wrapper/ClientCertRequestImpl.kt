/*
 * Adapts Android's ClientCertRequest to IClientCertRequest by forwarding each query and decision
 * to the wrapped request. A null request is tolerated: queries return null, proceed, ignore and
 * cancel do nothing, and getOriginEntity returns the raw request for callers that need the
 * platform object.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.ClientCertRequest
import com.didi.onehybrid.api.wrapper.IClientCertRequest
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

class ClientCertRequestImpl(private val origin: ClientCertRequest?) : IClientCertRequest {
    override fun getKeyTypes(): Array<String?>? {
        return origin?.keyTypes
    }

    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun getPrincipals(): Array<Principal?>? {
        return origin?.getPrincipals()
    }

    override fun getHost(): String? {
        return origin?.host
    }

    override fun getPort(): Int {
        // With no wrapped request the port reads as -1.
        return origin?.port ?: -1
    }

    override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        origin?.proceed(key, certificates)
    }

    override fun ignore() {
        origin?.ignore()
    }

    override fun cancel() {
        origin?.cancel()
    }
}
