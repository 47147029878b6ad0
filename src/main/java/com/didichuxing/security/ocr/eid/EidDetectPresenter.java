/*
 * Drives an NFC read of an identity card through EidSdk, showing progress in an EidDetectView and
 * reporting the outcome through EidDetectCallback or OneSdk.finishCollect. tryStartDetect starts a
 * session: it makes a session id, initialises the SDK and turns on reader mode. Each discovered
 * tag is handed to the SDK on the main thread, and readerCallback sends success or an error code
 * to a dialog. Dialogs and loading spinners from createButtonView and createLoading count
 * themselves in pendingCount and loadingCount. Showing one stops NFC through checkNfcStatus;
 * dismissing one calls tryStartDetect, which restarts reading only once both counts are back to
 * zero. The timeout, hint and retry tasks share the main-thread handler, and stop, release and
 * finish paths remove them.
 */
package com.didichuxing.security.ocr.eid;

import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectDialog;
import com.didi.safety.onesdk.business.DetectView;
import com.didi.safety.onesdk.business.base.DetectModel;
import com.didi.safety.onesdk.business.callback.ImageCallback;
import com.didi.safety.onesdk.business.callback.StartCallback;
import com.didi.safety.onesdk.business.callback.StopCallback;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectContext;
import com.didi.safety.onesdk.business.detect.DetectPage;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.DetectConfig;
import com.didi.safety.onesdk.core.OneSdk;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didi.safety.onesdk.util.FragmentUtils;
import com.didi.safety.onesdk.SdkResult;
import com.didichuxing.dfbasesdk.thread.MainThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.eid.sdk.EidSdk;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts as both presenter and view (asDetectView returns itself); the camera-oriented DetectView
 * methods near the end are empty or return null, false or 0 because this flow reads NFC only.
 */
public class EidDetectPresenter extends DetectPresenter implements DetectView {
    private EidDetectView view;
    private com.didichuxing.security.ocr.eid.EidDetectCallback callback;
    /**
     * Passed to Counter.exceeds in canShowRetry and nowhere else; setStep replaces it, so it
     * should be set before the first error dialog can appear.
     */
    private int step = 0;
    /**
     * Checked only by tryStartDetect; turning it off blocks new starts but does not stop a read
     * already in progress.
     */
    private boolean enabled = true;

    /**
     * Posted when reader mode comes up and the card has a positive timeOutSec; removed on tag
     * discovery, success, stop, dialog or loading show, release and finish.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    /**
     * Delayed handler for SDK error codes that the switch in onError does not list; one shared
     * instance is reused, so each new post first removes the pending one.
     */
    private class RetryTask implements Runnable {
        private int step = 0;
        private String message = null;

        public void setStep(int step) {
            this.step = step;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // By the time the 3 s delay ends, a success or a stop may have reset nfcState, so the
            // dialog only appears while a read is still active.
            if (isNfcReading()) {
                showStepDialog(step);
            }
        }
    }

    private RetryTask retryTask = new RetryTask();

    /**
     * Switches the view from waiting to finding after 30 s with no card touch; onCardTouched and
     * restartDetect cancel it.
     */
    private Runnable hintTask = new Runnable() {
        @Override
        public void run() {
            view.showFinding(model.card.hintWriting);
        }
    };

    /**
     * Looked up again on every startNfcReading, and kept so stopNfc can disable reader mode on the
     * same adapter.
     */
    private NfcAdapter nfcAdapter;
    // 0：空闲，2：初始化中，1：读卡中
    private int nfcState = 0;

