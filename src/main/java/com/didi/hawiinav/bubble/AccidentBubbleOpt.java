package com.didi.hawiinav.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * One side of an accident bubble: its two lines of text, their colour and size, the nine-patch
 * background asset and the name, which is the thumbnail's URL that the loader fetches beside the
 * text. The resource path is the key its loader is registered under.
 */
public class AccidentBubbleOpt extends BaseBubbleBitmapOpt {

    private String name;
    private String[] paths;
    private int color;
    private int textSize = 14;
    private String backgroundPath;

    public AccidentBubbleOpt(String loaderKey) {
        super(loaderKey, 0L);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /** The drawn bitmap changes with the texts, colour, background and image. */
    @Override
    public String getResourcePaths() {
        return super.toString() + java.util.Arrays.toString(paths) + "|" + color + "|" + backgroundPath + "|" + name + "|";
    }
}
