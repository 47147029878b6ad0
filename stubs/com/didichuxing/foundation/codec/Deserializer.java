/* Stand-in for the foundation codec library: reads a response body into a value. The service proxy
 * of RpcClient creates the class named in @Deserialization, with the callback's type when the class
 * takes one. */
package com.didichuxing.foundation.codec;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
