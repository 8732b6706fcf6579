package com.dorvivel.vector.first.ui;

import android.app.Dialog;
import android.view.View;

/**
 * OnClickListener that simply dismisses the text-entry dialog.
 */
class CancelDialogClickListener implements View.OnClickListener {
    // Reference to the enclosing dialog so it can be dismissed
    final Dialog dialog;

    final TextDialogOpenListener parent;

    CancelDialogClickListener(TextDialogOpenListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed without reading its fields, so nothing is added to the image.
        this.dialog.dismiss();
    }
}
