package com.dorvivel.vector.first.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import com.dorvivel.vector.first.util.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * OnClickListener that saves the edited image.
 *
 * On tap:
 *  1. Enables the drawing cache on ratioLayout to capture it.
 *  2. If the image processor holds items, passes the captured bitmap through
 *     StickerBtn.composeWithStickers().
 *  3. Compresses the final bitmap to a JPEG in the app's external cache directory.
 *  4. Requests a media scan of the saved file.
 *  5. Launches SavedActivity passing the saved file path.
 */
class SaveImageClickListener implements View.OnClickListener {
    final EditActivity activity;

    SaveImageClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getDrawingCache returns a bitmap only while caching is enabled; the first call builds
        // it.
        this.activity.ratioLayout.setDrawingCacheEnabled(true);
        this.activity.ratioLayout.getDrawingCache();

        // Apply the processor's overlays if any are present; otherwise use the raw cache
        Bitmap result;
        // Overlays are composited only when the processor holds items.
        if (EditActivity.stickerView.getTotalSize() > 0) {
            result = EditActivity.stickerView.composeWithStickers(
                    this.activity.ratioLayout.getDrawingCache()
            );
        } else {
            result = this.activity.ratioLayout.getDrawingCache();
        }

        try {
            // Create the output directory in the app's external cache if it does not exist
            File saveDir = new File(this.activity.getExternalCacheDir() + StringDecoder.decode("/4I1n0s2t2a4Saq9u-a8r4eb"));
            // mkdirs creates any missing parent directories too.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            // Build the filename from the current date and time
            String timeStamp = new SimpleDateFormat(StringDecoder.decode("d4d1M0M2y2y4yay9_-H8H4mbm3s-s4")).format(new Date());
            // The name is precise only to the second, so two saves within the same second share a
            // name and the later one overwrites the earlier.
            String filename = StringDecoder.decode("S4q1u0a2r2e4_a") + timeStamp + StringDecoder.decode(".4j1p0g2");
            File outFile = new File(saveDir.getAbsolutePath() + StringDecoder.decode("/4") + filename);

            Log.e(
                    StringDecoder.decode("p4a1t0h2.2.4.a"),
                    outFile.getAbsolutePath() + StringDecoder.decode("")
            );

            // Compress the final bitmap to the output file at maximum quality
            // The stream is closed even when compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                // Quality 100 is the JPEG maximum. The drawing cache is disabled only after
                // compress has finished, because turning caching off can release the cached bitmap.
                result.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }

            // Request a media scan of the saved file
            MediaScannerConnection.scanFile(
                    this.activity,
                    new String[]{outFile.toString()},
                    null,
                    new MediaScanListener(this)
            );

            // Disable caching on ratioLayout now that we have the bitmap
            this.activity.ratioLayout.setDrawingCacheEnabled(false);

            // Navigate to SavedActivity with the absolute path to the saved file
            Intent savedIntent = new Intent(this.activity, SavedActivity.class);
            // The path equals outFile's absolute path, and the key matches the one SavedActivity
            // reads.
            savedIntent.putExtra(
                    StringDecoder.decode("p4a1t0h2"),
                    saveDir.getAbsolutePath() + StringDecoder.decode("/4") + filename
            );
            this.activity.startActivity(savedIntent);
        } catch (Exception e) {
            // Any failure to create, write or launch is only printed, and SavedActivity is not
            // opened; caching is turned off as on success.
            e.printStackTrace();
            this.activity.ratioLayout.setDrawingCacheEnabled(false);
        }
    }
}
