package com.dorvivel.vector.first.ui;

import com.dorvivel.vector.first.picker.PickerDialog;

/**
 * Callback for the colour picker dialog (PickerDialog).
 * Called when the user selects a colour; applies it to the back button
 * background and passes it to the app's colour setting.
 */
class ColorChangeListener implements PickerDialog.OnColorSelectedListener {
    final EditActivity activity;

    ColorChangeListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // Preview the colour on the back button chip
        activity.colorButton.setBackgroundColor(color);
        // AddTextClickListener reads the stored colour when it creates text, so a new pick affects
        // only text added afterwards.
        activity.app.setColor(color);
    }
}
