/*
 * Options for a camera bubble: it keeps a level fixed at construction, plus a settable style and
 * an x/y point, and keys its resources by appending "camera|" to the base description.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class CameraBubbleOpt extends BaseBubbleBitmapOpt {

    private final int level;
    private int style;
    private int[] point = new int[2];


    /**
     * The type argument becomes the level, and the base receives the title and id in that order.
     */
    public CameraBubbleOpt(long id, String title, int type) {
        super(title, id);
        this.level = type;
    }

    public int getLevel() {
        return level;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPoint(int x, int y) {
        point[0] = x;
        point[1] = y;
    }

    /**
     * Returns the internal array, so writes by the caller change this option's point.
     */
    public int[] getPoint() {
        return point;
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + "camera|";
    }
}
