/*
 * Stand-in for the in-app chat SDK (the driver's chat with the passenger), which is not in this
 * tree and which no registry serves. The chat is available; opening an order's session shows a
 * plain dialog that names the order and the passenger's chat id, with no messaging; a session has
 * no unread messages unless setUnreadCount gives it some.
 */
package com.didi.chat;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatSdk {

    private static final Map<Long, Integer> UNREAD = new ConcurrentHashMap<>();

    private ChatSdk() {
    }

    public static boolean isAvailable() {
        return true;
    }

    /** Opens the chat of an order with its passenger; the key would sign the session. */
    public static void openSession(Context context, String orderId, long passengerChatId, String secretKey) {
        new AlertDialog.Builder(context)
                .setTitle("Chat")
                .setMessage("Order " + orderId + ", passenger " + passengerChatId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The unread messages of a session, which the passenger's chat id names. */
    public static int getUnreadCount(long sessionId) {
        return UNREAD.getOrDefault(sessionId, 0);
    }

    public static void setUnreadCount(long sessionId, int count) {
        UNREAD.put(sessionId, count);
    }
}
