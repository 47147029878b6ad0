package com.didi.sdk.business.core.smartcall.api.callback;

/**
 * What the app hands the security-call service to hear of its calls; no caller asks more of it.
 */
public interface SmartCallCallback {
}
