package com.didi.sdk.business.api;

/**
 * Reports that the business code sends through a host, found through the service loader: log
 * events, and the home messages shown, dismissed or paid. The hosts in this app each send one kind;
 * what a host does not send does nothing here.
 */
public interface ReportApi {
    default void report(String logLevel, int event, int code, String sid, String msg, String context, String oid, String extra, boolean appInner) {
    }

    default void report(String parameters, int event, int code, String msg) {
    }

    default void report(Object object) {
    }

    default void reportMsg(String msgId, int type, int subType, String title, String content, String pushId, String actionText, String actionUrl, boolean isHighPriority) {
    }

    default void reportDisappearMsg(String msgId, int type, int subType, String uniqueKey) {
    }

    default void reportPayMsg(Object msg) {
    }
}
