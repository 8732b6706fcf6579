/*
 * Exercises the sticker layer of EditActivity: picking from the category grid, dragging, the
 * corner handles, choosing between overlapping stickers, and composing stickers into the saved
 * picture. Each test opens an editor through EditActivityTest.openEditor, adds bitmaps to the
 * shared EditActivity.stickerView and feeds it synthetic touches. touch draws a frame after every
 * event so each sticker's mapped points stay current, and the private stickers list is read by
 * reflection.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.ui.widget.StickerBtn;
import com.dorvivel.vector.first.ui.widget.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(StickerBtn view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // A frame: onDraw maps each sticker's points, as the next touch sees them.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @SuppressWarnings("unchecked")
    static List<StickerItem> stickers(StickerBtn view) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed; the list returned
        // is the view's own, so later changes show through it, and TextTest reads it too.
        Field field = StickerBtn.class.getDeclaredField("stickers");
        field.setAccessible(true);
        return (List<StickerItem>) field.get(view);
    }

    /** An editor holding the given stickers, one frame drawn; the screen is 320 px wide. */
    private static StickerBtn editorWith(Bitmap... bitmaps) {
        EditActivityTest.openEditor();
        for (Bitmap bitmap : bitmaps) {
            EditActivity.stickerView.addSticker(bitmap, null);
        }
        EditActivity.stickerView.setVisibility(View.VISIBLE);
        idle();
        // The cancel at 0,0 serves only to get the frame that touch draws, so the new stickers'
        // points are mapped before any test reads them.
        touch(EditActivity.stickerView, MotionEvent.ACTION_CANCEL, 0, 0);
        return EditActivity.stickerView;
    }

    private static Bitmap square(int side) {
        return Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
    }

    private static StickerItem holding(StickerBtn view, Bitmap bitmap) throws Exception {
        for (StickerItem item : stickers(view)) {
            if (item.getBitmap() == bitmap) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void categoryThenStickerPutsItOnThePicture() {
        EditActivity editor = EditActivityTest.openEditor();
        editor.findViewById(R.id.btnStickers).performClick();
        idle();
        editor.recyclerView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, editor.gridView.getVisibility());
        EditActivity.StickerCategoryAdapter grid = (EditActivity.StickerCategoryAdapter) editor.gridView.getAdapter();
        // Child 1 of the category row opens category 2, whose grid holds 65 stickers.
        assertEquals(65, grid.getCount());
        assertEquals(2, grid.categoryId);

        grid.getView(3, null, editor.gridView).performClick();
        assertEquals(View.GONE, editor.gridView.getVisibility());
        assertEquals(1, EditActivity.stickerView.getTotalSize());
        assertEquals(View.VISIBLE, EditActivity.stickerView.getVisibility());
        assertEquals(3, grid.selectedIndex);
    }

    @Test
    public void dragMovesRefreshHandleRotatesAndScalesCancelHandleDeletes() throws Exception {
        StickerBtn view = editorWith(square(32));
        // points holds the corners top-left, top-right, bottom-right and bottom-left, then the
        // centre, as x,y pairs; a 32 px square centred on 160 spans 144 to 176. The array is
        // fetched once and read again after each later touch.
        float[] points = stickers(view).get(0).getPoints();
        assertArrayEquals(new float[]{144, 144, 176, 144, 176, 176, 144, 176, 160, 160}, points, 0.01f);

        touch(view, MotionEvent.ACTION_DOWN, 160, 160);
        // Dragging the body by 30,10 moves the centre to 190,170, so the corners now span x 174 to
        // 206 and y 154 to 186.
        touch(view, MotionEvent.ACTION_MOVE, 190, 170);
        touch(view, MotionEvent.ACTION_UP, 190, 170);
        assertEquals(190, points[8], 0.01f);
        assertEquals(170, points[9], 0.01f);

        // The refresh handle (bottom-right corner) dragged twice as far from the centre, then a
        // quarter turn around it.
        touch(view, MotionEvent.ACTION_DOWN, 206, 186);
        // Measured from the centre 190,170, the handle's offset grows from 16,16 to 32,32, a scale
        // of 2, so the top-left corner moves to 158,138.
        touch(view, MotionEvent.ACTION_MOVE, 222, 202);
        assertEquals(158, points[0], 0.01f);
        assertEquals(138, points[1], 0.01f);
        // The handle's offset goes to -32,32, a quarter turn, so the top-left offset -32,-32
        // becomes 32,-32 and that corner lands at 222,138.
        touch(view, MotionEvent.ACTION_MOVE, 158, 202);
        assertEquals(222, points[0], 0.01f);
        assertEquals(138, points[1], 0.01f);
        // A step that would take the scale past 5 is dropped.
        touch(view, MotionEvent.ACTION_MOVE, 190 - 200, 170 + 200);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(222, points[0], 0.01f);
        assertEquals(2, stickers(view).get(0).getScale(), 0.01f);

        // Press and release on the cancel handle (the top-left corner, now at 222,138).
        touch(view, MotionEvent.ACTION_DOWN, 222, 138);
        touch(view, MotionEvent.ACTION_UP, 222, 138);
        assertEquals(0, view.getTotalSize());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void touchPicksTheTopmostOfTwoOverlappingStickers() throws Exception {
        // The 64 px square spans 128 to 192 and the 32 px one spans 144 to 176, so 160,160 lies in
        // both. Only the later-added one, at index 1, moves, and the list order is unchanged.
        StickerBtn view = editorWith(square(64), square(32));
        Bitmap top = stickers(view).get(1).getBitmap();
        touch(view, MotionEvent.ACTION_DOWN, 160, 160);
        touch(view, MotionEvent.ACTION_MOVE, 170, 160);
        touch(view, MotionEvent.ACTION_UP, 170, 160);
        assertEquals(160, stickers(view).get(0).getPoints()[8], 0.01f);
        assertEquals(top, stickers(view).get(1).getBitmap());
        assertEquals(170, stickers(view).get(1).getPoints()[8], 0.01f);
    }

    @Test
    public void touchGrabsAWideStickerByItsEndsButNothingBesideOrBelowAStickerEdge() throws Exception {
        Bitmap wide = Bitmap.createBitmap(120, 20, Bitmap.Config.ARGB_8888);
        Bitmap tall = Bitmap.createBitmap(20, 120, Bitmap.Config.ARGB_8888);
        // Both are centred on 160,160: wide spans x 100 to 220 and y 150 to 170, while tall spans
        // x 150 to 170 and y 100 to 220.
        StickerBtn view = editorWith(wide, tall);
        // On the wide one's right end, 40 px beside the tall one (on top, x 150 to 170).
        touch(view, MotionEvent.ACTION_DOWN, 210, 160);
        touch(view, MotionEvent.ACTION_MOVE, 230, 160);
        touch(view, MotionEvent.ACTION_UP, 230, 160);
        assertEquals(180, holding(view, wide).getPoints()[8], 0.01f);
        assertEquals(160, holding(view, tall).getPoints()[8], 0.01f);

        // 15 px below the wide one's bottom edge (y 170): nothing moves.
        touch(view, MotionEvent.ACTION_DOWN, 180, 185);
        // After the first drag, wide spans x 120 to 240. The point 180,185 is below wide and to
        // the right of tall, so no sticker is grabbed.
        touch(view, MotionEvent.ACTION_MOVE, 200, 185);
        touch(view, MotionEvent.ACTION_UP, 200, 185);
        assertEquals(180, holding(view, wide).getPoints()[8], 0.01f);
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which getPixel reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void composedPictureHoldsEverySticker() {
        Bitmap big = square(64);
        big.eraseColor(Color.RED);
        Bitmap small = square(32);
        small.eraseColor(Color.BLUE);
        StickerBtn view = editorWith(big, small);
        Bitmap picture = square(320);
        picture.eraseColor(Color.WHITE);

        // At 100 the pixel lies outside both squares, at 135 only inside the red 128 to 192 one,
        // and at 160 inside the blue 144 to 176 one drawn over it.
        Bitmap saved = view.composeWithStickers(picture);
        assertEquals(Color.WHITE, saved.getPixel(100, 160));
        assertEquals(Color.RED, saved.getPixel(135, 160));
        assertEquals(Color.BLUE, saved.getPixel(160, 160));
    }
}
