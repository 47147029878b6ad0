/*
 * Runs the screen for a vehicle photo-capture detection flow. init finds and wires the views of a
 * fixed layout, each tap is forwarded to the DetectPresenter held by the base class, and the
 * presenter then calls the setters here to switch the screen between live detection and reviewing
 * a captured upload. Several taps depend on fields set earlier: init must run first, and
 * setShootRequire, setSessionId, setUploadText, setDetectHint and setViewColor feed the
 * shoot-require tap. Once the fallback flow is entered, fallbackShown records it, so later
 * setUploadState calls restore it. An optional looping video and a one-pass scan-line animation
 * decorate the detect area.
 */
package com.didichuxing.security.carface.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.aspect.ClickAspect;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.DetectViewConfig;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didichuxing.security.carface.guide.CaptureRequireFragment;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.carface.R;
import com.didichuxing.upgrade.util.UrlUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered as the click listener on every tappable view wired in init, so onClick tells the taps
 * apart by view id.
 */
public class CarfaceVerticalDetectView extends BaseDetectView implements View.OnClickListener {
    /**
     * Built once in the static block and reused for every click to create the join point passed to
     * ClickAspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private GLSurfaceView surfaceView;
    private TextView pageTitleView;
    private View detectArea;
    private TextView statusView;
    private ImageView guideImage;
    private View uploadImageContainer;
    private ImageView uploadImage;
    private View bigUploadContainer;
    private ImageView bigUploadImage;
    private TextView hintTextView;
    private ImageView outlineImage;
    private View detectFunctionArea;
    private View uploadFunctionArea;
    private TextView confirmButton;
    private TextView recaptureButton;
    private ImageView scanImage;
    private HollowEffectView hollowEffectView;
    private TextView tipView;
    private View fragmentContainer;
    private ImageView quitIcon;
    private TextView faqIcon;
    private ImageView flashlightIcon;
    private ImageView volumeIcon;
    private Placeholder volumePlaceholder;
    private View transportLayout;
    private ImageView shootRequireIcon;
    private ImageView focusIcon;
    private TextView subtitleView;
    private VideoView videoView;
    private View fallbackTextArea;
    private View fallbackDetailArea;
    private View transportShutterIcon;
    private AnimatorSet scanAnimator;
    private int pendingCount;
    /**
     * Holds the last text set through showTip, or the layout text after init, so showTip can skip
     * setText when nothing changed.
     */
    private String titleText;
    private String tipText;
    private String bannerText;
    private String extraText;
    private String detectHint;
    private String uploadText;
    private String requireHint;
    /**
     * Compared against "0" on the shoot-require tap: "0" hides the fragment's checkbox and any
     * other value shows it.
     */
    private String requireFlag;
    private String sessionId;
    private String fallbackDetail;
    private GuideResponseResult.ViewColor viewColor;
    private String helpUrl;
    private String videoPath;
    private Bitmap previewBitmap;
    private DetectViewConfig detectInfo;
    /**
     * Translation last applied to focusIcon by the touch listener in init.
     */
    private float focusOffsetX;
    private float focusOffsetY;
    /**
     * Chooses which upload layout setUploadState applies, and is set only by setVideoVisible.
     */
    private boolean videoVisible = false;
    private boolean uploadState;
    /**
     * Set to true by showFallbackDetail and never set back to false in this class, so the fallback
     * layout survives later detect/upload switches.
     */
    private boolean fallbackShown = false;

    static {
        initJoinPoints();
    }

