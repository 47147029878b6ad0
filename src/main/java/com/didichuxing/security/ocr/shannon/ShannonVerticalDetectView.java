/*
 * Runs the vertical capture screen of a detection flow, where the shared DetectPresenter drives
 * the display and receives the user's actions. init must run first: it binds every widget,
 * registers this view as the click listener and sizes the preview layout. Each tap is first
 * reported to ClickAspect through a join point built once at class load, then passed to one
 * presenter callback chosen by the view id. The presenter then calls the setters to switch between
 * live detection and upload review, show and clear tips, recolour buttons, and start or stop the
 * scan-line animation. Those setters share state held in fields: the theme colours, the current
 * tip, the upload flag and the running animator.
 */
package com.didichuxing.security.ocr.shannon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.dfbasesdk.utils.DisplayUtils;
import com.didichuxing.security.ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves both the SDK's BaseDetectView contract and the OCR DetectView interface, and is also the
 * single OnClickListener for its buttons.
 */
public class ShannonVerticalDetectView extends BaseDetectView implements View.OnClickListener,
        com.didichuxing.security.ocr.DetectView {
    private int captureMode;
    private String title;
    private String requestToken;
    /**
     * Set by setViewColor. setVolumeOn(true) and setFlashlightOn(true) read its themeColor, so it
     * must be set before either of them is called.
     */
    private GuideResponseResult.ViewColor viewColor;

    private TextView pageTitle;
    private ImageView outlineImage;
    private View inflatedLayout;
    private TextView tipText;
    /**
     * Holds the tip most recently passed to showTip, so a delayed clear can tell whether a newer
     * tip has replaced it.
     */
    private String tipMessage;
    private ImageView bigUploadImage;
    private ImageView scanLine;
    private HollowEffectView hollowEffectView;
    private View detectArea;
    private ImageView uploadImage;
    private View detectFunctionArea;
    private View uploadFunctionArea;
    private View bigUploadContainer;
    private TextView confirmButton;
    private TextView recaptureButton;
    private View fragmentContainer;
    private View uploadArea;
    private View uploadImgContainer;
    private TextView hintTitle;
    private TextView hintWriting;

    private String guideText;
    private String shootRequireText;
    private String confirmText;
    /**
     * The single flag behind both isUploadState and isDetecting. Only setUploadState changes it.
     */
    private boolean uploading;

    private GLSurfaceView realRectView;
    private View quitButton;
    private ImageView flashlightIcon;
    private ImageView captureButton;
    private ImageView volumeIcon;
    /**
     * A ConstraintLayout Placeholder. When it is given the volume icon's id, the icon is drawn at
     * the placeholder's position instead of its own. setVolumeIconVisible and
     * setFlashlightIconVisible keep it filled only while the flashlight icon is hidden.
     */
    private Placeholder volumePlaceholder;
    private ImageView shootRequireIcon;
    private ImageView focusIcon;

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_shannon_detection_detect;
    }

    @Override
    public void init(FragmentActivity activity, DetectPresenter presenter) {
        super.init(activity, presenter);

        // Each cast assumes the layout declares that id with a matching widget type. A mismatch
        // throws ClassCastException here, during init.
        realRectView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);
        flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        captureButton = (ImageView) findView(R.id.shannon_detect_capture);
        captureButton.setOnClickListener(this);
        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        shootRequireIcon = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);

        pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        outlineImage = (ImageView) findView(R.id.shannon_detect_outline);
        inflatedLayout = activity.getLayoutInflater().inflate(R.layout.onesdk_shannon_detection_detect, null);
        tipText = (TextView) findView(R.id.shannon_detect_tip);
        bigUploadImage = (ImageView) findView(R.id.shannon_big_upload_img);
        scanLine = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);
        uploadImage = (ImageView) findView(R.id.shannon_upload_img);
        detectFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button is looked up inside the big-image container rather than through
        // findView.
        View viewClose = bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img);
        viewClose.setOnClickListener(this);
        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        quitButton = findView(R.id.shannon_detection_quit);
        quitButton.setOnClickListener(this);
        final View zoomIn = findView(R.id.shannon_btn_zoom_in);
        zoomIn.setOnClickListener(this);

        hollowEffectView.bindTargetView(detectArea, false);
        uploadArea = findView(R.id.shannon_detection_upload_area);
        uploadImgContainer = findView(R.id.shannon_upload_img_container);

        // Must run after uploadImgContainer is assigned on the line above, because it replaces
        // that container's layout params.
        adjustPreviewLayout();

        hintTitle = (TextView) findView(R.id.shannon_detect_hinttitle);
        hintWriting = (TextView) findView(R.id.shannon_detect_hintwriting);

        // On each press the focus icon moves to the touch point. The listener does not consume the
        // event, so the detect area's own click handling still runs.
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    final int left = focusIcon.getLeft();
                    final int top = focusIcon.getTop();
                    final int width = focusIcon.getWidth();
                    final int height = focusIcon.getHeight();
                    final float touchX = motionEvent.getX();
                    final float touchY = motionEvent.getY();
                    // Subtracting half the icon size centres the icon on the touch. For example, a
                    // 60x60 icon laid out at (100,200) with a touch at (300,400) gives a
                    // destination of (270,370) and a translation of (170,170).
                    final float destX = touchX - (float) width / 2;
                    final float destY = touchY - (float) height / 2;
                    touchOffsetX = destX - left;
                    touchOffsetY = destY - top;
                    focusIcon.setTranslationX(touchOffsetX);
                    focusIcon.setTranslationY(touchOffsetY);
                }

                // Returning false passes the event to the view's normal touch handling, which is
                // what lets onClick fire for shannon_detection_detect_area.
                return false;
            }
        });
    }

    /**
     * Reads the full physical screen size, including system bars, and resizes the upload-image
     * container only on tall portrait screens. Otherwise the layout from XML is left as it is.
     */
    private void adjustPreviewLayout() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        // Without a display or with a non-positive size there is nothing to measure against, so
        // the XML sizes stay in place.
        if (display == null) {
            return;
        }
        display.getRealMetrics(displayMetrics);

        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        // 屏幕比 16:9 更长时，按 327:436 的比例重新设置上传图片容器的大小
        if (screenWidth < screenHeight && screenWidth * 1920L < screenHeight * 1080L) {
            // The width reference is the screen minus a 70dp inset on each side. At density 3 that
            // gives 1080 - 420 = 660px, and 660*436/327 yields a height of 880px. The params
            // themselves stay MATCH_PARENT wide with 40dp side margins.
            final int width = screenWidth - DisplayUtils.dpToPx(70.0F) * 2;
            final int height = (int) (width * 436 / 327.0F);
            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.leftMargin = DisplayUtils.dpToPx(40.0F);
            params.rightMargin = DisplayUtils.dpToPx(40.0F);
            params.topMargin = DisplayUtils.dpToPx(30.0F);
            uploadImgContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries this view and the tapped view, and ClickAspect sees it before any
        // presenter callback runs.
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, view);
        com.didi.safety.aspect.ClickAspect.aspectOf().beforeClick(point);
        final int id = view.getId();
        if (id == R.id.shannon_detect_flashlight_icon) {
            presenter.onFlashlightClick();
        } else if (id == R.id.shannon_detect_capture) {
            // Capture mode 0 and any positive mode both trigger the shutter, while a negative mode
            // ignores the tap.
            if (captureMode == 0) {
                presenter.onShutterClick();
            } else if (captureMode > 0) {
                presenter.onShutterClick();
            }
        } else if (id == R.id.shannon_detect_shoot_require) {
            // The session token, upload guide text and shoot-requirement text passed here are
            // whatever setSessionId, setUploadText and setDetectHint last stored. Any of them is
            // null if its setter has not been called.
            final CaptureRequestFragment fragment = CaptureRequestFragment.newInstance(
                    requestToken, guideText, shootRequireText, 0);
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The shoot-requirement fragment goes on the back stack, so Back pops it instead of
            // leaving the screen. isFragmentContainerVisible reports on the container it is placed in.
            transaction.add(R.id.shannon_detection_fragment_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.shannon_detect_volume_icon) {
            presenter.onVolumeClick();
        } else if (id == R.id.shannon_upload_confirm) {
            presenter.onUploadConfirmClick();
        } else if (id == R.id.shannon_upload_recapture_btn) {
            presenter.onRecaptureClick();
        } else if (id == R.id.shannon_detection_quit) {
            presenter.onQuitClick();
        } else if (id == R.id.shannon_detection_detect_area) {
            presenter.onDetectAreaClick();
        } else if (id == R.id.shannon_btn_zoom_in) {
            presenter.onZoomInClick();
        } else if (id == R.id.shannon_close_big_upload_img) {
            presenter.onCloseBigUploadImageClick();
        }
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return realRectView;
    }

    @Override
    public View getDetectAreaView() {
        return detectArea;
    }

    @Override
    public void setPageTitle(String title) {
        this.title = title;
        pageTitle.setText(title);
    }

    @Override
    public void loadOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            com.didichuxing.saimageloader.ImageLoader.with(activity)
                    .load(url)
                    .into(outlineImage);
        }
    }

    @Override
    public void setOutlineVisible(boolean visible) {
        outlineImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        if (focusIcon != null) {
            focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // The confirm button gets a gradient from the two gradient colours, and the recapture
        // button gets an outline and text in the theme colour. The text falls back to black when
        // ColorHelper cannot parse the colour.
        confirmButton.setBackground(ColorHelper.createGradientDrawable(viewColor.gradientStartColor,
                viewColor.gradientEndColor));
        recaptureButton.setBackground(ColorHelper.createBorderDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(ColorHelper.parseColor(viewColor.themeColor, Color.BLACK));
    }

    @Override
    public boolean isDetecting() {
        // Derived purely as the opposite of the upload flag, so the screen is always either
        // detecting or in upload review, never both.
        return !isUploadState();
    }

    @Override
    public boolean isFragmentContainerVisible() {
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVolumeIconVisible(boolean visible) {
        // While the flashlight icon is visible the placeholder stays empty and the volume icon
        // keeps its own slot. When the flashlight is hidden, the volume icon is moved into the
        // placeholder.
        if (visible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVolumeOn(boolean isVolumeOn) {
        if (volumeIcon == null) {
            return;
        }
        if (isVolumeOn) {
            // The on state takes a themed background built from viewColor, and the off state uses
            // a plain white background.
            volumeIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setFlashlightIconVisible(boolean visible) {
        // Mirrors setVolumeIconVisible. Showing the flashlight empties the placeholder, and hiding
        // it moves a visible volume icon into the placeholder.
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFlashlightOn(boolean isFlashlightOn) {
        if (flashlightIcon == null) {
            return;
        }
        if (isFlashlightOn) {
            flashlightIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setSessionId(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setHintTitle(String text) {
        hintTitle.setText(text);
    }

    public void setHintWriting(CharSequence text) {
        hintWriting.setText(text);
    }

    @Override
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public void setUploadText(String guideText) {
        this.guideText = guideText;
    }

    @Override
    public void setDetectHint(String shootRequireText) {
        this.shootRequireText = shootRequireText;
    }

    @Override
    public void setUploadBitmap(Bitmap bitmap) {
        // A null bitmap is passed through to setImageBitmap as it is.
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadState(boolean visible) {
        // Switches all three areas together: upload mode shows the upload area and its buttons and
        // hides the detect controls, and detect mode does the reverse.
        this.uploading = visible;
        if (uploading) {
            uploadArea.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
        } else {
            uploadArea.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isUploadState() {
        return uploading;
    }

    public void switchToRecapture() {
        // Gives the recapture button white text and the confirm button's current background
        // drawable, then hides confirm. isConfirmHidden reports this state afterwards.
        recaptureButton.setTextColor(activity.getColor(R.color.safety_onesdk_white));
        recaptureButton.setBackground(confirmButton.getBackground());
        confirmButton.setVisibility(View.GONE);
    }

    public boolean isConfirmHidden() {
        return confirmButton.getVisibility() != View.VISIBLE;
    }

    @Override
    public void setRecaptureText(String recaptureText) {
        recaptureButton.setText(recaptureText);
    }

    @Override
    public void setShootRequireVisible(boolean visible) {
        shootRequireIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBigUploadBitmap(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadVisible(boolean visible) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private AnimatorSet scanAnimatorSet;

    @Override
    public void startScanAnimation(int duration) {
        scanLine.setVisibility(View.VISIBLE);
        final int dy = -detectArea.getMeasuredHeight(); // 扫描线的起始位置(扫描区上方 扫描区高度的位置)
        // The duration is in milliseconds. The animation plays once, moving the scan line from one
        // detect-area height above its position down to its laid-out place.
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(scanLine, "translationY", dy, 0)
                .setDuration(duration);
        // Only one animation runs at a time. While one exists, further calls leave it running and
        // the animator built above goes unused.
        if (scanAnimatorSet == null) {
            scanAnimatorSet = new AnimatorSet();
            scanAnimatorSet.setInterpolator(new LinearInterpolator());  // 匀速
            scanAnimatorSet.play(translationY);
            scanAnimatorSet.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        // Clearing the field lets the next startScanAnimation build and start a fresh animation.
        if (scanAnimatorSet != null) {
            scanLine.setVisibility(scanLine.INVISIBLE);
            scanAnimatorSet.cancel();  // 将动画移除
            scanAnimatorSet = null;
        }
    }

    @Override
    public void showTip(String tip) {
        // The text is recorded even when the tip view is absent, so a pending delayed clear still
        // compares against the latest tip.
        this.tipMessage = tip;
        if (tipText != null) {
            tipText.setText(tip);
            // A null or empty tip hides the tip view instead of showing a blank line.
            tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public DetectPresenter getController() {
        return presenter;
    }

    /** Shows tip; a positive duration (ms) clears it again after that time. */
    @Override
    public void showTip(final String tip, int duration) {
        showTip(tip);
        // A duration of zero or less keeps the tip on screen until another showTip call replaces
        // it.
        if (duration > 0) {
            tipText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The clear is skipped when a newer tip has arrived. For example,
                    // showTip("A",2000) followed one second later by showTip("B") leaves "B"
                    // visible when the timer fires.
                    if (TextUtils.equals(tip, tipMessage)) {
                        showTip(null);
                    }
                }
            }, duration);
        }
    }

    @Override
    public void getSurfaceLocation(int[] location) {
        // Fills the caller's array with the surface's window coordinates, x at index 0 and y at
        // index 1.
        realRectView.getLocationInWindow(location);
    }

    @Override
    public int getSurfaceWidth() {
        // Measured sizes are 0 until the view has been through a layout pass, so callers need
        // these values after layout.
        return realRectView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return realRectView.getMeasuredHeight();
    }

    @Override
    public void getDetectAreaLocation(int[] location) {
        detectArea.getLocationInWindow(location);
    }

    @Override
    public int getDetectAreaWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public int getContainerId() {
        // This container id comes from the SDK's resource class, not from this module's R.
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Describes the execution of onClick. It is built once and shared by every onClick call when
     * making its join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        // Runs when the class loads, so the static part exists before any click can be handled.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShannonVerticalDetectView.java", ShannonVerticalDetectView.class);
        // The signature strings name the declaring class, one View parameter and a void return,
        // and these are what ClickAspect sees for each click.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.shannon.ShannonVerticalDetectView", "android.view.View", "v", "", "void"), 203);
    }

}
