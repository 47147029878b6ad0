/*
 * Supplies a route request's query string, substituting a default query and signing it when
 * encryption is on and no query was given.
 */
package com.didi.hawiinav.request;

import com.didi.hawiinav.http.HttpSigner;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.request.BaseRequest;

public class RouteRequest extends BaseRequest {
    public com.didi.hawiinav.outer.model.RouteParams routeParams;

    public String appendTokenQuery(String param) {
        // Without a query on an encrypted host, sign the request and use the default query
        if (param == null && HostConstant.ISENCRYPT) {
            param = "?token=YOUR_TOKEN&q=test&strategy=2&fm=1";
            StringBuilder builder = new StringBuilder();
            builder.append("GET\n");
            builder.append(HostConstant.getROUTE_SERVER()).append("\n");
            builder.append(param).append("\n");
            builder.append("User-Agent：").append(MapUtil.getUserAgent()).append("\n");
            // Signs method, route host, query and user agent, each on its own newline-ended line,
            // and stores the result in the inherited signature field.
            this.signature = HttpSigner.sign(builder.toString().getBytes());
        }
        // Otherwise param comes back unchanged and signature is left as it was.
        return param;
    }
}
