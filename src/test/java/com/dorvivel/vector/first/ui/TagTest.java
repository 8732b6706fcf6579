/*
 * Tests the movable text tags on EditActivity: dragging a tag inside its frame, removing it
 * through a confirm dialog raised from its right-hand icon, and which editor actions
 * TagEditorActionListener consumes. Every test calls addTag first. It opens an editor and wires up
 * a freshly inflated tag with a touch listener and an editor-action listener that share one
 * AddTagClickListener as owner.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvivel.vector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TagTest {
    private EditActivity editor;
    private EditText tag;
    private AddTagClickListener owner;

    /**
     * A tag as AddTagClickListener adds it, whose own inflater lookup uses a hidden service name.
     */
    private void addTag() {
        editor = EditActivityTest.openEditor();
        owner = new AddTagClickListener(editor);
        tag = (EditText) LayoutInflater.from(editor).inflate(R.layout.tag, null);
        tag.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        editor.tagInput = tag;
        editor.tagFrame.addView(tag);
        tag.setOnTouchListener(new TagTouchListener(owner, tag, tag));
        tag.setOnEditorActionListener(new TagEditorActionListener(owner));
        // Runs what the main looper has queued, so the frame and tag are laid out before the
        // touches read their sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheTagWithinTheFrameOnly() {
        addTag();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Pressing at y 10 with the tag at y 0 and moving to y 60 shifts it 50 px down.
        touch(MotionEvent.ACTION_MOVE, 10, 60);
        assertEquals(50, tag.getY(), 0.01f);
        // This move would push the tag's top down to the frame's full height, out of the frame.
        // The whole step is refused rather than clamped, so y stays at 50.
        touch(MotionEvent.ACTION_MOVE, 10, editor.tagFrame.getHeight() + 10);
        assertEquals(50, tag.getY(), 0.01f);
    }

    private AlertDialog releaseOnRightIcon() {
        // Press and release both land 2 px left of the tag's right edge; the dialog raised is
        // fetched as the latest one Robolectric recorded.
        touch(MotionEvent.ACTION_DOWN, tag.getRight() - 2, 10);
        touch(MotionEvent.ACTION_UP, tag.getRight() - 2, 10);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void releaseOnTheRightIconAsksAndOkRemovesTheTag() {
        addTag();
        releaseOnRightIcon().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle first, so whatever the OK click posts has run before the frame's children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, editor.tagFrame.getChildCount());
    }

    @Test
    public void releaseOnTheRightIconAsksAndCancelKeepsTheTag() {
        addTag();
        AlertDialog dialog = releaseOnRightIcon();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, editor.tagFrame.getChildCount());
    }

    @Test
    public void editorActionConsumesDoneAndEnterOnly() {
        addTag();
        TagEditorActionListener listener = new TagEditorActionListener(owner);
        // Done is consumed even with no key event. With IME_NULL only an Enter key event counts,
        // so a letter key and an unspecified action both return false.
        assertTrue(listener.onEditorAction(tag, EditorInfo.IME_ACTION_DONE, null));
        assertTrue(listener.onEditorAction(tag, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(listener.onEditorAction(tag, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(listener.onEditorAction(tag, EditorInfo.IME_ACTION_UNSPECIFIED, null));
    }
}
