/*
 * Custom view that holds a stack of bitmap stickers, draws them, and lets the user select, drag,
 * rotate-and-scale or delete them by touch. Each StickerItem carries its own Matrix.
 * dispatchTouchEvent edits the focused sticker's matrix, and onDraw maps its base points through
 * that matrix into its points array. The hit tests and handle checks read that array, so they see
 * the geometry as of the last draw. List order is drawing order, and focus always moves the chosen
 * sticker to the end, so focusIndex is the last index whenever the list is non-empty and -1 when
 * it is empty. composeWithStickers flattens the stickers onto a bitmap.
 */
package com.dorvivel.vector.first.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.model.Coordinate;
import com.dorvivel.vector.first.ui.EditActivity;

import java.util.ArrayList;
import java.util.List;

public class StickerBtn extends View {
    /**
     * The handle bitmap's size serves twice: to centre the drawn handle on its corner and to size
     * its touch rectangle.
     */
    private float refreshWidth;
    private float refreshHeight;
    private float cancelWidth;
    private float cancelHeight;
    /**
     * Set when a press starts on the cancel handle; the release deletes only if this is set.
     */
    private boolean deletePressed = false;
    /**
     * The view's own rectangle, used to stop a drag from moving a sticker's centre outside the
     * view.
     */
    private RectF bounds;
    /**
     * Previous pointer position, used both for drag deltas and as the reference angle for
     * rotation.
     */
    private float lastX;
    private float lastY;
    /**
     * True while a gesture that began on the refresh handle rotates and scales the focused
     * sticker.
     */
    private boolean transforming;
    /**
     * Gap between the press distance and the corner distance, taken at press time so scaling
     * starts at a factor of 1.
     */
    private float scaleOffset;
    private boolean movingSticker;
    private Bitmap refreshBitmap;
    private Bitmap cancelBitmap;
    /**
     * Drawing order from bottom to top; the last entry is drawn on top and is the focused one.
     */
    private List<StickerItem> stickers = new ArrayList<StickerItem>();
    private int focusIndex = -1;

    public StickerBtn(Context context) {
        this(context, null);
    }

