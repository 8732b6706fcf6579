/*
 * Builds a dialog with no title that holds one horizontal row of square swatches, one for each
 * entry of COLORS, in that order. A tap on a swatch calls the listener with its colour and then
 * dismisses the dialog.
 */
package com.dorvivel.vector.first.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A plain dialog of colour swatches: a tap on one reports its colour and closes the dialog.
 */
public class PickerDialog extends Dialog {
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public PickerDialog(Context context, final OnColorSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout swatches = new LinearLayout(context);
        // 40 dp converted to pixels; at density 2.0 each swatch is 80 × 80 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Each listener captures its own colour from the loop, so the callback always gets the
            // tapped swatch's value; the callback runs before dismiss.
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(swatches);
    }
}
