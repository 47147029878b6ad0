package com.didi.safety.onesdk;

/** The kind of capture a OneSdk session runs; its ordinal goes into the tracking fields as biz_type. */
public enum BIZ_TYPE {
    TYPE_FACE,
    TYPE_OCR,
    TYPE_CARFACE
}
