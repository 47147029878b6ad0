/*
 * Converts an encoded response body in place. When HostConstant.ISENCRYPT is set and a payload
 * exists, the payload goes through lsleskeiskm.skciopqnmqwpdmc, the result is gunzipped in
 * 1024-byte reads, and the body and charset are overwritten.
 */
package com.didi.hawiinav.outer.routeplan;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;
import com.didi.navi.outer.json.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class RouteDecoder extends ResponseData {

    // Decrypts the payload and replaces it with its gunzipped content when encryption is on.
    public static void decodeGzip(ResponseData data) {
        if(HostConstant.ISENCRYPT && data.data != null) {
            byte[] bytes = lsleskeiskm.skciopqnmqwpdmc(data.data);
            // The converted array must be no shorter than the original length minus 32. For
            // example, a 100-byte payload needs at least 68 bytes; otherwise the data stays as
            // received.
            if (bytes != null && bytes.length >= (data.data.length - 32)) {
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                    GZIPInputStream gzip = new GZIPInputStream(input);
                    byte[] buffer = new byte[1024];
                    int len;

                    while ((len = gzip.read(buffer, 0, buffer.length)) > 0) {
                        output.write(buffer, 0, len);
                    }
                    gzip.close();
                    input.close();
                    output.close();
                    // Set only after the whole stream has been read, so any exception leaves
                    // data.data and charset unchanged.
                    data.data = output.toByteArray();
                    data.charset = "utf-8";
                } catch (Exception e) {
                    HWLog.i("NavigationDataUtil", "parseData error");
                }
            }
        }
    }

}
