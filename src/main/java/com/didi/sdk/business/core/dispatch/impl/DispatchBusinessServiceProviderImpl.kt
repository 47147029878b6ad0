/*
 * Implements the dispatch service provider declared through the SPI annotation. It launches the
 * navigation and wait screens, forwards accept and end requests to DispatchRepository, and filters
 * incoming dispatch DMC pushes. A push goes straight to handleDispatchPush unless a dispatch id is
 * already cached and the push reports ACCEPT. In that case it is handled only after a detail query
 * shows the cached task is no longer accepted, navigating or waiting. Handling a push voices its
 * broadcast, stores its dispatch id in DriverInfoStorage and notifies DispatchServiceFacade.
 * Register and unregister share the single listener field, so unregister has no effect until
 * register has run once.
 */
package com.didi.sdk.business.core.dispatch.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.didi.nav.sdk.driver.utils.completeRecognize
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.api.listener.DmcDiPushListener
import com.didi.sdk.business.core.dispatch.DispatchRepository
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.activity.DispatchNaviActivity
import com.didi.sdk.business.core.dispatch.activity.DispatchWaitActivity
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider
import com.didi.sdk.business.core.home.api.DispatchInterfaceModel
import com.didi.sdk.business.core.home.api.DispatchServiceFacade
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration

@ProcedureDeclaration(DispatchBusinessServiceProvider::class)
class DispatchBusinessServiceProviderImpl : DispatchBusinessServiceProvider {
   /**
    * Created on the first register call and kept after unregister, so later registrations reuse
    * the same instance.
    */
   private var listener: DmcDiPushListener<DispatchDmcData.Data>? = null
   private val logTag = "DispatchBusinessService -> "
   override fun startDispatchNaviActivity(naviActivityData: DispatchInterfaceModel.DispatchNaviActivityModel) {
      // When shouldBlockNavi returns true no screen is started; otherwise every field of the model
      // is copied into the intent extras.
      if (completeRecognize.shouldBlockNavi(naviActivityData.activity, naviActivityData.endPoint, naviActivityData.endPointPoiName, false)) {
         return
      } else {
         val intent = Intent(naviActivityData.activity, DispatchNaviActivity::class.java)
         intent.putExtra("start_point", naviActivityData.startPoint)
         intent.putExtra("end_point", naviActivityData.endPoint)
         intent.putExtra("end_point_poiid", naviActivityData.endPointPoiId)
         intent.putExtra("end_point_poiname", naviActivityData.endPointPoiName)
         intent.putExtra("driver_info", naviActivityData.driverInfo)
         intent.putExtra("city_id", naviActivityData.cityId)
         intent.putExtra("isMultiRoute", naviActivityData.isMultiRoute)
         // The navigation screen gets the id under "dispatchId" while the wait screen below uses
         // "dispatch_id", so each reader must use the key written here.
         intent.putExtra("dispatchId", naviActivityData.dispatchId)
         naviActivityData.activity.startActivity(intent)
      }
   }

   override fun startDispatchWaitActivity(dispatchId: String?, context: Context?) {
      // A null context makes this a no-op; a null dispatchId is still put as the extra.
      context ?: return
      val intent = Intent(context, DispatchWaitActivity::class.java)
      intent.putExtra("dispatch_id", dispatchId)
      context.startActivity(intent)
   }

   /**
    * Passes the repository result straight through; with a null callBack the outcome is dropped.
    */
   override fun requestDispatchAccept(dispatchID: String, callBack: DispatchBusinessServiceProvider.Callback?) {
      DispatchRepository.accept(dispatchID, object : DispatchRepository.Callback {
         override fun onSuccess(o: Any?) {
            callBack?.onSuccess(o)
         }

         override fun onFail(o: Any?) {
            callBack?.onFail(o)
         }
      })
   }

   /**
    * Same pass-through as accept, with eventType forwarded unchanged to the repository.
    */
   override fun requestDispatchEnd(dispatchID: String, eventType: Int, callBack: DispatchBusinessServiceProvider.Callback?) {
      DispatchRepository.end(dispatchID, eventType, object : DispatchRepository.Callback {
         override fun onSuccess(o: Any?) {
            callBack?.onSuccess(o)
         }

         override fun onFail(o: Any?) {
            callBack?.onFail(o)
         }
      })
   }

