/*
 * Builds the pick-up screen once per fragment instance. Its view is inflated and handed to a
 * NormalViewController along with a ServingPresenterGroup, and then a tracking event is sent that
 * buckets the current order's pickup distance. Later view rebuilds reuse the same content view.
 * Key events go to the controller, and the controller is torn down when the fragment is destroyed.
 */
package com.peltelin.driver.order_serving.serving;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.viewcontroller.NormalViewController;
import com.peltelin.driver.order_serving.serving.viewcontroller.ViewController;

import java.util.HashMap;
import java.util.Map;

public class GoPickFragment extends BaseFragment {

    private ViewController viewController;
    /**
     * The content and its view controller are made once and end with the fragment; when the
     * fragment's view is made again (a page on top, then back) the same content is shown.
     */
    private View contentView;

    @Override
    public View getView() {
        return null;
    }

    @Override
    protected PresenterGroup createPresenterGroup() {
        return newServingPresenterGroup();
    }

    protected ServingPresenterGroup newServingPresenterGroup() {
        return new ServingPresenterGroup(getActivity(), null);
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached content is detached from its old
        // container before it is returned; otherwise attaching it again would fail.
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }
        if (inflater == null) {
            return null;
        }
        // Inflated with a null root, so nothing is attached here and the layout params of the XML
        // root element are not applied.
        View view = inflater.inflate(R.layout.hh_main_gopick_fragment_layout, null);
        viewController = createViewController();
        // The cast holds because createPresenterGroup supplies a ServingPresenterGroup through
        // newServingPresenterGroup.
        viewController.onCreate(view, (ServingPresenterGroup) presenterGroup);

        //发送埋点，按接驾距离分档
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        // Distances up to 3000 give 0, up to 6000 give 1, and anything above gives 2; for example,
        // 4500 yields 1. With no current order the event is still sent, with an empty map.
        int type = 0;
        Map<String, Object> map = new HashMap<>();
        if (orderInfo != null) {
            if (orderInfo.mPickupDistance <= 3000) {
                type = 0;
            } else if (orderInfo.mPickupDistance <= 6000){
                type = 1;
            } else {
                type = 2;
            }
            map.put("order_id", orderInfo.getOrderId());
            map.put("pickup_distance_m", orderInfo.mPickupDistance);
            map.put("long_distance_type", type);
        }
        AppInfoHolder.getInstance().track(GoPickFragment.class.getSimpleName(), map);
        contentView = view;
        return view;
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
        if (viewController != null) {
            viewController.onDestroy();
        }
    }

    private ViewController createViewController() {
        return new NormalViewController(getContext(), getChildFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewController != null) {
            // Once a controller exists, its answer is final and the default key handling is
            // skipped.
            return viewController.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
