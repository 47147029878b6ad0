/* Stand-in for the foundation codec library: turns request parameters into a body. The service
 * proxy of RpcClient creates the class named in @Serialization and hands it the parameters. */
package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.net.http.HttpBody;

import java.io.IOException;

public interface Serializer<T> {
    HttpBody serialize(T value) throws IOException;
}
