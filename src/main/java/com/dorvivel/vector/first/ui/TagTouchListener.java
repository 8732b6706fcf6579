package com.dorvivel.vector.first.ui;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

/**
 * OnTouchListener applied to the tag EditText.
 *
 * Each touch focuses the tag and shows the clear and delete drawables.
 * Releasing over the right-hand drawable shows a dialog handled by
 * RemoveStickerDialogListener and DismissDialogListener.
 *
 * On touch-down, records the drag origin and the touch time.
 * On touch-move, drags the tag vertically within the tagFrame and sets
 * isTagMoved when it has moved more than 3 px.
 */
class TagTouchListener implements View.OnTouchListener {
    final View editTextLayout;
    final EditText edtTag;
    final AddTagClickListener tagText;

    TagTouchListener(AddTagClickListener tagtext, EditText edtTag, View view) {
        this.tagText = tagtext;
        this.edtTag = edtTag;
        this.editTextLayout = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event, including moves, makes this tag the current tagInput and resets its icons
        // and border.
        this.tagText.activity.tagInput.clearFocus();
        this.edtTag.clearFocus();
        this.tagText.activity.tagInput = this.edtTag;
        this.tagText.activity.tagInput.requestFocus();
        Drawable drawable = this.tagText.activity.getResources().getDrawable(R.drawable.ic_delete);
        Drawable clearDrawable = this.tagText.activity.getResources().getDrawable(R.drawable.ic_clear_black_24dp);
        // The clear icon goes left and the delete icon right. Index 2 of getCompoundDrawables,
        // read below, is the right one. The test compares raw screen X with getRight, which is
        // relative to the parent, so it assumes the parent starts at the screen's left edge.
        // Example: right 1080 and an icon 72 px wide means a release at X ≥ 1008 opens the dialog.
        this.tagText.activity.tagInput.setCompoundDrawablesWithIntrinsicBounds(clearDrawable, null, drawable, null);
        this.tagText.activity.tagInput.setBackground(this.tagText.activity.getResources().getDrawable(R.drawable.edtborder));

        // Show the dialog only when the finger lifts over the right-hand drawable
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= ((float) (this.tagText.activity.tagInput.getRight()
                - this.tagText.activity.tagInput.getCompoundDrawables()[2].getBounds().width()))) {

            AlertDialog.Builder deleteDialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deleteDialog = new AlertDialog.Builder(this.tagText.activity,
                        android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                deleteDialog = new AlertDialog.Builder(this.tagText.activity);
            }
            deleteDialog.setTitle(StringDecoder.decode("A4l1e0r2t2!4"));
            deleteDialog.setMessage(StringDecoder.decode("A4r1e0 2Y2o4ua 9w-a8n4tb 3t-o4 aRfecm-obv4e2 bt-h4eb 4teeax4tf?6"));
            deleteDialog.setPositiveButton(StringDecoder.decode("O4k1"), new RemoveStickerDialogListener(this));
            deleteDialog.setNegativeButton(StringDecoder.decode("C4a1n0c2e2l4"), new DismissDialogListener(this));
            deleteDialog.create().show();
            this.tagText.activity.hideKeyboard(this.tagText.activity);
        }

        int action = motionEvent.getAction();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.tagText.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        switch (action) {
            // dragStartY holds the view's Y at the start of the drag, and touchOffsetY holds the
            // finger's offset from the view's top.
            case MotionEvent.ACTION_DOWN: // record drag origin and touch time
                this.tagText.activity.dragStartY = view.getY();
                this.tagText.activity.isTagMoved = false;
                this.tagText.activity.touchOffsetY = motionEvent.getRawY() - view.getY();
                this.tagText.activity.startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: // update Y position within the frame bounds
                float rawY = motionEvent.getRawY() - this.tagText.activity.touchOffsetY;
                // isTagMoved turns true once the view is more than 3 px from its starting Y.
                // Example: starting at 200, it turns true at 204.
                boolean moved = Math.abs(this.tagText.activity.dragStartY - view.getY()) > 3.0f;
                this.tagText.activity.isTagMoved = moved;
                // The new Y is applied only strictly between 0 and frame height minus tag height.
                // Beyond that the tag stays where it was rather than being clamped. Example: with
                // a frame of 800 and a tag of 100, Y must be above 0 and below 700.
                if (!(rawY <= 0.0f || rawY >= ((float) (this.tagText.activity.tagFrame.getHeight()
                        - this.tagText.activity.tagInput.getHeight())))) {
                    view.setY(rawY);
                    break;
                }
                break;
        }
        // Always consuming the event means the EditText's own touch handling never runs.
        return true;
    }
}
