/*
 * Keeps a launch flag in private SharedPreferences to tell whether the previous process ended
 * abnormally. The constructor reads the flag from the last run, then counts created minus
 * destroyed activities. The first creation writes RUNNING and the last destruction writes EXITED,
 * so a run that ends with activities still alive leaves RUNNING for the next launch.
 */
package com.didi.mait.sdk.appinstance.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.didi.mait.sdk.utils.MaitLogger;

public class CrashDetector implements CrashStatus {

  private static final String TAG = "CrashDetectStrategy";

  private static final int STATE_RUNNING = 1;

  private static final int STATE_EXITED = 2;

  private static final String PREFS_NAME = "mait_sdk";

  private static final String KEY_LAUNCH_FLAG = "app_launch_flag";

  private boolean lastCrashed;

  private int activityCount = 0;

  private SharedPreferences prefs;

  public CrashDetector(Application application) {
    prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // Read before any activity callback can overwrite it; a stored RUNNING means the last process
    // ended with at least one created activity not yet destroyed.
    lastCrashed = readLaunchState() == STATE_RUNNING;
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the step from zero to one activity marks the run as live, so later activities do
        // not rewrite the flag.
        if (activityCount == 0) {
          saveLaunchState(STATE_RUNNING);
        }
        activityCount++;
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
          saveLaunchState(STATE_EXITED);
          // Once every activity is destroyed this run counts as a clean exit, so later queries in
          // this process report false.
          lastCrashed = false;
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

    });
  }

  private void saveLaunchState(int state) {
    try {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(KEY_LAUNCH_FLAG, state);
      editor.apply();
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  private int readLaunchState() {
    // Defaults to EXITED, so a first install or an unreadable preference reads as not crashed.
    int state = STATE_EXITED;
    try {
      state = prefs.getInt(KEY_LAUNCH_FLAG, STATE_EXITED);
    } catch (Exception exp) {
      exp.printStackTrace();
    }
    return state;
  }

  @Override
  public boolean isLastCrashed() {
    MaitLogger.log(TAG, "#### isLastCrashed: " + lastCrashed);
    return lastCrashed;
  }
}
