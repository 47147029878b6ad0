/*
 * Adds log lines around BaseViewController's lifecycle for the normal order flow. onCreate and
 * onDestroy each run the base logic first and then write a fixed message through the shared
 * BusinessLogger, while handleStatusOne passes straight through to the base class.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.order_serving.serving.ViewControlListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * View controller for the normal order flow; logs its create and destroy events.
 */
public class NormalViewController extends BaseViewController {

    public NormalViewController(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void onCreate(View mainView, ViewControlListener controlListener) {
        super.onCreate(mainView, controlListener);
        // Runs only after the base onCreate returns, so an exception there skips this log line.
        BusinessLogger.getInstance().log("NormalViewController onCreate");
    }

    @Override
    protected void handleStatusOne(NOrderInfo orderInfo, Bundle savedInstanceState) {
        // Adds nothing and passes both arguments on unchanged.
        super.handleStatusOne(orderInfo, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logged after the base teardown finishes, so this entry follows any logging the base
        // onDestroy does.
        BusinessLogger.getInstance().log("NormalViewController onDestroy");
    }
}
