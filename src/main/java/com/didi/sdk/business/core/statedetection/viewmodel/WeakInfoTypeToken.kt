/*
 * Captures List of StateDetectBean.WeakInfo as a full generic type that Gson can deserialize.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.google.gson.reflect.TypeToken

class WeakInfoTypeToken : TypeToken<List<StateDetectBean.WeakInfo>>() {
}
