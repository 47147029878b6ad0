/*
 * Fetches the home-screen popup banners from the server. loadPopupBanners hands the work to a
 * sequential scheduler. requestPopupBanners then builds a POST carrying session, device, network,
 * screen and city details. The response callback either unwraps the banner list or forwards the
 * failure to the caller's callback.
 */
package com.peltelin.driver.home.banner.request;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.IpUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ViewUtils;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.splash.model.BannerResponse;

import java.util.ArrayList;

/**
 * 主页弹窗banner加载类
 */
public class PopupBannerLoader {

    /**
     * Holds the fixed resource name sent as resource_name, which is implicitly a public static
     * final constant.
     */
    private interface PopupResourceNames {
        String resourceName = "d_swan_popup";
    }

    /**
     * The request is run through Schedulers.executeSequencely, so the caller's callback fires once
     * the network call completes, not synchronously here.
     */
    public static void loadPopupBanners(boolean isLaunch, NetCallback<ArrayList<BannerResponse.Data>> callback) {
        Schedulers.executeSequencely(() -> requestPopupBanners(isLaunch, callback));
    }

    /**
     * The callback parameter is a raw NetCallback, so the banner list handed to onReceiveResponse
     * is passed without a generic type check.
     */
    private static void requestPopupBanners(boolean isLaunch, final NetCallback callback) {
        // send_time multiplies by 1000L so the product is computed as a long, for example 5
        // becomes 5000, and is_launch encodes the flag as 1 or 0.
        NetRequest request = new NetRequest.NetRequestBuilder()
                .url("dIndexPopup/index").setThreadType(ThreadType.WORKER)
                .setRequestType(NetRequestType.POST)
                .addParam("resource_name", PopupResourceNames.resourceName)
                .addParam("business_id", UserSession.getInstance().getBusinessId())
                .addParam("coop_mode", UserSession.getInstance().getCoopMode())
                .addParam("phone", UserSession.getInstance().getPhone())
                .addParam("ip", IpUtils.Helper.getIp(ContextProviderService.getInstance().getContext()))
                .addParam("width", ViewUtils.getScreenWidth())
                .addParam("height", ViewUtils.getScreenHeight())
                .addParam("networkType", SystemUtil.getNetworkType(ContextProviderService.getInstance().getContext()))
                .addParam("send_time", AccountManager.getInstance().getServerTime() * 1000L)
                .addParam("car_type", UserSession.getInstance().getCarType())
                .addParam("city_id", CityInfo.getInstance().getCityId())
                .addParam("is_launch", isLaunch ? 1 : 0)
                .build();

        NetManager.getInstance().send(request, new ResponseCallback<AdResponse>() {
            @Override
            public void onReceiveResponse(String requestTag, AdResponse adResponse) {
                handleAdResponse(requestTag, adResponse);
            }

            @Override
            public void onReceiveError(String requestTag, BaseNetResponse errorResponse) {
                // Transport-level failures are forwarded unchanged with the same request tag.
                callback.onReceiveError(requestTag, errorResponse);
            }

            public void handleAdResponse(String requestTag, AdResponse adResponse) {
                // Success needs both a non-null body and errno 0; anything else is reported as an
                // error.
                if (adResponse != null && adResponse.errno == 0) {
                    ArrayList<BannerResponse.Data> bannerList = null;
                    // If data is missing the list stays null, so callers must treat a null list as
                    // well as an empty one.
                    if (adResponse.data != null) {
                        bannerList = adResponse.data.homeBanner;
                    }
                    callback.onReceiveResponse(requestTag, bannerList);
                } else {
                    // The AdResponse itself is passed as the error, which is null when no body was
                    // parsed.
                    callback.onReceiveError(requestTag, adResponse);
                }
            }
        });
    }
}
