/*
 * Click handler that flips EditActivity's effect-panel flag and shows or hides effectRecycler to
 * match. Either branch also hides the sticker strip and the grid.
 */
package com.dorvivel.vector.first.ui;

import android.view.View;

/**
 * Toggles the effect panel. Opening it also hides the sticker and grid panels and clears
 * isStickerPanelOpen.
 */
class PanelToggleListener implements View.OnClickListener {
    final EditActivity activity;

    PanelToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isEffectPanelOpen) {
            // Closing resets both panel flags, so a following tap on either toggle starts from the
            // closed state.
            activity.isEffectPanelOpen = false;
            activity.isStickerPanelOpen = false;
            activity.gridView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.effectRecycler.setVisibility(View.GONE);
        } else {
            activity.effectRecycler.setVisibility(View.VISIBLE);
            activity.isEffectPanelOpen = true;
            activity.isStickerPanelOpen = false;
            activity.recyclerView.setVisibility(View.GONE);
            activity.gridView.setVisibility(View.GONE);
        }
    }
}
