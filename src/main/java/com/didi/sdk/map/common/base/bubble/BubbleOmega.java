package com.didi.sdk.map.common.base.bubble;

/**
 * The analytics parameters a pin bubble carries: which page and scene show it.
 */
public final class BubbleOmega {

    private BubbleOmega() {
    }

    public static class ExtOmegaParam {
        public String pageId;
        public String sourcePage;
        public String sceneType;
    }
}
