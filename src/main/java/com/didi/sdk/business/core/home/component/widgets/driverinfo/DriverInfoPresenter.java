/*
 * Fetches driver sidebar data over the network and binds it to the sidebar fragment.
 * loadDriverInfo shows a loading indicator, keeps the request handle for cancellation, and routes
 * success and error callbacks into bindDriverData and bindBanners. bindDriverData caches valid
 * data or falls back to the cached copy. bindBanners reports impressions before showing banner
 * items. View updates run only while the fragment is added and not detached, and onDestroy cancels
 * the pending request.
 */
package com.didi.sdk.business.core.home.component.widgets.driverinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.home.api.HomeRequest;
import com.didi.sdk.business.core.home.model.DInfoResponse;
import com.didi.sdk.business.core.home.util.AdTrackHelper;
import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarCache;
import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarFragment;
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.List;

public class DriverInfoPresenter extends PresenterGroup<SideBarFragment> {

    /**
     * Handle from the latest getDriverData call; each loadDriverInfo overwrites it, so
     * cancelRequest cancels only the most recent request.
     */
    private Object requestHandle;

    public DriverInfoPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }


    public void loadDriverInfo() {
        // mContext must be an Activity, otherwise this cast throws ClassCastException before any
        // request is sent.
        LoadingManager.getInstance().show((Activity) mContext, false);
        requestHandle = HomeRequest.INSTANCE.getDriverData(new NetRequestCallback<DInfoResponse>() {

            @Override
            public void onReceiveResponse(String s, DInfoResponse o) {
                onDriverInfoResponse(s, o);
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse reponse) {
                LoadingManager.getInstance().dismiss((Activity) mContext);
                // Passing null makes bindDriverData show cached data instead; the error message is
                // toasted only when a response object exists.
                bindDriverData(null);
                if (reponse != null) {
                    InterceptRouter.getInstance().showToast(reponse.errmsg);
                }
            }

            // A helper of this callback, not an override; the loading indicator is dismissed first
            // so it closes whatever the response holds.
            public void onDriverInfoResponse(String s, DInfoResponse driverInfoResponse) {
                LoadingManager.getInstance().dismiss((Activity) mContext);
                // Only errno 0 counts as success; a null response or any other errno falls back to
                // the cache, and banners are bound only on success with a non-null bannerInfo.
                if (driverInfoResponse != null && driverInfoResponse.errno == 0) {
                    bindDriverData(driverInfoResponse.data);
                    if (driverInfoResponse.data != null && driverInfoResponse.data.bannerInfo != null) {
                        bindBanners(driverInfoResponse.data.bannerInfo.items);
                    }
                } else {
                    bindDriverData(null);
                }
            }
        });
    }

    private void bindDriverData(DInfoResponse.DriverData responseData) {
        // isValid needs driver info and a non-empty tool list; for example a response with driver
        // info but zero tools is not saved and is replaced by the cached copy.
        if (responseData != null && responseData.isValid()) {
            //如果是正常数据，就保存到本地缓存里面
            SideBarCache.getInstance().saveResponse(responseData);
        } else {
            //如果数据异常，就获取本地缓存
            responseData = SideBarCache.getInstance().getSideBarInfo();
        }
        // The profile URL is pushed to the account even when the view is no longer attached.
        if (responseData != null && responseData.mDriverInfo != null) {
            AccountManager.getInstance().getUserInfo().setProfileUrl(responseData.mDriverInfo.mModifyDriverInfoUrl);
        }
        if (mView != null && mView.isAdded() && !mView.isDetached()) {
            if (responseData != null) {
                mView.updateDriverInfo(responseData.mDriverInfo.mName
                        , responseData.mDriverInfo.mModifyDriverInfoUrl
                        , responseData.mDriverInfo.mDriverPhone);
                mView.setToolItems(responseData.mTools);
            }
        }
    }

    private void bindBanners(List<DInfoResponse.RecommendTool> items) {
        if (mView != null && mView.isAdded() && !mView.isDetached()) {
            if (items != null) {
                for (DInfoResponse.RecommendTool obj : items) {
                    // Each item's impression log and tracking URLs are sent before the whole list
                    // reaches the view.
                    HHHomeOmegaUtil.hh_mkt_resource_sw(obj.logData,
                            "", CityInfo.getInstance().getCityId(), UserSession.getInstance().getUid());

                    AdTrackHelper.doSendReq(obj.impTracks);
                }
                mView.updateBanners(items);
            }
        }
    }

    public void cancelRequest() {
        NetManager.getInstance().cancelRequest(requestHandle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }
}
