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
    final int tagIndex;
    final EditActivity.StickerCategoryAdapter tagSelectedListener;

    TagSelectClickListener(EditActivity.StickerCategoryAdapter stickerCategoryAdapter, int index) {
        this.tagSelectedListener = stickerCategoryAdapter;
        this.tagIndex = index;
    }

    @Override
    public void onClick(View view) {
        // Hide the sticker panel
        this.tagSelectedListener.activity.gridView.setVisibility(View.GONE);
        // The adapter remembers the index of the last tapped sticker.
        this.tagSelectedListener.loadCount = this.tagIndex;
        // The asset path combines the category id and this sticker's index between decoded
        // separators. The processor is made visible before it receives the bitmap.
        EditActivity.stickerView.setVisibility(View.VISIBLE);
        // Load the sticker bitmap from assets and pass it to the image processor
        Bitmap loadAssetBitmap = EditActivity.loadAssetBitmap(
                this.tagSelectedListener.activity,
                StringDecoder.decode("") + this.tagSelectedListener.categoryId + StringDecoder.decode("/4") + this.tagIndex + StringDecoder.decode(".4p1n0g2")
        );
        EditActivity.stickerView.addSticker(loadAssetBitmap, null);
    }
}
