/*
 * Tests the add-text dialog of EditActivity. Typed text with a font from the spinner and a colour
 * from the picker becomes one sticker on the shared sticker view, two quick confirms keep both
 * texts, and cancel adds nothing. Each dialog is found as the latest one Robolectric recorded.
 * After a confirm the main looper is advanced by a second, so work posted with a delay has run
 * before stickers are counted.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.ui.widget.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void typedTextInTheChosenFontAndColourBecomesASticker() {
        EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.btnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText("Hello world");
        Spinner fonts = dialog.findViewById(R.id.spinner_text_style);
        // The font spinner offers exactly the editor's fontNames.
        assertEquals(editor.fontNames.length, fonts.getCount());
        fonts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.ibtn_color_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The swatches: white, black, red, ...
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 is the red swatch; picking it closes the picker straight away.
        swatches.getChildAt(2).performClick();
        assertFalse(picker.isShowing());

        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, EditActivity.stickerView.getTotalSize());
        assertFalse(dialog.isShowing());
        // The chosen font index and colour are stored on editor.app as well as applied to
        // stickerText.
        assertEquals(1, editor.app.getFontIndex());
        assertEquals(Color.RED, editor.app.getColor());
        assertEquals(Color.RED, editor.stickerText.getCurrentTextColor());
    }

    @Test
    public void twoQuickAddsKeepBothTexts() throws Exception {
        EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.btnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_view);
        input.setText("Hi");
        dialog.findViewById(R.id.btn_ok).performClick();
        // idle() runs only what is due now, so the second confirm comes before any delayed work
        // from the first.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("Hello world");
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<StickerItem> stickers = StickerTest.stickers(EditActivity.stickerView);
        assertEquals(2, stickers.size());
        // The stickers keep the order of the confirms: the one from the shorter "Hi" is narrower
        // than the one from "Hello world".
        assertTrue(stickers.get(0).getBitmap().getWidth() < stickers.get(1).getBitmap().getWidth());
    }

    @Test
    public void cancelClosesTheDialogAndAddsNothing() {
        EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.btnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText("Hello");
        dialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(0, EditActivity.stickerView.getTotalSize());
    }
}
