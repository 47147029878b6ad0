/* Stand-in for the foundation codec library: writes parameters as a URL-encoded form body. */
package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.net.rpc.http.FormSerializer;

public class ParamsSerializer extends FormSerializer {
}
