package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A capture page: its layout is the activity's content, it shows what the DetectPresenter tells
 * it and hands its buttons to the presenter. A page shows only the parts its layout has; the
 * setters of parts it lacks do nothing.
 */
public abstract class BaseDetectView implements DetectPage {

    protected FragmentActivity activity;
    protected DetectPresenter presenter;

    /** Makes getLayoutId() the activity's content; subclasses then look up their views. */
    public void init(FragmentActivity activity, DetectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        activity.setContentView(getLayoutId());
    }

    protected View findView(int id) {
        return activity.findViewById(id);
    }

    public abstract int getLayoutId();

    /** The id of the view that holds the page's fragments. */
    public abstract int getContainerId();

    public GLSurfaceView getSurfaceView() {
        return null;
    }

    public View getDetectAreaView() {
        return null;
    }

    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    public void setPageTitle(String title) {
    }

    public void setVolumeIconVisible(boolean visible) {
    }

    public void setVolumeOn(boolean isOpen) {
    }

    public void setFlashlightIconVisible(boolean visible) {
    }

    public void setFlashlightOn(boolean isOpen) {
    }

    public void setSessionId(String sessionId) {
    }

    public void loadOutlineImage(String url) {
    }

    public void loadOutlineRectImage(String url) {
    }

    public void setOutlineVisible(boolean visible) {
    }

    public void loadGuideImage(String url) {
    }

    public void setFocusIconVisible(boolean visible) {
    }

    public boolean isDetecting() {
        return !isUploadState();
    }

    public void setFragmentContainerVisible(boolean visible) {
    }

    public boolean isFragmentContainerVisible() {
        return false;
    }

    /** The title of the capture requirements page. */
    public void setUploadText(String text) {
    }

    public void setGuideTitle(String title) {
    }

    public void setVideoPath(String path) {
    }

    public void setVideoVisible(boolean visible) {
    }

    public void setDetectHint(String hint) {
    }

    public void setShootRequire(String requireHint, String requireFlag) {
    }

    public void setShootRequireVisible(boolean visible) {
    }

    public void setRecaptureText(String text) {
    }

    public void setConfirmText(String text) {
    }

    public void setUploadBitmap(Bitmap bitmap) {
    }

    /** True shows the captured picture with the confirm and recapture buttons. */
    public void setUploadState(boolean upload) {
    }

    public boolean isUploadState() {
        return false;
    }

    public void setBigUploadBitmap(Bitmap bitmap) {
    }

    public void setBigUploadVisible(boolean visible) {
    }

    public void setExtraViewVisible(boolean visible) {
    }

    /** Offers the manual capture when automatic detection does not succeed. */
    public void showFallbackEntry() {
    }

    public void setFallbackDetail(String text) {
    }

    public void startScanAnimation(int duration) {
    }

    public void stopScanAnimation() {
    }

    public void showTip(String tip) {
    }

    public void getSurfaceLocation(int[] location) {
    }

    public int getSurfaceWidth() {
        return 0;
    }

    public int getSurfaceHeight() {
        return 0;
    }

    public void getDetectAreaLocation(int[] location) {
    }

    public int getDetectAreaWidth() {
        return 0;
    }

    public int getDetectAreaHeight() {
        return 0;
    }
}
