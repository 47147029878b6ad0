/*
 * Recording switch read from record_flag; NOrderInfo.isRecordEnabled treats only FLAG_ON (1) as
 * enabled.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description 录音数据
 */
public class RecordInfo implements Serializable{
    public static final int FLAG_ON = 1 ;
    public static final int FLAG_OFF = 0;

    @SerializedName("record_flag")
    public int flag ;
}
