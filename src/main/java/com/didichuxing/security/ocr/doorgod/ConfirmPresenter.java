/*
 * Drives the confirm step of picture-type scanning on top of DetectPresenter and implements
 * ConfirmPageController by forwarding calls to a ResultView captured in attachView. Until
 * attachView receives a ResultView, the forwarding methods do nothing, isReady returns false and
 * bindView returns null. isResultPage is checked again on each call, and it decides whether the
 * frame, upload and confirm-button hooks use the preview and dialog views with the model's card
 * type or fall back to the base behaviour. Click handlers run a stored Runnable when one is set
 * and otherwise the superclass handler; resetConfirm clears both Runnables.
 */
package com.didichuxing.security.ocr.doorgod;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.UploadResult;
import com.didi.safety.onesdk.business.base.DetectView;
import com.didi.safety.onesdk.business.detect.DetectPage;
import com.didi.safety.onesdk.business.detect.DetectParams;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.ResultView;
import com.didi.safety.onesdk.util.TextFormatter;
import com.didichuxing.security.ocr.OcrModel;

/**
 * 图片类型扫描的确认页输入确认和结果
 */
public class ConfirmPresenter extends DetectPresenter
        implements ConfirmPageController {
    /**
     * 当前页面
     */
    private FragmentActivity activity;
    /**
     * 上传页和结果页公用的view
     */
    private ResultView resultView;

    /**
     * 确认按钮的事件
     */
    private Runnable positiveAction;

    /**
     * 取消按钮的事件
     */
    private Runnable negativeAction;

    /**
     * Supplies the card type that the result-page branches pass to the preview and dialog views.
     */
    private OcrModel model;

    public ConfirmPresenter(OcrModel model, FragmentActivity activity,
                            DetectView detectView, DetectParams param) {
        super(activity, detectView, param, model);
        this.model = model;
    }

    @Override
    public void attachView(DetectPage detectResult) {
        super.attachView(detectResult);
        // Only a ResultView is stored, so any other DetectPage leaves resultView unchanged (null
        // on the first attach).
        if (detectResult instanceof ResultView) {
            resultView = (ResultView) detectResult;
        }
        //设置反馈文案
        showHint(ResultView.config.cardImgDesc);
        // The confirm stage sets the hint again directly on the view, choosing between the same
        // two texts as showHint.
        if (isConfirmStage() && null != resultView) {
            if (ResultView.config.algoModelSwitch) {
                resultView.setHint(ResultView.config.cardImgDesc);
            } else {
                resultView.setHint("请确认是否使用该图片");
            }
        }
    }

    @Override
    public void onUploadPageShown() {
        // The configured hint is formatted and shown only when it is non-empty, and this happens
        // before the base class handles the page being shown.
        if (!TextUtils.isEmpty(ResultView.config.confirmUploadPageHintWriting)) {
            showHint(TextFormatter.format(ResultView.config.confirmUploadPageHintWriting));
        }
        super.onUploadPageShown();
    }

    @Override
    public String getPageName() {
        if (isResultPage()) {
            return "resultpg";
        } else {
            return super.getPageName();
        }
    }

    @Override
    protected void updateFrame() {
        // This check runs again on every call, so the branch can change once the view becomes
        // ready or result data arrives.
        if (isResultPage()) {
            getPreviewView().showFrame(model.getCardType());
        } else {
            super.updateFrame();
        }
    }

    @Override
    protected void showConfirmButtons(View.OnClickListener confirmListener, View.OnClickListener retakeListener) {
        if (isResultPage()) {
            getDialogView().showConfirmButtons(model.getCardType(),
                    confirmListener, retakeListener);
        } else {
            super.showConfirmButtons(confirmListener, retakeListener);
        }
    }

    @Override
    protected void onUploading() {
        if (isResultPage()) {
            getPreviewView().showUploading();
        } else {
            super.onUploading();
        }
    }

    @Override
    protected void onUploadResult(UploadResult uploadResult) {
        if (isResultPage()) {
            // The image is placed first, then the result is drawn for it together with the model's
            // card type.
            getPreviewView().showImage(uploadResult.image);
            getPreviewView().showResult(uploadResult.image, model.getCardType());
        } else {
            super.onUploadResult(uploadResult);
        }

    }

    /**
     * 图片模式且页面已就绪，或已有结果时，视为结果页
     */
    public boolean isResultPage() {

        // Example: outside picture mode with result data present, this gives true; in picture mode
        // with no ResultView attached, isReady is false, so the result depends only on
        // getResultData.
        return (isPictureMode() && isReady()) || getResultData() != null;
    }

    @Override
    protected void resetConfirm() {
        // Clearing both actions sends later clicks back to the superclass handlers.
        setPositiveAction(null);
        setNegativeAction(null);
        if (null != resultView) {
            if (ResultView.config.algoModelSwitch) {
                resultView.setHint(ResultView.config.cardImgDesc);
                // refresh is called in both branches so that the new hint is redrawn.
                resultView.refresh();
            } else {
                resultView.setHint("请确认使用该图片");
                resultView.refresh();
            }
        }
    }

    @Override
    public void onConfirmClick() {
        // A set action replaces the default confirm handling rather than running before it.
        if (null != positiveAction) {
            positiveAction.run();
        } else {
            super.onConfirmClick();
        }
    }

    @Override
    public void onCancelClick() {
        if (null != negativeAction) {
            negativeAction.run();
        } else {
            super.onCancelClick();
        }
    }

    @Override
    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    @Override
    public void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }

    @Override
    public boolean isReady() {
        // Readiness comes entirely from the attached view, and stays false before attachView.
        if (null != resultView) {
            return resultView.isReady();
        }
        return false;
    }

    @Override
    public View bindView(View root) {
        if (null != resultView) {
            return resultView.bindView(root);
        }
        return null;
    }

    @Override
    public void setHintVisible(boolean visible) {
        if (null != resultView) {
            resultView.setHintVisible(visible);
        }
    }

    @Override
    public void showHint(String prompt) {
        if (null != resultView) {
            // The switch decides whether the caller's text or the fixed prompt is shown.
            if (ResultView.config.algoModelSwitch) {
                resultView.setHint(prompt);
            } else {
                resultView.setHint("请确认是否使用该图片");
            }
        }
    }

    @Override
    public void showMessage(CharSequence text) {
        if (null != resultView) {
            resultView.setMessage(text);
        }
    }

    @Override
    public void setFooterText(String text) {
        if (null != resultView) {
            resultView.setFooterText(text);
        }
    }

    @Override
    public void setTitle(String title) {
        if (null != resultView) {
            resultView.setTitle(title);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (null != resultView) {
            resultView.setProgressVisible(visible);
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        if (null != resultView) {
            resultView.setConfirmEnabled(enabled);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void showDialog(String title, String message, View.OnClickListener confirmListener, View.OnClickListener retakeListener) {
        // Unlike the other page methods, this one goes to the dialog view and does not depend on
        // resultView.
        getDialogView().showDialog(title, message, confirmListener, retakeListener);
    }
}
