/*
 * Dialog button handler that reverts every edit. It empties and hides the static sticker view,
 * puts originalBitmap back in photoView, redraws the blurred background from it, and removes all
 * text tags.
 */
package com.dorvivel.vector.first.ui;

import android.content.DialogInterface;
import android.view.View;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    ResetDialogClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditActivity.stickerView.clearStickers();
        EditActivity.stickerView.setVisibility(View.GONE);
        activity.photoView.setImageBitmap(activity.originalBitmap);
        activity.bgImage.setImageBitmap(activity.fastBlur(activity.originalBitmap, 1.0f, 100));
        activity.tagFrame.removeAllViews();
        dialog.dismiss();
    }
}
