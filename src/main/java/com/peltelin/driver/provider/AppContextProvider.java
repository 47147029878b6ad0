/*
 * Serves application and activity context lookups through AppContextApi by forwarding every call
 * to one ActivityContextProvider that each instance creates for itself on construction. It adds no
 * state or checks of its own, so results, nulls and threading behaviour all come from the
 * delegate.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextApi;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.app.apiimpl.ActivityContextProvider;

import java.util.List;

/**
 * 应用上下文提供实现。
 *
 * <p>实现 AppContextApi 契约，内部委托给 {@link ActivityContextProvider}，
 * 用于返回 Activity 与 Application 等。</p>
 */
@ServiceProvider(value = AppContextApi.class)
public class AppContextProvider implements AppContextApi {

    /** 上下文工具的原始实现 */
    private final ActivityContextProvider delegate = new ActivityContextProvider();

    /**
     * {@inheritDoc}
     */
    @Override
    public Application getApplication() {
        return delegate.getApplication();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FragmentActivity getCurrentFragmentActivity() {
        // The interface's "current" methods map onto differently named delegate methods: this one
        // goes to getFragmentActivity, and the next goes to getTopActivity.
        return delegate.getFragmentActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Activity getCurrentActivity() {
        return delegate.getTopActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Activity> getActivities() {
        // The list comes straight from getActivityStack with nothing added or filtered here.
        return delegate.getActivityStack();
    }
}
