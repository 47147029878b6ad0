package com.peltelin.driver.app;

import android.content.Context;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.address.util.AddressUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application Robolectric starts for each test (its "Test" name beside the manifest's): the
 * app's own, with what an earlier test left in process-wide state cleared first.
 */
public class TestMasterDriverApplication extends MasterDriverApplication implements TestLifecycleApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // The consent store that an earlier test's app made keeps that app's preferences (and the
        // consent given there): the start reads this app's, so the store is made anew first.
        setStatic(PrivacyPermissionStore.class, "instance", null);
        super.attachBaseContext(base);
    }

    @Override
    public void beforeTest(Method method) {
        // A sticky loading state left by an unanswered home request keeps the refresh icon turning.
        EventBus.getDefault().removeAllStickyEvents();
        // A delivery to the main thread that an earlier test's looper reset dropped leaves EventBus's
        // main-thread poster waiting for it for ever: it starts again with nothing queued.
        try {
            Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
            Object queue = field(poster.getClass(), "queue").get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue) != null) {
                    // dropped with the earlier test
                }
                field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A home page an earlier test left open no longer waits for its popup banner, whose request
        // a running-order answer would send to this test's server.
        HomeBanner.cancelShow();
        // A test's own POI server, a city set without the app's start and the address pages' last
        // tap and the app's fast-click guard (an earlier test's clock may run ahead of this one's)
        // outlive that test.
        AddressUrlConfig.setBaseUrl(null);
        CityInfo.getInstance().init();
        setStatic(AddressUtil.class, "LAST_CLICK_TIME", 0L);
        setStatic(ClickUtils.class, "lastClickTime", 0L);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets a static field that the app keeps private. */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            field(owner, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
