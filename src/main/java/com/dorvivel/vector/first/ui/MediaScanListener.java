/*
 * Media-scanner completion callback that ignores the scanned path and URI. It holds the
 * SaveImageClickListener it was created for.
 */
package com.dorvivel.vector.first.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final SaveImageClickListener host;

    MediaScanListener(SaveImageClickListener listener) {
        this.host = listener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
