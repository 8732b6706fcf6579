package com.dorvivel.vector.first.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * OnEditorActionListener for the tag EditText field.
 * Closes the keyboard and clears focus when the user triggers an editor
 * action or presses the Enter key.
 */
class TagEditorActionListener implements TextView.OnEditorActionListener {
    final AddTagClickListener pAddTagClickListener;

    TagEditorActionListener(AddTagClickListener addTagClickListener) {
        this.pAddTagClickListener = addTagClickListener;
    }

    /**
     * keyEvent is null for editor actions, so it is checked before its key code is read.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Accept the entry on any standard keyboard action or Enter key press
        if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_DONE
                || i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_SEND
                || i == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            this.pAddTagClickListener.activity.hideKeyboard(this.pAddTagClickListener.activity);
            this.pAddTagClickListener.activity.tagInput.clearFocus();
            // Returning true consumes the action, so the keyboard's default handling (for example
            // moving focus on NEXT) does not run.
            return true;
        }
        return false;
    }
}
