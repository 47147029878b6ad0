package com.peltelin.driver.ui.slider.listener;

/**
 * Hears a slider pushed all the way to its end.
 */
public interface SlideListener {

    void onTouchSlidFulfil();
}
