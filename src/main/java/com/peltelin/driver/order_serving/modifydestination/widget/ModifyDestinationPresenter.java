package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * The passenger asks to change the destination: the intercept card shows the request with its
 * buttons and counts its time down; the driver's answer, the end of the time or the change's
 * result closes it.
 */
public class ModifyDestinationPresenter extends IPresenter<InterceptView> {

    private final InterceptComponent.InterceptListener listener;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            mView.updateCountDown(secondsLeft);
            if (secondsLeft <= 0) {
                close();
            } else {
                Schedulers.executeOnMainThreadDelay(tick, 1000L);
            }
        }
    };

    private final ModifyDestinationHelper.ModifyDestinationReceiver receiver = new ModifyDestinationHelper.ModifyDestinationReceiver() {
        @Override
        protected void onRequestModify(RequestModifyDestinationModel model) {
            show(model);
        }

        @Override
        protected void onResultModified(ModifyDestinationResultModel model) {
            close();
        }
    };

    public ModifyDestinationPresenter(Context context, InterceptComponent.InterceptListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle arguments) {
        ModifyDestinationHelper.registerReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        ModifyDestinationHelper.unregisterReceiver(receiver);
        Schedulers.removeTaskFromMainThread(tick);
    }

    private void show(RequestModifyDestinationModel model) {
        Schedulers.removeTaskFromMainThread(tick);
        listener.onConfirm();
        mView.showIntercept(model.showTitle, model.showContent, model.buttons, model.hookInfo);
        secondsLeft = model.showTimeInSeconds;
        mView.updateCountDown(secondsLeft);
        Schedulers.executeOnMainThreadDelay(tick, 1000L);
    }

    private void close() {
        Schedulers.removeTaskFromMainThread(tick);
        listener.onRefuse();
    }

    /** The driver takes the passenger's new destination. */
    public void onConfirm() {
        mView.onConfirm();
        close();
    }

    /** The driver turns the passenger's new destination down. */
    public void onRefuse() {
        mView.onRefuse();
        close();
    }
}
