/*
 * Drives a vehicle capture screen. init looks up every view from the layout and wires them to a
 * single onClick, which turns taps into presenter calls. The presenter then pushes state back
 * through the setters and toggles, chiefly setUploadState, which swaps between the detect layout
 * and the upload-result layout. A few fields link these calls: detectPassed, videoShown,
 * fallbackShown and the cached tipText. init must run before the setters that touch views, and
 * setViewColor must run before any call that reads viewColor.
 */
package com.didichuxing.security.carface.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.DetectViewConfig;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.guide.CaptureRequireFragment;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.carface.R;
import com.didichuxing.upgrade.util.UrlUtils;

/**
 * Serves as both the detect view and the click listener for all its buttons, so onClick tells the
 * sources apart by view id.
 */
public class CarfaceTransportVerticalDetectView extends BaseDetectView implements View.OnClickListener {
    private ImageView quitIcon;
    private ImageView shootButton;
    private TextView recaptureButton;
    private ImageView uploadImage;
    private ImageView bigUploadImage;
    private TextView confirmButton;
    private TextView tipView;
    private TextView pageTitleView;
    private View detectFunctionArea;
    private View uploadFunctionArea;
    private GLSurfaceView glSurfaceView;
    private View fragmentContainer;
    private HollowEffectView hollowEffectView;
    private TextView faqIcon;
    private VideoView videoView;
    private View uploadImageContainer;
    private ImageView focusIcon;
    private View fallbackTextArea;
    private View fallbackDetailArea;
    private View transportShutterIcon;
    private ImageView outlineImage;
    private ImageView outlineRectImage;
    private View detectArea;

    private ImageView flashlightIcon;
    private ImageView volumeIcon;
    private View bigUploadContainer;
    private ImageView scanImage;
    private Placeholder volumePlaceholder;

    private DetectViewConfig layoutConfig;
    private String tipText;
    private AnimatorSet scanAnimator;
    /**
     * Last value given to setUploadState; isUploadState returns it directly and isDetecting
     * returns its negation.
     */
    private boolean detectPassed;
    /**
     * Set only by setViewColor and read without a null check by the shoot-require click and by the
     * "on" branches of setVolumeOn and setFlashlightOn.
     */
    private GuideResponseResult.ViewColor viewColor;
    private String detectToken;
    private String videoPath;
    private String detailText;
    private String guideTitle;
    private Bitmap pendingBitmap;
    /**
     * Written by setVideoVisible; setUploadState uses it to decide whether the small upload image
     * is revealed alongside the upload buttons.
     */
    private boolean videoShown = false;
    /**
     * Becomes true the first time the fallback detail is shown. From then on showFallbackEntry
     * goes straight to the presenter, and setUploadState(false) rebuilds the detail view.
     */
    private boolean fallbackShown = false;
    private String faqUrl;
    private String fallbackDetail;

    /**
     * Offsets from the focus icon's layout position to the last touch point, stored as its
     * translation.
     */
    private float focusOffsetX;
    private float focusOffsetY;

    @Override
    public void init(FragmentActivity context, DetectPresenter param) {
        super.init(context, param);

        glSurfaceView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);

        flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = (Placeholder)findView(R.id.volume_placeholder);
        shootButton = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootButton.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        pageTitleView = (TextView) findView(R.id.shannon_detect_page_title);

