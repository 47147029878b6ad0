package com.didi.sdk.business.core.msg.api.sdk

/** The row holder that a card factory makes. */
typealias Holder = MsgViewHolder
