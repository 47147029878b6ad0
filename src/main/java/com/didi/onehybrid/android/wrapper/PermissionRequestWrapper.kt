/*
 * Exposes a nullable platform PermissionRequest through PermissionRequestApi by forwarding each
 * call to it. When it is null, getters return null and grant and deny do nothing.
 */
package com.didi.onehybrid.android.wrapper

import android.net.Uri
import android.webkit.PermissionRequest
import com.didi.onehybrid.api.wrapper.PermissionRequestApi

class PermissionRequestWrapper(val origin: PermissionRequest?): PermissionRequestApi{
    override fun getOriginEntity(): Uri?{
        return origin?.origin
    }

    override fun getResources(): Array<String?>?{
        return origin?.resources
    }

    override fun grant(resources: Array<String?>?){
        origin?.grant(resources)
    }

    override fun deny(){
        origin?.deny()
    }

    override fun getOriginObject(): Any? =  origin
}
