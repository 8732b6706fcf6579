package com.dorvivel.vector.first.ui;

import android.view.View;

/**
 * OnClickListener assigned to each item of the effect list.
 * Applies the effect at its position to the photo view when tapped.
 */
class OptionClickListener implements View.OnClickListener {
    // The effect index this listener is bound to
    final int position;

    final EditActivity.EffectAdapter adapter;

    OptionClickListener(EditActivity.EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Apply the corresponding effect to the photo view
        EditActivity editActivity = this.adapter.activity;
        // The listener always targets the activity's photoView, whichever item view was tapped,
        // using the index fixed when it was created.
        editActivity.applyFilter(this.position, editActivity.photoView, true);
    }
}