    /**
     * Results arrive from the SDK after onTagDetected calls readCard; the presenter keeps this
     * single instance and reuses it for every tag.
     */
    private com.veltefen.idocr.sdk.callback.ReadCardCallback readerCallback =
            new com.veltefen.idocr.sdk.callback.ReadCardCallback() {
        @Override
        public void onResult(VeltefenResult veltefenResult) {
            // Ignores late results once reading has stopped; otherwise it turns reader mode off
            // and clears pending retry and timeout work. callback.onReadSuccess gets the request
            // id only when that id is non-empty.
            if (isNfcReading()) {
                stopNfc();
                MainThreadHandler.getInstance().removeCallbacks(retryTask);
                MainThreadHandler.getInstance().removeCallbacks(timeoutTask);
                if (veltefenResult != null && !TextUtils.isEmpty(veltefenResult.reqId)) {
                    callback.onReadSuccess(veltefenResult.reqId);
                }
            }
        }

        @Override
        public void onError(int errcode, String errmsg) {
            // Error codes are sorted into four dialog families (retry, capture, finish, generic).
            // The three listed groups act only while reading is active, so a late error after a
            // stop shows nothing.
            switch (errcode) {
                case -1:
                case -93001: {
                    if (isNfcReading()) {
                        handleRetryError(errcode);
                    }
                    break;
                }
                case -22003:
                case -91005:
                case -20003:
                case -20001:
                case -20002:
                case -93005: {
                    if (isNfcReading()) {
                        handleCaptureError(errcode);
                    }
                    break;
                }
                case -93002: {
                    if (isNfcReading()) {
                        handleFinishError(errcode);
                    }
                    break;
                }
                // Any other code is deferred: step carries the code into showStepDialog after 3000
                // ms, where RetryTask checks again that reading is still active.
                default: {
                    MainThreadHandler.getInstance().removeCallbacks(retryTask);
                    retryTask.setStep(errcode);
                    retryTask.setMessage(errcode + ", " + errmsg);
                    MainThreadHandler.getInstance().postDelayed(retryTask, 3000);
                }
            }
        }

        @Override
        public void onCardTouched() {
            // The first touch cancels the 30 s hint so it cannot cover the reading state shown
            // next.
            super.onCardTouched();
            MainThreadHandler.getInstance().removeCallbacks(hintTask);
            view.showReading();
        }
    };

    /**
     * Number of open dialogs from createButtonView; while it is above zero tryStartDetect does
     * nothing, and it never drops below zero.
     */
    private int pendingCount;
    /**
     * Same as pendingCount, but for loading spinners made by createLoading.
     */
    private int loadingCount = 0;
    /**
     * Stays null until the first successful tryStartDetect, so bury points sent earlier go out
     * without a session id.
     */
    private String sessionId = null;
    /**
     * Fragment added by showFragment; tryStartDetect checks its isDetached state.
     */
    private Fragment currentFragment = null;

