package com.dorvivel.vector.first.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvivel.vector.first.util.StringDecoder;

/**
 * OnClickListener assigned to each individual sticker cell in the sticker grid.
 * When tapped, hides the grid, loads the corresponding sticker asset and
 * passes it to the image processor.
 */
class TagSelectClickListener implements View.OnClickListener {
    // Index of this sticker within its category folder
    final int stickerIndex;
    final EditActivity.StickerCategoryAdapter adapter;

    TagSelectClickListener(EditActivity.StickerCategoryAdapter adapter, int index) {
        this.adapter = adapter;
        this.stickerIndex = index;
    }

    @Override
    public void onClick(View view) {
        // Hide the sticker panel
        this.adapter.activity.gridView.setVisibility(View.GONE);
        // The adapter remembers the index of the last tapped sticker.
        this.adapter.selectedIndex = this.stickerIndex;
        // The asset path combines the category id and this sticker's index between decoded
        // separators. The processor is made visible before it receives the bitmap.
        EditActivity.stickerView.setVisibility(View.VISIBLE);
        // Load the sticker bitmap from assets and pass it to the image processor
        Bitmap loadAssetBitmap = EditActivity.loadAssetBitmap(
                this.adapter.activity,
                StringDecoder.decode("") + this.adapter.categoryId + StringDecoder.decode("/4") + this.stickerIndex + StringDecoder.decode(".4p1n0g2")
        );
        EditActivity.stickerView.addSticker(loadAssetBitmap, null);
    }
}
