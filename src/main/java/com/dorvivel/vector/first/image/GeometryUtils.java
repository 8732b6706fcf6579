/*
 * Small static helpers: the midpoint and straight-line distance of two points, and the display
 * size in pixels.
 */
package com.dorvivel.vector.first.image;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.dorvivel.vector.first.model.Coordinate;

/**
 * Plane geometry for the sticker view.
 */
public class GeometryUtils {

    /**
     * Halves each coordinate sum: (0, 0) and (4, 2) give (2, 1).
     */
    public static Coordinate midpoint(float x1, float y1, float x2, float y2) {
        return new Coordinate((x1 + x2) / 2, (y1 + y2) / 2);
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        // Math.hypot avoids overflow in the squares; (0, 0) to (3, 4) is 5.
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The display's size in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
