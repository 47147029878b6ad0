/*
 * Fetches passengers' live positions from a server and writes them onto the caller's PassengerInfo
 * objects. fetchLocations builds a protobuf UserLocationReq from the valid passengers whose user
 * ids parse as numbers, plus the account role, business type and token. It posts the request
 * asynchronously through a client derived from the inherited rpcClient. The anonymous callback
 * decodes the UserLocationRes, matches entries to passengers by user id and sets a NavLocation on
 * each match. Once a request is sent, the callback receives the original list on success, on
 * failure and on a decoding exception; in GPS simulation it receives the list at once and no
 * request is made.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.navigation.data.NavLocation;
import com.didi.map.certificateencryption.CertificateEncryptionHelper;
import com.didi.nav.sdk.NavSdkConfig;
import com.didi.nav.sdk.common.NavAccount;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserInfo;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationReq;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.nav.sdk.driver.simulation.GpsSimulator;
import com.didi.nav.sdk.driver.utils.DriverTrackUtils;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取乘客实时经纬度
 *
 */
public class PsgLocationModel extends LocationRpcBase implements IPsgLocationModel {
    private static final String TAG = "PsgLocationModel";

    public PsgLocationModel(Context context) {
        super(context);
    }

    /**
     * Returns before any result exists; the locations arrive later through callback, on whatever
     * thread the RPC library uses for its callbacks.
     */
    @Override
    public void fetchLocations(final List<PassengerInfo> list, final LocationsCallback callback) {

        // This runs before the null and empty checks below, so in simulation mode the callback
        // gets the list as passed, even when it is null or empty.
        if (GpsSimulator.enabled) {
            if (callback != null) {
                callback.onResult(list);
            }
            return;
        }

        // Without a callback no result could be delivered, so no request is sent.
        if (list == null || list.size() == 0 || callback == null) {
            return;
        }

        UserLocationReq.Builder builder = new UserLocationReq.Builder();
        List<UserInfo> users = new ArrayList<UserInfo>();
        for (PassengerInfo psgInfo : list) {
            // Null or invalid passengers are left out of the request but stay in the list handed
            // back to the callback.
            if (psgInfo != null && psgInfo.isValid()) {
                UserInfo userInfo = null;
                // Long.valueOf throws NumberFormatException for a non-numeric user id such as
                // "u12"; that passenger is logged and skipped, and is not sent.
                try {
                    userInfo = new UserInfo(
                            psgInfo.getOrderId(),
                            NavAccount.getInstance().getRole(),
                            Long.valueOf(psgInfo.getUserId()),
                            NavAccount.getInstance().getBizType());
                    NavLog.i(TAG, "getPsgLoc,id:" + psgInfo.getUserId() + ",oid:" + psgInfo.getOrderId());
                } catch (NumberFormatException e) {
                    NavLog.e(TAG, "getPsgLoc,id:" + psgInfo.getUserId() + ",oid:" + psgInfo.getOrderId());
                }
                if (userInfo != null) {
                    users.add(userInfo);
                }
            }
        }
        // The request is still built when users is empty, for example when every id failed to
        // parse.
        builder.users(users);

        // With an empty token no request is sent and the callback is not invoked.
        if(!TextUtils.isEmpty(NavAccount.getInstance().getToken())) {
            builder.token(NavAccount.getInstance().getToken());
            UserLocationReq req = builder.build();

            //Set url
            HttpRpcRequest.Builder requestBuilder = new HttpRpcRequest.Builder();
            // The body is the serialized protobuf request, sent as a POST with the protobuf MIME
            // type to the URL from NavSdkConfig.
            requestBuilder.setUrl(NavSdkConfig.getInstance().getUserLocationUrl())
                    .setMethod(HttpMethod.POST, HttpBody.newInstance(MimeType.PROTOBUF, req.toByteArray()));
            
            // A separate client is built for this call from rpcClient's builder, with certificate
            // settings and the URL interceptor added.
            HttpRpcClient.Builder rpcBuilder = CertificateEncryptionHelper.configure(rpcClient.newBuilder());
            rpcBuilder.addInterceptor(new UrlRpcInterceptorV2());//添加Interceptor
            //Call
            rpcBuilder
                    .build()
                    .newRpc(requestBuilder.build())
                    .enqueue(new HttpRpc.Callback() {

                        // The same list object the caller passed in; locations are written onto
                        // its elements and this list is what every callback path returns.
                        private final List<PassengerInfo> passengers = list;

                        @Override
                        public void onFailure(Object obj, IOException e) {
                            handleFailure((HttpRpcRequest) obj, e);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            handleResponse((HttpRpcResponse) obj);
                        }
                        
                        public void handleResponse(HttpRpcResponse resp) {
                            try {
                                UserLocationRes res = null;
                                byte[] responseData = null;
                                ByteArrayDeserializer decoder = new ByteArrayDeserializer();
                                // The whole body is read into bytes before Wire parses it; any
                                // exception here goes to the catch below, which still reports the
                                // list.
                                responseData = decoder.deserialize(resp.getEntity().getContent());
                                Wire wire = new Wire();
                                res = wire.parseFrom(responseData, UserLocationRes.class);
                                if (res == null) {
                                    NavLog.i(TAG, "getPsgLoc,onSuccess, res == null");
                                } else {
                                    NavLog.i(TAG, "getPsgLoc,onSuccess msg:" + res.msg + ", ret:" + res.ret);
                                }

                                // A missing response or an empty userLocations list falls through
                                // to the fallback below, so the callback gets the list with its
                                // earlier locations untouched.
                                if (res != null && res.userLocations != null && res.userLocations.size() > 0) {
                                    // The lock is taken on this call's own list, so a call to
                                    // fetchLocations with another list does not wait for this
                                    // block.
                                    synchronized (passengers) {
                                        if (passengers != null || passengers.size() > 0) {
                                            int matchCount = 0;
                                            for (PassengerInfo psgInfo : passengers) {
                                                if (psgInfo == null || !psgInfo.isValid()) {
                                                    continue;
                                                }
                                                // Every response entry is compared with each
                                                // passenger, so if two entries carry the same user
                                                // id the later one's location wins and both are
                                                // counted in matchCount.
                                                for (UserLocation userLocation : res.userLocations) {
                                                    // The numeric userId is turned into text and
                                                    // compared ignoring case, so 123 matches "123";
                                                    // entries with a nonzero ret or no coordinates are
                                                    // skipped, and the passenger keeps its previous
                                                    // location.
                                                    if (!psgInfo.getUserId().equalsIgnoreCase(String.valueOf(userLocation.userId))
                                                            || userLocation.ret.intValue() != 0 || userLocation.userLocation == null) {
                                                        continue;
                                                    }
                                                    NavLocation navLocation = new NavLocation();
                                                    navLocation.longitude = userLocation.userLocation.dlng;
                                                    navLocation.latitude = userLocation.userLocation.dlat;
                                                    if (userLocation.direction != null) {
                                                        navLocation.direction = userLocation.direction.floatValue();
                                                    }
                                                    // Provider is a text label derived from the protobuf
                                                    // source enum by mapSourceName.
                                                    navLocation.provider = mapSourceName(userLocation.source);
                                                    // accuracy is left unset when it is absent.
                                                    if (userLocation.accuracy != null) {
                                                        navLocation.accuracy = userLocation.accuracy.intValue();
                                                    }
                                                    // The timestamp is the device time when the response
                                                    // was handled, not a time sent by the server.
                                                    navLocation.time = System.currentTimeMillis();
                                                    // Updates the caller's object in place; nothing else
                                                    // stores the new location.
                                                    psgInfo.setLocation(navLocation);
                                                    matchCount++;
                                                }
                                            }
                                            NavLog.i(TAG,
                                                    "getPsgLoc,onSuccess ok matchCount +" + matchCount + ", resCount:+" + res.userLocations.size() + ", listCount:" + passengers.size());
                                            if (callback != null) {
                                                callback.onResult(passengers);
                                            }
                                            // Returning here keeps the fallback callback below
                                            // from firing a second time.
                                            return;
                                        } else {
                                            NavLog.i(TAG, "getPsgLoc,onSuccess but mPassengerInfoList is " + (passengers == null ? "null" : "size 0"));
                                        }
                                    }
                                }
                                NavLog.i(TAG, "getPsgLoc,onSuccess res size = 0");
                                if (callback != null) {
                                    callback.onResult(passengers);
                                }
                            } catch (Exception e) {
                                // Decoding or matching errors still hand the list back and are
                                // tracked as error kind 2 under "userlocation", distinct from kind
                                // 1 used in handleFailure.
                                e.printStackTrace();
                                NavLog.i(TAG, "getPsgLoc,onSuccess but Exception:" + e);
                                if (callback != null) {
                                    callback.onResult(passengers);
                                }
                                DriverTrackUtils.trackRequestError("userlocation", 2);
                            }
                        }

                        // A transport failure leaves every passenger's location as it was, returns
                        // the list to the caller and tracks error kind 1.
                        public void handleFailure(HttpRpcRequest request, IOException exception) {
                            NavLog.i(TAG, "getPsgLoc,onFailure ");
                            if (callback != null) {
                                callback.onResult(passengers);
                            }
                            DriverTrackUtils.trackRequestError("userlocation", 1);
                        }
                    });
        } else {
            NavLog.i(TAG, "getPsgLoc token is null " + NavAccount.getInstance().getToken());
        }

    }


    /**
     * Network-sourced fixes are labelled "wifi"; any source other than GPS or Network gives
     * "unknown".
     */
    private String mapSourceName(LocationSource source) {
        switch (source) {
            case GPS:
                return "gps";
            case Network:
                return "wifi";
            default:
                return "unknown";
        }
    }
}
