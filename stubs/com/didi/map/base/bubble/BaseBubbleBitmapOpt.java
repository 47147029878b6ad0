/* Stand-in for the in-house map SDK's bubble bitmap option (com.didi.map.base.bubble): what one side of a bubble is drawn from. */
package com.didi.map.base.bubble;

public abstract class BaseBubbleBitmapOpt {
    protected final String resourcePath;
    protected final long id;
    protected boolean night;

    public BaseBubbleBitmapOpt(String resourcePath, long id) {
        this.resourcePath = resourcePath;
        this.id = id;
    }

    /** The key of the drawn bitmap; subclasses add what else changes it. */
    public String getResourcePaths() {
        return toString();
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    @Override
    public String toString() {
        return resourcePath + "|" + id + "|";
    }
}
