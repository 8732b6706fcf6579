package com.dorvivel.vector.first.ui;

import android.view.View;
import android.os.Build;

/**
 * OnClickListener that calls launchCamera():
 * - API < 23: directly
 * - API 23+:  only when checkCameraPermission() returns true
 */
class MainPrimaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainPrimaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 permissions are granted at install. On 23+, a false check means nothing is
        // launched on this tap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkCameraPermission()) {
            this.activity.launchCamera();
        }
    }
}
