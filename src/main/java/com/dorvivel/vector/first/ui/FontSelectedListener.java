package com.dorvivel.vector.first.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener for the font spinner inside the text-entry dialog.
 * Passes the chosen font index to the app's font setting.
 */
class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    final TextDialogOpenListener parent;

    FontSelectedListener(TextDialogOpenListener parent) {
        this.parent = parent;
    }

    /**
     * position is later used by AddTextClickListener as an index into fontNames, so the spinner
     * entries must keep the same order as fontNames.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Store the newly selected font index
        this.parent.activity.app.setFontIndex(position);
    }

    /**
     * The previously stored font index stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // No action required when nothing is selected
    }
}
