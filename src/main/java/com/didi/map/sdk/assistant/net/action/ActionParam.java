package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.net.CommonParam;

/** An action request: what the driver said, the NLP features and the page's state. */
public class ActionParam extends CommonParam {
    public String rawText;
    public String nlpRes;
    public String pageProperty;
}
