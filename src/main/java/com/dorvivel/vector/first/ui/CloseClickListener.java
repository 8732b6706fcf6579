/*
 * Click handler that finishes the EditActivity it was given, which closes that editing screen.
 */
package com.dorvivel.vector.first.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EditActivity activity;

    CloseClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
