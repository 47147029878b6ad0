/*
 * Tracks whether GPS fixes keep arriving and, while they do not, reports an extrapolated fix time.
 * requestLocation checks the location permission and starts a fresh watcher thread, shutting down
 * any live one first. pushGpsLocation hands each fix to that thread, which records a
 * local-time/fix-time anchor. The thread polls about once a second to switch between the OK and
 * not-valid states and to send estimated times to the listener. The listener lives in the watcher,
 * so setListener has to be called again after every requestLocation.
 */
package com.didi.hawiinav.core.support.guide;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.map.state.NavigationState;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 隧道模拟使用的GPS信号监控：由GPS Signal Watcher线程监听GPS信号状态，
 * GPS信号不可用时向上层回调推算出的定位时间。
 */
public final class GpsLocationProvider {
  public interface GpsStatusListener {
    /**
      * GPS信号正常
      */
    int STATUS_GPS_OK = 1;

    /**
      * GPS信号超时，或者是GPS定位不可用。
      */
    int STATUS_GPS_NOT_VALID = 2;

    /**
      * 通知上层GPS信号状态更新
      * @param currentStatus     当前的GPS状态；目前有两种:
      *                          STATUS_GPS_OK和STATUS_GPS_NOT_VALID
      */
    void onStatusChanged(int currentStatus);

    /**
      * GPS信号不可用时，每次轮询通知上层推算出的定位时间
      * @param notValidGpsPeroid 上次定位时间加上之后经过的时间
      */
    void onLocationUpdated(long notValidGpsPeroid);

    /**
      * 距上次定位超过1100毫秒时，通知上层推算出的定位时间
      * @param notValidGpsPeroid 上次定位时间加上之后经过的时间
      */
    void onLocationEstimated(long notValidGpsPeroid);
  }

  /**
    * GPS定位管理，负责定时监听GPS信号，上报到上层
    */
  private final static class GpsSignalWatcher extends Thread {
    /**
     * Shared by all watchers, so each new thread gets a distinct name.
     */
    private final static AtomicInteger threadCounter = new AtomicInteger(0);
    /**
      * GPS精度阈值,不大于这个值才接受定位
      */
    private final static int maxAccuracy = AppUtils.getAccuracyThreshold(70);
    /**
     * Only read for the shutdown log; a weak reference does not keep the provider reachable, so
     * get() may yield null there.
     */
    private final WeakReference<GpsLocationProvider> owner;
    private GpsLocationProvider.GpsStatusListener listener;
    /**
     * Volatile because shutdown clears it from another thread while run checks it before each
     * pass.
     */
    private volatile boolean running = true;
    /**
     * Set when onLocationUpdated was sent in the current pass, so onLocationEstimated is not sent
     * in the same pass too.
     */
    private boolean sentFallback = false;
    /**
     * 0 matches neither status, so the first setStatus call always counts as a change and reaches
     * the listener.
     */
    private int status = 0;
    /**
      * 上次GPS定位的时间
      */
    private volatile long lastGpsTime = -1L;
    /**
      * 上次定位时的本地时间和定位时间{lastLocationTime, lastLocationGpsTime}
      */
    private final long[] lastLocation;

    GpsSignalWatcher(GpsLocationProvider owner) {
      super("GPSSignalWatcher" + threadCounter.getAndIncrement());
      this.owner = new WeakReference(owner);
      this.lastLocation = new long[2];
    }

