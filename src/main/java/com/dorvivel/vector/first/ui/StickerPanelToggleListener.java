/*
 * Click handler for the sticker strip that rebuilds its contents each time it opens. Opening also
 * hides the effect list.
 */
package com.dorvivel.vector.first.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.model.StickerResource;

import java.util.ArrayList;

/**
 * Toggles the sticker strip. Both branches clear isEffectPanelOpen, so the effect panel is never
 * left open with it.
 */
class StickerPanelToggleListener implements View.OnClickListener {
    final EditActivity activity;

    StickerPanelToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isStickerPanelOpen) {
            activity.isEffectPanelOpen = false;
            activity.isStickerPanelOpen = false;
            // Only the closing branch hides gridView; the opening branch leaves the grid's
            // visibility as it was.
            activity.gridView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.effectRecycler.setVisibility(View.GONE);
        } else {
            activity.isEffectPanelOpen = false;
            activity.effectRecycler.setVisibility(View.GONE);
            activity.isStickerPanelOpen = true;
            activity.recyclerView.setVisibility(View.VISIBLE);
            // The list and adapter are built anew on every open, so the strip always starts again
            // from these sixteen entries in this order.
            ArrayList<StickerResource> items = new ArrayList<>();
            // The same size value of 65 is passed to every StickerResource.
            final int defaultSize = 65;
            items.add(new StickerResource(R.drawable.c1, defaultSize));
            items.add(new StickerResource(R.drawable.c2, defaultSize));
            items.add(new StickerResource(R.drawable.c3, defaultSize));
            items.add(new StickerResource(R.drawable.c4, defaultSize));
            items.add(new StickerResource(R.drawable.c5, defaultSize));
            items.add(new StickerResource(R.drawable.c6, defaultSize));
            items.add(new StickerResource(R.drawable.c7, defaultSize));
            items.add(new StickerResource(R.drawable.c8, defaultSize));
            items.add(new StickerResource(R.drawable.c9, defaultSize));
            items.add(new StickerResource(R.drawable.c10, defaultSize));
            items.add(new StickerResource(R.drawable.c11, defaultSize));
            items.add(new StickerResource(R.drawable.c12, defaultSize));
            items.add(new StickerResource(R.drawable.c13, defaultSize));
            items.add(new StickerResource(R.drawable.c14, defaultSize));
            items.add(new StickerResource(R.drawable.c15, defaultSize));
            items.add(new StickerResource(R.drawable.c16, defaultSize));
            // StickerAdapter is an inner class of EditActivity, so it is created through the
            // activity instance with activity.new.
            activity.stickerAdapter = activity.new StickerAdapter(items);
            // A horizontal, non-reversed layout lays the stickers out left to right in one row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            activity.recyclerView.setLayoutManager(layoutManager);
            activity.recyclerView.setAdapter(activity.stickerAdapter);
        }
    }
}
