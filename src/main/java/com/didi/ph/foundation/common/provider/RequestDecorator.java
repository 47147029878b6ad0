/*
 * Interface that takes a request with a URL and an extra string and returns a request of the same
 * type.
 */
package com.didi.ph.foundation.common.provider;

import com.didichuxing.kop.request.Request;

public interface RequestDecorator {

    <V> Request<V> decorate(Request<V> wrapper, String url, String extra);

}
