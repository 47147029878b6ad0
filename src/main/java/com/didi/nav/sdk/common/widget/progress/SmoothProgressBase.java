/*
 * Abstract Drawable that paints a rounded or square track and fills it from the left up to a
 * fraction, animating the fill edge whenever the fraction changes. setProgress clamps the value
 * and starts a ValueAnimator whose updates move progressRect.right and invalidate. draw() reads
 * that edge, and rederives it from the stored fraction only when no animation is running.
 * Subclasses supply the colors, corner radii, duration and interpolator, which are read on each
 * draw or each progress change.
 */
package com.didi.nav.sdk.common.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.didi.nav.sdk.common.utils.NavLog;

/**
 * 平滑进度条
 */
public abstract class SmoothProgressBase extends Drawable implements Animatable {

    private static final String TAG = "SmoothProgress";

    /**
     * 0~1
     */
    private float        progress   = 0.0f;
    private Path         clipPath;
    private Paint        paint;
    private PorterDuffXfermode xfermode;
    private RectF        clipRect;
    /**
     * Left, top and bottom follow the bounds on each draw; right is the fill edge, written by
     * draw(), setProgress and the animator callbacks.
     */
    private RectF        progressRect;
    private ValueAnimator  animator;
    /**
     * Set only by scheduleSelf and cleared by stop(); start() invalidates only while it is false.
     */
    private boolean      running;
    private Rect     bounds;

    public SmoothProgressBase() {
        clipPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        clipRect = new RectF();
        progressRect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // Offscreen layer so the SRC_IN fill below composites only against the track drawn into
        // it; restoreToCount then merges the layer onto the canvas.
        int sc = canvas.saveLayer(0, 0, getBounds().width(), getBounds().height(), null, Canvas.ALL_SAVE_FLAG);
        bounds = getBounds();

        // 1 draw background
        clipRect.left = bounds.left;
        clipRect.right = bounds.right;
        clipRect.top = bounds.top;
        clipRect.bottom = bounds.bottom;
        paint.setColor(getBackgroundColor());
        clipPath.reset();
        float[] radius = getCornerRadii();
        if (radius != null) {
            clipPath.addRoundRect(clipRect, radius, Path.Direction.CW);
        } else {
            clipPath.addRect(clipRect, Path.Direction.CW);
        }
        canvas.drawPath(clipPath, paint);

        // 2 draw progress
        progressRect.left = bounds.left;
        progressRect.top = bounds.top;
        progressRect.bottom = bounds.bottom;
        // While an animation runs, its update listener owns the edge; otherwise the edge is
        // rederived, e.g. progress 0.5 on a 300px wide track gives right = 150.
        if (animator == null || !animator.isRunning()) {
            progressRect.right = progress * clipRect.width();
        }
        paint.setColor(getProgressColor());
        // SRC_IN keeps the progress color only where the track path already has pixels, so the
        // fill takes on the track's rounded corners.
        paint.setXfermode(xfermode);
        canvas.drawRect(progressRect, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(sc);
    }

    /**
     * set progress,0.0-1.0
     */
    public void setProgress(float progress) {
        NavLog.log(TAG, "setProgress progress:" + progress);
        // Clamped to 0..1 before the equality check, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0, so
        // a repeated value past a bound returns early.
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (this.progress == progress) {
            NavLog.log(TAG, "setProgress return for progress not change");
            return;
        }
        if (animator != null && animator.isRunning()) {
            // Cancelling also fires the end listener, which snaps right to the old target; the
            // next lines then overwrite it with the start of the new run.
            animator.cancel();
            animator = null;
        }
        // Both ends use the width from the last draw and the previously stored fraction, not the
        // current animated edge; e.g. width 200, 0.25 to 0.75 animates 50 to 150. Before the first
        // draw the width is 0, so both ends are 0.
        float progressWidthFrom = this.progress  * clipRect.width();
        progressRect.right = progressWidthFrom;
        float progressWidthTo = progress * clipRect.width();
        // Going to zero skips the animation and empties the fill at once.
        if (progress == 0.0f) {
            progressRect.right = 0.0f;
            invalidateSelf();
        } else {
            animator = ValueAnimator.ofFloat(progressWidthFrom, progressWidthTo);
            animator.setDuration(getAnimationDuration());
            TimeInterpolator  interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(animation -> onAnimationUpdate(animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // On end or cancel, pin the edge to this run's target so the final frame lands
                    // exactly.
                    progressRect.right = progressWidthTo;
                    invalidateSelf();
                }
            });
            animator.start();
        }
        // Stored after the animator starts; draw() falls back to it once the animator is no longer
        // running.
        this.progress = progress;
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        progressRect.right = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT regardless of the colors or alpha in use.
        return PixelFormat.TRANSPARENT;
    }

    /**
     * corners radius
     * if set null , no effect
     */
    protected abstract float[] getCornerRadii();

    /**
     * background color
     */
    protected abstract int getBackgroundColor();

    /**
     * progress color
     */
    protected abstract int getProgressColor();

    /**
     * animation duration
     */
    protected abstract long getAnimationDuration();

    /**
     * animation interpolator
     * if set null, use default
     */
    protected abstract TimeInterpolator getInterpolator();

}
