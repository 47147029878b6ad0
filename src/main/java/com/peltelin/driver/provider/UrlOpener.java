/*
 * Opens, checks and builds URLs for UrlOpenerApi by forwarding every call, with arguments
 * unchanged, to one UrlOpenerImpl created with the proxy. The Uri and String overloads of open and
 * openForResult each call the matching overload on the delegate rather than converting one form
 * into the other.
 */
package com.peltelin.driver.provider;

import android.net.Uri;
import android.os.Bundle;

import com.didi.sdk.business.api.UrlOpenerApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.service.UrlOpenerImpl;

/**
 * Proxy for the host app's URL opener
 */
@ProcedureDeclaration(value = UrlOpenerApi.class)
public class UrlOpener implements UrlOpenerApi {

    private final UrlOpenerImpl delegate = new UrlOpenerImpl();

    @Override
    public String getScheme() {
        return delegate.getScheme();
    }

    @Override
    public String getHost() {
        return delegate.getHost();
    }

    @Override
    public void open(Uri uri) {
        delegate.open(uri);
    }

    @Override
    public void open(String url) {
        delegate.open(url);
    }

    @Override
    public void openForResult(Uri uri, int requestCode, String stage) {
        // requestCode and stage go through untouched; they are not checked or mapped here.
        delegate.openForResult(uri, requestCode, stage);
    }

    @Override
    public void openForResult(String url, int requestCode, String stage) {
        delegate.openForResult(url, requestCode, stage);
    }

    @Override
    public String buildUrl(String path, String stage, Bundle bundle) {
        // The Bundle is the caller's own object, passed without copying.
        return delegate.buildUrl(path, stage, bundle);
    }

    @Override
    public boolean canOpen(Uri uri) {
        return delegate.canOpen(uri);
    }

    @Override
    public String resolveUrl(String path) {
        return delegate.resolveUrl(path);
    }
}