    public StickerBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both handle bitmaps are decoded once per view, because every draw and touch test needs
        // their sizes.
        loadHandleBitmaps();
    }

    private void loadHandleBitmaps() {
        refreshBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_refreshing);
        refreshWidth = refreshBitmap.getWidth();
        refreshHeight = refreshBitmap.getHeight();
        cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancel_button);
        cancelWidth = cancelBitmap.getWidth();
        cancelHeight = cancelBitmap.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentX;
        float currentY;
        // The rectangle is taken from the measured size on the first touch and is not recomputed
        // afterwards.
        if (bounds == null) {
            bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        // With nothing to act on, every event is still consumed, so this view keeps the whole
        // gesture.
        if (stickers.size() <= 0) {
            return true;
        } else if (focusIndex < 0) {
            return true;
        } else {
            currentX = event.getX();
            currentY = event.getY();
            // getAction() includes the pointer-index bits, so second-finger events reach the
            // default branch and are consumed without resetting state.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The handles are tested before the sticker body, so they respond even where
                    // they stick out past the outline.
                    if (isOnRefreshButton(currentX, currentY)) {
                        transforming = true;
                        lastY = currentY;
                        lastX = currentX;
                        float distance = distanceToSticker(stickers.get(focusIndex).getPoints()[0], stickers.get(focusIndex).getPoints()[1]);
                        // Example: a corner 140 px from the centre and a press 150 px from it give
                        // scaleOffset 10, so the first move computes 140/140 = 1.
                        scaleOffset = distanceToSticker(currentX, currentY) - distance;
                    } else if (isOnCancelButton(currentX, currentY)) {
                        deletePressed = true;
                    } else {
                        // hitTestStickers also refocuses: a hit sticker moves to the top, and a
                        // miss deselects every sticker.
                        boolean hitSticker = hitTestStickers(currentX, currentY);
                        if (hitSticker) {
                            lastY = currentY;
                            lastX = currentX;
                            movingSticker = true;
                        }
                        // The redraw shows the new selection outline and handles, or hides them
                        // after a miss.
                        invalidate();
                    }
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    float dx;
                    if (transforming) {
                        float angleDiff = angleDelta(event);
                        // The sticker rotates about its centre (points 8 and 9) by the change in
                        // pointer angle since the last event.
                        stickers.get(focusIndex).getMatrix().postRotate(angleDiff, stickers.get(focusIndex).getPoints()[8], stickers.get(focusIndex).getPoints()[9]);
                        float baseDistance = distanceToSticker(stickers.get(focusIndex).getPoints()[0], stickers.get(focusIndex).getPoints()[1]);
                        // Example: base 140, pointer now 170 from the centre with offset 10, gives
                        // currentDistance 160 and a factor of 160/140 ≈ 1.143.
                        float currentDistance = distanceToSticker(currentX, currentY) - scaleOffset;
                        float delta_y = baseDistance - currentDistance;
                        // This is just |baseDistance − currentDistance|, so scaling is skipped
                        // only when the two distances are equal.
                        double anglex = Math.sqrt(delta_y * delta_y);
                        if (anglex > 0) {
                            float scaleFactor = currentDistance / baseDistance;
                            float newScale = stickers.get(focusIndex).getScale() * scaleFactor;
                            // A step that would take the cumulative scale outside 0.5–5 is dropped
                            // whole instead of being clamped, and the rotation above still
                            // applies.
                            if (newScale >= 0.5f && newScale <= 5f) {
                                stickers.get(focusIndex).getMatrix().postScale(scaleFactor, scaleFactor, stickers.get(focusIndex).getPoints()[8], stickers.get(focusIndex).getPoints()[9]);
                                stickers.get(focusIndex).setScale(newScale);
                            }
                        }
                        invalidate();
                    } else if (movingSticker) {
                        dx = currentX - lastX;
                        float dy = currentY - lastY;
                        transforming = false;
                        double offset = Math.sqrt((dx * dx) + (dy * dy));
                        // small moves or moves that push the centre out of the view are ignored
                        if (!(offset > 2) || !isInsideSticker(dx, dy)) {
                            // The early return happens before lastX and lastY are updated, so
                            // several moves under 2 px add up into one step once they pass 2 px.
                            return true;
                        }
                        stickers.get(focusIndex).getMatrix().postTranslate(dx, dy);
                        // postInvalidate requests the redraw that recomputes points from the moved
                        // matrix.
                        postInvalidate();
                    } else {
                        return true;
                    }
                    lastX = currentX;
                    lastY = currentY;
                    return true;
                }

                case MotionEvent.ACTION_UP:
                    // A sticker is deleted only when the press and the release both land on the
                    // cancel handle; sliding off it before release keeps the sticker.
                    if (isOnCancelButton(currentX, currentY) && deletePressed) {
                        removeFocusedSticker();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    break;

                default:
                    return true;
            }
            // Reached only after UP or CANCEL, so the next gesture starts with no transform, drag
            // or delete pending.
            lastX = 0;
            lastY = 0;
            transforming = false;
            movingSticker = false;
            deletePressed = false;
            return true;
        }


    }

    /**
     * Marks index as selected and every other sticker as not, then moves the chosen one to the end
     * so it draws on top. Example: [A,B,C] with index 0 becomes [B,C,A] with focusIndex 2. With an
     * index that matches nothing, such as -1, every sticker is deselected, the last one is moved
     * onto itself, and focusIndex stays at the last index.
     */
    private void setFocusSticker(int index) {
        int focused = stickers.size() - 1;
        for (int i = 0, size = stickers.size(); i < size; i++) {
            if (i == index) {
                stickers.get(i).setSelected(true);
                focused = i;
            } else {
                stickers.get(i).setSelected(false);
            }
        }
        StickerItem item = stickers.remove(focused);
        stickers.add(item);
        focusIndex = stickers.size() - 1;
    }

    private boolean hitTestStickers(double x, double y) {
        boolean touchHandled = false;
        // The scan runs from the end, that is from the topmost sticker, so overlapping stickers
        // resolve to the one on top, and the first hit wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (hitSticker(x, y, stickers.get(i))) {
                touchHandled = true;
                setFocusSticker(i);
                return touchHandled;
            }
        }
        setFocusSticker(-1);
        return touchHandled;
    }

    /**
     * Radius is the distance from the centre to the midpoint of the top edge (half the height),
     * halfWidth the one to the midpoint of the right edge. Points inside the circle of the smaller
     * of the two hit at once; otherwise two distance-to-line checks decide.
     */
    private boolean hitSticker(double x, double y, StickerItem sticker) {
        float pts[] = sticker.getPoints();
        // Points 0–3 are the top-left and top-right corners, so this is the top-edge midpoint in
        // the sticker's own frame, however it is rotated.
        Coordinate top = com.dorvivel.vector.first.image.GeometryUtils.midpoint(pts[0], pts[1], pts[2], pts[3]);

        double setRadius = com.dorvivel.vector.first.image.GeometryUtils.distance(pts[8], pts[9], top.getX(), top.getY());
        Coordinate left = com.dorvivel.vector.first.image.GeometryUtils.midpoint(pts[2], pts[3], pts[4], pts[5]);
        double halfWidth = com.dorvivel.vector.first.image.GeometryUtils.distance(pts[8], pts[9], left.getX(), left.getY());
        double distCenter = com.dorvivel.vector.first.image.GeometryUtils.distance(pts[8], pts[9], x, y);
        if (distCenter <= Math.min(setRadius, halfWidth)) {
            return true;
        }

        double distTop = com.dorvivel.vector.first.image.GeometryUtils.distance(top.getX(), top.getY(), x, y);

        //目标点相对与上边距长半径的最短距离
        double halfTop = (setRadius + distCenter + distTop) / 2;
        // Heron's formula with semi-perimeter halfTop gives the area of the triangle made by the
        // centre, the top midpoint and the touch. Twice that area divided by the base setRadius is
        // the touch's distance from the centre-to-top line. Example: a 200×100 sticker unrotated
        // at the origin, with the touch at (180,20). The centre is (100,50) and the line is x =
        // 100, so the result is 80 ≤ halfWidth 100.
        double s1 = halfTop * (halfTop - setRadius) * (halfTop - distCenter) * (halfTop - distTop);
        s1 = Math.sqrt(s1);
        s1 = s1 * 2;
        double distTopHalf = s1 / setRadius;

        if (distTopHalf > halfWidth) {
            return false;
        }

        // Same test against the line through the centre and the midpoint of the edge from points
        // 2,3 to 4,5, whose distance from the centre is halfWidth.
        double distLeft = com.dorvivel.vector.first.image.GeometryUtils.distance(left.getX(), left.getY(), x, y);

        //目标点相对与坐边距长半径的最短距离
        double halfleft = (halfWidth + distCenter + distLeft) / 2;
        double s2 = halfleft * (halfleft - halfWidth) * (halfleft - distCenter) * (halfleft - distLeft);
        s2 = Math.sqrt(s2);
        s2 = s2 * 2;
        // Same example: the line runs from the centre to (200,50), which is y = 50, so the
        // distance is 30 ≤ setRadius 50 and the touch hits.
        double distLeftHalf = s2 / halfWidth;

        if (distLeftHalf > setRadius) {
            return false;
        }

        return distTopHalf <= halfWidth && distLeftHalf <= setRadius;
    }

    /**
     * The rotate/scale handle sits on corner points 4 and 5 (bottom-right), in a rectangle the
     * size of its bitmap.
     */
    private boolean isOnRefreshButton(float currentX, float currentY) {
        float refreshX = stickers.get(focusIndex).getPoints()[4];
        float refreshY = stickers.get(focusIndex).getPoints()[5];
        RectF boundsRefresh = new RectF(refreshX - refreshWidth / 2, refreshY - refreshHeight / 2,
                refreshX + refreshWidth / 2, refreshY + refreshHeight / 2);
        if (boundsRefresh.contains(currentX, currentY)) {
            return true;
        }
        return false;
    }

    /**
     * The arguments are a drag delta, not a position: they are added to the centre, and the moved
     * centre is tested against the view. Example: centre (500,500) with dx 30 and dy −10 is tested
     * at (530,490).
     */
    private boolean isInsideSticker(float currentX, float currentY) {
        float x = currentX + stickers.get(focusIndex).getPoints()[8];
        float y = currentY + stickers.get(focusIndex).getPoints()[9];
        return bounds.contains(x, y);
    }

    private float angleToSticker(float currentX, float currentY) {
        double deltaX = currentX - stickers.get(focusIndex).getPoints()[8];
        double deltaY = currentY - stickers.get(focusIndex).getPoints()[9];
        // atan2 returns −π to π, so the angle is in −180 to 180 degrees, measured from the
        // sticker's centre.
        double rad = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(rad);
    }

    /**
     * The delete handle sits on corner points 0 and 1 (top-left).
     */
    private boolean isOnCancelButton(float currentX, float currentY) {
        float cancelX = stickers.get(focusIndex).getPoints()[0];
        float cancelY = stickers.get(focusIndex).getPoints()[1];
        RectF boundsCancel = new RectF(cancelX - cancelWidth / 2, cancelY - cancelHeight / 2,
                cancelX + cancelWidth / 2, cancelY + cancelHeight / 2);
        if (boundsCancel.contains(currentX, currentY)) {
            return true;
        }
        return false;
    }

    private float distanceToSticker(float currentX, float currentY) {
        return (float) com.dorvivel.vector.first.image.GeometryUtils.distance(currentX, currentY, stickers.get(focusIndex).getPoints()[8], stickers.get(focusIndex).getPoints()[9]);
    }

    private float angleDelta(MotionEvent event) {
        float refAngle = angleToSticker(lastX, lastY);
        float currentAngle = angleToSticker(event.getX(), event.getY());
        // Crossing the ±180 seam, for example from 179 to −179, gives −358, which rotates the same
        // as +2.
        return currentAngle - refAngle;
    }

    public int getTotalSize() {
        return stickers.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickers.size() <= 0) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            // Refreshing points here is the only place they follow the matrix, so the touch code
            // sees what was last drawn.
            stickers.get(i).getMatrix().mapPoints(stickers.get(i).getPoints(), stickers.get(i).getBasePoints());
            canvas.drawBitmap(stickers.get(i).getBitmap(), stickers.get(i).getMatrix(), null);
            ////control lines and buttons
            if (stickers.get(i).isSelected()) {

                // The four lines trace the corners in order 0→1→2→3→0 with the sticker's white
                // stroke paint.
                canvas.drawLine(stickers.get(i).getPoints()[0], stickers.get(i).getPoints()[1], stickers.get(i).getPoints()[2],
                        stickers.get(i).getPoints()[3], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getPoints()[2], stickers.get(i).getPoints()[3], stickers.get(i).getPoints()[4],
                        stickers.get(i).getPoints()[5], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getPoints()[4], stickers.get(i).getPoints()[5], stickers.get(i).getPoints()[6],
                        stickers.get(i).getPoints()[7], stickers.get(i).getPaint());
                canvas.drawLine(stickers.get(i).getPoints()[6], stickers.get(i).getPoints()[7], stickers.get(i).getPoints()[0],
                        stickers.get(i).getPoints()[1], stickers.get(i).getPaint());
                // Each handle bitmap is drawn centred on its corner, matching the rectangles that
                // isOnRefreshButton and isOnCancelButton test.
                canvas.drawBitmap(refreshBitmap, stickers.get(i).getPoints()[4] - refreshWidth / 2, stickers.get(i).getPoints()[5] - refreshHeight / 2,
                        null);
                canvas.drawBitmap(cancelBitmap, stickers.get(i).getPoints()[0] - cancelWidth / 2, stickers.get(i).getPoints()[1] - cancelHeight / 2, null);
            }
        }
    }

    /**
     * New ARGB_8888 bitmap the size of the input, with every sticker drawn over it in list order,
     * the focused one last. Any Exception returns the input unchanged.
     */
    public Bitmap composeWithStickers(Bitmap bitmap) {
        Bitmap bitmap_new = null;
        try {
            bitmap_new = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap_new);
            canvas.drawBitmap(bitmap, 0, 0, null);
            for (StickerItem sticker : stickers) {
                // The matrices are applied unchanged, so the stickers' view coordinates are used
                // as pixel positions in the input bitmap.
                canvas.drawBitmap(sticker.getBitmap(), sticker.getMatrix(), null);
            }
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap_new = bitmap;
        }
        return bitmap_new;
    }

    /**
     * Focus passes to the new last sticker, but it is not marked selected, so no handles are drawn
     * until it is tapped.
     */
    private void removeFocusedSticker() {
        stickers.remove(focusIndex);
        focusIndex = stickers.size() - 1;
        if (stickers.size() == 0) {
            // When the last sticker goes, the shared EditActivity.stickerView is hidden.
            EditActivity.stickerView.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * With focusIndex at -1, dispatchTouchEvent ignores touches until a sticker is added.
     */
    public void clearStickers() {
        stickers.clear();
        focusIndex = -1;
        invalidate();
    }

    public void addSticker(Bitmap bitmap, Bitmap cach) {
        Point point = com.dorvivel.vector.first.image.GeometryUtils.getScreenSize(getContext());
        // Screen width is passed as both width and height, so a new sticker is centred at
        // (width/2, width/2).
        StickerItem sticker = new StickerItem(bitmap, point.x, point.x);
        stickers.add(sticker);
        focusIndex = stickers.size() - 1;
        // With the last index, this only selects the new sticker and deselects the others; no
        // reordering takes place.
        setFocusSticker(focusIndex);
        postInvalidate();
    }
}
