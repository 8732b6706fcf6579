package com.dorvivel.vector.first.ui;

import android.view.View;

/**
 * OnClickListener assigned to each category item in the sticker list.
 * Tapping a category shows the grid with an adapter for that category.
 */
class SubCategoryClickListener implements View.OnClickListener {
    // Index of the selected category
    final int categoryIndex;

    final EditActivity.StickerAdapter stickerAdapter;

    SubCategoryClickListener(EditActivity.StickerAdapter stickerAdapter, int index) {
        this.stickerAdapter = stickerAdapter;
        this.categoryIndex = index;
    }

    @Override
    public void onClick(View view) {
        // Show the grid for the tapped category
        this.stickerAdapter.activity.gridView.setVisibility(View.VISIBLE);

        // categoryIndex must be a valid position in stickers, or get throws
        // IndexOutOfBoundsException.
        int i = this.categoryIndex;
        // Replace the adapter with a new one for the selected category
        EditActivity.StickerAdapter stickerAdapter = this.stickerAdapter;
        EditActivity editActivity = stickerAdapter.activity;
        // A new adapter is built on each tap, given the category id and a 1-based number (index +
        // 1).
        editActivity.stickerCategoryAdapter = editActivity.new StickerCategoryAdapter(
                editActivity,
                stickerAdapter.stickers.get(this.categoryIndex).stickerCount,
                i + 1
        );
        this.stickerAdapter.activity.gridView.setAdapter(this.stickerAdapter.activity.stickerCategoryAdapter);
    }
}
