/*
 * Models rectangular slots for collision tests, reading each slot's bounds position as its center.
 * intersects is a strict overlap test on center distances, overlaps repeats it with the other slot
 * moved left by this slot's width, and overlapsWithPadding widens the test by a padding on each
 * side. compareTo orders slots by center x, so sorting lines them up left to right.
 */
package com.didi.sdk.map.mappoiselect.collision.slot;

/**
 * 槽位
 */
public class Slot implements Comparable {

    /**
     * Set by the constructor; every test reads its position as the center and its width and height
     * as full extents.
     */
    private Rectangle bounds = null;

    public Slot neighbor = null;

    public boolean occupied = false;

    /**
     * Constructor. Slots have location and size.
     */
    public Slot(Rectangle bounds) {
        super();
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Does this slot overlap another? Overlap means intersection; touching
     * edges do not count as overlap. The other slot is also tested shifted
     * left by this slot's width.
     */
    public boolean overlaps(Slot other) {
        Rectangle r2 = other.getBounds();

        double cx1 = centerX(bounds);
        double cy1 = centerY(bounds);
        double cx2 = centerX(r2);
        double cy2 = centerY(r2);
        // Negative dx means the centers are closer than half the summed widths; e.g. centers 0 and
        // 8 with widths 10 and 4 give 8 - 7 = 1, so no overlap, and 0 (touching edges) also fails
        // the strict test.
        double dx = Math.abs(cx1 - cx2) - (r2.getWidth() + bounds.getWidth()) / 2.0F;
        double dy = Math.abs(cy1 - cy2) - (r2.getHeight() + bounds.getHeight()) / 2.0F;

        if (dx < 0 && dy < 0) {
            return true;
        }

        // Moves the other center left by this slot's width, so a slot sitting one width to the
        // right of that spot still counts.
        double dx1 = Math.abs(cx1 - (cx2 - bounds.getWidth())) - (r2.getWidth() + bounds.getWidth()) / 2.0F;
        double dy1 = Math.abs(cy1 - cy2) - (r2.getHeight() + bounds.getHeight()) / 2.0F;

        if (dx1 < 0 && dy1 < 0) {
            return true;
        }
        return false;
    }

    /**
     * Does this slot overlap another? Overlap means intersection; touching
     * edges do not count as overlap.
     */
    public boolean intersects(Slot other) {
        Rectangle r2 = other.getBounds();

        double cx1 = centerX(bounds);
        double cy1 = centerY(bounds);
        double cx2 = centerX(r2);
        double cy2 = centerY(r2);

        double dx = Math.abs(cx1 - cx2) - (r2.getWidth() + bounds.getWidth()) / 2.0F;
        double dy = Math.abs(cy1 - cy2) - (r2.getHeight() + bounds.getHeight()) / 2.0F;

        if (dx < 0 && dy < 0) {
            return true;
        }
        return false;
    }


    private double centerX(Rectangle rectangle) {
        return rectangle.getX();
    }


    private double centerY(Rectangle rectangle) {
        return rectangle.getY();
    }

    @Override
    public int compareTo(Object object) {
        // Casts without a check, so a non-Slot argument throws ClassCastException.
        return compareX((Slot) object);
    }

    public int compareX(Slot other) {
        Rectangle r2 = other.getBounds();

        double cx1 = centerX(bounds);
        double cx2 = centerX(r2);

        if (cx1 < cx2) {
            return -1;
        } else if (cx1 > cx2) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean overlapsWithPadding(Slot other, double padding) {
        Rectangle r2 = other.getBounds();

        double cx1 = centerX(bounds);
        double cy1 = centerY(bounds);
        double width1 = bounds.getWidth();
        double height1 = bounds.getHeight();
        double cx2 = centerX(r2);
        double cy2 = centerY(r2);
        double width2 = r2.getWidth();
        double height2 = r2.getHeight();
        // horizontal gap measured against the width of the left-hand slot
        double dx = cx1 < cx2 ? Math.abs(cx1 - cx2) - width1 : Math.abs(cx1 - cx2) - width2;
        dx -= 2 * padding;
        double dy = Math.abs(cy1 - cy2) - (height1 + height2) / 2;
        dy -= 2 * padding;

        if (dx < 0 && dy < 0) {
            return true;
        }
        return false;
    }
}
