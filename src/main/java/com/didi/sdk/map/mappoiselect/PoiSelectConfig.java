package com.didi.sdk.map.mappoiselect;

/**
 * What the page that selects a departure point has set up: the business it belongs to and its page
 * type (0 home, 1 confirm, above 1 others), which picks the drag range.
 */
public class PoiSelectConfig {
    private static final PoiSelectConfig INSTANCE = new PoiSelectConfig();

    private volatile String businessId;
    private volatile int pageType;

    public static PoiSelectConfig getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
