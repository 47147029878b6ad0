package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.peltelin.driver.order_serving.serving.ViewControlListener;

/**
 * Implementations receive onCreate with the main view and listener, onDestroy at teardown, and
 * key-down events in between.
 */
public interface ViewController {

    /**
     * onCreate
     *
     * @param controlListener listener for control callbacks
     */
    public void onCreate(View mainView, ViewControlListener controlListener);

    /**
     * onDestroy
     */
    public void onDestroy();

    /**
     * Handles a key-down event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);
}