    // Join point for the click aspect woven around onClick
    private static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("CarfaceVerticalDetectView.java", CarfaceVerticalDetectView.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didichuxing.security.carface.view.CarfaceVerticalDetectView",
                "android.view.View", "", "", "void"), 284);
    }

    @Override
    public void init(FragmentActivity activity, DetectPresenter detectParam) {
        // Base-class setup runs before any lookup below.
        super.init(activity, detectParam);
        surfaceView = (GLSurfaceView) findView(R.id.carface_detection_real_rect);
        flashlightIcon = (ImageView) findView(R.id.carface_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        volumeIcon = (ImageView) findView(R.id.carface_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        shootRequireIcon = (ImageView) findView(R.id.carface_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        pageTitleView = (TextView) findView(R.id.carface_detect_page_title);
        guideImage = (ImageView) findView(R.id.carface_guide_image);
        guideImage.setVisibility(View.VISIBLE);
        transportLayout = activity.getLayoutInflater().inflate(R.layout.carface_transport_detect_layout, null);
        tipView = (TextView) findView(R.id.carface_detect_tip);
        tipView.setVisibility(View.VISIBLE);
        // Seeds the tip cache from the layout's own text, so the first showTip compares against
        // what is actually on screen.
        tipText = tipView.getText() != null ? tipView.getText().toString() : null;
        bigUploadImage = (ImageView) findView(R.id.carface_big_upload_img);
        scanImage = (ImageView) findView(R.id.carface_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.carface_detection_detect_area);
        detectArea.setOnClickListener(this);
        // Detection starts enabled, and setUploadState turns the area off while an upload is under
        // review.
        detectArea.setEnabled(true);
        uploadImage = (ImageView) findView(R.id.carface_upload_img);
        outlineImage = (ImageView) findView(R.id.carface_detect_outline_rect);
        detectFunctionArea = findView(R.id.carface_detect_function_area);
        uploadFunctionArea = findView(R.id.carface_upload_function_area);
        bigUploadContainer = findView(R.id.carface_big_upload_img_container);
        bigUploadContainer.findViewById(R.id.carface_close_big_upload_img).setOnClickListener(this);

        confirmButton = (TextView) findView(R.id.carface_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = (TextView) findView(R.id.carface_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.carface_detection_fragment_container);
        quitIcon = (ImageView) findView(R.id.carface_detection_quit);
        quitIcon.setOnClickListener(this);

        hollowEffectView.bindTargetView(detectArea, false);
        uploadImageContainer = findView(R.id.upload_img_container);
        faqIcon = (TextView) findView(R.id.carface_faq_icon);
        faqIcon.setOnClickListener(this);

        videoView = (VideoView) findView(R.id.carface_video_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (detectInfo != null) {
            params.topMargin = (int) detectInfo.videoTopMargin;
        }

        // Move the focus icon to the touched point
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Centres the icon on the touch point. For example, icon left 100, top 200, size
                // 40x40 and a touch at (300, 500) give move (280, 480) and translation (180, 280).
                // The touch coordinates are in detectArea's frame, while left and top are in the
                // icon's parent frame.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int left = focusIcon.getLeft();
                        int top = focusIcon.getTop();
                        int viewWidth = focusIcon.getWidth();
                        int viewHeight = focusIcon.getHeight();

                        float moveX = event.getX() - (viewWidth / 2f);
                        float moveY = event.getY() - (viewHeight / 2f);

                        focusOffsetX = (moveX - left);
                        focusOffsetY = (moveY - top);
                        focusIcon.setTranslationX(focusOffsetX);
                        focusIcon.setTranslationY(focusOffsetY);
                        break;
                }
                // Not consuming the event lets detectArea's own touch handling still raise its
                // click, so onDetectAreaClick still reaches the presenter.
                return false;
            }
        });

        fallbackTextArea = findView(R.id.carface_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = findView(R.id.carface_fallback_detail_area);
        // The detail area and the shutter stay hidden until showFallbackDetail reveals them.
        fallbackDetailArea.setVisibility(View.GONE);
        transportShutterIcon = findView(R.id.carface_transport_shutter_icon);
        transportShutterIcon.setOnClickListener(this);
        transportShutterIcon.setVisibility(View.GONE);
    }

    @Override
    public void showFallbackEntry() {
        // After the user has already opened the fallback detail, a repeat request goes straight to
        // the presenter. Otherwise only the tappable entry text is revealed.
        if (fallbackShown) {
            presenter.enterFallbackMode();
        } else {
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            TextView fallbackText = (TextView) findView(R.id.fallback_text_front);
            // Formats the string resource with the literal as its first argument and colours that
            // argument's span with the fixed highlight colour.
            fallbackText.setText(buildColoredText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_guide_text), "请点击此处"));
        }
    }

    @Override
    public void setFallbackDetail(String fallbackText) {
        fallbackDetail = fallbackText;
    }

    @Override
    public void setShootRequire(String requireHint, String requireflag) {
        this.requireHint = requireHint;
        this.requireFlag = requireflag;
    }

    /**
     * Formats text into format and colours the substituted part. For example, format "Tap %1$s
     * now" and text "here" give "Tap here now" with the colour on indices 4 to 8. The start index
     * is taken from format, so it matches the output only when nothing before "%1$s" changes
     * length. If format lacks "%1$s", start is -1 and setSpan throws. If text is null,
     * String.format prints "null" and the span has zero length.
     */
    private SpannableString buildColoredText(String colorHex, String format, String text) {
        String fullText = String.format(format, text);
        SpannableString span = new SpannableString(fullText);

        int start = format.indexOf("%1$s");
        int end = start;

        if (text != null) {
            end += text.length();
        }

        int color = Color.parseColor(colorHex);
        span.setSpan(new ForegroundColorSpan(color), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View view) {
        try {
            // Each click first builds a join point and runs the aspect's beforeClick, and only
            // then dispatches by id.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            ClickAspect.aspectOf().beforeClick(point);
            int id = view.getId();
            if (id == R.id.carface_detect_flashlight_icon) {
                presenter.onFlashlightClick();
            } else if (id == R.id.carface_detect_shoot_require) {
                presenter.onShootRequireClick();
                // Both requireFlag and viewColor are dereferenced here, so setShootRequire and
                // setViewColor must have been called before this icon is tapped.
                boolean showCheckbox = !requireFlag.equals("0");
                CaptureRequireFragment captureFragment = CaptureRequireFragment.newInstance(sessionId, uploadText, detectHint, 0, requireHint, showCheckbox, presenter, viewColor.themeColor);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.carface_detection_fragment_container, captureFragment);
                // The back-stack entry lets the back key remove the requirement fragment rather
                // than leave the screen.
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (id == R.id.carface_detect_volume_icon) {
                presenter.onVolumeClick();
            } else if (id == R.id.carface_upload_confirm) {
                presenter.onUploadConfirmClick();
            } else if (id == R.id.carface_upload_recapture_btn) {
                presenter.onRecaptureClick();
            } else if (id == R.id.carface_detection_quit) {
                presenter.onQuitClick();
            } else if (id == R.id.carface_detection_detect_area) {
                presenter.onDetectAreaClick();
            } else if (id == R.id.carface_faq_icon) {
                UrlUtils.openUrl(activity.getApplicationContext(), helpUrl, true);
            } else if (id == R.id.carface_close_big_upload_img) {
                presenter.onCloseBigUploadImageClick();
            } else if (id == R.id.carface_fallback_text_area) {
                // The detail layout is switched in before the presenter hears of the fallback, so
                // presenter callbacks see fallbackShown already true.
                showFallbackDetail();
                presenter.enterFallbackMode();
                presenter.onFallbackTextClick();
            } else if (id == R.id.carface_transport_shutter_icon) {
                presenter.onShutterClick();
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged. The throw keyword only ends
            // the path, because sneakyThrow itself always throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Swaps the FAQ entry for the shutter icon and the entry text for the detail area, then fills
     * the detail with the text stored by setFallbackDetail. A null detail shows "null" with no
     * visible highlight.
     */
    private void showFallbackDetail() {
        fallbackShown = true;
        faqIcon.setVisibility(View.GONE);
        transportShutterIcon.setEnabled(true);
        transportShutterIcon.setVisibility(View.VISIBLE);

        fallbackTextArea.setVisibility(View.GONE);
        fallbackDetailArea.setVisibility(View.VISIBLE);
        TextView fallbackDetailText = (TextView) findView(R.id.fallback_detail_text);
        fallbackDetailText.setText(buildColoredText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_detail), fallbackDetail));
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_detect_layout;
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public View getDetectAreaView() {
        return detectArea;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // Kept for later use by the shoot-require fragment and by the volume and flashlight "on"
        // backgrounds, which read themeColor.
        this.viewColor = viewColor;

        confirmButton.setBackground(ColorHelper.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));

        recaptureButton.setBackground(ColorHelper.createBorderDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(ColorHelper.parseColor(viewColor.themeColor, Color.BLACK));
    }

    public void setHelpUrl(String url) {
        helpUrl = url;
    }

    @Override
    public void setPageTitle(String title) {
        titleText = title;
        pageTitleView.setText(title);
    }

    @Override
    public void setVolumeIconVisible(boolean visible) {
        // When the flashlight is hidden, the placeholder adopts the volume icon so it takes the
        // placeholder's position. NO_ID releases it back to its own constraints.
        // setFlashlightIconVisible mirrors this, and each setter reads the other icon's current
        // visibility, so the later call decides the final position.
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
    public void setVolumeOn(boolean isOpen) {
        // Guards against calls made before init.
        if (volumeIcon == null) {
            return;
        }

        if (isOpen) {
            // Requires setViewColor to have run, because themeColor is read here.
            volumeIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setFlashlightIconVisible(boolean visible) {
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            // A visible volume icon moves into the placeholder slot left free by the flashlight.
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFlashlightOn(boolean isOpen) {
        if (flashlightIcon == null) {
            return;
        }

        if (isOpen) {
            // Like setVolumeOn, needs viewColor set before it is switched on.
            flashlightIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void loadOutlineImage(String framePath) {
        // An empty or null path leaves whatever image the view already shows.
        if (TextUtils.isEmpty(framePath)) {
            return;
        }

        ImageLoader.with(activity).load(framePath)
                .into(outlineImage);
    }

    @Override
    public void loadGuideImage(String guideImgPath) {
        if (TextUtils.isEmpty(guideImgPath)) {
            return;
        }
        ImageLoader.with(activity).load(guideImgPath)
                .into(guideImage);
    }

    @Override
    public void setFocusIconVisible(boolean isVisible) {
        if (focusIcon != null) {
            focusIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isDetecting() {
        // Detection and upload review are the only two states, so this is the negation of
        // uploadState.
        return !isUploadState();
    }

    @Override
    public void setFragmentContainerVisible(boolean isVisible) {
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isFragmentContainerVisible() {
        // Unlike the setter, has no null guard, so it must only be called after init.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setUploadText(String text) {
        uploadText = text;
    }

    @Override
    public void setDetectHint(String hint) {
        detectHint = hint;
    }

    @Override
    public void setUploadBitmap(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadState(boolean isVisible) {
        // Applies one of three layouts. Upload with video visible leaves the upload image
        // container alone. Upload without video shows the captured image. Detection restores the
        // tip, guide, outline and detect controls.
        uploadState = isVisible;

        if (isVisible && videoVisible) {
            tipView.setVisibility(View.INVISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else if (isVisible && !videoVisible) {
            tipView.setVisibility(View.INVISIBLE);
            uploadImageContainer.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else {
            tipView.setVisibility(View.VISIBLE);
            // Both the view text and the tip cache are cleared, so the next showTip with any
            // non-empty tip counts as a change.
            tipView.setText("");
            tipText = "";
            uploadImageContainer.setVisibility(View.INVISIBLE);
            uploadImage.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            guideImage.setVisibility(View.VISIBLE);
            outlineImage.setVisibility(View.VISIBLE);
            detectArea.setEnabled(true);
        }

        // A second pass handles the fallback widgets. Upload review hides all of them. Detection
        // with the fallback already entered re-shows its detail and sets a fixed focus prompt.
        // Otherwise the fallback widgets are hidden and the FAQ entry returns.
        if (uploadState) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            transportShutterIcon.setVisibility(View.GONE);
        } else if (fallbackShown) {
            // Written straight to the view, bypassing tipText, which stays "" from the branch
            // above.
            tipView.setText("请点击屏幕中央对焦");
            showFallbackDetail();
        } else {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            transportShutterIcon.setVisibility(View.GONE);
            faqIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isUploadState() {
        return uploadState;
    }

    @Override
    public void setBigUploadBitmap(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setExtraViewVisible(boolean isVisible) {
    }

    @Override
    public void setBigUploadVisible(boolean isVisible) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupVideoPlayer() {
        // The controller is shown with the largest timeout so it never auto-hides, yet kept
        // invisible, so no playback controls appear on screen.
        MediaController mediaController = new MediaController(activity);
        mediaController.setVisibility(View.INVISIBLE);
        mediaController.show(Integer.MAX_VALUE);

        videoView.setMediaController(mediaController);
        // videoPath must be set through setVideoPath before setVideoVisible(true), because it is
        // read here.
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the media is prepared and then loops.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the video simply does not play.
                return true;
            }
        });
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setVideoVisible(boolean isVisible) {
        // Before init, videoView is null and the call changes nothing, including videoVisible.
        if (videoView != null) {
            if (isVisible) {
                videoVisible = true;
                setupVideoPlayer();
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoVisible = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setDetectInfo(DetectViewConfig info) {
        detectInfo = info;
        // Dereferences videoView and info, so it needs init first and a non-null config.
        videoView.setTranslationY(info.videoTranslationY);
    }

    @Override
    public void startScanAnimation(int loadFrameIntervalTime) {
        scanImage.setVisibility(View.VISIBLE);

        // The scan image slides from one detect-area height above its place down to zero, once,
        // over loadFrameIntervalTime ms. For example, height 600 and 800 ms animate -600 to 0 in
        // 800 ms.
        int startYPosition = -detectArea.getMeasuredHeight();
        ObjectAnimator anim = ObjectAnimator.ofFloat(scanImage, "translationY", startYPosition, 0).setDuration(loadFrameIntervalTime);
        // Only one set runs at a time. While scanAnimator is non-null the new animator is dropped,
        // and since only stopScanAnimation clears the field, a later start after the pass ends
        // also returns here.
        if (scanAnimator != null) {
            return;
        }
        scanAnimator = new AnimatorSet();
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.play(anim);
        scanAnimator.start();
    }

    @Override
    public void stopScanAnimation() {
        if (scanAnimator != null) {
            // Hides the scan line only when an animation was started.
            scanImage.setVisibility(View.INVISIBLE);

            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public void showTip(String tip) {
        // A null-safe inequality check. For example, null and null gives no change, while "a" and
        // null gives a change.
        boolean needChange = (tipText != null && !tipText.equals(tip)) || (tip != null && !tip.equals(tipText));
        if (needChange) {
            tipView.setText(tipText = tip);
        }

        // Visibility follows emptiness on every call, even when the text did not change.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSurfaceLocation(int[] location) {
        // The array must hold at least two ints, and receives x and y in window coordinates.
        surfaceView.getLocationInWindow(location);
    }

    @Override
    public int getSurfaceWidth() {
        // Measured sizes are 0 until the surface has gone through a layout pass.
        return surfaceView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceView.getMeasuredHeight();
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
        // The container id comes from the SDK's resources, not from this module's R.
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    /**
     * The unchecked cast to an erased T throws the original throwable without wrapping it.
     * Declaring a RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
