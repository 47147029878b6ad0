package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.sdk.business.api.serving.order.ServingOrder;

/**
 * The order pages' entry to the in-app chat with the passenger: whether chat is on, the unread
 * badge text, the chat session of an order, and opening it.
 * The chat service itself is an outside SDK that this app does not hold: chat stays off, so the
 * pages hide their chat buttons and a tap on one only leaves a log line.
 */
public final class ContactTextProvider {

    private static final ContactTextProvider INSTANCE = new ContactTextProvider();
    private static final int MAX_UNREAD = 99;

    private ServingOrder currentOrder;

    private ContactTextProvider() {
    }

    public static ContactTextProvider getInstance() {
        return INSTANCE;
    }

    /** Whether chat texts (the unread badge) are shown; off without a chat service. */
    public boolean isEnabled() {
        return false;
    }

    /** The badge text of an unread count: the count, or "99+" above 99. */
    public String getUnreadText(int unreadCount) {
        return unreadCount > MAX_UNREAD ? MAX_UNREAD + "+" : String.valueOf(unreadCount);
    }

    /** The chat session of an order in the trip list: the passenger's chat id. */
    public long getSessionId(IMServiceProvider.IMSessionInfo info) {
        return info != null ? info.getPassengerId() : 0;
    }

    /** The chat session of an order being served: the passenger's chat id. */
    public long getImSessionId(ServingOrder order) {
        return order != null ? order.getImPassengerId() : 0;
    }

    /** The order whose chat the pages show now. */
    public void setOrderInfo(ServingOrder order) {
        currentOrder = order;
    }

    public void updateOrder(Activity activity, ServingOrder order) {
        setOrderInfo(order);
    }

    public ServingOrder getOrderInfo() {
        return currentOrder;
    }

    /** Reloads the current order's chat state; nothing to reload without a chat service. */
    public void refresh() {
        BusinessLogger.getInstance().logInfo("ContactTextProvider refresh, im enabled: " + isEnabled());
    }

    public void startIm(Activity activity, Object order) {
        BusinessLogger.getInstance().logInfo("ContactTextProvider startIm, im enabled: " + isEnabled());
    }

    public void startContact(Activity activity, Object order) {
        startIm(activity, order);
    }
}
