package com.didi.sdk.business.api;

import com.didi.sdk.business.api.model.toast.ToastConfig;
import android.content.Context;

/**
 * Tells the driver why something did not go through, or that it did: a short toast with the
 * server's message or one of the app's strings.
 */
public final class InterceptRouter {

    private static final InterceptRouter INSTANCE = new InterceptRouter();

    private final java.util.Set<String> paidTradeIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private InterceptRouter() {
    }

    public static InterceptRouter getInstance() {
        return INSTANCE;
    }

    private static String text(int resId) {
        Context context = ContextProviderService.getInstance().getContext();
        return context != null ? context.getString(resId) : null;
    }

    public void showToast(String message) {
        ToastServiceProvider.getInstance().showToast(message);
    }

    public void showToast(int resId) {
        showToast(text(resId));
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showError(int resId) {
        showToast(resId);
    }

    public void showErrorToast(int resId) {
        showToast(resId);
    }

    public void showErrorToast(String message) {
        showToast(message);
    }

    public void showInfoToast(String message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(int resId) {
        showToast(resId);
    }

    public void showSuccess(int resId) {
        showToast(resId);
    }

    public void showSuccess(String message) {
        showToast(message);
    }

    public void showNotice(String message) {
        showToast(message);
    }

    /** Shows the message that stopped an action. */
    public void route(String interceptMessage) {
        showToast(interceptMessage);
    }

    private ToastConfig toastConfig;

    /** Keeps the toast style the app asks for. */
    public void init(ToastConfig config) {
        toastConfig = config;
    }

    public ToastConfig getToastConfig() {
        return toastConfig;
    }

    /** Remembers a trade that was paid, so that it is not taken for unpaid again. */
    public void recordPaySuccess(String tradeId) {
        paidTradeIds.add(tradeId);
    }
}
