/*
 * Waits for the first SugSearchActivity to be created, then stops listening and wraps that
 * activity's search-list item click listener. The listener is read and replaced with the
 * voiceAssistantDmcMsgReceiver field accessors. Before it forwards each click, the wrapper fills
 * the mCheckDistanceModel field, looked up on the SugSearchActivity class, with the given distance
 * checker, but only if that field is empty. An instance has no effect until it is registered as
 * activity lifecycle callbacks with the same application.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.didi.map.sug.business.model.ICheckDistanceModel
import com.didi.map.sug.business.view.SugSearchActivity
import com.peltelin.driver.util.ActivityLifecycleAdapter
import com.didi.sdk.foundation.map.SugPoiSearchManager.DistanceChecker
import com.didi.sdk.tools.utils.voiceAssistantDmcMsgReceiver

class SugSearchDistanceInjector(private val application: Application,
                                private val distanceChecker: DistanceChecker):
    ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SugSearchActivity) {
            // Unregistering first means only the first SugSearchActivity created after
            // registration gets the wrapper; later ones keep their own listener.
            application.unregisterActivityLifecycleCallbacks(this)
            doInject(activity, distanceChecker)
        }
    }

    private fun doInject(activity: Activity, distanceChecker: DistanceChecker) {
        // 注入点击监听
        val originListener: AdapterView.OnItemClickListener? = voiceAssistantDmcMsgReceiver.getField(
            activity, "mSearchListItemClickListener") as AdapterView.OnItemClickListener?
        if (originListener != null) {
            // This is skipped when the field is null, since there would be no listener to forward
            // clicks to.
            voiceAssistantDmcMsgReceiver.setField(activity, "mSearchListItemClickListener",
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                        // 选中前确保mCheckDistanceModel不为空
                        ensureDistanceCheckerNoNull(distanceChecker)
                        // Forwarding comes after the check, so the original handler runs once the
                        // field has been filled.
                        originListener.onItemClick(p0, p1, position, id)
                    }

                })
        }
    }

    private fun ensureDistanceCheckerNoNull(distanceChecker: DistanceChecker) {
        val checkDistanceChecker = voiceAssistantDmcMsgReceiver.getField(SugSearchActivity::class.java,
            "mCheckDistanceModel") as ICheckDistanceModel?
        if (checkDistanceChecker == null) {
            // A model that is already there is kept; the checker is written only when the field
            // reads null.
            voiceAssistantDmcMsgReceiver.setField(SugSearchActivity::class.java,
                "mCheckDistanceModel", distanceChecker)
        }
    }

}
