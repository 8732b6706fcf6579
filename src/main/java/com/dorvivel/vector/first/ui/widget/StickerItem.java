/*
 * Per-sticker state that StickerBtn reads and changes: the bitmap, an outline paint, a transform
 * matrix, a selection flag, a cumulative scale, and two point arrays. basePoints holds the four
 * corners clockwise from top-left plus the centre, in the bitmap's own pixels. points has the same
 * ten slots in view coordinates and is filled only when StickerBtn.onDraw maps basePoints through
 * the matrix, so it reads all zeros until the first draw. The getters hand out the live Matrix and
 * arrays, and StickerBtn edits them in place.
 */
package com.dorvivel.vector.first.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class StickerItem {
    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix;
    private boolean selected;
    private float[] basePoints;
    /**
     * Ten floats: five x,y pairs in the same order as basePoints.
     */
    private float[] points = new float[10];
    /**
     * Cumulative zoom that StickerBtn keeps for its 0.5–5 limit; the matrix itself is never read
     * back for this.
     */
    private float scale = 1.0f;

    /**
     * w and h give the area the bitmap is centred in at first.
     */
    public StickerItem(Bitmap bitmap, int w, int h) {
        this.bitmap = bitmap;
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        //只描边
        paint.setStyle(Paint.Style.STROKE);
        //描边厚度
        paint.setStrokeWidth(2f);
        //笔画颜色
        paint.setColor(Color.WHITE);
        //贴图的矩阵
        matrix = new Matrix();
        // Integer division drops half pixels: for example w 1080 and a 301-px-wide bitmap give an
        // x offset of (1080−301)/2 = 389.
        matrix.postTranslate((w - bitmap.getWidth()) / 2, (h - bitmap.getHeight()) / 2);

        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        basePoints = new float[]{0, 0, bw, 0, bw, bh, 0, bh, bw / 2, bh / 2};
    }

    public boolean isSelected() {
        return selected;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float[] getPoints() {
        return points;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float[] getBasePoints() {
        return basePoints;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getScale() {
        return scale;
    }


}
