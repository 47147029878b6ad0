package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/** What a track message's extra data is made from. */
public class ExtraMessageParams {

    final String userId;
    final DIDILocation location;
    final Integer scene;

    private ExtraMessageParams(Builder b) {
        this.userId = b.userId;
        this.location = b.location;
        this.scene = b.scene;
    }

    public static class Builder {
        private String userId;
        private DIDILocation location;
        private Integer scene;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder location(DIDILocation location) {
            this.location = location;
            return this;
        }

        public Builder scene(Integer scene) {
            this.scene = scene;
            return this;
        }

        public ExtraMessageParams build() {
            return new ExtraMessageParams(this);
        }
    }
}