    /**
      * 线程执行守护GPS定位场景
      */
    @Override
    public void run() {
      // 刚启动时，初始状态为不可定位，等GPS定位过来
      this.setStatus(GpsLocationProvider.GpsStatusListener.STATUS_GPS_NOT_VALID, "Initial Status as STATUS_GPS_NOT_VALID");
      try {
        // 最多等待5秒，收到定位时会被提前唤醒
        synchronized(this) {
          // pushLocation and setStatus call notifyAll, so an incoming fix cuts this first wait
          // short; otherwise it ends after 5 s.
          this.wait(5000L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        // Restoring the interrupt flag makes the first wait inside the loop throw at once, so the
        // thread ends.
        Thread.currentThread().interrupt();
      }

      while(this.running) {
        // Each pass holds the monitor, so pushLocation cannot move the anchors mid-check; continue
        // releases it and starts the next pass at once, skipping the one-second wait.
        synchronized(this) {
          sentFallback = false;
          try {
            switch(this.status) {
              case GpsStatusListener.STATUS_GPS_OK:
                // Example: last accepted fix at local time 20000 and a check at 25001 switch to
                // not valid and clear lastGpsTime, so only a new fix can bring OK back.
                if (HWSystem.currentTime() > lastGpsTime + 5000L) {
                  this.setStatus(GpsStatusListener.STATUS_GPS_NOT_VALID, "GPS Location timeout");
                  lastGpsTime = -1L;
                  continue;
                }
                break;
              case GpsStatusListener.STATUS_GPS_NOT_VALID:
                // A fix was accepted since the last timeout or since start, so switch to OK and
                // re-run the pass.
                if (lastGpsTime != -1L) {
                  this.setStatus(GpsStatusListener.STATUS_GPS_OK, "Received GPS Location.");
                  continue;
                }
                if (this.listener != null) {
                  sentFallback = true;
                  // Estimate is the anchor's fix time plus local time elapsed since it: anchor
                  // local 10000, fix time 50000, now 12500 gives 52500.
                  this.listener.onLocationUpdated(lastLocation[1] +
                          (HWSystem.currentTime() - lastLocation[0]));
                }
                break;
              default:
                break;
            }
            if (!sentFallback) {
              // In the OK state an estimate goes out only when more than 1100 ms have passed since
              // the last anchor.
              if (isStale()) {
                if (this.listener != null) {
                  this.listener.onLocationEstimated(lastLocation[1] +
                          (HWSystem.currentTime() - lastLocation[0]));
                }
              }
            }
            // Poll interval; notifyAll from pushLocation or setStatus wakes it sooner.
            this.wait(1000L);
          } catch (InterruptedException e) {
            // shutdown interrupts the thread, which ends run here.
            return;
          }
        }
      }
    }

    void shutdown() {
      log(owner.get() + "Shutdown");
      // Cleared before the interrupt so the loop does not begin another pass after the interrupted
      // wait.
      running = false;
      this.interrupt();
    }

    void pushLocation(NavigationState location) {
      synchronized(this) {
        // Fixes that arrive before start or after the thread has ended are dropped.
        if (!this.isAlive()) {
          return;
        }
        // 过滤定位精度
        if (location.accuracy > maxAccuracy) {
          // A fix above the threshold only changes the state; the anchors and lastGpsTime keep
          // their previous values.
          this.setStatus(GpsStatusListener.STATUS_GPS_NOT_VALID, "GPS accuracy > " + maxAccuracy + ".");
          return;
        }
        // 设置当前的定位时间为最近定位时间
        lastGpsTime = HWSystem.currentTime();
        // 以本次的本地时间和定位时间作为推算的时间锚点
        lastLocation[0] = HWSystem.currentTime();
        lastLocation[1] = location.startTime;

        synchronized(this) {
          // Wakes the watcher so it reacts to the fix without waiting out the poll; the monitor is
          // re-entrant and already held here.
          this.notifyAll();
        }
      }
    }

    boolean isStale() {
      // Until a fix is accepted the anchor is 0, so the elapsed time is measured from zero.
      return HWSystem.currentTime() - lastLocation[0] > 1100L;
    }

    /**
     * Synchronized so the swap cannot happen partway through a poll pass.
     */
    synchronized void setListener(GpsStatusListener listener) {
      this.listener = listener;
    }

    private void setStatus(int status, String reason) {
      // Only the two listener constants are accepted; any other value throws.
      if (status < GpsStatusListener.STATUS_GPS_OK || status > GpsStatusListener.STATUS_GPS_NOT_VALID) {
         throw new IllegalArgumentException("Status should be greater or equal to STATUS_GPS_OK " +
                 "and less or equal to STATUS_GPS_NOT_VALID");
      } else {
        // Requests for the current state do nothing, so the listener sees only transitions.
        if (this.status != status) {
          HWLog.log("TunnelSimulator", "MoveStatus to " + ((status == GpsStatusListener.STATUS_GPS_OK) ? "STATUS_GPS_OK" : "STATUS_GPS_NOT_VALID")
                    + " because of " + reason);
          this.status = status;
          if (this.listener != null) {
            this.listener.onStatusChanged(this.status);
          }

          synchronized(this) {
            // Wakes the watcher so it re-evaluates with the new state straight away.
            this.notifyAll();
          }
        }
      }
    }
  }

  /**
   * Set only after a watcher thread started without an exception; stop clears it.
   */
  private volatile boolean running = false;
  private final Context context;
  private GpsSignalWatcher watcher;

  // ------------------------------------------------- 构造入口 -------------------------------------------------

  public GpsLocationProvider(Context context) {
    // Holds the application context rather than the passed one, so no Activity is kept by the
    // provider.
    this.context = context.getApplicationContext();
  }

  // ------------------------------------------------- 对外接口 -------------------------------------------------

  public synchronized void requestLocation() {
    try {
      boolean permission = false;
      // Either fine or coarse location permission is enough to start.
      if (ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
        permission = true;
      }
      if (!permission) {
        HWLog.writeLog(1, "TunnelSimulator", this + "Failed to get ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
        return;
      }
    } catch (Exception e) {
      // Any exception from the permission check leaves the watcher unstarted and is not logged.
      return;
    }
    requestGpsLocation();
  }

  public synchronized void stop() {
    this.running = false;
    if (this.watcher != null && this.watcher.isAlive()) {
      this.watcher.shutdown();
    }
  }

  /**
    * 将GPS定位传给监听线程
    * @param location  GPS定位
    */
  public void pushGpsLocation(NavigationState location) {
    // Read into a local so the null check and the call use the same watcher even if
    // requestLocation swaps the field in between.
    GpsSignalWatcher watcher = this.watcher;
    if (watcher != null) {
      watcher.pushLocation(location);
    }
  }

  // ------------------------------------------------- 工具方法 -------------------------------------------------

  /**
    * 获取GPS运行状态
    * @return 是否已启动
    */
  public synchronized boolean isRunning() {
    return running;
  }

  public void setListener(GpsStatusListener listener) {
    // Before requestLocation there is no watcher and the listener is dropped; a later
    // requestLocation starts a watcher with no listener.
    GpsSignalWatcher watcher = this.watcher;
    if (watcher != null) {
      watcher.setListener(listener);
    }
  }

  /**
    * 停止旧的监听线程并启动新的监听线程
    */
  private void requestGpsLocation() {
    try {
      // The old thread is told to stop before the new one starts; shutdown does not wait for it to
      // end.
      if (watcher != null && watcher.isAlive()) {
        watcher.shutdown();
      }
      watcher = new GpsSignalWatcher(this);
      watcher.start();
      log(this + " started.");
      // Reached only when start did not throw.
      running = true;
    } catch (Exception e) {
      log(this + "Failed requestLocation of GPS " + e.getMessage());
      e.printStackTrace();
    }
  }

  private static void log(String msg) {
    // Uses the same tag as the state-change log in setStatus.
    HWLog.printLog(1, "TunnelSimulator", msg);
  }
}
