package com.didichuxing.kop;

import java.util.LinkedHashMap;

/** A KOP gateway answer. */
public class ResponseBean {
    /** Untyped answer data: JSON objects as maps, arrays as lists, whole numbers as Long. */
    public static class DefaultData extends LinkedHashMap<String, Object> {
    }
}