        outlineImage = (ImageView) findView(R.id.shannon_detect_outline);
        outlineRectImage = (ImageView) findView(R.id.carface_detect_outline_rect);
        outlineImage.setVisibility(View.VISIBLE);
        tipView = (TextView) findView(R.id.shannon_detect_tip);
        // The layout's initial tip text is cached so showTip can skip redundant updates.
        tipText = tipView.getText() != null ? tipView.getText().toString() : null;

        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        bigUploadImage = (ImageView) findView(R.id.shannon_big_upload_img);
        scanImage = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);
        // The detect area starts enabled; setUploadState disables it while the upload result is
        // shown.
        detectArea.setEnabled(true);
        uploadImage = (ImageView) findView(R.id.shannon_upload_img);

        detectFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button lives inside the big-image container, so it is looked up through that
        // container instead of through findView.
        bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);
        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        quitIcon = (ImageView) findView(R.id.shannon_detection_quit);
        quitIcon.setOnClickListener(this);

        hollowEffectView.bindTargetView(detectArea, true);

        faqIcon = (TextView) findView(R.id.carface_transport_faq_icon);
        faqIcon.setOnClickListener(this);

        videoView = (VideoView) findView(R.id.carface_video_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // layoutConfig is only set by setDetectViewConfig, so this top margin applies only if that
        // call came before init.
        if (layoutConfig != null) {
            params.topMargin = (int) layoutConfig.videoTopMargin;
            videoView.setLayoutParams(params);
        }
        uploadImageContainer = findView(R.id.upload_img_container);

        // Move the focus indicator to where the detect area was touched
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                // Centers the focus icon on the touch point. Example: a touch at (300, 400) with a
                // 60x60 icon laid out at left 100, top 150 gives x = 270 and y = 370, so the
                // translation is (170, 220).
                if (action == MotionEvent.ACTION_DOWN) {
                    int left = focusIcon.getLeft();
                    int top = focusIcon.getTop();
                    int width = focusIcon.getWidth();
                    int height = focusIcon.getHeight();
                    float x = event.getX() - width / 2.0F;
                    float y = event.getY() - height / 2.0F;
                    focusOffsetX = x - left;
                    focusOffsetY = y - top;
                    focusIcon.setTranslationX(focusOffsetX);
                    focusIcon.setTranslationY(focusOffsetY);
                }

                // Returning false leaves the touch unconsumed, so the detect area's click listener
                // still fires and onDetectAreaClick reaches the presenter.
                return false;
            }
        });

        fallbackTextArea = findView(R.id.carface_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = findView(R.id.carface_fallback_detail_area);
        // Both fallback views start hidden; showFallbackEntry and showFallbackDetail are what
        // reveal them.
        fallbackDetailArea.setVisibility(View.GONE);

        transportShutterIcon = findView(R.id.carface_transport_shutter_icon);
        transportShutterIcon.setOnClickListener(this);
        transportShutterIcon.setVisibility(View.GONE);
    }

    @Override
    public void showFallbackEntry() {
        // The first call only reveals the fallback prompt; once the user has opened the fallback
        // detail, a later call goes straight to the presenter.
        if (fallbackShown) {
            presenter.enterFallbackMode();
        } else {
            // The prompt is enabled again here because clicks on it are what lead to
            // showFallbackDetail and fallback mode.
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            TextView fallbackTextFront = (TextView) findView(R.id.fallback_text_front);
            final String format = activity.getResources()
            .getString(R.string.dcf_car_fallback_guide_text);
            // This phrase is put into the %1$s slot of the guide string and colored by
            // buildColoredText.
            final String actionStr = "请点击此处";
            fallbackTextFront.setText(buildColoredText("#FF7E33", format, actionStr));
        }
    }

    @Override
    public void setFallbackDetail(String detail) {
        fallbackDetail = detail;
    }

    // Formats the text and colors the part inserted for %1$s
    private SpannableString buildColoredText(String colorStr, String formatStr, String paramStr) {
        // The span range is taken from the unformatted string, so the format must contain %1$s,
        // and nothing before it may change length when formatted. Example: "Tap %1$s now" with
        // "here" gives "Tap here now", with start 4 and end 8. If "%1$s" is missing, start is -1
        // and setSpan throws. A null param yields a zero-length span.
        String realText = String.format(formatStr, paramStr);

        SpannableString spannableString = new SpannableString(realText);
        int start = formatStr.indexOf("%1$s");
        int end = paramStr == null ? start : start + paramStr.length();
        int color = Color.parseColor(colorStr);
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.shannon_detect_flashlight_icon) {
            presenter.onFlashlightClick();
        } else if (id == R.id.shannon_detect_shoot_require) {
            presenter.onShootRequireClick();
            // Uses viewColor.themeColor, so setViewColor must have been called first. The
            // requirement page is built from the session token, detail text and video path stored
            // earlier by their setters.
            CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(detectToken, detailText, videoPath, 0, "", false, presenter, viewColor.themeColor);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.shannon_detection_fragment_container, fragment);
            // Putting the fragment on the back stack lets the back action remove it;
            // isFragmentContainerVisible reports whether its container is showing.
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.shannon_upload_confirm) {
            presenter.onUploadConfirmClick();
        } else if (id == R.id.shannon_upload_recapture_btn) {
            presenter.onRecaptureClick();
        } else if (id == R.id.shannon_detection_quit) {
            presenter.onQuitClick();
        } else if (id == R.id.shannon_detection_detect_area) {
            presenter.onDetectAreaClick();
        } else if (id == R.id.shannon_close_big_upload_img) {
            presenter.onCloseBigUploadImageClick();
        } else if (id == R.id.carface_transport_faq_icon) {
            UrlUtils.openUrl(activity.getApplicationContext(), faqUrl, true);
        } else if (id == R.id.shannon_detect_volume_icon) {
            presenter.onVolumeClick();
        } else if (id == R.id.carface_fallback_text_area) {
            // The detail view is switched in before the presenter is told, so fallbackShown is
            // already true if the presenter calls back into showFallbackEntry or setUploadState.
            showFallbackDetail();

            presenter.enterFallbackMode();
            presenter.onFallbackTextClick();
        } else if (id == R.id.carface_transport_shutter_icon) {
            presenter.onShutterClick();
        }
    }

    private void showFallbackDetail() {
        fallbackShown = true;
        // The FAQ icon and the fallback detail take turns: here the FAQ icon is hidden, and
        // setUploadState(false) shows it again only while no fallback has been opened.
        faqIcon.setVisibility(View.GONE);
        // The shutter icon is enabled and shown only together with the fallback detail;
        // setUploadState hides it again.
        transportShutterIcon.setEnabled(true);
        transportShutterIcon.setVisibility(View.VISIBLE);
        fallbackTextArea.setVisibility(View.GONE);
        fallbackDetailArea.setVisibility(View.VISIBLE);
        TextView fallbackDetailTextView = (TextView) findView(R.id.fallback_detail_text);
        final String format = activity.getResources()
        .getString(R.string.dcf_car_fallback_detail);
        // fallbackDetail comes from setFallbackDetail; if that was never called, the formatted
        // text contains "null" and the colored span is empty.
        fallbackDetailTextView.setText(buildColoredText("#FF7E33", format, fallbackDetail));
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_transport_detect_layout;
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public View getDetectAreaView() {
        return detectArea;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor color) {
        viewColor = color;
        // Confirm gets a gradient fill and recapture gets a themed border and text color. Black is
        // the fallback text color when themeColor cannot be parsed.
        confirmButton.setBackground(ColorHelper.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(ColorHelper.createBorderDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(ColorHelper.parseColor(viewColor.themeColor, Color.BLACK));
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    @Override
    public void setPageTitle(String title) {
        pageTitleView.setText(title);
    }

    @Override
    public void setVolumeIconVisible(boolean visible) {
        // Moving the volume icon into the placeholder puts it in the placeholder's position, so it
        // takes up the free slot while the flashlight icon is hidden.
        if (visible) {
            // The placeholder holds the volume icon only while the flashlight icon is hidden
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
        // The null guard covers calls made before init. The "on" branch still needs viewColor to
        // be set.
        if (volumeIcon == null) {
            return;
        }
        if (isOpen) {
            volumeIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setFlashlightIconVisible(boolean visible) {
        // Showing the flashlight releases the placeholder, so the volume icon returns to its own
        // constraints. Hiding the flashlight moves a visible volume icon into the placeholder.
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
    public void setFlashlightOn(boolean isOpen) {
        if (flashlightIcon == null) {
            return;
        }
        if (isOpen) {
            flashlightIcon.setBackground(ColorHelper.createThemedIconBackground(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ColorHelper.createIconBackground(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setSessionId(String token) {
        this.detectToken = token;
    }

    @Override
    public void loadOutlineRectImage(String imgUrl) {
        // An empty or null URL skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(activity)
            .load(imgUrl).into(outlineRectImage);
        }
    }

    @Override
    public void loadOutlineImage(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(activity)
            .load(imgUrl).into(outlineImage);
        }
    }

    @Override
    public void setOutlineVisible(boolean visible) {
        if (outlineImage != null) {
            outlineImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        if (focusIcon != null) {
            focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isDetecting() {
        // Detecting and the upload state are treated as exact opposites, both read from
        // detectPassed.
        return !isUploadState();
    }

    @Override
    public boolean isFragmentContainerVisible() {
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    @Override
    public void setUploadText(String detailText) {
        this.detailText = detailText;
    }

    @Override
    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    @Override
    public void setUploadBitmap(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadState(boolean isPassed) {
        this.detectPassed = isPassed;
        // Both passed branches hide the tip, the detect controls and the outlines, show the upload
        // buttons and disable tapping the detect area. They differ only in whether the small
        // upload image is revealed, which happens only when no video is showing.
        if (isPassed && videoShown) {
            tipView.setVisibility(View.INVISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRectImage.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else if (isPassed && !videoShown) {
            tipView.setVisibility(View.INVISIBLE);
            uploadImageContainer.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRectImage.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else {
            // The tip is cleared here; showTip supplies the next text. tipText is cleared as well,
            // so showTip with the previous value writes it back.
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("");
            // With tipText at "", showTip("") later neither rewrites the text nor keeps it
            // visible, while any non-empty tip replaces the text.
            tipText = "";
            uploadImageContainer.setVisibility(View.INVISIBLE);
            uploadImage.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            outlineRectImage.setVisibility(View.VISIBLE);
            outlineImage.setVisibility(View.VISIBLE);
            detectArea.setEnabled(true);
        }

        // After a pass, every fallback view and the shutter are hidden, whether or not fallback
        // was entered.
        if (isPassed) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            transportShutterIcon.setVisibility(View.GONE);
        } else {
            if (fallbackShown) {
                // The fixed focus hint is written straight to the view without updating tipText,
                // which stays "". As a result, the next non-empty showTip overwrites the hint.
                tipView.setText("请点击屏幕中央对焦");
                showFallbackDetail();
            } else {
                fallbackDetailArea.setVisibility(View.GONE);
                fallbackTextArea.setVisibility(View.GONE);
                transportShutterIcon.setVisibility(View.GONE);
                // With no fallback opened, the fallback views are hidden and the FAQ icon returns.
                faqIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isUploadState() {
        return detectPassed;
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
            // The null guards on the image setters and this toggle make calls that come before
            // init do nothing.
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void playVideo(String path) {
        // The controller is attached but kept invisible and shown for Integer.MAX_VALUE
        // milliseconds, so its control bar never appears for the user.
        MediaController controller = new MediaController(activity);
        controller.setVisibility(View.INVISIBLE);
        controller.show(Integer.MAX_VALUE);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the media is prepared and then loops. Looping is set
                // after start.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the screen simply stays without video.
                return true;
            }
        });
    }

    public void setVideoVisible(boolean visible) {
        if (videoView != null) {
            if (visible) {
                // INVISIBLE rather than GONE keeps the video's layout space when it is hidden. The
                // videoShown flag then decides how setUploadState lays out the result.
                videoShown = true;
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoShown = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setDetectViewConfig(DetectViewConfig config) {
        // The config is kept for init's top margin. The translation is applied at once to
        // videoView, so init must already have assigned that view.
        layoutConfig = config;
        videoView.setTranslationY(config.videoTranslationY);
    }

    @Override
    public void startScanAnimation(int duration) {
        scanImage.setVisibility(View.VISIBLE);
        // The scan line slides down from one detect-area height above its rest position. Example:
        // a measured height of 600 and a duration of 1500 move translationY from -600 to 0 over
        // 1.5 seconds, once and at a linear rate.
        int start = -detectArea.getMeasuredHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(scanImage, "translationY",
                new float[]{ start, 0.0F }).setDuration(duration);
        // A new animation is started only when none is held. A call while an animator exists
        // builds an ObjectAnimator that is never played, so stopScanAnimation must run before the
        // next scan.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(objectAnimator);
            scanAnimator.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        if (scanImage != null) {
            scanImage.setVisibility(View.INVISIBLE);
        }
        if (scanAnimator != null) {
            // Cancelling and then dropping the set is what lets the next startScanAnimation create
            // and start a fresh one.
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public void showTip(String tip) {
        // The text is rewritten only when tip differs from the cached tipText, with null handled.
        // Example: a cached "a" and a tip of null gives true for the first clause, so null is
        // stored and shown. Null with null, or "a" with "a", skips the write.
        if (tipText != null && !tipText.equals(tip) || tip != null && !tip.equals(tipText)) {
            tipText = tip;
            tipView.setText(tip);
        }
        // Visibility is set on every call, even when the text is unchanged. An empty or null tip
        // removes the tip view from layout.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSurfaceWidth() {
        // Measured sizes are 0 until the view has been through a layout pass, so callers should
        // query after layout.
        return glSurfaceView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return glSurfaceView.getMeasuredHeight();
    }

    @Override
    public void getDetectAreaLocation(int[] location) {
        // The array must hold at least two ints; it receives the detect area's x and y in window
        // coordinates.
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
        // Returns an id from the SDK's own resources rather than from this module's R, so the
        // container is looked up in the SDK-level layout.
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }
}
