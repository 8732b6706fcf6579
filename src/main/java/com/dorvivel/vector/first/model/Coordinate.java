/*
 * An immutable pair of floats, set once in the constructor and only read afterwards.
 */
package com.dorvivel.vector.first.model;

/**
 * A point in view coordinates.
 */
public class Coordinate {
    private final float x;
    private final float y;

    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
