/*
 * Stand-in for the HTTP-DNS SDK's settings model (the SDK is not served by any registry): the
 * resolving server and the hosts it resolves.
 */
package didihttpdns.model;

import java.util.List;

public class DnsConfigInfo {
    public String businessId;
    public String url;
    public List<String> hostnames;
}
