package com.didi.payment.sign.constant;

import java.io.Serializable;
import java.util.Map;

/** What the sign flow sends to the pay server: the user's token and the host's extra request params. */
public class KFSignParms implements Serializable {
    public String token;
    public Map<String, Object> requestParams;
}
