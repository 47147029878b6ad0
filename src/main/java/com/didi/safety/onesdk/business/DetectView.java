package com.didi.safety.onesdk.business;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.callback.ImageCallback;
import com.didi.safety.onesdk.business.callback.StartCallback;
import com.didi.safety.onesdk.business.callback.StopCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.DetectConfig;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

/** A detection step as its page and the flow's host drive it: its card, dialogs, fragments, tracking, the detection's life cycle and its result. */
public interface DetectView {

    GuideResponseResult.Card getCard();

    int getDetectType();

    DetectConfig getDetectConfig();

    DetectView asDetectView();

    BuryPoint buryPoint();

    DiSafetyLoading createLoading();

    void setupButtons();

    void resetGuide();

    void setEnabled(boolean enabled);

    void showFragment(Fragment fragment);

    void popFragment();

    void onFragmentClose();

    /** The user must put the card to the reader. */
    void onNfcRequired();

    void onDetectFinished();

    void release();

    void finishDetect();

    /** Ends the step's page and hands result to the session. */
    void onDetectResult(SdkResult result, JSONObject json);

    boolean isCameraDetect();

    void setShortId(int shortId);

    void onCameraClosed();

    boolean isInTargetArea(int deltaX, int deltaY, float startY, float kAngle, float stepY, float targetY);

    void onSpeakingChanged(boolean isSpeaking);

    Bitmap processBitmap(Bitmap bitmap);

    float calculateScale(int height, int width, float rectHeight, float rectWidth, float rectStartX, float rectStartY);

    Bitmap convertToBitmap(byte[] data, int width, int height, int rotateAngle);

    void sendRequest(String request, int delay);

    void onDataReceived(String[] data);

    void onDetectStart();

    void onDetectResumed();

    void onDetectPaused();

    void setImageCallback(ImageCallback callback);

    void setStopCallback(StopCallback callback);

    void setStartCallback(StartCallback callback);
}
