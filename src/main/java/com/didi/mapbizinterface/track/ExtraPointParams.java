package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/** What a track point's extra data is made from. */
public class ExtraPointParams {

    final DIDILocation location;

    private ExtraPointParams(Builder b) {
        this.location = b.location;
    }

    public static class Builder {
        private DIDILocation location;

        public Builder location(DIDILocation location) {
            this.location = location;
            return this;
        }

        public ExtraPointParams build() {
            return new ExtraPointParams(this);
        }
    }
}
