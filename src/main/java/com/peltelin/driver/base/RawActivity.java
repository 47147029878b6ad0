/*
 * Base activity that hides the soft keyboard when a touch-down lands outside the focused EditText,
 * and on restart sends logged-out users to the splash controller's restart handling.
 * dispatchTouchEvent finds the focused view, isTouchOutsideEditText tests it, and hideSoftInput
 * closes the keyboard using that view's window token.
 */
package com.peltelin.driver.base;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.util.DriverUtils;

public abstract class RawActivity extends BaseRawActivity {


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field never hides the
        // keyboard partway through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide the keyboard when the touch lands outside the focused EditText
            View view = getCurrentFocus();
            // A null focus fails the instanceof test and returns false, so view is non-null by the
            // time getWindowToken runs.
            if (isTouchOutsideEditText(view, ev)) {
                IBinder windowToken = view.getWindowToken();
                hideSoftInput(windowToken);
            }
        }

        // The event is always passed on, so the touched widget still gets it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the view is an EditText and the touch falls outside its bounds.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {

        if (view instanceof EditText) {
            // Get the element location relative to it's window
            int[] viewLocation = new int[] { 0, 0 };
            view.getLocationInWindow(viewLocation);

            int left = viewLocation[0];
            int top = viewLocation[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: with
            // left 10 and width 100, right is 110 and x = 110 hides the keyboard.
            boolean isInside = (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);

            return !isInside;
        }

        return false;
    }

    /**
     * Hide keyboard
     */
    private void hideSoftInput(IBinder windowToken) {
        // A null token is skipped rather than passed to the input manager.
        if (windowToken != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) DriverUtils
                    .getSystemService(this, Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BusinessLogger.getInstance().info("RawActivity", "onRestart: " + this.getClass().getSimpleName());
        // The login check runs on every restart of any subclass, after the restart has been
        // logged.
        if (!LoginManager.getInstance().isLoggedIn(this)) {
            ServingManager.getInstance().getSplashController().handleRestart(null);
        }
    }

}
