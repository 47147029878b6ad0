package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.chat.ChatSdk;
import com.didi.sdk.business.api.serving.order.ServingOrder;

/**
 * The order pages' entry to the in-app chat with the passenger: whether chat is on, the unread
 * badge text, the chat session of an order, and opening it.
 * The chat itself is an outside SDK (a stand-in here, ChatSdk).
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

    /** Whether the chat is available, and with it the chat buttons and the unread badge. */
    public boolean isEnabled() {
        return ChatSdk.isAvailable();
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

    /** The order that the trip list's chat button names: it becomes current and its chat opens. */
    public void updateOrder(Activity activity, ServingOrder order) {
        setOrderInfo(order);
        startIm(activity, order);
    }

    public ServingOrder getOrderInfo() {
        return currentOrder;
    }

    /** Reloads the current order's chat state; the chat keeps none to reload here. */
    public void refresh() {
        BusinessLogger.getInstance().logInfo("ContactTextProvider refresh, im enabled: " + isEnabled());
    }

    /** Opens the chat of an order being served with its passenger. */
    public void startIm(Activity activity, ServingOrder order) {
        ChatSdk.openSession(activity, order.getOrderId(), order.getImPassengerId(), order.getImSecretKey());
    }

    /** Opens the chat of an ended order with its passenger. */
    public void startIm(Activity activity, IMServiceProvider.IMOrderInfo order) {
        ChatSdk.openSession(activity, order.getOrderId(), order.getPassengerId(), order.getSecretKey());
    }

    public void startContact(Activity activity, IMServiceProvider.IMOrderInfo order) {
        startIm(activity, order);
    }
}
