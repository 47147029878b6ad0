package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;
import java.util.List;

/** The verify panel's content: its title, the pay methods and their channels. */
public class VerifyBean implements Serializable {
    public int errno;
    public String errmsg;
    public String title;
    public int defaultChannel;
    public List<MethodBean> payMethods;

    public static class MethodBean implements Serializable {
        public String title;
        public String btnMsg;
        public String desc;
        public List<ChannelBean> payChannelList;
    }

    public static class ChannelBean implements Serializable {
        public int channelID;
        public String channelName;
        public String icon;
    }
}
