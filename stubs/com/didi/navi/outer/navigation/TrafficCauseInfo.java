/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
    public long messageId;
    public String jsonStr;
    public boolean show;

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
