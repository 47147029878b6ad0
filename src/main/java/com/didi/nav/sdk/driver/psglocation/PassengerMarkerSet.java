/*
 * Keeps one passenger's group of map markers (an icon, a circle that every method null-checks, a
 * background disc scaled by distance, and two pulsing rings) and animates them as the passenger's
 * position and distance change. createMarkers must run before anything else. updateMarkers then
 * refreshes the z-order, glides all markers from their current spot to the new point while easing
 * the background scale, and keeps the ring pulse running only while distance is at or below
 * CIRCLE_MIN_DIS. The glide's end or cancel callback starts the pulse after a move.
 * removeAllMarkers stops both animations before removing the markers.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.LogUtil;
import com.didi.nav.sdk.common.utils.MarkerFactory;

import java.util.ArrayList;
import java.util.List;

public class PassengerMarkerSet {
    private static final String TAG = "PassengerMarkerSet";
    /**
     * 乘客marker距离在此值以内时，呼吸灯才开始显示，默认200米
     */
    private static int CIRCLE_MIN_DIS = 200;

    /**
     * 乘客头像底下半透明圆圈scale最小0.1056f
     */
    private static final float LOW_SCALE = 0.1056f;

    /**
     * 等比改变时的斜率：距离1000米时，scale为1
     */
    private static final double SCALE_SLOPE = 217.0 / (1000.0 - (CIRCLE_MIN_DIS * 1.0));

    /**
     * 呼吸灯动画执行时间，2800ms
     */
    public static int SHINE_DURATION = 2800;
    /**
     * Start delay of the second ring's animators, 1300 ms into the 2800 ms cycle. ValueAnimator
     * applies a start delay only before the first run, so afterwards both rings repeat with the
     * same period and stay offset by that amount.
     */
    public static int SECOND_ANIM_DELAY = 1300;
    /**
     * 呼吸灯的初始scale
     */
    public static final float BASE_SCALE = 0.800f;
    /**
     * 呼吸灯的最大scale
     */
    public static final float MAX_SCALE = 2.515f;
    /**
     * scale计算公式中的分母
     */
    private static final int SCALE_RANGE = 250;
    /**
     * Numerator offset of the background scale formula. Just beyond CIRCLE_MIN_DIS the scale is 33
     * / 250 = 0.132, and at 1000 m it reaches (33 + 217) / 250 = 1.0, which matches the fixed
     * value used from 1000 m on.
     */
    private static final int BASE_OFFSET = 33;
    private static final int MS_PER_SECOND = 1000;


    /**
     * The icon and circle sit at the caller's zIndex. The background and both rings sit one level
     * below; createMarkers sets this and updateMarkers reapplies it.
     */
    public MapMarker iconMarker;
    public MapMarker circleMarker;
    public MapMarker bgMarker;
    public MapMarker firstAnimMarker;
    public MapMarker secondAnimMarker;

    /**
     * 是否在CIRCLE_MIN_DIS距离内
     */
    private boolean isNear;
    /**
     * Children of shiningAnimatorSet, kept so stopShiningAnim can strip their listeners before
     * cancelling.
     */
    private List<Animator> shiningAnimators;
    private AnimatorSet shiningAnimatorSet;
    public static TimeInterpolator scaleInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Length of one glide in whole seconds, multiplied by MS_PER_SECOND when the moving animator
     * starts.
     */
    private final int movingDurationSeconds;
    private TimeInterpolator movingInterpolator = new LinearInterpolator();
    /**
     * Non-null only between startMovingAnim and stopMovingAnim. updateMarkers checks it so it does
     * not overwrite the scale a running glide is interpolating.
     */
    private ValueAnimator movingAnimator;
    public  double distance; // 距离中心点的距离
    public boolean isPending;
    /** Whether the icons are the night ones. */
    public boolean isNight;
    public int zIndex;
    private LatLng latLng;
    public String id;
    private final float minAlpha = 0.0f;
    private final float maxAlpha = 1.0f;
    /**
     * Last scale applied to bgMarker. It starts at 1.0, so setCurrentScale(1f) on a fresh set
     * never calls setScale.
     */
    public float currentScale = 1.0f;
    /**
     * Set to the current time by createMarkers and updateMarkers, and to 0 by resetUpdateTime, for
     * callers reading getLastUpdateTime.
     */
    private long lastUpdateTime = 0;

    /**
     * Maps the requested duration to glide seconds: 5 gives 4, 2 gives 1, 1 stays 1, and 0 or less
     * is kept as given.
     */
    public PassengerMarkerSet(String id, int movingDuration, int circleMinDis) {
        this.id = id;
        if (movingDuration > 2) {
            this.movingDurationSeconds = movingDuration - 1;
        } else if (movingDuration > 1) {
            this.movingDurationSeconds = 1;
        } else {
            this.movingDurationSeconds = movingDuration;
        }
        // CIRCLE_MIN_DIS is static, so each new set overwrites the threshold for every existing
        // set too. SCALE_SLOPE was computed once at class load from the initial 200 and does not
        // follow this value.
        CIRCLE_MIN_DIS = circleMinDis;
        LogUtil.d(TAG, "create PassengerMarkerSet,id:" + id + ", MOVING_ANIM_DURATION:" + movingDurationSeconds + ", CIRCLE_MIN_DIS:" + CIRCLE_MIN_DIS);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * updateMarkers dereferences iconMarker, bgMarker and both rings without null checks, so it
     * needs this method to have run first.
     */
    public void createMarkers(MarkerFactory markerFactory, int icon, int circle, int zIndex, LatLng latlng, double distance) {
        LogUtil.d(TAG, "createMarkers#id#" + id + ", latLng:" + latlng);
        lastUpdateTime = System.currentTimeMillis();
        this.distance = distance;
        this.latLng = latlng;
        // The threshold is inclusive: a distance of 200 with a threshold of 200 counts as near.
        // isNear is set before getScaleForDistance because that method reads it.
        this.isNear = distance <= CIRCLE_MIN_DIS;

        // marker图标永远在最上面
        this.iconMarker = markerFactory.createMarker(icon, latlng, 0f, 0.5f, 0.5f, zIndex);
        this.circleMarker = markerFactory.createMarker(circle, latlng, 0f, 0.5f, 0.5f, zIndex);
        this.bgMarker = markerFactory.createMarker(R.drawable.maprouter_passenger_bg_circle, latlng, 0f, 0.5f, 0.5f,
                zIndex - 1);

        this.firstAnimMarker = markerFactory.createMarker(R.drawable.maprouter_passenger_anim_circle, latlng, 0f, 0.5f,
                0.5f, zIndex - 1);
        // Rings start at BASE_SCALE, the same value stopShiningAnim restores.
        this.firstAnimMarker.setScale(new PointF(BASE_SCALE, BASE_SCALE));
        this.secondAnimMarker = markerFactory.createMarker(R.drawable.maprouter_passenger_anim_circle, latlng, 0f, 0.5f,
                0.5f, zIndex - 1);
        this.secondAnimMarker.setScale(new PointF(BASE_SCALE, BASE_SCALE));

        setCurrentScale(getScaleForDistance(distance));   // 初始化设定缩放比例

        // 如果离乘客已经很近，就直接动画显示
        if (isNear) {
            // No glide exists yet, so the pulse is started here rather than from a moving-animator
            // callback.
            startShiningAnim();
        }

    }

    /**
     * 更新marker的层级、位置(移动动画)和距离(呼吸灯动画)
     */
    public void updateMarkers(int zIndex, LatLng latlng, double distance) {
        lastUpdateTime = System.currentTimeMillis();
        this.distance = distance;
        // isNear must be current before getScaleForDistance runs and before the new glide's end or
        // cancel callback decides whether to pulse.
        this.isNear = distance <= CIRCLE_MIN_DIS;

        // marker图标保持在最上面
        iconMarker.setZIndex(zIndex);
        if (circleMarker != null) {
            circleMarker.setZIndex(zIndex);
        }
        // Shows again the markers that hideMarkers hid.
        if (!bgMarker.isVisible()) {
            bgMarker.setVisible(true);
        }
        if (!firstAnimMarker.isVisible()) {
            firstAnimMarker.setVisible(true);
        }
        if (!secondAnimMarker.isVisible()) {
            secondAnimMarker.setVisible(true);
        }
        bgMarker.setZIndex(zIndex - 1);
        firstAnimMarker.setZIndex(zIndex - 1);
        secondAnimMarker.setZIndex(zIndex - 1);

        if (!latlng.equals(this.latLng)) {
            LogUtil.d(TAG, "updateMarkers#id#" + id + ", 和之前的不一样则更新 latLng:" + latlng);
            this.latLng = latlng;
            // The pulse is stopped only when leaving the near range; a near set keeps pulsing
            // through the glide.
            if (!isNear) {
                // 重新设置了目标点，所以要取消之前的动画
                stopShiningAnim();
            }
            // Glides from the background's present scale to the target for the new distance; when
            // near, the target is LOW_SCALE.
            startMovingAnim(latlng, currentScale, getScaleForDistance(distance));
        } else {
            LogUtil.d(TAG, "updateMarkers#id#" + id + ", 和之前的一样则不更新 latLng:" + latlng);
            if (!isNear) {
                stopShiningAnim();
            }
            // With the position unchanged, the scale is applied directly only when no glide runs.
            // Otherwise the running glide owns the scale, and its end callback starts the pulse.
            if (movingAnimator == null || !movingAnimator.isRunning()) {
                setCurrentScale(getScaleForDistance(distance));
                if (isNear) {
                    startShiningAnim();
                }
            }
        }
    }


    /**
     * 清除所有marker
     */
    public void removeAllMarkers() {
        LogUtil.d(TAG, "removeAllMarkers-id:" + id);
        // Zero marks the set as no longer updated for getLastUpdateTime readers.
        resetUpdateTime();
        // Animations stop first so no callback scales a marker after removal. Moving-animator
        // frames also return early once any marker is null.
        stopMovingAnim();
        stopShiningAnim();
        if (iconMarker != null) {
            iconMarker.remove();
            iconMarker = null;
        }
        removeCircleMarker();
        if (bgMarker != null) {
            bgMarker.remove();
            bgMarker = null;
        }
        if (firstAnimMarker != null) {
            firstAnimMarker.remove();
            firstAnimMarker = null;
        }
        if (secondAnimMarker != null) {
            secondAnimMarker.remove();
            secondAnimMarker = null;
        }
    }

    private void removeCircleMarker() {
        if (circleMarker != null) {
            circleMarker.remove();
            circleMarker = null;
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void resetUpdateTime() {
        lastUpdateTime = 0;
    }

    /**
     * 隐藏背景和呼吸灯marker
     */
    public void hideMarkers() {
        // Only the background and rings are hidden; the icon and circle stay visible.
        stopShiningAnim();
        if (bgMarker != null) {
            bgMarker.setVisible(false);
        }
        if (firstAnimMarker != null) {
            firstAnimMarker.setVisible(false);
        }
        if (secondAnimMarker != null) {
            secondAnimMarker.setVisible(false);
        }
    }

    /**
     * 设置circle marker的显隐状态
     */
    public void setCircleVisible(boolean isVisible) {
        if (circleMarker == null) {
            return;
        }
        if (isVisible && !circleMarker.isVisible()) {
            circleMarker.setVisible(true);
        }
        if (!isVisible && circleMarker.isVisible()) {
            circleMarker.setVisible(false);
        }
    }

    public void setCircleRotation(float rotation) {
        // A negative rotation is ignored and leaves the circle as it was.
        if (rotation < 0 || circleMarker == null) {
            return;
        }
        circleMarker.setRotation(rotation);
    }

    /**
     * marker移动的动画
     */
    private void startMovingAnim(final LatLng to, final float fs, final float ts) {
        // stopMovingAnim cancels before removing listeners, so the old glide's cancel and end
        // callbacks still fire. A near set may start pulsing here; startShiningAnim returns early
        // if the pulse is already running.
        stopMovingAnim();
        LogUtil.d(TAG, "startMovingAnim, to:" + to + ", fs:" + fs + ", ts:" + ts);
        // Starting from the icon's current position lets an interrupted glide continue from where
        // it stopped instead of jumping back.
        final LatLng startPos = iconMarker.getPosition();
        movingAnimator = ValueAnimator.ofFloat(0f, 1f);
        movingAnimator.setDuration(movingDurationSeconds * MS_PER_SECOND);
        movingAnimator.setInterpolator(movingInterpolator);
        MarkerAnimatorListener listener = new MarkerAnimatorListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                if (f < 0) {
                    f = 0;
                }
                if (f > 1) {
                    f = 1;
                }

                // Guards frames that arrive after removeAllMarkers has nulled the markers.
                if (iconMarker == null || bgMarker == null || firstAnimMarker == null || secondAnimMarker == null) {
                    return;
                }
                LatLng newPos = interpolateLatLng(startPos, to, f);
                iconMarker.setPosition(newPos);
                if (circleMarker != null) {
                    circleMarker.setPosition(newPos);
                }
                bgMarker.setPosition(newPos);
                firstAnimMarker.setPosition(newPos);
                secondAnimMarker.setPosition(newPos);

                // scale根据移动时动态的变
                currentScale = fs + (ts - fs) * f;
                bgMarker.setScale(new PointF(currentScale, currentScale));
            }

            @Override
            public void onAnimationCancel() {
                // 靠近时开启呼吸灯动画
                if (isNear) {
                    startShiningAnim();
                }
            }

            @Override
            public void onAnimationEnd() {
                // 靠近时开启呼吸灯动画
                if (isNear) {
                    startShiningAnim();
                }
            }
        };
        movingAnimator.addUpdateListener(listener);
        movingAnimator.addListener(listener);
        movingAnimator.start();
    }

    /**
     * Each coordinate is interpolated linearly in degrees; f = 0.5 gives the midpoint of a and b.
     */
    private LatLng interpolateLatLng(LatLng a, LatLng b, float f) {
        LatLng res = new LatLng(0, 0);
        res.latitude = a.latitude + (b.latitude - a.latitude) * f;
        res.longitude = a.longitude + (b.longitude - a.longitude) * f;
        return res;
    }

    private void stopMovingAnim() {
        if (movingAnimator != null) {
            LogUtil.d(TAG, "do stopMovinggAnim");
            movingAnimator.cancel();
            movingAnimator.removeAllUpdateListeners();
            movingAnimator.removeAllListeners();
            // Nulling the field lets updateMarkers treat the set as having no glide.
            movingAnimator = null;
        }
    }

    /**
     * 呼吸灯动画启动
     */
    private void startShiningAnim() {
        // The early return keeps the pulse phase continuous when updateMarkers and the glide
        // callbacks ask for it repeatedly.
        if (shiningAnimatorSet != null && shiningAnimatorSet.isRunning()) {
            return;
        }

        stopShiningAnim();
        LogUtil.d(TAG, "startShiningAnim");
        // Builds four animators: alpha and scale for the first ring with no delay, then the same
        // pair for the second ring.
        shiningAnimators = new ArrayList<>();
        shiningAnimators.add(createAlphaAnimator(0, firstAnimMarker));
        shiningAnimators.add(createScaleAnimator(0, firstAnimMarker));
        shiningAnimators.add(createAlphaAnimator(SECOND_ANIM_DELAY, secondAnimMarker));
        shiningAnimators.add(createScaleAnimator(SECOND_ANIM_DELAY, secondAnimMarker));

        shiningAnimatorSet = new AnimatorSet();
        shiningAnimatorSet.playTogether(shiningAnimators);

        shiningAnimatorSet.start();
    }


    private void stopShiningAnim() {
        // Child listeners are removed before the set is cancelled, so no update frame reaches a
        // marker during cancellation.
        if (shiningAnimators != null) {
            for (Animator animator : shiningAnimators) {
                animator.removeAllListeners();
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                }
            }
            shiningAnimators.clear();
            shiningAnimators = null;
        }
        if (shiningAnimatorSet != null) {
            LogUtil.d(TAG, "do stopShiningAnim");
            shiningAnimatorSet.removeAllListeners();
            shiningAnimatorSet.cancel();
            shiningAnimatorSet = null;
        }
        // Resets the rings to their resting size so the next pulse starts from BASE_SCALE.
        if (firstAnimMarker != null) {
            firstAnimMarker.setScale(new PointF(BASE_SCALE, BASE_SCALE));
        }
        if (secondAnimMarker != null) {
            secondAnimMarker.setScale(new PointF(BASE_SCALE, BASE_SCALE));
        }
    }

    /**
     * 呼吸灯scale动画
     */
    private ValueAnimator createScaleAnimator(int delay, MapMarker marker) {
        // Grows the ring from 0.8 to 2.515 over 2800 ms and repeats forever. The default RESTART
        // mode snaps it back to 0.8 at each cycle.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(BASE_SCALE, MAX_SCALE);
        scaleAnimator.setDuration(SHINE_DURATION);
        scaleAnimator.setStartDelay(delay);
        scaleAnimator.setInterpolator(scaleInterpolator);
        scaleAnimator.addUpdateListener(new MarkerUpdateListener(marker) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are skipped whenever getMarker() yields null.
                MapMarker m = getMarker();
                if (m != null) {
                    float value = (Float) animation.getAnimatedValue();
                    m.setScale(new PointF(value, value));
                }
            }
        });
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return scaleAnimator;
    }

    /**
     * 呼吸灯透明度动画
     */
    private ValueAnimator createAlphaAnimator(int delay, MapMarker marker) {
        // Fades from 1 to 0 with the same timing and interpolator as the scale animator, so each
        // ring fades out as it grows.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(maxAlpha, minAlpha);
        alphaAnimator.setDuration(SHINE_DURATION);
        alphaAnimator.setStartDelay(delay);
        alphaAnimator.setInterpolator(scaleInterpolator);
        alphaAnimator.addUpdateListener(new MarkerUpdateListener(marker) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MapMarker m = getMarker();
                if (m != null) {
                    m.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return alphaAnimator;
    }


    /**
     * 根据距离等比计算背景圆圈的scale
     *
     * @return scale
     */
    private float getScaleForDistance(double distance) {
        // Within range the disc stays at the constant LOW_SCALE, and the formula below is only
        // reached beyond CIRCLE_MIN_DIS.
        if (isNear) {
            return LOW_SCALE;
        } else if (distance >= 1000) {
            return 1f;
        } else {
            // 计算公式是 {33+217*[distance米-CIRCLE_MIN_DIS]/(1000-200)}/SCALE_RANGE*1.0
            float scale = Math.round((float) ((BASE_OFFSET + SCALE_SLOPE * (distance - CIRCLE_MIN_DIS)) / SCALE_RANGE * 1.0)
                    * 1000) / 1000f;// 四舍五入取3位
            return scale;
        }
    }

    private void setCurrentScale(float scale) {
        // Skips the marker call when the scale has not changed or the background is already
        // removed.
        if (bgMarker != null && scale != currentScale) {
            currentScale = scale;
            bgMarker.setScale(new PointF(scale, scale));
        }
    }
}
