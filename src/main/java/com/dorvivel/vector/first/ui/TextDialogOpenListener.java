/*
 * Click handler that closes every panel and then builds and shows the text-entry dialog. It stores
 * the dialog's input, font spinner and colour button in EditActivity fields so that other
 * listeners can read them. The font, colour, cancel and OK listeners receive this listener, or
 * this listener and the dialog, and use it to reach the activity. Every click builds a new dialog
 * and overwrites those fields.
 */
package com.dorvivel.vector.first.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.util.StringDecoder;

class TextDialogOpenListener implements View.OnClickListener {
    final EditActivity activity;

    TextDialogOpenListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing both flags here keeps them in step with the hidden panels, so the next toggle
        // tap opens its panel.
        activity.isStickerPanelOpen = false;
        activity.isEffectPanelOpen = false;
        activity.gridView.setVisibility(View.GONE);
        activity.effectRecycler.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_custom_dialog);
        // Back and outside taps cannot close the dialog, so only its cancel and OK buttons end it.
        dialog.setCancelable(false);
        // findViewById on the dialog finds views only after setContentView has inflated the
        // layout.
        activity.textInput = (EditText) dialog.findViewById(R.id.et_view);
        dialog.setTitle(StringDecoder.decode("T4e1x0t2 2A4pap9e-a8r4abn3c-e4"));
        dialog.show();
        activity.fontSpinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
        activity.colorButton = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);
        // FontSpinnerAdapter is an inner class of EditActivity, so it is created through the
        // activity instance and fills the rows from activity.fontNames.
        EditActivity.FontSpinnerAdapter adapter = activity.new FontSpinnerAdapter(activity, R.layout.spinner_row, activity.fontNames);
        activity.fontSpinner.setAdapter(adapter);
        activity.fontSpinner.setOnItemSelectedListener(new FontSelectedListener(this));
        // The button shows the colour currently held by activity.app before the user picks a new
        // one.
        activity.colorButton.setBackgroundColor(activity.app.getColor());
        activity.colorButton.setOnClickListener(new StickerClearListener(this));
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
        Button saveButton = (Button) dialog.findViewById(R.id.btn_ok);
        // Both buttons receive this listener and the dialog, so they can reach the activity and
        // close this particular dialog instance.
        saveButton.setOnClickListener(new AddTextClickListener(this, dialog));
    }
}
