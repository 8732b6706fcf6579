package com.dorvivel.vector.first.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * CountDownTimer used by AddTextClickListener. When it finishes, it builds the
 * drawing cache of the status TextView, hands it to the image processor and
 * dismisses the dialog.
 */
class DrawingCacheTimer extends CountDownTimer {
    final AddTextClickListener parent;
    // The TextView of the tap that started this timer; a later tap replaces the activity's field.
    final TextView stickerText;

    /**
     * AddTextClickListener passes 1000 ms with a 1000 ms interval, so onFinish runs about one
     * second after start. This gives the newly added stickerText time to be laid out before its
     * cache is read.
     */
    DrawingCacheTimer(AddTextClickListener parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.stickerText = parent.parent.activity.stickerText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // No per-tick handling needed
    }

    @Override
    public void onFinish() {
        // Enable the drawing cache and process it
        this.stickerText.setDrawingCacheEnabled(true);
        // The cache is built right before it is read, so the bitmap reflects the current text.
        this.stickerText.buildDrawingCache();
        EditActivity.stickerView.setVisibility(View.VISIBLE);
        EditActivity.stickerView.addSticker(this.stickerText.getDrawingCache(), null);
        // The dialog is closed only after the bitmap has been handed to the processor.
        this.parent.dialog.dismiss();
    }
}
