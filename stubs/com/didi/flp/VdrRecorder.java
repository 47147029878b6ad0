/* Stand-in for the in-house fused-location SDK (com.didi.flp): the VDR (dead reckoning) side that takes the guidance engine's road facts. It keeps the last of each. */
package com.didi.flp;

import com.didi.vdr.entity.VDRLinkInfo;

public class VdrRecorder {
    public int maxError;
    public int slopeRange;
    public VDRLinkInfo linkInfo;

    public void setMaxError(int maxError) {
        this.maxError = maxError;
    }

    public void setSlopeRange(int slopeRange) {
        this.slopeRange = slopeRange;
    }

    public void updateLinkInfo(VDRLinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }
}
