/*
 * Models the message-box reply as a Gson-mapped response whose payload type is the nested
 * GetMsgBox. GetMsgBox holds the message text, speech text and its priority, a link, scene and
 * broadcast fields, and a nested Statistics object with event parameters. Every JSON key is bound
 * through @SerializedName, so renaming a Java field leaves parsing unchanged while changing an
 * annotation value breaks it. Both nested classes are Serializable and override toString to print
 * their fields for logging.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.NetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description 获取drv工作台消息bean
 */
public class MsgBoxData extends NetResponse<MsgBoxData.GetMsgBox> {
    public static final int LEVEL_ZERO=0;
    public static final int LEVEL_ONE=1;
    public static final int LEVEL_TWO=2;
    /**
     *       "data":{
     *             "status":0,
     *             "oid":"5",
     *             "text":"测试5",
     *             "tts":"测试6",
     *             "tts_priority":0,
     *             "type":1,
     *             "url":"..."
     */
    public static class GetMsgBox implements Serializable{
        /**
         * The int fields status, tts_priority, type, sceneId and broadcast_type stay 0 when their
         * key is absent from the JSON, so a sent 0 cannot be told apart from a missing value.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("oid")
        public String oid;
        @SerializedName("text")
        public String text;
        @SerializedName("tts")
        public String tts;
        @SerializedName("tts_priority")
        public int tts_priority;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;
        @SerializedName("scene_id")
        public int sceneId;//紧急营运测试场景id
        @SerializedName("voiceUrl")
        public String voiceUrl;//营运推送声音的url
        @SerializedName("broadcast_type")
        public int broadcast_type;//营运推送类型
        /**
         * Stays null when the reply omits statistics_content, and toString then prints null for
         * it.
         */
        @SerializedName("statistics_content")
        public Statistics statistics_content;

        @Override
        public String toString() {
            return "GetMsgBox{" +
                    "oid='" + oid + '\'' +
                    ", status=" + status +
                    ", text='" + text + '\'' +
                    ", tts='" + tts + '\'' +
                    ", tts_priority=" + tts_priority +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", sceneId=" + sceneId +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    ", broadcast_type=" + broadcast_type +
                    ", statistics_content=" + statistics_content +
                    '}';
        }

        /**
         * Serializable so that a GetMsgBox holding one can itself be serialized.
         */
        public static class Statistics implements Serializable{
            @SerializedName("statis_params")
            public String statis_params;
            @SerializedName("msg_event_id")
            public String msg_event_id;

            @Override
            public String toString() {
                return "Statistics{" +
                        "msg_event_id='" + msg_event_id + '\'' +
                        ", statis_params='" + statis_params + '\'' +
                        '}';
            }
        }
    }
}
