package com.dorvivel.vector.first.ui;

import android.view.View;

import com.dorvivel.vector.R;

/**
 * On focus loss, tagInput gets the tag border back and loses its compound drawables, as
 * EditTextTouchListener does on touch.
 */
class EditTextFocusListener implements View.OnFocusChangeListener {
    final AddTagClickListener owner;

    EditTextFocusListener(AddTagClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            owner.activity.tagInput.setBackground(owner.activity.getResources().getDrawable(R.drawable.tagborder));
            owner.activity.tagInput.setCompoundDrawables(null, null, null, null);
        }
    }
}
