/*
 * Runs the eID guide page, which reads an ID card over NFC. attachView fills the guide view from
 * the card config and posts a task that hides the guide animation after three seconds. It then
 * either prompts the user to turn on NFC or initializes the eID SDK behind a loading spinner.
 * startCapture repeats the NFC check and the initialization; on success it hands off to the
 * business callback or completes collection, and on failure it opens error dialogs that can offer
 * a backup card through detectCallback. Close and back both open a confirm dialog whose cancel
 * action releases the SDK and reports USER_CANCEL.
 */
package com.didichuxing.security.ocr.eid;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.GuideDialog;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didichuxing.security.eid.util.NfcUtils;
import com.didichuxing.dfbasesdk.thread.MainThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.eid.sdk.EidSdk;

import org.json.JSONObject;

public class EidGuidePresenter extends com.didi.safety.onesdk.business.guide.GuidePresenter implements com.didi.safety.onesdk.business.DetectPresenter {

    protected FragmentActivity activity;
    /**
     * May stay null. Each use checks for null, so with no listener the backup-card buttons in the
     * dialogs do nothing.
     */
    private EidDetectCallback detectCallback;
    protected com.didi.safety.onesdk.business.base.DetectConfig config;
    /**
     * Read only by hasBackupCard, which passes it to Counter.exceeds. It stays 0 unless
     * setStepIndex is called.
     */
    private int stepIndex;

    protected EidGuideView guideView;

