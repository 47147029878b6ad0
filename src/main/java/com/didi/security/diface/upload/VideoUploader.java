/*
 * Uses the network type and the file size to decide whether a recorded video is uploaded, then
 * encrypts it with a fresh key and sends it through FaceUploadService. On Wi-Fi the limit is
 * wifiMaxSizeMb. On mobile data only the 4g and 5g types may upload, with a limit of
 * mobileMaxSizeMb. A file that fails these checks is deleted. The upload takes token, bizCode and
 * oneId from OneSdk.getParam() and packs the wrapped key and client details into an extra JSON
 * string.
 */
package com.didi.security.diface.upload;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.core.OneSdk;
import com.didichuxing.dfbasesdk.crypto.FileEncryptUtils;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.File;

import org.json.JSONObject;

public class VideoUploader {

    /**
     * These defaults are always replaced, because the only constructor assigns both fields.
     */
    private int mobileMaxSizeMb = 2;
    private int wifiMaxSizeMb = 20;
    private Context appContext;

    public VideoUploader(int mobileMaxSizeMb, int wifiMaxSizeMb) {
        appContext = OneSdk.getAppContext();
        this.mobileMaxSizeMb = mobileMaxSizeMb;
        this.wifiMaxSizeMb = wifiMaxSizeMb;
    }

    public void upload(String videoPath) {
        try {
            File file = new File(videoPath);
            // The size is in whole KiB, rounded down, and is compared with MB times 1024. With
            // wifiMaxSizeMb 20 the limit is 20480, and a 20971999-byte file gives 20480 and
            // passes. A missing file has length 0 and so passes the size check.
            long length = file.length() / 1024;
            if (NetworkUtils.isWifi(appContext)) {
                if (length <= wifiMaxSizeMb * 1024) {
                    uploadFile(file);
                } else {
                    file.delete();
                }
            } else {
                if (isHighSpeedMobile()) {
                    if (length <= mobileMaxSizeMb * 1024) {
                        uploadFile(file);
                    } else {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(File file) {
        // The raw key encrypts the file. Only its encryptKey form is sent, as sc in extra.
        byte[] sc = FileEncryptUtils.generateKey();
        final JSONObject extraJson = new JSONObject();
        // If building extra fails, the error is printed and the upload still goes ahead with
        // whatever fields were already set.
        try {
            extraJson.put("sc", FileEncryptUtils.encryptKey(sc));
            extraJson.put("channel", "1");
            extraJson.put("sdkVersion", OneSdk.getSdkVersion());
            // Uses the cached app version when OneSdk gave no app context at construction.
            extraJson.put("appVersion", appContext != null ? SafeCollector.getAppVersion(appContext) : SafeCollector.getCachedAppVersion());
            extraJson.put("q", OneSdk.getEncodedWsgInfo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // encrypt
            File encryptFile = FileEncryptUtils.encryptFile(file, sc);
            // bizCode is turned into a string by concatenation with an empty string.
            OneSdkParam sdkParam = OneSdk.getParam();
            FaceUploadService.FaceUploadServiceFactory.create(appContext).uploadVideo(
                    sdkParam.token,
                    sdkParam.bizCode + "",
                    sdkParam.oneId,
                    encryptFile,
                    extraJson.toString(),
                    new RpcResultCallback<NewBaseResult<ResultNothing>, ResultNothing>(

                    ) {
                        // Both callbacks are empty, so the result is ignored and neither the
                        // original nor the encrypted file is removed here.
                        @Override
                        protected void onSuccess(ResultNothing data, int errno, String message) {

                        }

                        @Override
                        protected void onFailed(int errno, String errmsg) {

                        }
                    }
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for the network type strings 4g and 5g; any other mobile type leads upload to
     * delete the file.
     */
    private boolean isHighSpeedMobile() {
        String network = NetworkUtils.getNetworkType(appContext).type;
        if ("4g".equals(network) || "5g".equals(network)) {
            return true;
        }
        return false;
    }
}
