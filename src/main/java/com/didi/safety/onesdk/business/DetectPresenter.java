package com.didi.safety.onesdk.business;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.CameraConfig;
import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.callback.DetectResultListener;
import com.didi.safety.onesdk.business.callback.DetectStateListener;
import com.didi.safety.onesdk.business.callback.SelectRectCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

/** A step of the capture flow as the flow's host sees it: its card, dialogs, tracking, the detection's life cycle and its result. */
public interface DetectPresenter {

    DetectPresenter getPresenter();

    GuideResponseResult.Card getCard();

    int getCardIndex();

    GuideDialog createDialog();

    DiSafetyLoading createLoading();

    BuryPoint getBuryPoint();

    CameraConfig getCameraConfig();

    void onBackPressed();

    void onDestroy();

    void finishActivity();

    /** Ends the step's page and the session with status. */
    void handleResult(SdkResult status, JSONObject error);

    /** The step's page name in tracking. */
    String resolveUrl();

    void onPreviewStart();

    void onWindowFocusChanged(boolean hasFocus);

    void startDetect();

    void pauseDetect();

    void resumeDetect();

    void stopDetect();

    void releaseDetect();

    boolean isAutoDetect();

    void setMaskVisible(boolean show);

    void setDetectResultListener(DetectResultListener listener);

    void setDetectStateListener(DetectStateListener listener);

    void setSelectRectCallback(SelectRectCallback callback);

    void onCountdown(int countdown);

    float computeAreaRatio(int left, int top, float width, float height, float percentX, float percentY);

    boolean isInDetectArea(int left, int top, float width, float height, float percentX, float percentY);

    void attachFragment(Fragment fragment);

    Bitmap processBitmap(Bitmap input);

    Bitmap processFrame(byte[] data, int x, int y, int boxSize);

    void showTip(String msg, int delay);

    void setImageUrls(String[] urls);
}
