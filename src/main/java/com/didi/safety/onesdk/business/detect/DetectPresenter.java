package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.UploadResult;
import com.didi.safety.onesdk.business.DetectDialog;
import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.base.DetectView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didi.safety.onesdk.upload.UploadCallback;

import java.io.ByteArrayOutputStream;

/**
 * A capture page's logic: shows the card on the page, answers its buttons, and takes the captured
 * picture through confirm and upload to the session's result. The camera hands in its preview
 * frames (onPreviewFrame) and the detected picture (onPictureTaken).
 */
public class DetectPresenter implements CaptureRequestCallback {

    private static final int SCAN_DURATION = 1500;

    protected FragmentActivity activity;
    protected DetectModel model;
    private DetectView previewView;
    private DetectParams params;
    private DetectDialog dialogView;
    protected BaseDetectView page;
    private Bitmap picture;
    private Bitmap lastFrame;
    private UploadResult resultData;
    private boolean confirmStage;
    private boolean flashlightOn;
    private boolean volumeOn = true;

    protected DetectPresenter() {
    }

    public DetectPresenter(FragmentActivity activity, DetectView previewView, DetectParams params, DetectModel model) {
        this.activity = activity;
        this.previewView = previewView;
        this.params = params;
        this.model = model;
    }

    /** Shows the card on page, once the page has its views. */
    public void attachView(DetectPage page) {
        if (!(page instanceof BaseDetectView)) {
            return;
        }
        this.page = (BaseDetectView) page;
        this.page.setUploadState(false);
        GuideResponseResult.Card card = getCardInfo();
        if (card != null) {
            this.page.setPageTitle(card.cardImgDesc);
            if (card.viewColor != null) {
                this.page.setViewColor(card.viewColor);
            }
            this.page.loadOutlineImage(card.outlineUrl);
            this.page.showTip(card.hintWriting);
        }
        this.page.setFlashlightOn(flashlightOn);
        this.page.setVolumeOn(volumeOn);
        this.page.startScanAnimation(SCAN_DURATION);
    }

    public GuideResponseResult.Card getCardInfo() {
        return model == null ? null : model.card;
    }

    /** Plays a prompt from res/raw, unless the user turned the volume off. */
    public void playSound(int rawRes) {
        if (volumeOn) {
            android.media.MediaPlayer player = android.media.MediaPlayer.create(activity, rawRes);
            if (player != null) {
                player.setOnCompletionListener(android.media.MediaPlayer::release);
                player.start();
            }
        }
    }

    public void onPreviewFrame(Bitmap frame) {
        lastFrame = frame;
    }

    /** The picture to upload: the page shows it for confirming. */
    public void onPictureTaken(Bitmap picture) {
        this.picture = picture;
        if (page != null) {
            page.stopScanAnimation();
            page.setUploadBitmap(picture);
            page.setUploadState(true);
        }
        onUploadPageShown();
    }

    public void onFlashlightClick() {
        flashlightOn = !flashlightOn;
        page.setFlashlightOn(flashlightOn);
    }

    public void onVolumeClick() {
        volumeOn = !volumeOn;
        page.setVolumeOn(volumeOn);
    }

    public void onShootRequireClick() {
        page.setFragmentContainerVisible(true);
    }

    /** The capture requirements page closed. */
    @Override
    public void onClose() {
        page.setFragmentContainerVisible(false);
    }

    public void onDetectAreaClick() {
        page.setFocusIconVisible(true);
    }

    /** The shutter: the user takes the picture that detection did not. */
    public void onShutterClick() {
        if (lastFrame != null) {
            onPictureTaken(lastFrame);
        }
    }

    /** Automatic detection gives way to the shutter. */
    public void enterFallbackMode() {
        page.stopScanAnimation();
    }

    public void onFallbackTextClick() {
        page.setFocusIconVisible(true);
    }

    /** Shows the captured picture full size. */
    public void onZoomInClick() {
        page.setBigUploadBitmap(picture);
        page.setBigUploadVisible(true);
    }

    public void onCloseBigUploadImageClick() {
        page.setBigUploadVisible(false);
    }

    public void onUploadConfirmClick() {
        onConfirmClick();
    }

    public void onRecaptureClick() {
        onCancelClick();
    }

    public void onQuitClick() {
        activity.finish();
        OneSdk.finish(SdkResult.USER_CANCEL);
    }

    protected boolean isConfirmStage() {
        return confirmStage;
    }

    public void onUploadPageShown() {
        confirmStage = true;
        updateFrame();
        showConfirmButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    public String getPageName() {
        return "detectpg";
    }

    protected void updateFrame() {
        if (previewView != null) {
            previewView.showFrame(0);
        }
    }

    protected DetectView getPreviewView() {
        return previewView;
    }

    public DetectDialog createButtonView() {
        return new DetectDialog(activity);
    }

    protected DetectDialog getDialogView() {
        if (dialogView == null) {
            dialogView = createButtonView();
        }
        return dialogView;
    }

    protected void showConfirmButtons(View.OnClickListener confirmListener, View.OnClickListener retakeListener) {
        if (page == null) {
            getDialogView().showConfirmButtons(0, confirmListener, retakeListener);
        }
    }

    protected void onUploading() {
        if (previewView != null) {
            previewView.showUploading();
        }
    }

    /** Uploads the picture as the card's image; the session ends with the upload's result. */
    public void onConfirmClick() {
        if (picture == null) {
            return;
        }
        onUploading();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final Bitmap image = picture;
        OneSdk.uploadData(out.toByteArray(), model == null ? 0 : model.cardIndex, "jpg", new UploadCallback() {
            @Override
            public void onComplete(SdkResult result) {
                onUploadResult(new UploadResult(image, result));
            }
        });
    }

    protected void onUploadResult(UploadResult uploadResult) {
        resultData = uploadResult;
        if (previewView != null) {
            previewView.showImage(uploadResult.image);
        }
        activity.finish();
        OneSdk.finish(uploadResult.result);
    }

    /** Drops the picture and goes back to detecting. */
    public void onCancelClick() {
        picture = null;
        resetConfirm();
        if (page != null) {
            page.setUploadState(false);
            page.startScanAnimation(SCAN_DURATION);
        }
    }

    protected void resetConfirm() {
        confirmStage = false;
    }

    protected boolean isPictureMode() {
        return params != null && params.pictureMode;
    }

    protected UploadResult getResultData() {
        return resultData;
    }
}
