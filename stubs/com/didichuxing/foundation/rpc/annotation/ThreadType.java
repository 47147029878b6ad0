/* Stand-in for the foundation RPC library: the thread that a callback is called on. */
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN,
    WORKER
}
