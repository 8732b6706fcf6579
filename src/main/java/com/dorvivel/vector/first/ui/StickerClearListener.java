/*
 * Click handler, created by TextDialogOpenListener for its colour button, that opens the
 * activity's colour picker.
 */
package com.dorvivel.vector.first.ui;

import android.view.View;

class StickerClearListener implements View.OnClickListener {
    final TextDialogOpenListener owner;

    StickerClearListener(TextDialogOpenListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.showColorPicker();
    }
}
