package com.didi.sdk.foundation.tts.queue

/** How soon a play task is taken from the queue: a higher level first, the same level in order. */
enum class Priority(val level: Int) {
    INVALID(-1),
    MANUAL(0),
    PUSH_MSG(1),
    NAVI(2),
    ORDER(3),
    PUSH_MSG_HP(4)
}
