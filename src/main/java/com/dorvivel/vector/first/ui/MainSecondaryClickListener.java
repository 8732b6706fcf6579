package com.dorvivel.vector.first.ui;

import android.os.Build;
import android.view.View;

/**
 * OnClickListener that calls openGallery():
 * - API < 23: directly
 * - API 23+:  only when checkGalleryPermission() returns true
 */
class MainSecondaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSecondaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 permissions are granted at install. On 23+, a false check means the gallery
        // is not opened on this tap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkGalleryPermission()) {
            this.activity.openGallery();
        }
    }
}
