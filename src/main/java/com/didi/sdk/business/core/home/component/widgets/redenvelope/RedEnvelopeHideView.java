/*
 * Shows a red envelope card that loops a Lottie animation and counts down through the wait stages
 * of a WaitSubsidy.WaitSubsidyInfo. show either hides the view or posts setup; after the info's
 * show delay, startAnimation finds the current stage from the seconds already waited and passes
 * its remaining time to startCountDown. Each finished timer advances currentStageIndex until no
 * stages remain, and then showFinished writes the final amount. The stage fields and the single
 * countDownTimer are shared by these steps, and clicks reach an OperateListener only after
 * fast-click filtering.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.WaitSubsidy;
import com.didi.sdk.business.core.home.util.TimeConvertUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.IntervalCountdownTimer;

public class RedEnvelopeHideView extends FrameLayout{
    /**
     * Sentinel for currentStageIndex meaning no stage matched the waited time, which
     * startAnimation treats as all stages done.
     */
    public static final int NO_VALUE = -1;
    public RedEnvelopeHideView(Context context) {
        this(context,null);
    }

    public RedEnvelopeHideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives clicks on the whole view; handleClick drops them when no listener is set or when
     * ClickUtils reports a fast click.
     */
    interface OperateListener {
        void onOperate();
    }
    private ImageView staticImage;
    private LottieAnimationView animationView;
    private TextView priceText;
    private TextView timeText;
    private OperateListener listener;
    private int currentStageIndex = NO_VALUE;
    /**
     * Stage list size cached by startAnimation, so that the timer's onFinish can tell when the
     * last stage has ended.
     */
    private int stageCount;
    /**
     * Holds the start offset in seconds of the matched stage, which is the sum of all earlier
     * stage durations.
     */
    private int remainingInStage;
    /**
     * The single active timer; cancelCountDown stops and clears it before a new one starts, on new
     * info and on detach.
     */
    private IntervalCountdownTimer countDownTimer;
    /**
     * Stored by startStages and read by the delayed start and by the timer callbacks; refresh
     * replays it.
     */
    private WaitSubsidy.WaitSubsidyInfo waitSubsidyInfo;

    public RedEnvelopeHideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.listener = operateListener;
    }

    /**
     * 当View从窗口分离时调用，取消倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hh_home_wait_red_envelope_hide_layout, this);
        staticImage = contentView.findViewById(R.id.iv_static_image);
        animationView = contentView.findViewById(R.id.lav_anim_red_envelope);
        priceText = contentView.findViewById(R.id.ktv_red_price);
        timeText = contentView.findViewById(R.id.ktv_time_down);
        setOnClickListener(v -> { handleClick(v);});
    }
    private void handleClick(View v) {
        if(listener == null) return;
        if(ClickUtils.isFastClick()) return;
        listener.onOperate();
    }

    /**
     * Replays the info saved by the last startStages run, so a show whose posted step has already
     * run must come first; otherwise show receives null.
     */
    public void refresh(){
        show(waitSubsidyInfo);
    }
    public void show(WaitSubsidy.WaitSubsidyInfo waitSubsidyInfo){
        if(waitSubsidyInfo.isHidden()){
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
            // Posting defers the stage setup to a later UI-thread message that runs after the
            // visibility change.
            post(()-> applyInfo(waitSubsidyInfo));
        }
    }
    private void applyInfo(WaitSubsidy.WaitSubsidyInfo wait){
        startStages(wait);
    }

    public void hide(){
        setVisibility(View.GONE);
    }
    public boolean isShowing(){
        return getVisibility() == View.VISIBLE;
    }
 
    private void startStages(WaitSubsidy.WaitSubsidyInfo wait){
        // The previous countdown is stopped before the new info replaces the stored one.
        cancelCountDown();
        this.waitSubsidyInfo = wait;
        // The value goes straight to postDelayed, so the show delay is in milliseconds.
        long delay = wait.getShowDelay();
        postDelayed(startRunnable,delay);
    }
    
    private final Runnable startRunnable = () -> { startAnimation(); };

    private void startAnimation(){
        // The static image is hidden while the Lottie plays; the failure listener below shows it,
        // and the price, again if loading the URL fails.
        staticImage.setVisibility(View.INVISIBLE);
        int waited = waitSubsidyInfo.getWaitedSeconds();
        animationView.setAnimationFromUrl(waitSubsidyInfo.getAnimationResource().getLottieUrl());
        animationView.setFailureListener(new LottieListener() {

            @Override
            public void onResult(Object result) {
                Throwable throwable = (Throwable) result;
                handleFailure(throwable);
            }
            public void handleFailure(Throwable throwable) {
                animationView.cancelAnimation();
                animationView.removeAllAnimatorListeners();
                animationView.removeAllUpdateListeners();
                staticImage.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
            }
        });
        // The loop starts before the stage search, so the animation plays even when every stage is
        // already over.
        playLoop();
        stageCount = waitSubsidyInfo.getStages().size();
        currentStageIndex = NO_VALUE;
        //累加各阶段时长，根据已等待的时间找到当前所在的阶段
        int accumulated = 0;
        // Adds up stage durations until the running total exceeds the waited seconds; a
        // zero-length stage can never match because it does not raise the total.
        for (int index = 0; index < waitSubsidyInfo.getStages().size(); index++) {
            accumulated += waitSubsidyInfo.getStages().get(index).getDuration();
            if (waited < accumulated) {
                //匹配成功，记录当前阶段的起始时间和索引
                remainingInStage =  accumulated - waitSubsidyInfo.getStages().get(index).getDuration();
                currentStageIndex = index;
                break;
            }
        }
        //全部走完
        if (currentStageIndex == NO_VALUE) {
            //没有匹配到任意阶段，说明已经完成
            showFinished();
        } else {
            WaitSubsidy.Stage stage = waitSubsidyInfo.getStages().get(currentStageIndex);
            setCashBackTitle(stage);
            //开启当前阶段剩余时间的倒计时
            int lastStageBegin = waited - remainingInStage;
            // Example: with durations 60, 120 and 180 and 100 seconds waited, the loop stops at
            // index 1 with a total of 180. The stage start is 60, 40 seconds of the stage are
            // used, and the countdown runs for 80. A waited time of 360 or more, or an empty stage
            // list, matches nothing and goes to showFinished.
            int lastStageSubTime = stage.getDuration() - lastStageBegin;
            startCountDown(lastStageSubTime);
        }
    }

    /**
     * Each pass cancels the current run and drops all animator listeners before attaching fresh
     * ones, and each pass ends by scheduling the next.
     */
    private void playLoop() {
        animationView.cancelAnimation();
        animationView.removeAllAnimatorListeners();

        animationView.addAnimatorUpdateListener(animation -> {
            // Reveals the amount once 80 percent of a pass has played, after onAnimationStart hid
            // it.
            if (priceText.getVisibility() == View.INVISIBLE
                    && animation.getAnimatedFraction() >= 0.8f) {
                //显示金额
                priceText.setVisibility(View.VISIBLE);
            }
        });
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                //隐藏金额
                priceText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself, then posts playLoop after 2000 ms, which leaves a
                // two-second pause between passes.
                animationView.removeAnimatorListener(this);
                postDelayed(() -> restartLoop(RedEnvelopeHideView.this), 2000);
            }
            private void restartLoop(RedEnvelopeHideView envelopeHideView) {
                envelopeHideView.playLoop();
            }
        });
        animationView.playAnimation();
    }

    /**
     * 设置返现金额内容
     */
    private void setCashBackTitle(WaitSubsidy.Stage stage){
        // A null stage leaves the previous amount text in place.
        if(stage == null) return;
        priceText.setText(CashBackFormatter.format(stage.getAmount(),stage.getCurrency()));
    }
    /**
     * Writes the final stage's amount, if there is one, and a fixed completion text into timeText;
     * no timer is restarted.
     */
    private void showFinished() {
        //转入最后的阶段
        WaitSubsidy.Stage stage = waitSubsidyInfo.getFinalStage();
        if (stage != null) {
            setCashBackTitle(stage);
        }
        timeText.setText("已获得");
    }

    private void startCountDown(int lastStageSubTime) {
        //停止上一次的定时器
        cancelCountDown();
        // A non-positive length starts no timer, so the chain does not advance to the next stage
        // and showFinished is not reached from here.
        if(lastStageSubTime > 0) {
            //开启新的定时器
            countDownTimer = new IntervalCountdownTimer(lastStageSubTime * 1000, 1000) {
                @Override
                protected void onTick(long millisUntilFinished) {
                    timeText.setText(formatTime(millisUntilFinished));
                }

                @Override
                public void onIntervalTick(long millisUntilFinished) {
                    // Forwards to onTick, so both tick paths write the same formatted remaining
                    // time.
                    onTick(millisUntilFinished);
                }

                @Override
                protected void onFinish() {
                    //开启下一个阶段的定时器
                    currentStageIndex++;
                    // A following stage gets its full duration, since none of it has passed; once
                    // the index passes the last stage, showFinished runs instead.
                    if (currentStageIndex < stageCount) {
                        WaitSubsidy.Stage stage = waitSubsidyInfo.getStages().get(currentStageIndex);
                        setCashBackTitle(stage);
                        startCountDown(stage.getDuration());
                    } else {
                        showFinished();
                    }
                }
            };
            countDownTimer.start();
        }
    }


    private String formatTime(long millisUntilFinished) {
        // String.format with %s only turns the helper's formatted countdown into a String.
        return String.format("%s",TimeConvertUtils.INSTANCE.getFormattedCountdown(millisUntilFinished));
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field lets the null check skip a second cancel on the same timer.
            countDownTimer = null;
        }
    }
}
