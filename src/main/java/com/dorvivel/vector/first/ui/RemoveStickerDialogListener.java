/*
 * Dialog button handler that deletes one text tag from the editing screen and then closes the
 * dialog.
 */
package com.dorvivel.vector.first.ui;

import android.content.DialogInterface;

class RemoveStickerDialogListener implements DialogInterface.OnClickListener {
    final TagTouchListener host;

    RemoveStickerDialogListener(TagTouchListener listener) {
        this.host = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // host.editTextLayout is the tag's container, and removing it from tagFrame drops it from
        // the edited image. The activity is reached through host.tagText.
        host.tagText.activity.tagFrame.removeView(host.editTextLayout);
        dialog.dismiss();
    }
}
