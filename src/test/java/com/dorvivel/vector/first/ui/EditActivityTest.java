/*
 * Robolectric tests that open EditActivity the way the camera path does, with a 40 × 40 picture
 * that is half red and half blue. They drive its buttons, effect strip and reset dialog, and check
 * the shown bitmap, the panel flags and the sticker view. One test checks fastBlur's arithmetic at
 * a sharp edge from red to blue.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.dorvivel.vector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** A picture whose left half is red and right half blue. */
    static Bitmap halves(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // i % width is the column, so columns below width / 2 are red; width 20 makes columns
            // 0 to 9 red.
            pixels[i] = i % width < width / 2 ? Color.RED : Color.BLUE;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The editor as MainActivity opens it with a camera picture, laid out. */
    static EditActivity openEditor() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("data", halves(40, 40))).setup().get();
        // Runs posted main-thread work so the activity is fully laid out before a test clicks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(EditActivity editor) {
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    @Test
    public void effectChangesThePictureAndResetBringsTheOriginalBack() {
        EditActivity editor = openEditor();
        editor.findViewById(R.id.btnEffects).performClick();
        // Lets the effect strip lay out its children before child 1, the grey effect, is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.effectRecycler.getChildAt(1).performClick();
        int grey = shown(editor).getPixel(0, 0);
        // Pixel (0, 0) was pure red; the grey effect makes it (76, 76, 76).
        assertNotEquals(Color.RED, grey);
        assertEquals(Color.red(grey), Color.blue(grey));
        // A sticker is added so the test can see the reset remove it.
        EditActivity.stickerView.addSticker(halves(8, 8), null);

        editor.findViewById(R.id.btnReset).performClick();
        AlertDialog reset = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset shows originalBitmap itself rather than a copy, because applyFilter never changed
        // it.
        assertSame(editor.originalBitmap, shown(editor));
        assertEquals(0, EditActivity.stickerView.getTotalSize());
        assertEquals(View.GONE, EditActivity.stickerView.getVisibility());
        assertFalse(reset.isShowing());
    }

    @Test
    public void resetCancelKeepsTheEffect() {
        EditActivity editor = openEditor();
        // Effect 3 is the negative, applied straight to the main view.
        editor.applyFilter(3, editor.photoView, true);
        Bitmap negative = shown(editor);
        editor.findViewById(R.id.btnReset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(negative, shown(editor));
        // Red's negative is cyan, so this shows the negative still in place after Cancel.
        assertEquals(Color.CYAN, negative.getPixel(0, 0));
    }

    @Test
    public void effectsAndStickersButtonsTogglePanels() {
        EditActivity editor = openEditor();
        View effects = editor.findViewById(R.id.btnEffects);
        View stickers = editor.findViewById(R.id.btnStickers);

        // Each button toggles its own panel, and opening the sticker panel also closes the effect
        // panel.
        effects.performClick();
        assertEquals(View.VISIBLE, editor.effectRecycler.getVisibility());
        assertTrue(editor.isEffectPanelOpen);

        stickers.performClick();
        assertEquals(View.GONE, editor.effectRecycler.getVisibility());
        assertEquals(View.VISIBLE, editor.recyclerView.getVisibility());
        assertFalse(editor.isEffectPanelOpen);
        assertTrue(editor.isStickerPanelOpen);

        stickers.performClick();
        assertEquals(View.GONE, editor.recyclerView.getVisibility());
        assertFalse(editor.isStickerPanelOpen);

        // Two taps open the effect panel and then close it again.
        effects.performClick();
        effects.performClick();
        assertEquals(View.GONE, editor.effectRecycler.getVisibility());
        assertFalse(editor.isEffectPanelOpen);
    }

    @Test
    public void closeFinishes() {
        EditActivity editor = openEditor();
        editor.findViewById(R.id.btnClose).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void fastBlurSpreadsASharpEdge() {
        EditActivity editor = openEditor();
        // Radius 2 on a picture 20 pixels wide: column 9's window covers columns 7 to 11, three
        // red and two blue, giving red 153 and blue 102. Columns 0 and 19 see only one colour.
        Bitmap blurred = editor.fastBlur(halves(20, 4), 1.0f, 2);
        assertEquals(20, blurred.getWidth());
        assertEquals(Color.RED, blurred.getPixel(0, 1));
        assertEquals(Color.BLUE, blurred.getPixel(19, 1));
        int edge = blurred.getPixel(9, 1);
        assertEquals(255 * 3 / 5, Color.red(edge));
        assertEquals(255 * 2 / 5, Color.blue(edge));
        // Scale 0.5 halves the width to 10 before blurring.
        assertEquals(10, editor.fastBlur(halves(20, 4), 0.5f, 2).getWidth());
    }
}
