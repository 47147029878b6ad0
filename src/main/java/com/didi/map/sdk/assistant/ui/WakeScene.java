package com.didi.map.sdk.assistant.ui;

/**
 * A scene the assistant is woken in (a page such as navigation), with the extra data in JSON that
 * the page sends along with each request while the scene is active.
 */
public class WakeScene {

    private final String extraJson;

    public WakeScene(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getExtraJson() {
        return extraJson;
    }

    @Override
    public String toString() {
        return "WakeScene{" + extraJson + "}";
    }
}
