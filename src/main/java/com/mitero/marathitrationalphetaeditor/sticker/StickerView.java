package com.mitero.marathitrationalphetaeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.BitmapSticker;
import editor.EditorCallback;
import stickericon.StickerIcon;

/**
 * Holds the image stickers. A touch on a sticker selects and drags it; a touch on one of the
 * selected sticker's corner icons runs that icon's event. A touch on neither drops the selection
 * and passes on to the views below.
 */
public class StickerView extends FrameLayout {
    public final ArrayList<BitmapSticker> stickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    /** The selected sticker, or null. */
    public BitmapSticker current;
    /** The icon held down, or null. */
    public StickerIcon currentIcon;
    public EditorCallback operationListener;
    /** Whether to draw the selected sticker's border and its icons. */
    public boolean showBorder, showIcons;
    /** The border paint. */
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The touch-down point, the selected sticker's matrix and centre then. */
    public float downX, downY, midX, midY;
    public final Matrix downMatrix = new Matrix();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStrokeWidth(3f);
    }

    public final void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker in the middle, fitted into half the view, and selects it. */
    public final void addSticker(BitmapSticker sticker) {
        float width = sticker.drawable.getIntrinsicWidth(), height = sticker.drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / width, getHeight() / height) / 2;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Drops the selection, so no border or icon is drawn. */
    public final void clearSelection() {
        current = null;
        invalidate();
    }

    public final void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    /** Scales and turns the selected sticker about its centre as the finger moves from the down point. */
    public final void zoomAndRotateCurrentSticker(MotionEvent event) {
        float scale = distance(event.getX(), event.getY()) / distance(downX, downY);
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, midX, midY);
        current.matrix.postRotate(angle(event.getX(), event.getY()) - angle(downX, downY), midX, midY);
    }

    public final void rotateCurrentSticker(MotionEvent event) {
        current.matrix.set(downMatrix);
        current.matrix.postRotate(angle(event.getX(), event.getY()) - angle(downX, downY), midX, midY);
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - midX, y - midY);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BitmapSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null) {
            return;
        }
        // Corners in icon gravity order: top-left, top-right, bottom-left, bottom-right.
        float[] c = current.corners();
        if (showBorder) {
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        }
        if (showIcons) {
            for (StickerIcon icon : icons) {
                icon.draw(canvas, c[icon.gravity * 2], c[icon.gravity * 2 + 1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = null;
                if (current != null && showIcons) {
                    for (StickerIcon icon : icons) {
                        if (icon.contains(x, y)) {
                            currentIcon = icon;
                        }
                    }
                }
                if (currentIcon == null) {
                    current = null;
                    // The top sticker under the finger.
                    for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                        }
                    }
                }
                invalidate();
                if (current == null) {
                    return false;
                }
                downX = x;
                downY = y;
                downMatrix.set(current.matrix);
                float[] mid = current.center();
                midX = mid[0];
                midY = mid[1];
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                currentIcon = null;
                break;
        }
        invalidate();
        return true;
    }
}
