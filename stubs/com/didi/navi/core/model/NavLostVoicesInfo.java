/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

import java.util.List;

/** The voice prompts the engine dropped on a route, as reported to the server. */
public class NavLostVoicesInfo {
    private long routeId;
    private List<LostVoice> voicesList;

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public List<LostVoice> getVoicesList() {
        return voicesList;
    }

    public void setVoicesList(List<LostVoice> voicesList) {
        this.voicesList = voicesList;
    }

    public static class LostVoice {
        public int distanceKind;
        public int index;
        public int targetKind;
        public String ttsContent;
        public String extra;

        public void setDistanceKind(int distanceKind) {
            this.distanceKind = distanceKind;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTargetKind(int targetKind) {
            this.targetKind = targetKind;
        }

        public void setTtsContent(String ttsContent) {
            this.ttsContent = ttsContent;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
