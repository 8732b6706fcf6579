/*
 * Keeps the running application in a static field so static helpers can ask the system for total
 * memory and class the device as low-end (under 2 GB), high-end (4 GB or more) or neither. Also
 * holds the text colour and font index for new text, which start as white and 0.
 */
package com.dorvivel.vector.first;

import android.app.ActivityManager;
import android.app.Application;
import android.graphics.Color;

/**
 * The application: classifies the device by its memory and keeps the colour and font that the
 * editor uses for new text.
 */
public class PhotoEditorApplication extends Application {
    /**
     * 2^30 bytes as a long, so 4 * GIGABYTE (4294967296) does not overflow int.
     */
    private static final long GIGABYTE = 1024L * 1024L * 1024L;
    private static PhotoEditorApplication instance;

    private int color = Color.WHITE;
    private int fontIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before isLowEndDevice or isHighEndDevice, which reach the system service
        // through instance.
        instance = this;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) instance.getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * Less than 2 GB of memory.
     */
    public static boolean isLowEndDevice() {
        return memoryInfo().totalMem < 2 * GIGABYTE;
    }

    /**
     * At least 4 GB of memory.
     */
    public static boolean isHighEndDevice() {
        return memoryInfo().totalMem >= 4 * GIGABYTE;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }
}
