/*
 * Contract for markers laid out by screen position: each gives its coordinates and size, and a
 * left or right label side that can be staged, then applied.
 */
package com.didi.sdk.map.mappoiselect.recommend.marker;

public interface Alignable extends Comparable<Alignable> {

    int ALIGN_LEFT = 0;

    int ALIGN_RIGHT = 1;

    double getX();

    double getY();

    void setAlignment(int alignment);

    void setAlignmentSilently(int alignment);

    void applyAlignment();

    int getAlignment();

    float getHeight();

    float getWidth();
}
