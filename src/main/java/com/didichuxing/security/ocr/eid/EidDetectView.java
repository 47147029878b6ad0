/*
 * Runs the screen for reading an ID card over NFC. An int state moves among none, waiting, finding
 * and reading, and showWaiting, showFinding and showReading each set it and rearrange the views to
 * match. In the finding state, a keyframe animation slides the card image beside the phone image
 * and steps it downward. The animation reposts itself on the main thread about every 15 ms for as
 * long as the state stays finding. Clicks on the back icon and the tip button go to the
 * EidDetectPresenter stored by init, which must run first because it looks up every view.
 */
package com.didichuxing.security.ocr.eid;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.thread.MainThreadHandler;
import com.didichuxing.dfbasesdk.utils.DisplayUtils;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.ocr.R;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EidDetectView extends BaseDetectView implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView subContentView;
    private Button operatorTipButton;
    private ImageView waitGifView;
    private ImageView idCardView;
    private ImageView phoneView;
    private View reactionRegion;
    /**
     * Same object the base class receives in init, kept as EidDetectPresenter so onQuitClick and
     * restartDetect can be called on it.
     */
    private EidDetectPresenter presenter;

    // 无状态
    public final int stateNone = -1;
    // 等待放置NFC
    public final int stateNoNfc = 0;
    // 正在识别NFC
    public final int stateFinding = 1;
    // 找到NFC，正在读取
    public final int stateReading = 2;

    /**
     * Compared by the animation loop with its target state; changing it, including through
     * resetState, ends a running loop on its next tick.
     */
    private int state = stateNone;

    @Override
    public void init(FragmentActivity activity, DetectPresenter presenter) {
        super.init(activity, presenter);
        // Throws ClassCastException if the presenter passed in is any other DetectPresenter.
        this.presenter = (EidDetectPresenter) presenter;
        titleView = (TextView) findView(R.id.tv_title);
        contentView = (TextView) findView(R.id.tv_content);
        subContentView = (TextView) findView(R.id.tv_sub_content);
        operatorTipButton = (Button) findView(R.id.tv_operator_tip);
        operatorTipButton.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        operatorTipButton.setOnClickListener(this);
        operatorTipButton.setVisibility(View.VISIBLE);
        findView(R.id.iv_back).setOnClickListener(this);

        waitGifView = (ImageView) findView(R.id.iv_wait_gif);
        waitGifView.setVisibility(View.VISIBLE);
        idCardView = (ImageView) findView(R.id.iv_idcard);
        idCardView.setVisibility(View.GONE);
        // Any Throwable here, such as a parent layout that does not use FrameLayout.LayoutParams,
        // is swallowed so the rest of init still runs.
        try {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) idCardView.getLayoutParams();
            // Same right margin as the first animation keyframe, so the card starts where the
            // slide begins.
            lp.rightMargin = computePhoneMargin();
            idCardView.setLayoutParams(lp);
        } catch (Throwable throwable) {
            // ignore: keep the default margin
        }
        phoneView = (ImageView) findView(R.id.iv_phone);
        phoneView.setVisibility(View.GONE);
        reactionRegion = findView(R.id.reaction_region);
        reactionRegion.setVisibility(View.GONE);
    }

    public void resetState() {
        state = stateNone;
    }

    private void loadPhoneImage(String url) {
        // Loads the picture at url into the waiting image; only called with a non-empty url.
        ImageLoader.with(activity).load(url).into(waitGifView);
    }

    /**
     * One point on the card's path: time in ms from the start of a loop, x as right margin and y
     * as top margin, both in pixels.
     */
    private static class Keyframe {
        long time;
        int x;
        int y;

        public Keyframe(long time, int x, int y) {
            this.time = time;
            this.x = x;
            this.y = y;
        }
    }

    private void startAnimation() {
        int phoneMargin = computePhoneMargin();
        int idCardMargin = computeIdCardMargin();
        // Timeline: slide from phone margin to card margin over 0 to 700 ms, hold until 1000, drop
        // 28dp by 1700, hold until 2000, drop to 56dp by 2700, hold until 3000, then loop.
        List<Keyframe> keyframes = new LinkedList<>();
        // 等待摆放NFC
        keyframes.add(new Keyframe(0, phoneMargin, 0));
        // 滑到NFC位置
        keyframes.add(new Keyframe(700, idCardMargin, 0));
        // 在NFC位置稍暂留
        keyframes.add(new Keyframe(1000, idCardMargin, 0));
        // 向下移动
        keyframes.add(new Keyframe(1700, idCardMargin, DisplayUtils.dpToPx(28)));
        // 暂留
        keyframes.add(new Keyframe(2000, idCardMargin, DisplayUtils.dpToPx(28)));
        // 向下移动
        keyframes.add(new Keyframe(2700, idCardMargin, DisplayUtils.dpToPx(56)));
        // 暂留
        keyframes.add(new Keyframe(3000, idCardMargin, DisplayUtils.dpToPx(56)));

        // Tying the loop to stateFinding makes it stop as soon as another show method changes the
        // state.
        animateKeyframes(keyframes, stateFinding);
    }

    private int computePhoneMargin() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        float screenWidth = display.getWidth();
        float phoneWidthId = activity.getResources().getDimension(R.dimen.eid_phone_width);
        // Centered phone's left gap plus its width; for example, screen 1080 and phone 400 give
        // (1080 - 400) / 2 + 400 = 740.
        return (int) ((screenWidth - phoneWidthId) / 2 + phoneWidthId);
    }

    private int computeIdCardMargin() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        float screenWidth = display.getWidth();
        float phoneWidthId = activity.getResources().getDimension(R.dimen.eid_idcard_width);
        // Centers a view of card width; screen 1080 and card 600 give (1080 - 600) / 2 = 240.
        return (int) ((screenWidth - phoneWidthId) / 2);
    }

    private void animateKeyframes(final List<Keyframe> keyframes, final int targetState) {
        Runnable updater = new Runnable() {
            // These fields are set once when the Runnable is built, and lp is the same params
            // object changed on every frame.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) idCardView.getLayoutParams();
            long startTime = System.nanoTime();
            // Time of the last keyframe, 3000 ms for startAnimation's list; an empty list would
            // throw here.
            long endTime = keyframes.get(keyframes.size() - 1).time;
            int idCardMargin = computeIdCardMargin();

            @Override
            public void run() {
                // Returning without reposting is the only way the loop ends.
                if (targetState != state) {
                    return;
                }
                // Reposting before the work keeps the ~15 ms cadence even if the rest of the frame
                // takes time.
                MainThreadHandler.getInstance().postDelayed(this, 15);
                long now = System.nanoTime();
                // Nanoseconds to milliseconds since the current loop began.
                long t = (now - startTime) / 1000 / 1000;
                // Past the end, the clock restarts and this tick draws the final frame, so the
                // next tick begins again at the first keyframe.
                if (t > endTime) {
                    startTime = System.nanoTime();
                    t = keyframes.get(keyframes.size() - 1).time;
                }
                int targetX = keyframes.get(0).x;
                int targetY = keyframes.get(0).y;
                // Finds the first segment whose right end is at or after t and interpolates
                // linearly; t = 1350 lies in 1000 to 1700, k = 350 / 700 = 0.5, giving y = 14dp
                // with x unchanged.
                for (int i = 0; i < keyframes.size() - 1; i++) {
                    Keyframe left = keyframes.get(i);
                    Keyframe right = keyframes.get(i + 1);
                    if (t <= right.time) {
                        float k = (float) (t - left.time) / (float) (right.time - left.time);
                        targetX = (int) (left.x + (right.x - left.x) * k);
                        targetY = (int) (left.y + (right.y - left.y) * k);
                        break;
                    }
                }
                lp.rightMargin = targetX;
                lp.topMargin = targetY;
                idCardView.setLayoutParams(lp);
                // The region shows only while the card rests at one of the three holds; hold
                // segments have equal endpoints, so the interpolated values match exactly there.
                if (targetState == stateFinding && targetX == idCardMargin) {
                    if (targetY == 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        // Each rest height of the card has its own region offset: 26, 48 or 76 dp.
                        layoutParams.topMargin = DisplayUtils.dpToPx(26);
                        reactionRegion.setLayoutParams(layoutParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else if (targetY == DisplayUtils.dpToPx(28)) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.dpToPx(48);
                        reactionRegion.setLayoutParams(layoutParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else if (targetY == DisplayUtils.dpToPx(56)) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        layoutParams.topMargin = DisplayUtils.dpToPx(76);
                        reactionRegion.setLayoutParams(layoutParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else {
                        // At the card margin but between rest heights, the card is moving down, so
                        // the region is hidden.
                        reactionRegion.setVisibility(View.GONE);
                    }
                } else {
                    reactionRegion.setVisibility(View.GONE);
                }
            }
        };
        MainThreadHandler.getInstance().post(updater);
    }
    /**
     * Left empty, so any color settings passed in have no effect on this screen.
     */
    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {

    }
    @Override
    public void setPageTitle(String title) {
        // A null or empty title falls back to the default page title string.
        String finalTitle = title;
        if (TextUtils.isEmpty(finalTitle)) {
            finalTitle = activity.getResources().getString(R.string.safety_onesdk_eid_default_page_title);
        }
        titleView.setText(finalTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.detect_layout_container;
    }

    /**
     * Waiting state: the tip button is enabled so the user can report no NFC tag, and any finding
     * loop stops because the state is no longer finding.
     */
    public void showWaiting(String notice, String imgUrl) {
        state = stateNoNfc;
        operatorTipButton.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        operatorTipButton.setEnabled(true);
        operatorTipButton.setVisibility(View.VISIBLE);
        subContentView.setVisibility(View.GONE);
        String finalNotice = notice;
        if (TextUtils.isEmpty(finalNotice)) {
            finalNotice = activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back);
        }
        contentView.setText(finalNotice);
        waitGifView.setVisibility(View.VISIBLE);
        idCardView.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        reactionRegion.setVisibility(View.GONE);
        // With an empty imgUrl, the waiting image keeps whatever it already shows.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadPhoneImage(imgUrl);
        }
    }

    /**
     * Finding state: the tip button is disabled and shows the follow-guide text.
     */
    public void showFinding(String notice) {
        state = stateFinding;
        operatorTipButton.setText(R.string.safety_onesdk_eid_find_nfc_follow_guide);
        operatorTipButton.setEnabled(false);
        operatorTipButton.setVisibility(View.VISIBLE);
        subContentView.setVisibility(View.GONE);
        String finalNotice = notice;
        if (TextUtils.isEmpty(finalNotice)) {
            finalNotice = activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back);
        }
        contentView.setText(finalNotice);
        waitGifView.setVisibility(View.GONE);
        // Resets the card to the first keyframe's position before the animation takes over its
        // margins.
        FrameLayout.LayoutParams idCardViewLayoutParams = (FrameLayout.LayoutParams) idCardView.getLayoutParams();
        idCardViewLayoutParams.topMargin = 0;
        idCardViewLayoutParams.rightMargin = computePhoneMargin();
        idCardView.setLayoutParams(idCardViewLayoutParams);
        idCardView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams phoneViewLayoutParams = (FrameLayout.LayoutParams) phoneView.getLayoutParams();
        // The phone image sits 24dp lower while finding; showReading sets it back to 0.
        phoneViewLayoutParams.topMargin = DisplayUtils.dpToPx(24);
        phoneView.setLayoutParams(phoneViewLayoutParams);
        phoneView.setVisibility(View.VISIBLE);
        reactionRegion.setVisibility(View.GONE);
        // The state must already be finding here, or the loop's first tick would return at once.
        startAnimation();
    }

    public int getState() {
        return state;
    }

    /**
     * Reading state: the card is placed straight at the centered margin with no animation, and the
     * finding loop ends at its next tick.
     */
    public void showReading() {
        state = stateReading;
        operatorTipButton.setVisibility(View.GONE);
        subContentView.setText(R.string.safety_onesdk_eid_not_move_idcard);
        subContentView.setVisibility(View.VISIBLE);
        contentView.setText(R.string.safety_onesdk_eid_reading);
        waitGifView.setVisibility(View.GONE);
        FrameLayout.LayoutParams idCardLayoutParams = (FrameLayout.LayoutParams) idCardView.getLayoutParams();
        idCardLayoutParams.topMargin = 0;
        idCardLayoutParams.rightMargin = computeIdCardMargin();
        idCardView.setLayoutParams(idCardLayoutParams);
        idCardView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams phoneLayoutParams = (FrameLayout.LayoutParams) phoneView.getLayoutParams();
        phoneLayoutParams.topMargin = 0;
        phoneView.setLayoutParams(phoneLayoutParams);
        phoneView.setVisibility(View.VISIBLE);
        reactionRegion.setVisibility(View.GONE);
    }

    /**
     * Built once in the static block and reused for every click.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;
    static {
        // AspectJ join point for onClick
        Factory factory = new Factory("EidDetectView.java", EidDetectView.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectView", "android.view.View", "v", "", "void"), 274);
    }

    @Override
    public void onClick(View view) {
        // ClickAspect.beforeClick receives this view and the clicked view before the click is
        // dispatched.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        com.didi.safety.aspect.ClickAspect.aspectOf().beforeClick(joinPoint);
        int id = view.getId();
        // Back leaves through the presenter; the tip button restarts detection, which it can only
        // do while enabled, in the waiting state.
        if (R.id.iv_back == id) {
            presenter.onQuitClick();
        } else if (R.id.tv_operator_tip == id) {
            // “无nfc标签”
            presenter.restartDetect();
        }
    }
}
