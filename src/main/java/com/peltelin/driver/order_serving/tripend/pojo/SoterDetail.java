/*
 * Gson-mapped wrapper holding at most one Face object; TripEndDetailHolder reads it through
 * hasSoterFace and getSoterFace, which treat a missing wrapper or face as absent.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoterDetail implements Serializable{

    @SerializedName("face")
    public Face face;

    @Override
    public String toString() {
        return "SoterDetail{" +
                "face=" + face +
                '}';
    }

    /**
     * Face data: int status and business code, display title and content, a session string, a
     * guide page string and a long auto-jump value.
     */
    public static class Face implements Serializable{
        @SerializedName("status")
        public int status;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("face_session")
        public String faceSession;
        @SerializedName("guide_page")
        public String guidePage;
        /**
         * Parsed as a long; stays 0 when "auto_jump_in" is missing.
         */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;

        @Override
        public String toString() {
            return "Face{" +
                    "status=" + status +
                    ", bizCode=" + bizCode +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", faceSession='" + faceSession + '\'' +
                    ", guidePage='" + guidePage + '\'' +
                    ", autoJumpIn=" + autoJumpIn +
                    '}';
        }
    }
}
