/*
 * Keeps a drawable and the matrix that places it; drawing, corners and centre map local points
 * forward, and hit tests map a touch back through the inverse.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * An image sticker: its drawable, placed on the StickerView by its matrix.
 */
public final class BitmapSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        // Intrinsic-size bounds put local coordinates at 0,0 to width,height, as corners, center
        // and contains assume.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public final void draw(Canvas canvas) {
        // Save and restore keep this matrix off the stickers drawn after it.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Corners on the view: top-left, top-right, bottom-left, bottom-right, as x, y pairs. */
    public final float[] corners() {
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        // Example: a 100 by 50 drawable scaled by 2 and moved by 10, 20 gives top-right 210, 20.
        matrix.mapPoints(points);
        return points;
    }

    public final float[] center() {
        float[] point = {drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= drawable.getIntrinsicWidth()
                && point[1] <= drawable.getIntrinsicHeight();
    }
}
