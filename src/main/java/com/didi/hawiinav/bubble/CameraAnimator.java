/*
 * Runs a background thread that moves the map camera. It pulls descriptors from a
 * CameraDescriptorProvider, picks a target (pendingDescriptor), and either hands the target
 * straight to the executor or interpolates frames from the last applied state (currentDescriptor)
 * by their endTime stamps. animLock guards both descriptors and is what wakeUp notifies when the
 * loop parks in waitForUpdate. waitLock and the waiting flag throttle the loop: after a pass
 * issues work, the next pass waits up to a second unless an animation-end callback or
 * waitForUpdate clears the flag. The constructor starts the thread itself, and terminate stops the
 * loop and interrupts any wait.
 */
package com.didi.hawiinav.bubble;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

/**
* 自动聚合控制线程：拉取聚合参数，按帧插值计算并执行聚合动作。
*/
public class CameraAnimator extends Thread {
    //要执行的聚合动作信息
    private MapAutoCameraDescriptor pendingDescriptor;

    //用于读取自聚合动作信息
    private CameraDescriptorProvider provider;

    //用于执行聚合动作
    private OnMapAutoCameraExecutor executor;

    //记录上一次执行的动作
    private MapAutoCameraDescriptor currentDescriptor;

    //保护聚合参数，并用于等待唤醒
    private Object animLock = new byte[0];

    //聚合动作回调
    private AutoCameraListener listener;

    //控制聚合是否结束

    private boolean running;
    /**
     * Read with animLock held; while true, follow mode and the start of any new transition are
     * skipped, and reset sets it back to false.
     */
    private boolean stopped;

    //插值器，用于角度、缩放和中心点计算
    private Interpolator interpolator = new LinearInterpolator();

    //添加对聚合中间休眠控制
    private Object waitLock = new byte[0];
    /**
     * Set by each pass that goes ahead, so the following pass waits on waitLock unless something
     * clears the flag and notifies first.
     */
    private boolean waiting = false;

    //帧间隔
    private int frameIntervalMs = 16;

    /**
     * 构造函数
     * @param executor 用于执行自动聚合动作
     * @param provider 用于拉取自动聚合参数
     * @param listener 用于回调自动聚合动作
     */
    public CameraAnimator(OnMapAutoCameraExecutor executor, CameraDescriptorProvider provider, AutoCameraListener listener) {
        this.executor = executor;
        this.provider = provider;
        this.listener = listener;

        // Starts the thread at once, so the fields above must be assigned before this call;
        // calling begin again would start the same Thread twice, which Thread.start rejects.
        begin();
    }

    //重置
    public void reset() {
        // Clearing both descriptors makes the next pass behave as if there were no previous state
        // and no target.
        synchronized (animLock) {
            pendingDescriptor = null;
            currentDescriptor = null;
            stopped = false;
        }
    }

    /**
     * 启动聚合管理
     */
    public void begin() {
        // Set before start so that the loop's first check in run sees true.
        running = true;
        start();
    }

    /**
     * 停止聚合管理
     */
    public void terminate() {
        running = false;
        // The interrupt breaks out of any wait or sleep, and the loop then exits when it next
        // checks running.
        interrupt();
    }

