/*
 * Touch handler that the AddTagClickListener owner wires to an EditText. It reaches the tag input
 * through owner.activity and leaves the event for normal processing afterwards.
 */
package com.dorvivel.vector.first.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

/**
 * Restores tagInput's default look on every press. If tagInput is focused and the press lands
 * outside it, also clears its focus and hides the keyboard.
 */
class EditTextTouchListener implements View.OnTouchListener {
    final AddTagClickListener owner;
    final EditText editText;

    EditTextTouchListener(AddTagClickListener listener, EditText text) {
        this.owner = listener;
        this.editText = text;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the initial press acts, so the move and up events of the same gesture change
        // nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.tagInput.setBackground(owner.activity.getResources().getDrawable(R.drawable.tagborder));
            owner.activity.tagInput.setCompoundDrawables(null, null, null, null);
            if (owner.activity.tagInput.isFocused()) {
                Rect bounds = new Rect();
                // getGlobalVisibleRect and getRawX/getRawY are both in screen coordinates, so the
                // test holds whichever view received the touch.
                owner.activity.tagInput.getGlobalVisibleRect(bounds);
                if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                    owner.activity.tagInput.setBackground(owner.activity.getResources().getDrawable(R.drawable.tagborder));
                    owner.activity.tagInput.setCompoundDrawables(null, null, null, null);
                    owner.activity.tagInput.clearFocus();
                    editText.setSelected(false);
                    // The decoded system-service name must yield an InputMethodManager, or this
                    // cast throws ClassCastException.
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(StringDecoder.decode("i4n1p0u2t2_4mae9t-h8o4db"));
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles the press
        // itself, for example placing the cursor or taking focus.
        return false;
    }
}
