/*
 * Resizes or rotates a text sticker as its zoom or rotate handle is dragged, chosen by mode. Each
 * ACTION_DOWN saves the grab point and the starting size, margins, center or rotation into the
 * sticker's public scratch fields, and each ACTION_MOVE measures against those saved values, so a
 * move is only meaningful after a down on the same handle. Both branches write the sticker's
 * FrameLayout margins, size or rotation and then refit its text.
 */
package app.sticker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitero.marathitrationalphetaeditor.txt_sticker.AutoResizeTextView;

/**
 * Touch listener for the sticker's handles: the zoom handle (`mode` 0)
 * resizes the sticker, the rotate handle (any other `mode`) rotates it.
 */
public final class StickerScaleRotateListener implements View.OnTouchListener {

    /** Scale vs. rotate variant. */
    public final int mode;

    /**
     * Its touchOffsetX and touchOffsetY are also used by the drag listener, so a down on a handle
     * overwrites the drag offsets.
     */
    public final StickerTextView sticker;

    public StickerScaleRotateListener(StickerTextView sticker,
                                      int mode) {
        super();
        this.mode = mode;
        this.sticker = sticker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                View targetView = sticker.stickerRoot;
                ViewGroup.LayoutParams layoutParams =
                    targetView.getLayoutParams();
                FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) layoutParams;

                (sticker.parentLayout = (FrameLayout) sticker.getParent())
                    .getLocationOnScreen(new int[2]);

                // Scale mode stays in raw screen coordinates; only differences from the down point
                // are used, so the parent's screen offset cancels out.
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();

                // In scale mode the offsets hold the absolute grab point, not an offset from the
                // margins as in dragging.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Remember the grab point and the starting size and position.
                    sticker.touchOffsetX = x;
                    sticker.touchOffsetY = y;
                    sticker.initialWidth = targetView.getWidth();
                    sticker.initialHeight = targetView.getHeight();

                    targetView.getLocationOnScreen(new int[2]);
                    sticker.startLeftMargin = params.leftMargin;
                    sticker.startTopMargin = params.topMargin;

                } else {
                    // Any end of a resize gesture fires a long click on the sticker. ACTION_POINTER_UP
                    // matches only the first pointer's up, because the action is not masked.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                            || motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP){
                        targetView.performLongClick();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // Project the drag onto the sticker's rotated axes and
                        // grow it symmetrically around its center.
                        float angle = (float) Math.toDegrees(Math.atan2(
                            y - sticker.touchOffsetY, x - sticker.touchOffsetX));
                        // atan2 returns -180 to 180 degrees; wrapping maps, for example, a drag up
                        // and left (dx=-10, dy=-10) from -135 to 225.
                        if (angle < 0.0F) {
                            angle += 360.0F;
                        }
                        int dx = x - sticker.touchOffsetX;
                        int dy = y - sticker.touchOffsetY;
                        int dySquared = dy * dy;
                        double distance = Math.sqrt(dx * dx + dySquared);
                        // Subtracting the view's rotation expresses the drag along the sticker's
                        // own axes; unrotated, dx=30 and dy=40 give a distance of 50 at 53.13
                        // degrees, so the half deltas are 30 and 40.
                        int halfWidthDelta = (int) (Math.cos(Math.toRadians(
                            angle - targetView.getRotation())) * distance);
                        int halfHeightDelta = (int) (Math.sin(Math.toRadians(
                            angle - targetView.getRotation())) * distance);
                        // Each side grows by its half delta, so width grows by twice it; the
                        // margin then moves back by one half delta to keep the center fixed.
                        int newWidth = halfWidthDelta * 2 + sticker.initialWidth;
                        int newHeight = halfHeightDelta * 2 + sticker.initialHeight;
                        // Each axis has its own 150 px floor; an axis that would shrink to 150 or
                        // less keeps its previous size and margin.
                        if (newWidth > 150) {
                            params.width = newWidth;
                            params.leftMargin = (int) (sticker.startLeftMargin - halfWidthDelta);
                        }
                        if (newHeight > 150) {
                            params.height = newHeight;
                            params.topMargin = (int) (sticker.startTopMargin - halfHeightDelta);
                        }
                        targetView.setLayoutParams(params);
                        targetView.invalidate();
                    }
                }
                // Runs for every action, so the text is refitted on down and up as well as on
                // move.
                targetView.invalidate();
                AutoResizeTextView textView = sticker.textView;
                textView.resizeText();
                textView.invalidate();
                sticker.invalidate();
                break;
            }

            default: {
                View targetView = sticker.stickerRoot;
                ViewGroup.LayoutParams layoutParams =
                    targetView.getLayoutParams();
                FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) layoutParams;

                sticker.parentLayout = (FrameLayout) sticker.getParent();

                int[] location = new int[2];

                sticker.parentLayout.getLocationOnScreen(location);

                // Rotate mode uses parent-relative coordinates so they can be compared with the
                // margin-based center.
                int x = (int) motionEvent.getRawX() - location[0];
                int y = (int) motionEvent.getRawY() - location[1];

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        sticker.startRotation = targetView.getRotation();

                        // Rotation happens around the sticker's center.
                        sticker.centerX = sticker.getWidth() / 2 + params.leftMargin;
                        sticker.centerY = sticker.getHeight() / 2 + params.topMargin;
                        sticker.touchOffsetX = x - sticker.centerX;
                        // The y offset is flipped to center minus y so that up is positive, as
                        // atan2 expects.
                        sticker.touchOffsetY = sticker.centerY - y;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Angle between the grab point and
                        // the current finger position, measured around the
                        // same center captured on ACTION_DOWN.
                        int dy = sticker.centerY - y;
                        // Start angle minus current angle gives clockwise-positive degrees,
                        // matching View rotation: grabbing right of center (0 degrees) and moving
                        // below it (-90) gives delta 90.
                        int delta = (int) (Math.toDegrees(
                            Math.atan2(sticker.touchOffsetY, sticker.touchOffsetX))
                            - Math.toDegrees(Math.atan2(dy, x - sticker.centerX)));

                        targetView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The remainder keeps rotation between -360 and 360; negative values are
                        // left as they are.
                        targetView.setRotation((sticker.startRotation + delta) % 360.0F);
                        break;
                }

                targetView.invalidate();
                AutoResizeTextView textView = sticker.textView;
                textView.invalidate();
                textView.resizeText();

                break;
            }
        }

        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // handle.
        return true;
    }
}