    /**
     * 允许聚合线程继续运行以执行聚合动作
     */
    public void wakeUp() {
        synchronized (animLock) {
            // Only releases a thread already parked on animLock in waitForUpdate; a notify with
            // nobody waiting is lost.
            animLock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            // A pass that finds waiting set sleeps up to 1000 ms, clears the flag and starts over;
            // otherwise it sets the flag and goes ahead, so passes alternate unless a callback
            // clears waiting in between.
            synchronized (waitLock) {
                if (waiting) {
                    try {
                        waitLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that the catch cleared.
                        Thread.currentThread().interrupt();
                    }
                    waiting = false;
                    continue;
                } else {
                    waiting = true;
                }
            }
            // Every descriptor read and write below happens under animLock, which reset and the
            // stop callback also take.
            synchronized (animLock) {
                // In follow mode, the newest descriptor that has a center becomes the target and
                // is applied at once, stamped with the current time; the continue also skips the
                // frame sleep.
                if (provider != null && provider.isFollowing() && !stopped) {
                    if (provider.hasDescriptor()) {
                        MapAutoCameraDescriptor descriptor = provider.getLatestDescriptor();
                        if (null != descriptor && null != descriptor.center) {
                            pendingDescriptor = descriptor;
                        }
                    }

                    //跟随状态下直接执行最新参数
                    if (null != pendingDescriptor && null != pendingDescriptor.center) {
                        pendingDescriptor.endTime = HWSystem.currentTime();
                        currentDescriptor = pendingDescriptor;
                        executor.executeAction(pendingDescriptor, createStopCallback(pendingDescriptor));
                        continue;
                    }
                }

                // Otherwise, queued descriptors are pulled until the target ends after now or the
                // provider runs dry.
                long currentTime = HWSystem.currentTime();
                advanceTo(currentTime);

                // With no previous state, the executor's live camera parameters become the
                // starting point of the transition.
                if (null == currentDescriptor && null != pendingDescriptor) {
                    currentDescriptor = executor.getContextParam();
                }

                //当前动作尚未结束且晚于目标动作时，丢弃目标动作
                if (null != currentDescriptor && currentDescriptor.endTime > currentTime) {
                    // A target that ends before a still-running current action would move the
                    // camera backward in time, so it is dropped.
                    if (null != pendingDescriptor && currentDescriptor.endTime > pendingDescriptor.endTime) {
                        pendingDescriptor = null;
                    }
                }

                //开始执行动画或参数变换
                if (null != pendingDescriptor && null != currentDescriptor && !pendingDescriptor.equals(currentDescriptor) && !stopped) {
                    //当前动作已结束，计算插值进度
                    if (currentDescriptor.endTime <= currentTime && currentDescriptor.endTime <= pendingDescriptor.endTime) {
                        float f;
                        // Progress is the elapsed share of the span between the two end times; for
                        // example, current end 1000, target end 1400 and now 1100 give 100 / 400 =
                        // 0.25. A target already ended, or equal end times, force f above 1 so
                        // that the final step runs.
                        if (pendingDescriptor.endTime > currentTime && pendingDescriptor.endTime != currentDescriptor.endTime) {
                            f = (float) (currentTime - currentDescriptor.endTime) / (pendingDescriptor.endTime - currentDescriptor.endTime);
                        } else {
                            f = 1.1f;
                        }

                        //动画执行完成
                        if (f >= 1.0) {
                            // The target is applied whole and restamped to now, so it becomes the
                            // next start point.
                            pendingDescriptor.endTime = currentTime;
                            currentDescriptor = pendingDescriptor;
                            executor.executeAction(pendingDescriptor, createStopCallback(pendingDescriptor));
                        } else {
                            //中间态
                            MapAutoCameraDescriptor descriptor = interpolateDescriptor(f);
                            // Intermediate frames carry the target's index in targetIndex; null
                            // means a center was missing, so the thread parks until woken.
                            if (null != descriptor) {
                                descriptor.targetIndex = pendingDescriptor.index;
                                executor.executeAction(descriptor, createFinishCallback(descriptor));
                            } else {
                                waitForUpdate();
                            }
                        }
                    } else {
                        //无需插值，等待下一个参数即可
                        synchronized (waitLock) {
                            // Either the current action is still running or it ends after the
                            // target, so no frame is sent; clearing waiting lets the next pass
                            // follow after only the frame sleep.
                            waiting = false;
                        }
                    }
                } else {
                    // Reached with no target, no start, a target equal to the start, or stopped
                    // set.
                    waitForUpdate();  //等待唤醒
                }
            }

            try {
                // Paces the passes at about one frame interval.
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 插值计算，用于两个状态间的过渡
     * @param f 中心点插值进度
     * @return 插值结果描述
     */
    private MapAutoCameraDescriptor interpolateDescriptor(float f) {
        // Rotation and scale measure their progress from the clock against their own capped
        // durations, while the center uses the progress f that the caller passes in.
        if (currentDescriptor == null || pendingDescriptor == null ||
                currentDescriptor.center == null || pendingDescriptor.center == null) {
            return null;
        }

        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        // If both indices are non-negative, the frame keeps the current index until the two
        // centers coincide and then takes the target's index; otherwise index is not set here.
        if (this.currentDescriptor.index >= 0 && this.pendingDescriptor.index >= 0) {
            if (this.currentDescriptor.center.latitude == this.pendingDescriptor.center.latitude && this.currentDescriptor.center.longitude == this.pendingDescriptor.center.longitude) {
                descriptor.index = this.pendingDescriptor.index;
            } else {
                descriptor.index = this.currentDescriptor.index;
            }
        }

        // The rotation duration is four times the absolute angle delta from HeadingUtils, capped
        // by the end-time span; for example, a delta of 90 over a 500 ms span gives min(360, 500)
        // = 360 ms.
        long min = Math.min((long)(Math.abs(HeadingUtils.normalizeAngleDelta(this.pendingDescriptor.rotateAngle, this.currentDescriptor.rotateAngle)) * 4.0D), this.pendingDescriptor.endTime - this.currentDescriptor.endTime);
        float f2 = (float)(HWSystem.currentTime() - this.currentDescriptor.endTime) / (float)min;

        // At or past the rotation duration, the target angle is used as is.
        if (f2 >= 1.0F) {
            descriptor.rotateAngle = this.pendingDescriptor.rotateAngle;
        } else {
            f2 = this.interpolator.getInterpolation(f2);
            // Blends along the shorter way around the circle, then wraps the result into [0, 360).
            descriptor.rotateAngle = this.pendingDescriptor.rotateAngle - this.currentDescriptor.rotateAngle;
            // For current 10 and target 350, the raw delta 340 becomes (340 + 540) % 360 - 180 =
            // -20.
            descriptor.rotateAngle = (descriptor.rotateAngle % 360.0F + 540.0F) % 360.0F - 180.0F;
            // Continuing that example at f2 = 0.5: (10 - 10) % 360 = 0, then (0 + 360) % 360 = 0.
            descriptor.rotateAngle = ((this.currentDescriptor.rotateAngle + descriptor.rotateAngle * f2) % 360.0F + 360.0F) % 360.0F;
        }

        // Scale is blended only when both scales are nonzero, over at most 720 ms or the end-time
        // span; otherwise the frame's scale stays as constructed.
        if (this.pendingDescriptor.scale != 0.0f && this.currentDescriptor.scale != 0.0f) {
            min = Math.min((long)720, this.pendingDescriptor.endTime - this.currentDescriptor.endTime);
            f2 = (float)(HWSystem.currentTime() - this.currentDescriptor.endTime) / (float)min;
            if (f2 >= 1.0F) {
                descriptor.scale = this.pendingDescriptor.scale;
            } else {
                f2 = this.interpolator.getInterpolation(f2);
                // The blend is linear in log2 of scale, so halfway between 4 and 16 gives 2^(0.5·2
                // + 0.5·4) = 8, not 10.
                descriptor.scale = (float)Math.pow(2.0D, (1.0F - f2) * (Math.log10(this.currentDescriptor.scale) / Math.log10(2.0D)) + (Math.log10(this.pendingDescriptor.scale) / Math.log10(2.0D)) * f2);
            }
        }

        LatLngInterpolator latLngInterpolator = new LatLngInterpolator();
        // The center follows the caller's progress f through the interpolator, apart from the
        // rotation and scale timings.
        descriptor.center = latLngInterpolator.interpolate(this.interpolator.getInterpolation(f), this.currentDescriptor.center, this.pendingDescriptor.center);
        return descriptor;
    }

    /**
     * 线程暂停，等待主动回调
     */
    private void waitForUpdate() {
        // The caller in run already holds animLock; the lock is reentrant, and wait releases it so
        // that reset, wakeUp and the stop callback can take it meanwhile.
        synchronized (animLock) {
            try {
                animLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }

        synchronized (waitLock) {
            // Clearing waiting and notifying lets the pass right after a wake-up skip the
            // one-second throttle wait.
            waiting = false;
            waitLock.notify();
        }
    }

    //中间帧动作执行结束回调
    private Animation.AnimationListener createFinishCallback(final MapAutoCameraDescriptor descriptor) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // When the frame ends, this lets the loop compute the next intermediate frame at
                // once instead of waiting up to a second.
                synchronized (waitLock) {
                    waiting = false;
                    waitLock.notify();
                }
                if (null != listener) {
                    // Each intermediate frame is reported through onAutoCameraStart.
                    listener.onAutoCameraStart(descriptor);
                }
            }

            @Override
            public void onAnimationStart() {

            }
        };
    }

    //目标动作执行结束回调
    private Animation.AnimationListener createStopCallback(final MapAutoCameraDescriptor descriptor) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                synchronized (waitLock) {
                    waiting = false;
                    waitLock.notify();
                }
                synchronized (animLock) {
                    // Clearing the target makes the next pass take a new descriptor from the
                    // provider.
                    pendingDescriptor = null;
                }
                if (null != listener) {
                    // The listener receives the final target through onAutoCameraFinish.
                    listener.onAutoCameraFinish(descriptor);
                }
            }

