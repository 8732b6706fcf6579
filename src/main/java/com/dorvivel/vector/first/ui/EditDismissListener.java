/*
 * Dialog button callback that dismisses the dialog it belongs to; the button index is ignored, so
 * any button wired to it just closes the dialog.
 */
package com.dorvivel.vector.first.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
class EditDismissListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    EditDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