    public EidGuidePresenter(FragmentActivity activity, com.didi.safety.onesdk.business.base.DetectConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void setStepIndex(int index) {
        this.stepIndex = index;
    }

    public void setListener(EidDetectCallback detectCallback) {
        this.detectCallback = detectCallback;
    }

    @Override
    public void attachView(com.didi.safety.onesdk.business.guide.BaseGuideView view) {
        // Throws ClassCastException for any view that is not an EidGuideView. hideTask and
        // refreshStatus read this field, so attachView must run before either of them.
        this.guideView = (EidGuideView) view;
        getBuryPoint().trackPageShow();
        this.guideView.setGuideAnimVisible(true);
        guideView.applyTheme(config.card.viewColor);
        guideView.setPageTitle(config.card.cardImgDesc);
        guideView.setInfoTitle(config.card.hintWritingTitle);
        if (!TextUtils.isEmpty(config.card.previewUrl)) {
            guideView.setGuideImageUrl(config.card.previewUrl);
        }
        // Posts the hide task for 3000 ms from now on the shared main-thread handler. onDestroy
        // removes it so that it cannot fire after the page is gone.
        MainThreadHandler.getInstance().postDelayed(hideTask, 3 * 1000);

        // This first initialization only dismisses the spinner on success. Verification starts
        // later, in startCapture.
        if (!NfcUtils.isNfcEnabled(activity)) {
            showOpenNfcGuide();
        } else {
            final DiSafetyLoading loading = new DiSafetyLoading(activity).setLoadingDrawable(R.drawable.safety_onesdk_loading);
            loading.show();
            EidSdk.init(activity, new com.veltefen.idocr.sdk.callback.InitCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                }

                @Override
                public void onError(int errCode) {
                    loading.dismiss();
                    showError(errCode);
                }
            });
        }
    }

    // Hides the guide animation once the initial delay has passed.
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread through MainThreadHandler, so it touches the view from the
            // UI thread.
            guideView.setGuideAnimVisible(false);
        }
    };

    @Override
    public com.didi.safety.onesdk.business.DetectPresenter getPresenter() {
        return this;
    }

    /**
     * 获取配置信息
     */
    @Override
    public GuideResponseResult.Card getCard() {
        return config.card;
    }

    @Override
    public GuideDialog createDialog() {
        // Fills the same fields as getBuryPoint, but sets the page name as a literal instead of
        // calling resolveUrl.
        BuryPoint.Builder data = new BuryPoint.Builder();
        data.sessionId = config.sessionId;
        data.bizCode = config.bizCode;
        data.scene = config.scene;
        data.source = config.source;
        data.cardName = config.card.cardName;
        data.pageName = "guidepg";
        // The theme color comes from the card config, and the df_theme_color resource is passed to
        // ColorHelper.parseColor as the alternative color. showOpenNfcGuide uses the same pair for
        // its text.
        return new GuideDialog(activity).setBuryPointParams(data)
                .setThemeColor(ColorHelper.parseColor(config.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
    }

    /**
     * 获取Loading加载
     */
    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setLoadingDrawable(R.drawable.safety_onesdk_loading);
    }

    @Override
    public void close() {
        // Only an explicit close records trackClose. A back press opens the same confirm dialog
        // without tracking.
        getBuryPoint().trackClose();
        showCancelButton();
    }

    @Override
    public void onBackPressed() {
        showCancelButton();
    }

    @Override
    public void onDestroy() {
        MainThreadHandler.getInstance().removeCallbacks(hideTask);
    }

    /**
     * 获取埋点信息
     */
    @Override
    public BuryPoint getBuryPoint() {
        // Builds a new BuryPoint from config on every call, so each tracking call below starts
        // from the current config values.
        BuryPoint.Builder data = new BuryPoint.Builder();
        data.sessionId = config.sessionId;
        data.bizCode = config.bizCode;
        data.scene = config.scene;
        data.source = config.source;
        data.cardName = config.card.cardName;
        data.pageName = resolveUrl();
        return new BuryPoint(data);
    }

    @Override
    public int getCardIndex() {
        return config.cardIndex;
    }

    @Override
    public com.didi.safety.onesdk.CameraConfig getCameraConfig() {
        return null;
    }


    @Override
    public void startCapture() {
        // Records the NFC state on every capture attempt, before choosing between the NFC prompt
        // and SDK initialization.
        boolean support = NfcUtils.isNfcEnabled(activity);
        getBuryPoint().trackNfcState(support);
        if (!support) {
            showOpenNfcGuide();
        } else {
            final DiSafetyLoading loading = new DiSafetyLoading(activity).setLoadingDrawable(R.drawable.safety_onesdk_loading);
            loading.show();
            // Unlike the initialization in attachView, success here moves on to
            // finishVerifySuccess, and failure records the guide state before the error dialog
            // opens.
            EidSdk.init(activity, new com.veltefen.idocr.sdk.callback.InitCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    finishVerifySuccess();
                }

                @Override
                public void onError(int errCode) {
                    loading.dismiss();
                    refreshStatus();
                    showError(errCode);
                }
            });
        }
    }

    private void finishVerifySuccess() {
        refreshStatus();
        // With no business callback registered, the flow ends here with COMPLETED through
        // handleResult. Otherwise the callback launches the next step for this cardIndex, and the
        // activity is left open.
        if (com.didi.safety.onesdk.core.OneSdk.getBusinessCallback() == null) {
            handleStatus(SdkResult.COMPLETED);
            return;
        }

        com.didi.safety.onesdk.core.OneSdk.getBusinessCallback().launch(config.cardIndex, activity, false);
    }

    public void refreshStatus() {
        // Reports 0 when the guide is not confirmed. When it is confirmed, it reports 1 for
        // auto-detect and 2 otherwise. isAutoDetect returns false in this class, so a confirmed
        // guide always reports 2.
        getBuryPoint().trackGuideState(guideView.isConfirmed() ? (isAutoDetect() ? 1 : 2) : 0);
    }

    private boolean hasBackupCard() {
        // A backup option needs both the Counter check for the current step and a non-empty
        // backupCard list. A null list and an empty list both give false.
        return Counter.exceeds(stepIndex) &&
                config.card.backupCard != null && config.card.backupCard.size() > 0;
    }

    private void showOpenNfcGuide() {
        // The counter is bumped before hasBackupCard runs, so the check already counts the current
        // prompt.
        Counter.increment();
        View openNfcView = LayoutInflater.from(activity).inflate(com.didichuxing.security.ocr.R.layout.onesdk_eid_open_nfc_layout, null);
        TextView tryCaptureTv = openNfcView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture);
        tryCaptureTv.setTextColor(ColorHelper.parseColor(config.card.viewColor.themeColor,
                activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        // Only the backup branch shows the try-capture text and installs a click listener that
        // reports NFC_DISABLED_BACKUP. The other branch shows a plain dialog with no action.
        if (hasBackupCard()) {
            openNfcView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            createDialog().showViewDialog(openNfcView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detectCallback != null) {
                        detectCallback.onDetectResult(SdkResult.NFC_DISABLED_BACKUP);
                    }
                }
            }, null);
        } else {
            createDialog().showSimpleViewDialog(openNfcView, null);
        }
    }

    private void showError(int errCode) {
        // Increments the same counter as the NFC prompt, so NFC prompts and SDK errors add up
        // toward the backup check.
        Counter.increment();
        // The code -13010 gets the notice-style dialogs, and any other code gets the error or
        // action dialogs. In both cases, a backup card adds an action that reports
        // EID_FAILED_BACKUP.
        if (-13010 == errCode) {
            if (hasBackupCard()) {
                createDialog().showErrorWithBackupDialog(errCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detectCallback != null) {
                            detectCallback.onDetectResult(SdkResult.EID_FAILED_BACKUP);
                        }
                    }
                }, null);
            } else {
                createDialog().showErrorNoticeDialog(errCode, null);
            }
        } else {
            if (hasBackupCard()) {
                createDialog().showErrorActionDialog(errCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detectCallback != null) {
                            detectCallback.onDetectResult(SdkResult.EID_FAILED_BACKUP);
                        }
                    }
                }, null);
            } else {
                createDialog().showErrorDialog(errCode, null);
            }
        }
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    @Override
    public void handleResult(SdkResult status, JSONObject error) {
        // Reports and records the exit code first, then finishes the activity, and only then
        // passes the status and error to OneSdk.finishCollect.
        getBuryPoint().report(status.code);
        getBuryPoint().trackExitCode(status.code);
        finishActivity();
        com.didi.safety.onesdk.core.OneSdk.finishCollect(status, error);
    }

    private void handleStatus(SdkResult status) {
        handleResult(status, null);
    }

    private void showCancelButton() {
        // The retry listener is null, so the confirm dialog carries only the cancel action.
        showButtons(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page, releases the eID SDK and then reports USER_CANCEL. The release
                // happens on every cancel, whether or not initialization succeeded.
                finishActivity();
                EidSdk.release();
                finishWithResult(SdkResult.USER_CANCEL);
            }
        });
    }

    protected void showButtons(View.OnClickListener retry, View.OnClickListener cancel) {
        createDialog().showConfirmDialog(retry, cancel);
    }

    /**
     * Reports through OneSdk.finish without an error object and does not close the activity
     * itself. The cancel path calls finishActivity before this.
     */
    private void finishWithResult(SdkResult status) {
        getBuryPoint().report(status.code);
        getBuryPoint().trackExitCode(status.code);
        com.didi.safety.onesdk.core.OneSdk.finish(status);
    }

    @Override
    public String resolveUrl() {
        // This value becomes pageName for every tracking event built by getBuryPoint. It matches
        // the literal that createDialog sets.
        return "guidepg";
    }

    /**
     * This and the following detection, camera and frame callbacks do nothing. The ones that
     * return values give null, 0 or false.
     */
    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
    }

    @Override
    public void pauseDetect() {
    }

    @Override
    public void resumeDetect() {
    }

    @Override
    public void releaseDetect() {

    }

    @Override
    public void setMaskVisible(boolean show) {

    }

    @Override
    public void setDetectResultListener(com.didi.safety.onesdk.business.callback.DetectResultListener listener) {

    }

    @Override
    public void setDetectStateListener(com.didi.safety.onesdk.business.callback.DetectStateListener listener) {

    }

    @Override
    public void startDetect() {

    }

    @Override
    public void setSelectRectCallback(com.didi.safety.onesdk.business.callback.SelectRectCallback selectRectCallback) {

    }

    @Override
    public void onCountdown(int countdown) {

    }

    @Override
    public float computeAreaRatio(int left, int top, float width, float height, float percentX, float percentY) {
        return 0;
    }

    @Override
    public boolean isInDetectArea(int left, int top, float width, float height, float percentX, float percentY) {
        return false;
    }

    @Override
    public boolean isAutoDetect() {
        // Returning false fixes refreshStatus to report 2 whenever the guide is confirmed.
        return false;
    }

    @Override
    public void attachFragment(Fragment fragment) {

    }

    @Override
    public Bitmap processBitmap(Bitmap input) {
        return null;
    }

    @Override
    public Bitmap processFrame(byte[] data, int x, int y, int boxSize) {
        return null;
    }

    @Override
    public void showTip(String msg, int delay) {

    }

    @Override
    public void stopDetect() {

    }

    @Override
    public void setImageUrls(String[] urls) {

    }
}