   override fun registerDispatchDMCListener() {
      // The listener object is built only once; both branches register it, so calling this again
      // after unregister registers the same instance.
      if (listener == null) {
         listener = object : DmcDiPushListener<DispatchDmcData.Data> {
            override fun onReceived(dmcMsg: DmcMsg<DispatchDmcData.Data>) {

               //如果本地有调度单缓存,检查一下订单实时状态
               val driverInfo = DriverInfoStorage.getInstance()
               // Only an ACCEPT push that arrives while an id is cached needs the server check;
               // any other push, or no cached id, is handled at once.
               if (!TextUtils.isEmpty(driverInfo.dispatchId) && dmcMsg.data.status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code) {
                  val dispatchId: String = DriverInfoStorage.getInstance().dispatchId
                  DispatchRepository.getOnceDispatchDetailData(dispatchId, null, null, object : DispatchRepository.Callback {
                     override fun onSuccess(data: Any?) {
                        // A null or non-matching payload gives a null status, which falls to the
                        // else branch, so the push is handled.
                        val response = data as? DispatchDetailResponse
                        if (response?.data?.status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code
                                || response?.data?.status == DispatchDetailResponse.DispatchTaskStatus.NAVI.code
                                || response?.data?.status == DispatchDetailResponse.DispatchTaskStatus.WAIT.code) {
                           BusinessLogger.getInstance().log(logTag, "当前有调度任务，push被过滤")
                        } else {
                           //调度服务返回的状态不是接单、导航或等待中时，处理这个dmc push
                           handleDispatchPush(dmcMsg)
                        }
                     }

                     override fun onFail(data: Any?) {
                        // If the check fails the push is only logged and never handled.
                        BusinessLogger.getInstance().log(logTag, "检查缓存调度任务状态失败")
                     }
                  })
               } else {
                  handleDispatchPush(dmcMsg)
               }
            }

            override fun getTargetMsgTypes(): IntArray {
               // Only messages of this type are delivered to onReceived.
               return intArrayOf(991002)
            }
         }
         BusinessApiManager.getInstance().register(listener as DmcDiPushListener<DispatchDmcData.Data>)
      } else {
         BusinessApiManager.getInstance().register(listener as DmcDiPushListener<DispatchDmcData.Data>)
      }
   }

   private fun handleDispatchPush(dmcMsg: DmcMsg<DispatchDmcData.Data>) {
      //播报
      val data: DispatchDmcData.Data? = dmcMsg.data
      val voiceTextList: MutableList<Any> = mutableListOf<Any>()
      // No voice is played when the broadcast text is null or empty, but the dispatch id is still
      // saved below.
      if (!TextUtils.isEmpty(data?.broadcast?.text)) {
         // For an ACCEPT push the raw sound resource is queued before the text, so it plays first.
         if (data?.status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code) {
            voiceTextList.add(R.raw.hh_dispatch_accept_succeed)
            data.broadcast?.text?.let { voiceTextList.add(it) }
         } else {
            data?.broadcast?.text?.let { voiceTextList.add(it) }
         }
         val repeatTimes: Int? = data?.broadcast?.repeatTimes
         //最多播放5次
         if (repeatTimes != null) {
            // repeatTimes is clamped to 1..5 and one less is passed: 0 gives 0, 3 gives 2, 8 gives
            // 4.
            val repeatNum = if (repeatTimes < 1) {
               1
            } else {
               if (repeatTimes > 5) {
                  5
               } else {
                  repeatTimes
               }
            }
            ToastServiceProvider.getInstance().playVoice(voiceTextList, repeatNum - 1)
         } else {
            // Without repeatTimes the one-argument overload is used and no repeat count is passed.
            ToastServiceProvider.getInstance().playVoice(voiceTextList)
         }

      }


      //保存dispatchId
      val driverInfo = DriverInfoStorage.getInstance()
      // Overwrites the cached id even with null, and a null or empty id makes onReceived skip the
      // server check for later pushes.
      driverInfo.dispatchId = data?.dispatchId
      // The notification follows the store, so the new id is already in DriverInfoStorage when it
      // fires.
      DispatchServiceFacade.getInstance().notifyDispatchChanged()
   }

   override fun unRegisterDispatchDMCListener() {
      if (listener != null) {
         // Does nothing if register was never called; the field is left set afterwards.
         BusinessApiManager.getInstance().unregister(listener as DmcDiPushListener<DispatchDmcData.Data>)
      }
   }

   override fun destroyDispatchModuleActivity() {
      val contextProvider: ContextProviderService = ContextProviderService.getInstance()
      val activityList: MutableList<Activity>? = contextProvider.activities
      if (null != activityList && activityList.size > 0) {
         for (activity in activityList) {
            // Exact class comparison, so subclasses of the two screens are not finished.
            if (activity::class.java == DispatchNaviActivity::class.java
                    || activity::class.java == DispatchWaitActivity::class.java) {
               activity.finish()
            }
         }
      }
   }
}
