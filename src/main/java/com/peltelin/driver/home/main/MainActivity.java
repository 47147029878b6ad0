package com.peltelin.driver.home.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.home.HomeView;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.home.main.homepage.MenuResponseListener;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen that the launcher leads to: the v2 home view (title bar, the home page or the
 * registration page as the menu says, and the personal-centre drawer) and, once no order is
 * running, the popup banner. Home components that need the menu register here for it.
 */
public class MainActivity extends RawActivity {

    private static WeakReference<MainActivity> sInstance;

    private final List<MenuResponseListener> menuResponseListeners = new ArrayList<>();

    /** The live home screen, or null before it is created and after it is destroyed. */
    public static Activity getInstance() {
        return sInstance == null ? null : sInstance.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = new WeakReference<>(this);
        setContentView(new HomeView(this));
        HomeBanner.prepareShow(bannerCallback);
        PendingOrderUtil.checkPendingOrder(null);
    }

    @Override
    protected void onDestroy() {
        HomeBanner.cancelShow();
        menuResponseListeners.clear();
        if (sInstance != null && sInstance.get() == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    public void addMenuResponseListener(MenuResponseListener listener) {
        if (listener != null && !menuResponseListeners.contains(listener)) {
            menuResponseListeners.add(listener);
        }
    }

    /** Hands the menu on to every registered home component. */
    public void handleMenuResponse(NIndexMenuResponse response) {
        for (MenuResponseListener listener : new ArrayList<>(menuResponseListeners)) {
            listener.onMenuResponse(response);
        }
    }

    /**
     * The popup banner shows on this screen's fragment manager (an Activity's own
     * getFragmentManager is the platform one, so the callback is a field).
     */
    private final HomeBanner.Callback bannerCallback = new HomeBanner.Callback() {
        @Override
        public Context getContext() {
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSucceed() {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onDismiss() {
        }
    };
}