            @Override
            public void onAnimationStart() {

            }
        };
    }

    /**
     * 推进聚合动作
     * @param time 当前时间
     */
    private void advanceTo(long time) {
        // Steps run while advanceStep reports progress and stop once the target ends after time;
        // with non-negative indices, queued ends of 900 and 1200 at time 1000 leave the 1200
        // descriptor as the target.
        while (advanceStep(time)) {
            if (pendingDescriptor != null && pendingDescriptor.endTime > time) {
                break;
            }
        }
    }

    /**
     * 聚合动作推进单步
     * @param time 当前时间
     * @return true to continue to the next step, false otherwise to stop
     */
    private boolean advanceStep(long time) {
        // A target with a non-negative index that has not yet ended is kept, and advancing stops.
        if (pendingDescriptor != null && pendingDescriptor.index >= 0 && pendingDescriptor.endTime >= time) {
            return false;
        } else if (provider != null && provider.hasDescriptor()) {
            MapAutoCameraDescriptor descriptor = provider.getNextDescriptor();

            // A null descriptor, or one equal to the target, returns true so that advanceTo asks
            // the provider again.
            if (descriptor != null && !descriptor.equals(this.pendingDescriptor)) {
                if (descriptor.index >= 0 && this.pendingDescriptor != null) {
                    // A queued descriptor that has already ended is skipped and leaves the target
                    // unchanged.
                    if (descriptor.endTime < time) {
                        return true;
                    }

                    // A target with a negative index is replaced outright, and the transition
                    // restarts from the executor's live parameters.
                    if (this.pendingDescriptor.index < 0) {
                        this.pendingDescriptor = descriptor;
                        this.currentDescriptor = executor.getContextParam();
                    } else if (descriptor.index == this.pendingDescriptor.index) {
                        // With the same index, the old target becomes the start only if it has
                        // ended or there is no start; its end is raised to at least one frame
                        // before now, so an end of 500 at time 1000 becomes 984 and progress
                        // starts near zero.
                        if (this.currentDescriptor != null && this.pendingDescriptor != null && this.pendingDescriptor.endTime < time) {
                            this.currentDescriptor = this.pendingDescriptor;
                            this.currentDescriptor.endTime = Math.max(this.currentDescriptor.endTime, time - (long)this.frameIntervalMs);
                        } else if (this.currentDescriptor == null) {
                            this.currentDescriptor = this.pendingDescriptor;
                            this.currentDescriptor.endTime = Math.max(this.currentDescriptor.endTime, time - (long)this.frameIntervalMs);
                        }

                        this.pendingDescriptor = descriptor;
                    } else if (this.pendingDescriptor.index == descriptor.index + 1) {
                        // For any other index, the old target becomes the start with the same
                        // clamp, and the new descriptor becomes the target.
                        this.currentDescriptor = this.pendingDescriptor;
                        this.currentDescriptor.endTime = Math.max(this.currentDescriptor.endTime, time - (long)this.frameIntervalMs);
                        this.pendingDescriptor = descriptor;
                    } else {
                        this.currentDescriptor = this.pendingDescriptor;
                        this.currentDescriptor.endTime = Math.max(this.currentDescriptor.endTime, time - (long)this.frameIntervalMs);
                        this.pendingDescriptor = descriptor;
                    }

                    return true;
                } else {
                    // With no target yet, or a negative-index descriptor, the descriptor becomes
                    // the target; a negative index or a missing start takes the start from the
                    // executor's live parameters.
                    this.pendingDescriptor = descriptor;
                    if (descriptor.index < 0 || this.currentDescriptor == null) {
                        this.currentDescriptor = executor.getContextParam();
                    }

                    return true;
                }
            } else {
                return true;
            }
        } else {
            // The provider has nothing queued, so advancing stops.
            return false;
        }
    }

}
