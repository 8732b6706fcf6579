package com.dorvivel.vector.first.ui;

import android.view.View;

/**
 * Toggles the effect panel, with isEdited meaning "effect panel open". Opening it also hides the
 * sticker and grid panels and clears isSaved.
 */
class PanelToggleListener implements View.OnClickListener {
    final EditActivity activity;

    PanelToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isEdited) {
            activity.isEdited = false;
            activity.isSaved = false;
            activity.gridView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.effectRecycler.setVisibility(View.GONE);
        } else {
            activity.effectRecycler.setVisibility(View.VISIBLE);
            activity.isEdited = true;
            activity.isSaved = false;
            activity.recyclerView.setVisibility(View.GONE);
            activity.gridView.setVisibility(View.GONE);
        }
    }
}
