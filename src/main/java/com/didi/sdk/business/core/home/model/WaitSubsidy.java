package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer that HomeRequest asks for.
 */
public class WaitSubsidy extends BaseNetResponse {

    /** The waiting subsidy: a cash-back that grows by stages while the driver waits for orders. */
    public static class WaitSubsidyInfo {
        @SerializedName("is_hidden")
        public boolean hidden;

        /** How long (ms) to wait before the envelope starts. */
        @SerializedName("show_delay")
        public long showDelay;

        /** How long (s) the driver has waited already. */
        @SerializedName("waited_seconds")
        public int waitedSeconds;

        @SerializedName("animation_resource")
        public AnimationResource animationResource;

        @SerializedName("stages")
        public List<Stage> stages;

        /** What the driver has when every stage is through. */
        @SerializedName("final_stage")
        public Stage finalStage;

        public boolean isHidden() {
            return hidden;
        }

        public long getShowDelay() {
            return showDelay;
        }

        public int getWaitedSeconds() {
            return waitedSeconds;
        }

        public AnimationResource getAnimationResource() {
            return animationResource;
        }

        public List<Stage> getStages() {
            return stages;
        }

        public Stage getFinalStage() {
            return finalStage;
        }
    }

    public static class AnimationResource {
        @SerializedName("lottie_url")
        public String lottieUrl;

        public String getLottieUrl() {
            return lottieUrl;
        }
    }

    /** One stage: how long (s) it lasts and the cash-back it brings. */
    public static class Stage {
        @SerializedName("duration")
        public int duration;

        @SerializedName("amount")
        public String amount;

        @SerializedName("currency")
        public String currency;

        public int getDuration() {
            return duration;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
