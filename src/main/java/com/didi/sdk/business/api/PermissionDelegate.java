package com.didi.sdk.business.api;

/**
 * What the app hands the permission service to act for it; the service keeps it and gives it
 * back through {@link PermissionServiceProvider#getDelegate()}.
 */
public interface PermissionDelegate {
}
