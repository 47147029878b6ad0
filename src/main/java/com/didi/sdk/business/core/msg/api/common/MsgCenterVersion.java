package com.didi.sdk.business.core.msg.api.common;

/** Returned by the message centre's API; no caller reads its members. */
public final class MsgCenterVersion {
}
