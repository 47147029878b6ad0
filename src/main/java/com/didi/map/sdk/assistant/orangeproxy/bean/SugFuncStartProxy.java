package com.didi.map.sdk.assistant.orangeproxy.bean;

/**
 * The properties of the "sug_func_start" action: the place the user asked to search for.
 */
public class SugFuncStartProxy {
    public String sug_query;
}
