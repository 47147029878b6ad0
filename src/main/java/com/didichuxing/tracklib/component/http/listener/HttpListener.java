/*
 * Callback contract that delivers either a typed response or an ErrorBean failure.
 */
package com.didichuxing.tracklib.component.http.listener;

import com.didichuxing.tracklib.component.http.ErrorBean;

public interface HttpListener<V> {
    void onHttpSuccess(V r);

    void onHttpFailure(ErrorBean error);
}
