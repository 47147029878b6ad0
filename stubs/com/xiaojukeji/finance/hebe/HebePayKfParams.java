package com.xiaojukeji.finance.hebe;

/** Stand-in for the Hebe finance SDK's month-pay order: who pays, which order, how much. */
public final class HebePayKfParams {
    public final String token;
    public final String orderId;
    public final String bizInfo;
    public final long actualAmount;
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
    public String utmContent;
    public String channelId;
    public String contractInfo;

    private HebePayKfParams(Builder b) {
        token = b.token;
        orderId = b.orderId;
        bizInfo = b.bizInfo;
        actualAmount = b.actualAmount;
        utmSource = b.utmSource;
        utmMedium = b.utmMedium;
        utmCampaign = b.utmCampaign;
        utmContent = b.utmContent;
        channelId = b.channelId;
        contractInfo = b.contractInfo;
    }

    public static final class Builder {
        private final String token;
        private final String orderId;
        private final String bizInfo;
        private final long actualAmount;
        private String utmSource;
        private String utmMedium;
        private String utmCampaign;
        private String utmContent;
        private String channelId;
        private String contractInfo;

        public Builder(String token, String orderId, String bizInfo, long actualAmount) {
            this.token = token;
            this.orderId = orderId;
            this.bizInfo = bizInfo;
            this.actualAmount = actualAmount;
        }

        public Builder setUtmSource(String v) { utmSource = v; return this; }

        public Builder setUtmMedium(String v) { utmMedium = v; return this; }

        public Builder setUtmCampaign(String v) { utmCampaign = v; return this; }

        public Builder setUtmContent(String v) { utmContent = v; return this; }

        public Builder setChannelId(String v) { channelId = v; return this; }

        public Builder setContractInfo(String v) { contractInfo = v; return this; }

        public HebePayKfParams build() {
            return new HebePayKfParams(this);
        }
    }
}
