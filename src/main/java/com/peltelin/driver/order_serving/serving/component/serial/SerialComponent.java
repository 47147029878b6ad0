/*
 * Builds a serial-order component from a SerialOrderView and a SerialOrderPresenter, and gives the
 * presenter the listener passed to the constructor. In bindView, the view and presenter are cast
 * to those two types and linked in both directions. Passing any other types throws
 * ClassCastException.
 */
package com.peltelin.driver.order_serving.serving.component.serial;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;

public class SerialComponent extends BaseComponent {
    /**
     * Set once in the constructor and given to every presenter built by createPresenter.
     */
    private final SerialComponentListener listener;

    public interface SerialComponentListener {
        void onCloseRequested();
        void onHide();
    }

    @Override
    protected void bindView(IView view, IPresenter presenter) {
        attachPresenter((SerialOrderView) view, (SerialOrderPresenter) presenter);
    }

    public SerialComponent(SerialComponentListener listener){
        this.listener = listener;
    }

    /**
     * The two calls link view and presenter in both directions, so each can call the other.
     */
    protected void attachPresenter(SerialOrderView view, SerialOrderPresenter presenter) {
        view.setPresenter(presenter);
        presenter.setView(view);
    }

    protected SerialOrderPresenter createPresenter(Context context, String tag) {
        return new SerialOrderPresenter(context, listener);
    }

    protected SerialOrderView createView(Context context, ViewGroup container, String tag) {
        return new SerialOrderView(context, container);
    }
}
