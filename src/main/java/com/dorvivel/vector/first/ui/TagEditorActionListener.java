package com.dorvivel.vector.first.ui;

import android.view.KeyEvent;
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
     * Codes 2 to 6 are the editor actions GO, SEARCH, SEND, NEXT and DONE. keyEvent is null for
     * these actions, so it is checked before its key code is read.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Accept the entry on any standard keyboard action or Enter key press
        if (i == 2 || i == 6 || i == 5 || i == 4 || i == 3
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
