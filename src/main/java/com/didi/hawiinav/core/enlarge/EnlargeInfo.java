package com.didi.hawiinav.core.enlarge;

import java.util.ArrayList;
import java.util.List;

/**
 * A junction map the engine asks for: by picture name, or by the links through the junction;
 * sourceType and targetType are those of the route it is for.
 */
public class EnlargeInfo {
    public String name;
    public int sourceType;
    public int targetType;
    public final List<Long> inLinks = new ArrayList<>();
    public final List<Long> outLinks = new ArrayList<>();
    public final List<Long> passLinks = new ArrayList<>();
    public final List<Long> nextInterInLinks = new ArrayList<>();
    public final List<Long> confusingInterLinks = new ArrayList<>();

    /** For a picture junction map: the background picture and the arrow over it. */
    public String background;
    public String arrow;

    public static EnlargeInfo from(com.didi.hawiinav.swig.RGDIEnlargeMap_t map) {
        EnlargeInfo info = new EnlargeInfo();
        info.background = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(map.getBackground(), 128);
        info.arrow = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(map.getArrow(), 128);
        info.name = info.background;
        return info;
    }

    /** A junction picture the engine asks to have fetched ahead: its background and arrow. */
    public static EnlargeInfo from(com.didi.hawiinav.swig.RGBIDownloadEnlargeMap_t map) {
        EnlargeInfo info = new EnlargeInfo();
        info.background = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(map.getBackground(), 128);
        info.arrow = com.didi.hawiinav.core.model.car.SwigDataConverter.wcharToString(map.getArrow(), 128);
        info.name = info.background;
        return info;
    }

    /** Names the map by its links, so that the same junction gives the same name. */
    public String buildName() {
        return join(inLinks) + "_" + join(outLinks) + "_" + join(passLinks) + "_" + join(nextInterInLinks)
                + "_" + join(confusingInterLinks);
    }

    protected static String join(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(i == 0 ? "" : "-").append(ids.get(i));
        }
        return sb.toString();
    }
}
