/*
 * Callback receiving an action name, the activity of the page shown before, and an action number.
 */
package com.sdk.poibase;

import android.app.Activity;

public interface ActionListener {

    void onAction(String action, Activity beforePageActivity, int actionNo);
}
