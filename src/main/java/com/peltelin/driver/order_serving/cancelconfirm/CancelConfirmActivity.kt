/*
 * Shows the order cancel confirmation screen, which hosts a CancelConfirmFragment. Callers start
 * it through actionStart, which puts the order id and reassign info into the intent. onCreate then
 * passes those same extras to the fragment as its arguments, so the fragment reads them under the
 * keys set there.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.view.BaseRawActivity
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse

/**
 * 确认取消订单Activity
 */
class CancelConfirmActivity : BaseRawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityConfig = BaseRawActivity.ActivityConfig.Builder().setEnabled(false).build()
        isOptionEnabled = false
        isExtraOptionEnabled = false
        setContentView(R.layout.hh_main_activity_order_cancel_confirm)
        // The fragment gets the intent extras as they are, so params_oid and params_data from
        // actionStart become its arguments.
        addFragment(this, R.id.activity_order_cancel_confirm, CancelConfirmFragment().apply { arguments = intent.extras })
        AppInfoHolder.getInstance().register(this)
    }

    override fun isServing(): Boolean {
        return true
    }

    /**
     * Back does not call super; it only finishes this activity.
     */
    override fun onBackPressed() {
        finish()
    }

    fun addFragment(activity: FragmentActivity, resourceId: Int, fragment: Fragment) {
        // The fragment's simple class name is used as its tag. commit() only schedules the
        // transaction, so the fragment is attached after this method returns.
        activity.supportFragmentManager.beginTransaction()
                .add(resourceId, fragment, fragment.javaClass.simpleName)
                .commit()
    }

    companion object {

        @JvmStatic
        fun actionStart(context: Context?, orderId: String, mvpInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
            // A null context falls back to getTopActivity().
            var mContext = context ?: getTopActivity()
            val intent = Intent(mContext, CancelConfirmActivity::class.java)
            intent.putExtra("params_oid", orderId)
            intent.putExtra("params_data", mvpInfo)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as an application context.
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }


}
