/*
 * Picks a canvas size from the device tier: 800 for low-end, 1280 for high-end, and 960 otherwise.
 */
package com.dorvivel.vector.first.ui.widget;

import com.dorvivel.vector.first.PhotoEditorApplication;

public class ImageSizeHelper {

    public static int getCanvasSize() {
        // The low-end test comes first, so a device that reports both tiers gets 800.
        if (PhotoEditorApplication.isLowEndDevice()) {
            return 800;
        } else if (!PhotoEditorApplication.isHighEndDevice()) {
            return 960;
        } else {
            return 1280;
        }
    }


}
