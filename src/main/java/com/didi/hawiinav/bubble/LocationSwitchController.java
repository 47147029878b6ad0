/*
 * Picks one of three positioning states from location fixes, tunnel changes and GPS-weak
 * callbacks: normal signal (0), smart positioning (1) or weak-signal voice (2). Each input updates
 * shared flags and a run count of VDR-sourced fixes, then decideState chooses a state. switchTo
 * runs that state only when the number changes. Switches are throttled by a configured interval;
 * inside it, one delayed check is posted on the main-thread handler. Entering a tunnel ignores the
 * interval.
 */
package com.didi.hawiinav.bubble;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.outer.navigation.NavigationController;
import com.didi.hawiinav.route.model.RouteData;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.navi.outer.navigation.LocationInfo;
import com.didi.navi.outer.navigation.playStateListener.Listener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationSwitchController {
  /**
   * -1 means no state has been entered yet, so the first switchTo call runs whatever type it is
   * given.
   */
  private int currentState = -1;
  //切换时间
  private long lastSwitchTime = 0;

  //GPS信号弱标志
  private boolean gpsWeak = false;
  private Handler handler = new Handler(Looper.getMainLooper());
  //switch多少秒生效
  private int timeoutSeconds;
  private RouteInfo routeInfo;
  private int vdrThreshold;

  private int vdrCount;

  //上一个定位点数据
  private LocationInfo lastLocation;

  private long lastLocationTime;
  private Listener listerner;

  private final NavigationController navigationController;
  private final BubbleState gpsState;
  private final BubbleState weakState;
  private final BubbleState gpsSwitch;
  /**
   * Set while a delayed check is posted, so repeated inputs within the interval do not stack
   * callbacks.
   */
  private boolean checkPending = false;
  private Runnable delayedCheck = new Runnable() {
    @Override
    public void run() {
      log("runnable");
      decideState();
    }
  };

  public LocationSwitchController(NavigationController controller,
                                  RouteInfo info, Listener notifier) {
    this.navigationController = controller;
    this.routeInfo = info;
    this.listerner = notifier;
    loadConfig();
    gpsState = new NormalSignalState(this);
    weakState = new SignalWeakVoiceState(this);
    gpsSwitch = new SmartPositionState(this);
  }

  public void stop() {
    log("exit");
    cancelSwitchCheck();
    currentState = -1;
    this.gpsWeak = false;
    this.vdrCount = 0;
  }

  public void setListener(Listener listener) {
    this.listerner = listener;
  }

  /**
   * A fix whose reroute field matches either DIDILocation constant counts as VDR; any other fix
   * resets the count, so only an unbroken run reaches vdrThreshold. With a threshold of 5, four
   * VDR fixes followed by one GPS fix leave the count at 0.
   */
  public void updateLocation(LocationInfo locationInfo) {
    //本地时间
    lastLocationTime = HWSystem.currentTime();
    lastLocation = locationInfo;
    log(locationInfo.toString());

    //vdr 统计次数
    if (isVdrSource(locationInfo.reroute)) {
      vdrCount++;
    } else {
      resetVdrCount();
    }

    log("updateLocation:" + canSwitch() + " isGPSWeak:" + this.gpsWeak + " mIsTunnel:"
    + mIsTunnel + " VDRCount:" + vdrCount);
    // Outside the interval, decide now and drop any pending check; inside it, post one check for
    // the time left.
    if (canSwitch()) {
      cancelSwitchCheck();
      decideState();
    } else {
      if (!checkPending) {
        scheduleSwitchCheck(remainingDelay());
      }
    }


  }

  private boolean mIsTunnel;

  public void setInTunnel(boolean begin) {
    log("setInTunnel:" + begin + " current:" + mIsTunnel + " canSwitch:" + canSwitch() + " " +
    "VDRCount:" + vdrCount);

    // Repeated calls with the same value do nothing. Leaving a tunnel only clears the flag, and
    // the next input re-decides the state.
    if (mIsTunnel == begin) {
      return;
    }
    mIsTunnel = begin;
    if (begin) {
      cancelSwitchCheck();
      if (gpsWeak) {
        switchTo(2, weakState);
      } else {
        switchTo(1, gpsSwitch);
      }
    }
  }

  /**
   * gps弱回调
   */
  public void setGpsWeak(boolean weak) {
    log("setGpsWeak:" + weak + " isCanSwitch:" + canSwitch());
    this.gpsWeak = weak;
    if (canSwitch()) {
      cancelSwitchCheck();
      decideState();
    } else {
      if (!checkPending) {
        scheduleSwitchCheck(remainingDelay());
      }
    }
  }


  RouteInfo getRouteInfo() {
    return routeInfo;
  }

  NavigationController getNavigationController() {
    return navigationController;
  }

  Listener getListener() {
    return listerner;
  }

  NavigationController.TipView getTipView() {
    return navigationController.getTipView();
  }

  NavigationController.GpsSwitch getGpsSwitch() {
    return navigationController.getGpsSwitch();
  }

  NavigationController.VoicePlayer getVoicePlayer() {
    return navigationController.getVoicePlayer();
  }

  RouteData routeInfoSnapshot() {
    return routeInfo.getRouteData();
  }

  /**
   * Asking for the current type is a no-op, so repeated decisions neither re-run execute nor
   * restart the interval.
   */
  private void switchTo(int type, BubbleState state) {
    if (type != currentState) {
      log("enterSwitch--state:" + type);
      resetSwitchState();
      state.execute();
      currentState = type;
      lastSwitchTime = HWSystem.currentTime();
    }
  }

  /**
   * Called only when the type is changing, so this resets the route level to 1 on leaving smart
   * positioning, before the new state runs.
   */
  private void resetSwitchState() {
    if (1 == currentState) {
      getRouteInfo().setLevel(1);
    }
  }

  /**
   * In a tunnel, weak GPS gives 2 and otherwise 1. On open road, weak GPS gives 2, a VDR run at
   * the threshold gives 1, and otherwise 0.
   */
  private void decideState() {
    if (mIsTunnel) {

      if (!gpsWeak) {
        switchTo(1, gpsSwitch);
      } else {
        switchTo(2, weakState);
      }
    } else {
      if (gpsWeak) {
        switchTo(2, weakState);
      } else {
        if (isVdrThresholdReached()) {
          switchTo(1, gpsSwitch);
        } else {
          switchTo(0, gpsState);
        }
      }
    }
  }

  private void loadConfig() {
    vdrThreshold = AppUtils.getVdrThreshold(5);
    timeoutSeconds = AppUtils.getSwitchTimeout(3);
    log("apollo--:" + vdrThreshold + " " + timeoutSeconds);

  }

  /**
   * True before the first switch or once whole elapsed seconds reach timeoutSeconds; integer
   * division makes 2999 ms count as 2 s, short of a 3 s timeout.
   */
  private boolean canSwitch() {
    return
        lastSwitchTime <= 0 ||
            ((HWSystem.currentTime() - lastSwitchTime) / 1000) >= timeoutSeconds;
  }

  // time left until the switch interval since the last switch has passed
  private long remainingDelay() {
    // With a 3 s timeout and 1200 ms since the last switch, this gives 1800 ms; once the interval
    // has passed it clamps to 0.
    long delay = timeoutSeconds * 1000 - (HWSystem.currentTime() - lastSwitchTime);
    return delay <= 0 ? 0 : delay;
  }

  private boolean isVdrThresholdReached() {
    return vdrCount >= vdrThreshold;
  }

  private void resetVdrCount() {
    vdrCount = 0;
  }

  private boolean isVdrSource(String type) {
    return type.equals(DIDILocation.recognizeTimer) || type.equals(DIDILocation.requestTag);
  }

  private void scheduleSwitchCheck(long delay) {
    checkPending = true;
    handler.postDelayed(delayedCheck, delay);
  }

  private void cancelSwitchCheck() {
    checkPending = false;
    handler.removeCallbacks(delayedCheck);
  }

  private void log(String log) {
    HWLog.log("LocationSwitchState", log);
  }

}
