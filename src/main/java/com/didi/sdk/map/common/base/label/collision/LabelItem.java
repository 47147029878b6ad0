package com.didi.sdk.map.common.base.label.collision;

/**
 * Items are ordered by the x-center of their boxes, so a sorted list runs left to right; compareTo
 * throws ClassCastException for any object that is not a LabelItem.
 */
public class LabelItem implements Comparable {

    /** geometric box */
    private LabelBox box = null;

    /** neighbor item */
    public LabelItem neighbor = null;

    /** visited flag */
    public boolean visited = false;

    @Override
    public int compareTo(Object o) {
        return compareCenterX((LabelItem) o);
    }

    /**
     * Initializes the item with its box
     * @param labelBox the geometric box
     */
    public LabelItem(LabelBox labelBox) {
        this.box = labelBox;
    }

    public LabelBox getBox() {
        return box;
    }

    /**
     * Return true if the object overlaps with another item
     * @param p the other item
     */
    public boolean overlaps(LabelItem p) {
        LabelBox originalLabel = p.getBox();
        double ax = centerX(this.box), ay = centerY(this.box);
        double bx = centerX(originalLabel), by = centerY(originalLabel);
        double absX = Math.abs(ax - bx);
        double absY = Math.abs(ay - by);
        // Half the summed widths and heights: two centers closer than these on both axes mean the
        // boxes overlap.
        double w = (originalLabel.getWidth() + this.box.getWidth()) / 2;
        double h = (originalLabel.getHeight() + this.box.getHeight()) / 2;
        boolean overlaps = false;

        if ((absX < w) && (absY < h)) {
            overlaps = true;
        } else if (Math.abs(ax - (bx - this.box.getWidth())) < w && absY < h) {
            overlaps = true;
        }

        return overlaps;
    }

    /**
     * Return true if the object overlaps with another object
     * @param p the other item
     */
    public boolean intersects(LabelItem p) {
        LabelBox originalLabel = p.getBox();
        double ax = centerX(this.box), ay = centerY(this.box);
        double bx = centerX(originalLabel), by = centerY(originalLabel);
        double absX = Math.abs(ax - bx);
        double absY = Math.abs(ay - by);
        double w = (originalLabel.getWidth() + this.box.getWidth()) / 2;
        double h = (originalLabel.getHeight() + this.box.getHeight()) / 2;
        return absX < w && absY < h;
    }

    /**
     * Return the x-center of object o
     */
    private double centerX(LabelBox o) {
        return o.getCenterX();
    }

    /**
     * Return the y-center of object o
     */
    private double centerY(LabelBox o) {
        return o.getCenterY();
    }

    /**
     * Compare the x-centers of 2 objects
     * @param p the other item
     */
    public int compareCenterX(LabelItem p) {
        LabelBox originalLabel = p.getBox();
        double ax = centerX(this.box), bx = centerX(originalLabel);
        if (ax < bx) { return -1; }
        if (ax > bx) { return 1; }
        return 0;
    }

    /**
     * Return true if the object overlaps with another object including a margin
     * @param p the other item
     * @param margin the margin around both objects
     */
    public boolean overlapsWithMargin(LabelItem p, double margin) {
        LabelBox l2 = p.getBox();
        double ax = centerX(this.box), ay = centerY(this.box);
        double aw = this.box.getWidth(), ah = this.box.getHeight();
        double bx = centerX(l2), by = centerY(l2);
        double bw = l2.getWidth(), bh = l2.getHeight();
        // Horizontal gap is the center distance minus the full width of whichever box lies on the
        // left; equal centers subtract the other box's width.
        double w = ax < bx ? Math.abs(ax - bx) - aw : Math.abs(ax - bx) - bw;
        double h = Math.abs(ay - by) - ((ah + bh) / 2);
        // Each of the two boxes is grown by margin on a side, so the gap shrinks by twice the
        // margin; zero margin leaves the plain test.
        w -= margin * 2;
        h -= margin * 2;
        return w < 0 && h < 0;
    }

}
