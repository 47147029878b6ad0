/*
 * Stand-in for the HTTP-DNS SDK's request model (the SDK is not served by any registry): who asks
 * and for which hosts.
 */
package didihttpdns.model;

import java.util.List;

public class HttpDnsModel {
    public String businessId;
    public String clientId;
    public List<String> hosts;
}
