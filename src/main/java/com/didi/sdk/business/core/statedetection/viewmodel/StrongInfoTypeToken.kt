/*
 * Captures the generic type List of StateDetectBean.StrongInfo so Gson can deserialize such lists.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.google.gson.reflect.TypeToken

class StrongInfoTypeToken : TypeToken<List<StateDetectBean.StrongInfo>>() {
}
