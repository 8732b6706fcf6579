package com.dorvivel.vector.first.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

/**
 * OnClickListener that adds a new tag.
 *
 * When clicked, hides the sub-panels, inflates the tag layout, adds its
 * EditText to the tagFrame, shows the soft keyboard and attaches the touch,
 * focus and editor-action listeners.
 */
class AddTagClickListener implements View.OnClickListener {
    final EditActivity activity;

    AddTagClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Clear editing state and collapse sub-panels
        activity.isStickerPanelOpen = false;
        activity.isEffectPanelOpen = false;
        activity.gridView.setVisibility(View.GONE);
        activity.effectRecycler.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);

        // Inflate the tag layout and retrieve its EditText
        View tagLayout = ((LayoutInflater) activity.getSystemService(StringDecoder.decode("l4a1y0o2u2t4_ai9n-f8l4abt3e-r4")))
                .inflate(R.layout.tag, null);
        final EditText editText = (EditText) tagLayout.findViewById(R.id.edtTag);

        // The previous tag loses focus before the new EditText becomes tagInput, so only one tag
        // holds focus at a time.
        if (activity.tagInput != null) {
            activity.tagInput.clearFocus();
        }
        activity.tagInput = editText;

        tagLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.tagInput.requestFocus();
        activity.tagInput.setBackground(activity.getResources().getDrawable(R.drawable.edtborder));
        activity.tagFrame.addView(activity.tagInput);
        // Raising tagFrame keeps the tags above sibling views so they receive touches.
        activity.tagFrame.bringToFront();

        // Show the soft keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("i4n1p0u2t2_4mae9t-h8o4db"));
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // The border set above is replaced by the tag border and the icons are cleared.
        // TagTouchListener restores the edit border and icons on the next touch.
        activity.tagInput.setBackground(activity.getResources().getDrawable(R.drawable.tagborder));
        activity.tagInput.setCompoundDrawables(null, null, null, null);

        // Attach the touch, focus and editor-action listeners
        ((FrameLayout) activity.findViewById(R.id.tagframe)).setOnTouchListener(new EditTextTouchListener(this, editText));
        activity.tagInput.setOnFocusChangeListener(new EditTextFocusListener(this));
        editText.setOnTouchListener(new TagTouchListener(this, editText, tagLayout));
        activity.tagInput.setOnEditorActionListener(new TagEditorActionListener(this));
    }
}
