/*
 * Holds the settings for one camera bubble bitmap: name, colour, night flag, image paths, size,
 * offset, key, scale and anchor. Other code sets and reads these values. Only the name and night
 * flag, added after super.toString(), feed getResourcePaths.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class CameraBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    private String name;
    private int color;
    private boolean night;
    private String[] paths;
    private int[] size;
    private int[] offset;
    private String key;
    private int scale;
    private int anchor;

    /**
     * Note the reversed order: the background path goes to the superclass first, then the id.
     */
    public CameraBubbleBitmapOpt(long id,String backgroundPath) {
        super(backgroundPath,id);
    }

    /**
     * Stores the flag in this class's own field, which getResourcePaths reads.
     */
    @Override
    public void setNight(boolean night) {
        this.night = night;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int[] getOffset() {
        return offset;
    }

    public void setOffset(int[] offset) {
        this.offset = offset;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public String getResourcePaths() {
        // With name "A" and night true this yields super.toString() + "cameraAtrue|"; a null name
        // appears as "null".
        return super.toString() +"camera"+ name + night + "|";
    }
}
