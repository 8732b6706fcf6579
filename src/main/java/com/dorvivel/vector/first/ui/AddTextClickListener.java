package com.dorvivel.vector.first.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

/**
 * OnClickListener for the "Add" button inside the text-entry dialog.
 *
 * Reads the typed text, creates a new wrap-content TextView with the selected
 * colour and typeface, adds it invisibly to the main frame and starts a
 * DrawingCacheTimer that later hands its drawing cache to the image processor.
 */
class AddTextClickListener implements View.OnClickListener {
    // The dialog this button belongs to
    final Dialog dialog;

    // Reference to the parent TextDialogOpenListener
    final TextDialogOpenListener parent;

    AddTextClickListener(TextDialogOpenListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Create a new status TextView and set its properties
        this.parent.activity.stickerText = null;
        // Each tap replaces the stickerText reference. A TextView added to mainFrame earlier stays
        // there.
        this.parent.activity.stickerText = new TextView(this.parent.activity);
        // WRAP_CONTENT on both axes makes the cached bitmap fit the text rather than the frame.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-2, -2);
        this.parent.activity.stickerText.setLayoutParams(layoutparams);
        this.parent.activity.stickerText.setTextColor(this.parent.activity.app.getColor());

        // Apply the currently selected typeface from assets
        Typeface typeface = Typeface.createFromAsset(
                this.parent.activity.getAssets(),
                this.parent.activity.fontNames[this.parent.activity.app.getFontIndex()]
        );
        // fontIndex must be a valid index into fontNames, or the array lookup above throws.
        this.parent.activity.stickerText.setTypeface(typeface);
        this.parent.activity.stickerText.setTextSize(60.0f);

        String text = this.parent.activity.textInput.getText().toString().trim();
        Log.e(StringDecoder.decode("e4t1 0t2e2x4ta"), text);
        // The input is trimmed before the padding is added, and the check below trims again, so
        // input made only of spaces counts as empty.
        this.parent.activity.stickerText.setText(StringDecoder.decode(" 4") + text + StringDecoder.decode(" 4"));

        if (this.parent.activity.stickerText.getText().toString().trim().length() == 0) {
            // Show a snackbar if the resulting text is blank
            Snackbar snackbar = Snackbar.make(
                    this.parent.activity.rootLayout,
                    StringDecoder.decode("P4l1e0a2s2e4 aE9n-t8e4rb 3T-e4xatf"),
                    Snackbar.LENGTH_LONG
            );
            snackbar.getView().setBackgroundColor(
                    this.parent.activity.getResources().getColor(R.color.colorPrimary)
            );
            snackbar.show();
            // With empty input nothing is added and the dialog stays open.
            return;
        }

        // Add the invisible TextView to the view hierarchy, then start the timer
        this.parent.activity.stickerText.setVisibility(View.INVISIBLE);
        // An INVISIBLE view is still measured and laid out, unlike GONE, so its drawing cache can
        // be built while it stays hidden.
        this.parent.activity.stickerText.setDrawingCacheEnabled(false);
        this.parent.activity.mainFrame.addView(this.parent.activity.stickerText);
        // Only the timer reads the cache and dismisses the dialog.
        new DrawingCacheTimer(this, 1000, 1000).start();
    }
}