    /**
     * The activity and model are stored in fields of the DetectPresenter base class; the
     * DetectContext argument is not kept.
     */
    public EidDetectPresenter(FragmentActivity activity, DetectModel model,
                              DetectContext detect) {
        this.activity = activity;
        this.model = model;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setCallback(com.didichuxing.security.ocr.eid.EidDetectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void attachView(DetectPage detect) {
        // The cast requires the page to be an EidDetectView; any other DetectPage fails here with
        // ClassCastException.
        this.view = (EidDetectView) detect;
        buryPoint().trackPageShow();
        view.setViewColor(model.card.viewColor);
        view.setPageTitle(model.card.cardImgDesc);
        view.showWaiting(model.card.hintWriting, model.card.outlineUrl);
        // Starts the hint countdown even before reading begins; release removes it if the page
        // goes away first.
        MainThreadHandler.getInstance().postDelayed(hintTask, 30 * 1000);
    }

    /**
     * The first guide button does nothing, so the dialog just closes; the second ends the flow
     * with OPEN_NFC_GUIDE through onDetectResult.
     */
    private void showRetryOptions() {
        setDialogButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetectResult(SdkResult.OPEN_NFC_GUIDE);
            }
        });
    }

    protected void setDialogButtons(View.OnClickListener btnOneAction,
                                    View.OnClickListener btnTwoAction) {
        createButtonView().showGuideDialog(btnOneAction, btnTwoAction);
    }

    @Override
    public void setupButtons() {
        showRetryOptions();
    }

    /**
     * Both entry points reuse the gated start and stop paths, so the loading, dialog and activity
     * checks also apply to calls from outside.
     */
    @Override
    public void onNfcRequired() {
        tryStartDetect();
    }

    @Override
    public void onDetectFinished() {
        checkNfcStatus();
    }

    /**
     * Removes all three handler tasks before releasing the SDK, so none of them can run against a
     * released SDK or a reset view.
     */
    @Override
    public void release() {
        MainThreadHandler.getInstance().removeCallbacks(timeoutTask);
        MainThreadHandler.getInstance().removeCallbacks(hintTask);
        MainThreadHandler.getInstance().removeCallbacks(retryTask);
        view.resetState();
        EidSdk.release();
    }

    private boolean isNfcReading() {
        return 1 == nfcState;
    }

    private void startNfcReading() {
        // Only the initialising state blocks re-entry; a call while already reading (state 1) goes
        // through and initialises the SDK again.
        if (2 == nfcState) {
            return;
        }

        // A missing adapter or NFC switched off in settings leads to the guide dialog, not an
        // error result.
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcState = 0;
            showNfcDisabled();
            return;
        }
        // Set before init so a second tryStartDetect during the loading spinner returns at the
        // guard above.
        nfcState = 2;

        // This spinner is built here rather than by createLoading, so it has no listener and does
        // not change loadingCount or stop NFC.
        final DiSafetyLoading loading = new DiSafetyLoading(activity).setLoadingDrawable(R.drawable.safety_onesdk_loading);
        loading.show();
        EidSdk.init(activity, new com.veltefen.idocr.sdk.callback.InitCallback() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                // Reading state comes only after init succeeds, so results and errors reaching
                // readerCallback before this point are ignored by the isNfcReading checks.
                nfcState = 1;
                Bundle bundle = new Bundle();
                // Tells Android to check every 300 ms whether the tag is still in the field while
                // reader mode holds it.
                bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                    @Override
                    public void onTagDiscovered(final Tag tag) {
                        // ReaderCallback runs on a binder thread, so the tag goes through the
                        // main-thread handler, where all state and view work in this class
                        // happens.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                onTagDetected(tag);
                            }
                        });
                    }
                }, NfcAdapter.FLAG_READER_NFC_A |
                        NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F |
                        NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE, bundle);
                // timeOutSec is in seconds, so 30 becomes a 30000 ms delay; with 0 or less no
                // timeout is posted.
                if (model.card.timeOutSec > 0) {
                    MainThreadHandler.getInstance().postDelayed(timeoutTask, model.card.timeOutSec * 1000L);
                }
            }

            @Override
            public void onError(int errCode) {
                loading.dismiss();
                // Back to idle so a later tryStartDetect can try init again once the error dialog
                // is dismissed.
                nfcState = 0;
                handleNfcError(errCode);
            }
        });
    }

    /**
     * Packs the UUID's two longs in big-endian order into 16 bytes and Base64-encodes them without
     * padding or line breaks. That gives 22 characters (128 bits / 6 bits per character, rounded
     * up).
     */
    private String generateSessionId() {
        UUID uuid = UUID.randomUUID();
        byte[] bff = new byte[16];
        ByteBuffer bb = ByteBuffer.wrap(bff);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // URL_SAFE already uses '-' and '_' in place of '+' and '/'; the replace then maps '_' to
        // '-', so the id contains only letters, digits and '-'.
        return Base64.encodeToString(bb.array(), Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP)
                .replace('_', '-');
    }

    /**
     * Public so readerCallback and checkNfcStatus share it; it is also safe to call before any
     * adapter has been fetched.
     */
    public void stopNfc() {
        if (null != nfcAdapter) {
            nfcAdapter.disableReaderMode(activity);
        }
        nfcState = 0;
    }

    protected void onTagDetected(Tag tag) {
        // A tag arrived, so the no-tag timeout is no longer needed; reading only starts when
        // EidSdk.sdk has been set up by a successful init.
        MainThreadHandler.getInstance().removeCallbacks(timeoutTask);
        if (null != EidSdk.sdk) {
            EidSdk.sdk.readCard(tag, readerCallback);
        }
    }

    private void onDetectResult(SdkResult result) {
        onDetectResult(result, null);
    }

    public void restartDetect() {
        buryPoint().trackRestart();
        MainThreadHandler.getInstance().removeCallbacks(hintTask);
        view.showFinding(model.card.hintWriting);
    }

    /**
     * Needs two things: Counter.exceeds for the current step, and at least one backup card in the
     * model. Without both, each error path below shows a dialog with no retry action.
     */
    private boolean canShowRetry() {
        return Counter.exceeds(step) && model.card.backupCard != null
                && model.card.backupCard.size() > 0;
    }

    /**
     * Counter is raised before canShowRetry, so this timeout itself counts toward the threshold
     * checked by Counter.exceeds.
     */
    private void onTimeout() {
        Counter.increment();
        if (canShowRetry()) {
            createButtonView().showTimeoutDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.RETRY);
                    }
                }
            }, null);
        } else {
            createButtonView().showTimeoutTip(null);
        }
    }

    /**
     * The error handlers below share one pattern. Raise Counter, then either show a dialog whose
     * action reports a fixed SdkResult to the callback, or show a fallback dialog with no action.
     */
    private void handleFinishError(int errCode) {
        Counter.increment();
        if (canShowRetry()) {
            createButtonView().showReadErrorDialog(errCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.CLOSE);
                    }
                }
            }, null);
        } else {
            createButtonView().showNfcUnavailableDialog(errCode, null);
        }
    }

    /**
     * Used for codes -1 and -93001; the action sends RESTART.
     */
    private void handleRetryError(int errCode) {
        Counter.increment();
        if (canShowRetry()) {
            createButtonView().showConnectErrorDialog(errCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.RESTART);
                    }
                }
            }, null);
        } else {
            createButtonView().showReadErrorDialog(errCode, null);
        }
    }

    /**
     * Used for the six capture-group codes; the action sends RETRY_CAPTURE.
     */
    private void handleCaptureError(int errCode) {
        Counter.increment();
        if (canShowRetry()) {
            createButtonView().showCaptureErrorDialog(errCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.RETRY_CAPTURE);
                    }
                }
            }, null);
        } else {
            createButtonView().showConnectErrorDialog(errCode, null);
        }
    }

    /**
     * Receives the unlisted error code that RetryTask held as its step; the action sends CANCEL.
     */
    private void showStepDialog(int errCode) {
        Counter.increment();
        if (canShowRetry()) {
            createButtonView().showRetryErrorDialog(errCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.CANCEL);
                    }
                }
            }, null);
        } else {
            createButtonView().showErrorDialog(errCode, null, null);
        }
    }

    /**
     * The inflated layout is a custom dialog body; its try-capture text gets the card's theme
     * color and is shown only when a retry is allowed.
     */
    private void showNfcDisabled() {
        Counter.increment();

        View nfcGuideView = LayoutInflater.from(activity).inflate(com.didichuxing.security.ocr.R.layout.onesdk_eid_open_nfc_layout, null);
        ((TextView) nfcGuideView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture)).setTextColor(ColorHelper.parseColor
                (model.card.viewColor.themeColor,activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        // The OPEN_NFC_SETTINGS action is attached only in the retry case; otherwise the same
        // layout appears with no action and the try-capture text keeps its layout visibility.
        if (canShowRetry()) {
            nfcGuideView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            createButtonView().showCustomDialog(nfcGuideView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onDetectResult(SdkResult.OPEN_NFC_SETTINGS);
                    }
                }
            }, null);
        } else {
            createButtonView().showCustomDialog(nfcGuideView, null);
        }
    }

    /**
     * Handles SDK init failures. Code -13010 gets the NFC-unavailable dialog; any other code gets
     * the init-error dialog; both report NFC_GUIDE when a retry is allowed.
     */
    private void handleNfcError(int errCode) {
        Counter.increment();
        if (-13010 == errCode) {
            if (canShowRetry()) {
                createButtonView().showNfcUnavailableDialog(errCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onDetectResult(SdkResult.NFC_GUIDE);
                        }
                    }
                }, null);
            } else {
                createButtonView().showNfcInitErrorDialog(errCode, null);
            }
        } else {
            if (canShowRetry()) {
                createButtonView().showNfcInitErrorDialog(errCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onDetectResult(SdkResult.NFC_GUIDE);
                        }
                    }
                }, null);
            } else {
                createButtonView().showNfcErrorDialog(errCode, null);
            }
        }
    }

    /**
     * Records the guide bury point, then shows the same two-button guide as setupButtons.
     */
    @Override
    public void resetGuide() {
        showNfcGuide();
        showRetryOptions();
    }

    protected void showNfcGuide() {
        buryPoint().trackGuide();
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return model.card;
    }

    @Override
    public void onFragmentClose() {
        popFragment();
    }

    /**
     * Every dialog this class shows is built here, so every one carries the show and dismiss
     * actions that pause and resume NFC.
     */
    @Override
    public DetectDialog createButtonView() {
        // Codes 200018 and 200019 swap the left or action button for one that reports a
        // SdkResult with that code and message to the callback. Other codes use the default
        // dialog.
        DetectDialog buttonView = new DetectDialog(activity){
            @Override
            public void showTwoButtonDialog(int retCode, String retMsg, View.OnClickListener leftButton,
                                           View.OnClickListener rightButton) {
                if (isSpecialCode(retCode)) {
                    showTwoButtonActionDialog(retCode, retMsg, createListener(retCode, retMsg), rightButton);
                } else {
                    super.showTwoButtonDialog(retCode, retMsg, leftButton, rightButton);
                }
            }

            @Override
            public void showMessageDialog(int retCode, String retMsg, View.OnClickListener rightButton) {
                if (isSpecialCode(retCode)) {
                    showActionDialog(retCode, retMsg, createListener(retCode, retMsg), rightButton);
                } else {
                    super.showMessageDialog(retCode, retMsg, rightButton);
                }
            }

            @Override
            public void showConfirmDialog(int retCode, String retMsg, View.OnClickListener leftButton) {
                if (isSpecialCode(retCode)) {
                    showConfirmActionDialog(retCode, retMsg, createListener(retCode, retMsg), leftButton);
                } else {
                    super.showConfirmDialog(retCode, retMsg, leftButton);
                }
            }

            private View.OnClickListener createListener(final int retCode, final String retMsg) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onDetectResult(new SdkResult(retCode, retMsg));
                        }
                    }
                };
            }

            private boolean isSpecialCode(int retCode) {
                return 200018 == retCode || 200019 == retCode;
            }
        };
        // Bury point params are taken once, at build time, so the dialog reports the sessionId
        // current when it was created.
        buttonView.setBuryPointParams(createBuryPointParams())
                .setThemeColor(ColorHelper.parseColor(model.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)))
                .setOnShowAction(new Runnable() {
                    @Override
                    public void run() {
                        // Showing a dialog stops reading through checkNfcStatus; for example, two
                        // stacked dialogs bring the count to 2.
                        pendingCount = Math.max(1, pendingCount + 1);
                        checkNfcStatus();
                    }
                }).setOnDismissAction(new Runnable() {
            @Override
            public void run() {
                // Dismissing one of the two drops the count to 1 and tryStartDetect stays idle;
                // the second dismissal reaches 0 and reading restarts.
                pendingCount = Math.max(0, pendingCount - 1);
                tryStartDetect();
            }
        });
        return buttonView;
    }

    /**
     * Runs only when no loading or dialog is open, the activity is still alive, and there is no
     * recorded fragment or that fragment is not detached.
     */
    private void tryStartDetect() {
        if (loadingCount <= 0 && pendingCount <= 0 && (null == currentFragment || !currentFragment.isDetached())
                && !activity.isFinishing() && !activity.isDestroyed()) {
            // With no pending OneSdk callback there is nowhere to deliver a result, so the flow
            // ends at once with ENGINE_MISSING.
            if (null == OneSdk.getPendingCallback()) {
                onDetectResult(SdkResult.ENGINE_MISSING);
            } else if (enabled) {
                sessionId = generateSessionId();
                buryPoint().trackStart();
                startNfcReading();
                // Waiting is shown again, with a fresh 30 s hint, only when the view is in neither
                // the no-NFC nor the finding state, so those screens are left as they are.
                if (view.getState() != view.stateNoNfc &&
                        view.stateFinding != view.getState()) {
                    MainThreadHandler.getInstance().postDelayed(hintTask, 30 * 1000);
                    view.showWaiting(model.card.hintWriting, model.card.outlineUrl);
                }
            }
        }
    }

    /**
     * Pauses a read without ending it: timers are cleared and reader mode is off, but hintTask and
     * the SDK stay alive for the next tryStartDetect.
     */
    private void checkNfcStatus() {
        MainThreadHandler.getInstance().removeCallbacks(timeoutTask);
        MainThreadHandler.getInstance().removeCallbacks(retryTask);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (null == OneSdk.getPendingCallback()) {
                onDetectResult(SdkResult.ENGINE_MISSING);
            } else {
                stopNfc();
            }
        }
    }

    /**
     * Loading spinners obey the same pause and resume rule as dialogs, with loadingCount as the
     * counter.
     */
    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setLoadingDrawable(R.drawable.safety_onesdk_loading).setListener(new DiSafetyLoading.LoadingListener() {
            @Override
            public void onShow() {
                loadingCount = Math.max(1, loadingCount + 1);
                checkNfcStatus();
            }

            @Override
            public void onDismiss() {
                loadingCount = Math.max(0, loadingCount - 1);
                tryStartDetect();
            }
        });
    }

    /**
     * A new BuryPoint is built on every call, so each event carries the current sessionId and page
     * name.
     */
    @Override
    public BuryPoint buryPoint() {
        return new BuryPoint(createBuryPointParams());
    }

    private BuryPoint.Builder createBuryPointParams() {
        BuryPoint.Builder params = new BuryPoint.Builder();
        params.bizCode = model.bizCode;
        params.token = model.token;
        params.channel = model.channel;
        params.scene = model.scene;
        params.cardName = model.card.cardName;
        params.pageName = getPageName();
        params.sessionId = sessionId;
        return params;
    }

    /**
     * Enabling retries the start at once; disabling just blocks later starts.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            tryStartDetect();
        }
    }

    /**
     * Without a container id (0) nothing is added and NFC keeps running; otherwise the fragment
     * goes onto the back stack and reading stops.
     */
    @Override
    public void showFragment(Fragment fragment) {
        int containerId = view.getContainerId();
        if (containerId == 0) {
            return;
        }
        FragmentTransaction transaction =
                activity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        this.currentFragment = fragment;
        checkNfcStatus();
    }

    /**
     * Clears the recorded fragment before retrying the start, so the fragment check in
     * tryStartDetect passes.
     */
    @Override
    public void popFragment() {
        if (currentFragment != null) {
            FragmentUtils.removeFragment(currentFragment);
            currentFragment = null;
        }
        tryStartDetect();
    }

    @Override
    public int getDetectType() {
        return model.detectType;
    }

    /**
     * Finishing the activity does not remove hintTask; only release does.
     */
    @Override
    public void finishDetect() {
        activity.finish();
        MainThreadHandler.getInstance().removeCallbacks(timeoutTask);
        MainThreadHandler.getInstance().removeCallbacks(retryTask);
    }

    /**
     * Reports the code to two bury point events, closes the page and timers, then hands the result
     * and optional JSON to OneSdk.
     */
    @Override
    public void onDetectResult(SdkResult result, JSONObject json) {
        buryPoint().report(result.code);
        buryPoint().trackExitCode(result.code);
        finishDetect();
        OneSdk.finishCollect(result, json);
    }

    @Override
    public boolean isCameraDetect() {
        return false;
    }

    @Override
    public void setShortId(int shortid) {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public DetectConfig getDetectConfig() {
        return null;
    }

    @Override
    public DetectView asDetectView() {
        return this;
    }

    @Override
    public boolean isInTargetArea(int deltaX, int deltaY, float startY, float kAngle, float stepY, float targetY) {
        return false;
    }

    /**
     * Sent as pageName in every bury point built by createBuryPointParams.
     */
    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public void onSpeakingChanged(boolean isSpeaking) {
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public float calculateScale(int height, int width, float rectHeight, float rectWidth, float rectStartX, float rectStartY) {
        return 0;
    }

    @Override
    public Bitmap convertToBitmap(byte[] data, int width, int height, int rotateAngle) {
        return null;
    }

    @Override
    public void sendRequest(String strRequest, int delay) {
    }

    @Override
    public void onDataReceived(String[] datas) {
    }

    @Override
    public void onDetectStart() {
    }

    @Override
    public void onDetectResumed() {
    }

    @Override
    public void onDetectPaused() {
    }

    @Override
    public void setImageCallback(ImageCallback onImageCallback) {
    }

    @Override
    public void setStopCallback(StopCallback onStopCallback) {
    }

    @Override
    public void setStartCallback(StartCallback startCallBack) {
    }
}
