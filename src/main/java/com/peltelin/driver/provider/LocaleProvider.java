/*
 * Exposes language, region, time zone and currency data through LocaleApi by forwarding each call
 * to one LocaleImpl created with the provider and returning its results untouched.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.LocaleApi;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.app.impl.LocaleImpl;

import java.util.Locale;

/**
 * 国际化相关能力实现。
 *
 * <p>将语言、地域等信息封装为 LocaleApi，内部委托给 {@link LocaleImpl}。</p>
 */
@ServiceProvider(value = LocaleApi.class)
public class LocaleProvider implements LocaleApi {

    /** 语言提供的原始实现 */
    private final LocaleImpl delegate = new LocaleImpl();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLanguageTag() {
        // The tag, getLocaleString and getRegionCode are each separate delegate calls. This class
        // does not build them from getLanguage and getCountry, nor does it check that they agree.
        return delegate.getLanguageTag();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTimeZone() {
        return delegate.getTimeZone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocaleString() {
        return delegate.getLocaleString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRegionCode() {
        return delegate.getRegionCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Locale getLocale() {
        // This is the only method here that returns a java.util.Locale rather than a string, and
        // it returns the delegate's result as is.
        return delegate.getLocale();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCurrency() {
        return delegate.getCurrency();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayLanguage() {
        return delegate.getDisplayLanguage();
    }
}
