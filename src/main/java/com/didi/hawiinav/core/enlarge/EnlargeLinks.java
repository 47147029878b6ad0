package com.didi.hawiinav.core.enlarge;

import java.util.ArrayList;
import java.util.List;

/** A junction map in the engine's new vector format: one link in and out, and those around them. */
public class EnlargeLinks extends EnlargeInfo {
    public long inLink;
    public long outLink;
    public int type;
    public final List<Long> extendInLinks = new ArrayList<>();
    public final List<Long> extendOutLinks = new ArrayList<>();
    public final List<Long> multiInterIns = new ArrayList<>();
    public final List<Long> multiInterOuts = new ArrayList<>();
    public final List<Long> exitLinkIds = new ArrayList<>();

    @Override
    public String buildName() {
        return type + "_" + inLink + "_" + outLink + "_" + join(passLinks) + "_" + join(extendInLinks) + "_"
                + join(extendOutLinks) + "_" + join(multiInterIns) + "_" + join(multiInterOuts) + "_" + join(exitLinkIds);
    }
}
