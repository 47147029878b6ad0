package com.didi.sdk.map.mappoiselect.collision.slot;

/**
 * A slot's box on the screen: x and y are its centre, with its width and height, in pixels.
 */
public class Rectangle {

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Rectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
